/*
 * Holds a location identifier and a latitude/longitude string as a ksoap2 KvmSerializable, so the
 * value can be read from SOAP and written back to it. The SOAP-object constructor fills both
 * public fields from child properties of the same name. getPropertyCount, getPropertyInfo and
 * getProperty expose the fields by index for writing, and indexes 0 and 1 must name the same field
 * in all three.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NASLocationIdentifier extends AttributeContainer implements KvmSerializable 
{
	// Constructors
    public NASLocationIdentifier () {
    }

    /**
     * Reads the fields from a deserialized SOAP object.
     * @param soapObject the SOAP object, may be null
     * @param envelope the envelope used to read nested objects
     */
    public NASLocationIdentifier(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        // A null source leaves both fields null, as the no-argument constructor does.
        if (soapObject == null)	{
        	return;
        }
        
        SoapObject soapInnerObject = (SoapObject)soapObject;    
        if (soapInnerObject.hasProperty("locationIdentifier")) {
            Object obj = soapInnerObject.getProperty("locationIdentifier");
            // Only an object whose class is exactly SoapPrimitive takes this branch and gives its
            // text; a plain String is taken as is, and any other value or an absent property
            // leaves the field null.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if (j.toString() != null) {
                    this.locationIdentifier = j.toString();
                }
            } else if (obj!= null && obj instanceof java.lang.String){
                this.locationIdentifier = (java.lang.String) obj;
            }
        }
        if (soapInnerObject.hasProperty("latLong")) {
            Object obj = soapInnerObject.getProperty("latLong");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if (j.toString() != null) {
                    this.latLong = j.toString();
                }
            } else if (obj!= null && obj instanceof java.lang.String){
                this.latLong = (java.lang.String) obj;
            }
        }
        
    }


    //Properties
    public java.lang.String locationIdentifier;
    public java.lang.String latLong;




    @Override
    public Object getProperty(int index)         
    {
        // Index 0 returns the field even when it is null, while index 1 swaps null for ksoap2's
        // NullSkip marker so that no latLong element is written.
        if (index == 0) {
            return this.locationIdentifier;
        }
        if (index == 1) {
            return (this.latLong == null ? SoapPrimitive.NullSkip : this.latLong);
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the indexes handled in getProperty and getPropertyInfo, since the serializer
        // asks for indexes 0 through this count minus one.
        return 2;
    }

    @SuppressWarnings("rawtypes")
	@Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        if (index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "locationIdentifier";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "latLong";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    @Override
    public void setProperty(int index, Object value)
    {
        // No-Op
    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String text) {
        // No-Op
    }

}
