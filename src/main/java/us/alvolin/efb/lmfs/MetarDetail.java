/*
 * Carries a flight condition, three string fields and a nested NGBTextType block, and maps them to
 * and from ksoap2 SOAP messages. The two-argument constructor pulls named children out of a parsed
 * SoapObject and hands the nested Text element to the envelope for conversion. The property
 * methods expose five indices, 0 to 4, which the envelope walks when writing. getProperty and
 * getPropertyInfo must agree on that index order.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MetarDetail extends AttributeContainer 
        implements KvmSerializable
{
	
    /**
     * Starts as UNKN, so an object built with the no-argument constructor, or from a message
     * without this child, reports UNKN rather than null.
     */
    public Enums.FlightConditionType condition = Enums.FlightConditionType.UNKN;
    public String speci;
    public String timestamp;
    public String auto;
    public NGBTextType Text;
    
    

    public MetarDetail ()
    {}

    public MetarDetail (Object o, ExtendedSoapSerializationEnvelope envelope)
    {
    	// A null argument leaves condition at UNKN and the other fields null; any non-null
    	// argument must be a SoapObject or the cast throws.
    	if (o == null) return;
    	SoapObject soap = (SoapObject) o;
        // A primitive value is converted with FlightConditionType.fromString and an already-typed
        // enum is taken as is; anything else keeps the UNKN default.
        if (soap.hasProperty("condition")) {
            Object obj = soap.getProperty("condition");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null) {
                    condition = Enums.FlightConditionType.fromString(j.toString());
                }
            }else if (obj != null && obj instanceof Enums.FlightConditionType){
                condition = (Enums.FlightConditionType)obj;
            }
        }
        if (soap.hasProperty("speci")) {
            Object obj = soap.getProperty("speci");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null) {
                    speci = j.toString();
                }
            }else if (obj != null && obj instanceof String){
                speci = (String)obj;
            }
        }
         if (soap.hasProperty("timestamp")) {
            Object obj = soap.getProperty("timestamp");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null) {
                    timestamp = j.toString();
                }
            }else if (obj != null && obj instanceof String){
                timestamp = (String)obj;
            }
        }
         if (soap.hasProperty("auto")) {
            Object obj = soap.getProperty("auto");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null) {
                    auto = j.toString();
                }
            }else if (obj != null && obj instanceof String){
                auto = (String)obj;
            }
        }
         // Unlike the string fields, Text is given to the envelope for conversion into an
         // NGBTextType without a prior null or type test.
         if (soap.hasProperty("Text")) {
             Object obj = soap.getProperty("Text");
             this.Text = (NGBTextType)envelope.get(obj, NGBTextType.class);
         }
        
    }

    @Override
    public Object getProperty(int index) {
    	if (index == 0){
    		// The enum is sent in its toString form, matching the STRING_CLASS type declared for
    		// index 0. A null condition becomes NullSkip, so the element is left out.
    		return this.condition == null ? SoapPrimitive.NullSkip : this.condition.toString();
    	}
    	if (index == 1){
    		return this.speci;
    	}
    	if (index == 2){
    		return this.timestamp;
    	}
    	if (index == 3){
    		return this.auto;
    	}
    	if (index == 4){
    		// Returns the nested object itself, so the envelope serializes it as the NGBTextType
    		// declared for index 4.
    		return this.Text;
    	}
       
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Five indices, 0 to 4; this must stay in step with getProperty and getPropertyInfo.
        return 5;
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
    	if (index == 0){
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name = "condition";
    		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
    	} 
    	if (index == 1){
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name = "speci";
    		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
    	} 
    	if (index == 2){
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name = "timestamp";
    		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
    	} 
    	if (index == 3){
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name = "auto";
    		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
    	} 
    	if (index == 4){
    		info.type = NGBTextType.class;
    		info.name = "Text";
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
