/*
 * Binds an element with two text children, locationIdentifier and latLong, between a ksoap2
 * SoapObject and public fields. The two-argument constructor reads whichever children are present,
 * and getProperty and getPropertyInfo hand them back to the ksoap2 writer at indices 0 and 1.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NASAirportIdentifier
extends AttributeContainer
implements KvmSerializable
{

    /**
     * The location identifier (airport code).
     */
    public String locationIdentifier;
    /**
     * Kept as the raw text of the latLong child; nothing here parses it.
     */
    public String latLong;

    //default constructor
    public NASAirportIdentifier()
    {
    }

    //constructor to clone the object based on the SoapObject passed
    public NASAirportIdentifier(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        // Bypass construction if no object is passed
        if (soapObject == null)
            return;

        // A null source returns early with both fields null. A source that is not a SoapObject
        // throws ClassCastException at these casts.
        AttributeContainer rootSoap = (AttributeContainer) soapObject;
        SoapObject object = (SoapObject)rootSoap;
        if (object.hasProperty("locationIdentifier"))
        {
            Object obj = object.getProperty("locationIdentifier");
            // The exact-class test accepts only plain SoapPrimitive values and reads their text. A
            // value already unpacked to String goes to the second branch, and any other type
            // leaves the field null.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) object.getProperty("locationIdentifier");
                if(primitive.toString()!=null)
                    locationIdentifier = primitive.toString() ;
            }
            else if (obj!= null && obj instanceof String){
                locationIdentifier = (String)  obj;
            }
        }

        if (object.hasProperty("latLong"))
        {
            Object obj = object.getProperty("latLong");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) object.getProperty("latLong");
                if(primitive.toString()!=null)
                    latLong = primitive.toString() ;
            }
            else if (obj!= null && obj instanceof String){
                latLong = (String)  obj;
            }
        }
    }

    public Object getProperty(int index) {

        // The identifier is returned as is, even when null, while an unset latLong becomes
        // SoapPrimitive.NullSkip. Any other index returns null.
        if (index == 0)
            return this.locationIdentifier;

        if (index == 1)
            return (Object) ((this.latLong == null)?(Object)SoapPrimitive.NullSkip:(Object) this.latLong);

        return null;
    }

    public int getPropertyCount() {
        return 2;
    }

    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable hashtable, PropertyInfo info) {
        // Both entries are typed as strings, and an index other than 0 or 1 leaves info unchanged.
        if (propertyIndex == 0)
        {

            info.type = PropertyInfo.STRING_CLASS;
            info.name = "locationIdentifier";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";

        }

        if (propertyIndex == 1)
        {

            info.type = PropertyInfo.STRING_CLASS;
            info.name = "latLong";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";

        }
    }

    public void setInnerText(String text) {
        // Nothing to do here
    }

    public void setProperty(int index, Object value) {
        // This method just needs a stub, no implementation is required
    }

    public String getInnerText()
    {
        return null;
    }
}
