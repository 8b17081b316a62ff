/*
 * Holds a postal address as six string fields and converts it both ways for ksoap2 SOAP messages.
 * The two-argument constructor reads named child properties out of a parsed SoapObject.
 * getPropertyCount, getProperty and getPropertyInfo let the serialization envelope write the
 * object back out: it walks indices 0 to 5 and asks for the value and the name/type at each one.
 * The index order in getProperty and getPropertyInfo must match, because the envelope pairs the
 * value at index i with the name at index i.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MailingAddress extends AttributeContainer 
        implements KvmSerializable
{
	
	public String address1;
    public String address2;
    public String city;
    public String stateOrProvince;
    public String postalCode;
    public String country;
    
    

    /**
     * The no-argument constructor leaves every field null, so an address can be built in code and
     * filled field by field before it is sent.
     */
    public MailingAddress ()
    {}

    /**
     * A null argument returns at once with all fields null. Any other object must be a SoapObject
     * or the cast throws ClassCastException. A field stays null when its child is absent, or when
     * the child is neither exactly a SoapPrimitive nor a String.
     */
    public MailingAddress (Object o, ExtendedSoapSerializationEnvelope envelope)
    {
    	if (o == null) return;
    	SoapObject soap = (SoapObject) o;
        if (soap.hasProperty("address1")) {
            Object obj = soap.getProperty("address1");
            // The exact class test does not take a subclass of SoapPrimitive here; such a value
            // falls to the String check and, failing that, is ignored.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null) {
                    address1 = j.toString();
                }
            }else if (obj != null && obj instanceof String){
                address1 = (String)obj;
            }
        }
        if (soap.hasProperty("address2")) {
            Object obj = soap.getProperty("address2");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null) {
                    address2 = j.toString();
                }
            }else if (obj != null && obj instanceof String){
                address2 = (String)obj;
            }
        }
        if (soap.hasProperty("city")) {
            Object obj = soap.getProperty("city");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null) {
                    city = j.toString();
                }
            }else if (obj != null && obj instanceof String){
                city = (String)obj;
            }
        }
        if (soap.hasProperty("stateOrProvince")) {
            Object obj = soap.getProperty("stateOrProvince");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null) {
                    stateOrProvince = j.toString();
                }
            }else if (obj != null && obj instanceof String){
                stateOrProvince = (String)obj;
            }
        }
        if (soap.hasProperty("postalCode")) {
            Object obj = soap.getProperty("postalCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null) {
                    postalCode = j.toString();
                }
            }else if (obj != null && obj instanceof String){
                postalCode = (String)obj;
            }
        }
        if (soap.hasProperty("country")) {
            Object obj = soap.getProperty("country");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null) {
                    country = j.toString();
                }
            }else if (obj != null && obj instanceof String){
                country = (String)obj;
            }
        }
        
    }

    /**
     * Returns the value for each index 0 to 5 in the same order that getPropertyInfo names them;
     * any other index yields null.
     */
    @Override
    public Object getProperty(int index) {
    	if (index == 0){
    		return this.address1;
    	}
    	if (index == 1){
    		// Only address2 maps null to NullSkip, so a missing second line is left out of the
    		// output instead of being written as an element. The other null fields are passed to
    		// the envelope as plain null.
    		return this.address2 == null ? SoapPrimitive.NullSkip : this.address2;
    	}
    	if (index == 2){
    		return this.city;
    	}   
    	if (index == 3){
    		return this.stateOrProvince;
    	}   
    	if (index == 4){
    		return this.postalCode;
    	}   
    	if (index == 5){
    		return this.country;
    	}   
        return null;
    }

    @Override
    public int getPropertyCount() {
        // This must equal the number of indices handled in getProperty and getPropertyInfo;
        // changing one without the others misaligns names and values.
        return 6;
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    /**
     * Fills info with the string type and element name for indices 0 to 5; for any other index,
     * info is left as the caller passed it.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
    	if (index == 0){
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name = "address1";
    		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
    	} 
    	if (index == 1){
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name = "address2";
    		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
    	} 
    	if (index == 2){
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name = "city";
    		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
    	}
    	if (index == 3){
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name = "stateOrProvince";
    		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
    	}
    	if (index == 4){
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name = "postalCode";
    		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
    	}
    	if (index == 5){
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name = "country";
    		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
    	}
    }

    @Override
    public String getInnerText() {
        return null;  
    }

    @Override
    public void setInnerText(String s) {
    }


}
