/*
 * Represents a speed as knots text, a Mach number and a classified-speed string, readable from
 * SOAP and writable to it through ksoap2's KvmSerializable. The SOAP-object constructor fills each
 * field from a child property of the same name. getProperty hands every field back as text,
 * replacing a null with ksoap2's NullSkip marker so that no element is written for it.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NASSpeed extends AttributeContainer implements KvmSerializable{
	// Constructors
    public NASSpeed() {
    }

    /**
     * Reads the fields from a deserialized SOAP object.
     * @param soapObject the SOAP object, may be null
     * @param envelope the envelope used to read nested objects
     */
    public NASSpeed(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        // A null source leaves all three fields null.
        if (soapObject == null)	{
        	return;
        }
        
        SoapObject soapInnerObject = (SoapObject)soapObject;    
        if (soapInnerObject.hasProperty("speedKnots")) {
            Object obj = soapInnerObject.getProperty("speedKnots");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if (j.toString() != null) {
                    this.speedKnots = j.toString();
                }
            } else if (obj!= null){
                this.speedKnots = obj.toString();
            }
        }
        if (soapInnerObject.hasProperty("speedMach")) {
            Object obj = soapInnerObject.getProperty("speedMach");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if (j.toString() != null) {
                    // BigDecimal keeps the decimal text exactly, so "0.82" becomes 0.82 with scale
                    // 2; non-numeric text throws NumberFormatException out of the constructor.
                    this.speedMach = new java.math.BigDecimal(j.toString());
                }
            } else if (obj!= null && obj instanceof java.math.BigDecimal){
                this.speedMach = (java.math.BigDecimal) obj;
            }
        }
        if (soapInnerObject.hasProperty("speedClassified")) {
            Object obj = soapInnerObject.getProperty("speedClassified");
            // Classified speed follows the plain text rule: an exact SoapPrimitive or a String is
            // taken, otherwise the field stays null.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if (j.toString() != null) {
                    this.speedClassified = j.toString();
                }
            } else if (obj!= null && obj instanceof java.lang.String){
                this.speedClassified = (java.lang.String) obj;
            }
        }
    }


    //Properties
    public java.lang.String speedKnots;
    public java.math.BigDecimal speedMach;
    public java.lang.String speedClassified;

    

    @Override
    public Object getProperty(int index)         
    {
        if (index == 0) {
            return (this.speedKnots == null ? SoapPrimitive.NullSkip : this.speedKnots);
        }
        if (index == 1) {
            // The Mach number is sent as its BigDecimal text, so 0.82 goes out as "0.82"; this is
            // why getPropertyInfo declares index 1 as a string.
            if (this.speedMach != null)
                return this.speedMach.toString();
            return SoapPrimitive.NullSkip;            
        }
        if (index == 2) {
            return (this.speedClassified == null ? SoapPrimitive.NullSkip : this.speedClassified);
        }
        // Any index outside 0 to 2 returns null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indexes handled in getProperty and getPropertyInfo, since the
        // serializer walks indexes 0 through this count minus one.
        return 3;
    }

    @SuppressWarnings("rawtypes")
	@Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        if (index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "speedKnots";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "speedMach";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "speedClassified";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    /**
     * Values a deserializer passes here are dropped; reading happens only in the SOAP-object
     * constructor.
     */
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
