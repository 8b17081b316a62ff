/*
 * Carries a briefing result decoded from a SOAP response: a flag for no briefing and the briefing
 * text. The SOAP constructor reads both elements by name, and the serialization methods expose
 * them at fixed indexes 0 and 1 with matching type and name metadata.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * This class is used to return briefing information.
 */
public class BriefingData extends AttributeContainer implements KvmSerializable
{
	/**
	 * If no briefing information is available, this will be true.
	 */
	public Boolean isEmpty = false;
	/**
	 * The briefing information.
	 */
    public String data;
	

    public BriefingData() {}

    public BriefingData(Object source, ExtendedSoapSerializationEnvelope mEnvelope) {
        // A null source leaves isEmpty false and data null.
        if (source == null)
            return;
            SoapObject soapObject = (SoapObject)source;
            if (soapObject.hasProperty("isEmpty"))
            {
				Object obj = soapObject.getProperty("isEmpty");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                	SoapPrimitive primitive =(SoapPrimitive) obj;
                	if(primitive.toString() != null) {
                		// new Boolean(String) gives true only for text equal to "true" ignoring
                		// case; any other text becomes false.
                		this.isEmpty = new Boolean(primitive.toString());
					}
                }
                else if (obj!= null && obj instanceof Boolean){
                	this.isEmpty = (Boolean)obj;
                }
            }
            if (soapObject.hasProperty("data"))
            {
                Object obj = soapObject.getProperty("data");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                	SoapPrimitive primitive =(SoapPrimitive) obj;
                    if(primitive.toString() != null) {
                	    this.data = primitive.toString();
					}
                }
				else if (obj!= null && obj instanceof String){
					this.data = (String)obj;
				}
            }
    }
    /**
     * Index 0 returns the flag and index 1 the text, which may be null; any other index returns
     * null.
     */
    public Object getProperty(int index) {
            switch(index){
            case 0:
                return isEmpty;
            case 1:
                return data;
            }
            return null;
    }

    public int getPropertyCount() {
            return 2;
    }

    @SuppressWarnings("unchecked")
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
            // Indexes other than 0 and 1 leave info untouched.
            switch(index){
            case 0:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "isEmpty";
                info.namespace= "https://lmfsweb.afss.com/Website/schemas";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "data";
                info.namespace= "https://lmfsweb.afss.com/Website/schemas";
                break;
            default:break;
            }
    }

    /**
     * The arguments are ignored; values are set only by the SOAP constructor or by direct field
     * access.
     */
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
