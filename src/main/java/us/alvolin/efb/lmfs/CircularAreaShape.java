/*
 * Describes a circle for the SOAP service: a center position, an integer radius and an optional
 * description. The SOAP constructor reads each element by name, and the serialization methods
 * expose them at fixed indexes 0 to 2 with matching type and name metadata.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CircularAreaShape extends AttributeContainer implements KvmSerializable
{
    public GeographicPositionSpec centerPoint;
    /**
     * The radius defaults to 0, which stays when the element is absent or the source is null.
     */
    public Integer radius = 0;
    public String areaDescription;



    public CircularAreaShape() {
    }


    @SuppressWarnings("unchecked")
    public CircularAreaShape(Object source, ExtendedSoapSerializationEnvelope mEnvelope) {
        if (source == null)
            return;
        SoapObject soapObject = (SoapObject)source;
        if (soapObject.hasProperty("centerPoint"))
        {
            Object obj = soapObject.getProperty("centerPoint");
            // The center is handed to the envelope for conversion, with no null or type check
            // here.
            this.centerPoint = (GeographicPositionSpec)mEnvelope.get(obj,GeographicPositionSpec.class);
        }
        if (soapObject.hasProperty("radius"))
        {
            Object obj = soapObject.getProperty("radius");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null) {
                    // Integer.parseInt throws NumberFormatException on non-numeric text, and that
                    // exception ends the constructor.
                    this.radius = Integer.parseInt(primitive.toString());
                }
            }
            else if (obj!= null && obj instanceof Integer){
                this.radius = (Integer)obj;
            }
        }
        if (soapObject.hasProperty("areaDescription"))
        {
            Object obj = soapObject.getProperty("areaDescription");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null) {
                    this.areaDescription = primitive.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                this.areaDescription = (String)obj;
            }
        }
    }

    @Override
    public Object getProperty(int index) {
            // Unlike the center and radius, a null description comes back as the NullSkip marker.
            // Any index beyond 2 returns null.
            switch(index){
            case 0:
                return centerPoint;
            case 1:
                return radius;
            case 2:
                return  (areaDescription==null?SoapPrimitive.NullSkip:areaDescription);
            default:break;
            }
            return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
            // Indexes outside 0–2 leave info unchanged.
            switch(index){
            case 0:
                info.type = GeographicPositionSpec.class;
                info.name = "centerPoint";
                info.namespace= "https://lmfsweb.afss.com/Website/schemas";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "radius";
                info.namespace= "https://lmfsweb.afss.com/Website/schemas";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "areaDescription";
                info.namespace= "https://lmfsweb.afss.com/Website/schemas";
                break;
            default:break;
            }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String text) {
    }
}
