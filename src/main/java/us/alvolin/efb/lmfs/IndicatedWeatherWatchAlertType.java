/*
 * Converts a SOAP weather-watch alert element, made of one alert string and a delta attribute,
 * into a ksoap2 serializable object and back. The constructor copies the alert child and the
 * attribute out of the parsed node. The serializer then reads alert back as property 0 and delta
 * as attribute 0.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings({"unchecked", "rawtypes"})
public class IndicatedWeatherWatchAlertType extends AttributeContainer implements KvmSerializable {
    // Left null if the parsed element has no alert child.
    public String alert;
    // Keeps false unless the source carries a delta attribute.
    public Boolean delta=false;

    public IndicatedWeatherWatchAlertType(){
    }

    // With a null source the object stays at its defaults. Any non-null source must be a
    // SoapObject, or the casts fail.
    public IndicatedWeatherWatchAlertType(Object source, ExtendedSoapSerializationEnvelope envelope){
        if (source == null)
            return;
        AttributeContainer inObj=(AttributeContainer)source;
        SoapObject soapObject=(SoapObject)inObj;
        if (soapObject.hasProperty("alert"))
        {
            Object obj = soapObject.getProperty("alert");
            // A SoapPrimitive contributes its text and a plain String is taken as is. Any other
            // value type is ignored.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    alert = primitive.toString();
                }
            }else if (obj!= null && obj instanceof String){
                alert = (String) obj;
            }
        }
        if (inObj.hasAttribute("delta")) {
            Object obj = inObj.getAttribute("delta");
            if (obj!=null) {
                // Boolean treats only "true" in any letter case as true, so "1" yields false.
                delta = new Boolean(obj.toString());
            }
        }

    }
    @Override
    public Object getProperty(int index) {
        if(index==0){
            return alert;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Only index 0 is described. Other indices leave info unchanged.
        if(index==0){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "alert";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }

    }
    @Override
    public int getAttributeCount() {
        return 1;
    }
    @Override
    public void getAttribute(int index, AttributeInfo info) {
    }
    @Override
    public void setAttribute(AttributeInfo info) {
    }

    @Override
    public void getAttributeInfo(int index, AttributeInfo info) {
        if (index==0) {
            // The attribute is written with no namespace.
            info.name="delta";
            info.namespace="";
            if (delta!=null) info.setValue(delta);
        }
    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String text) {
    }
}
