/*
 * Holds a start and end DateTime read from a SOAP object and written back as text. The constructor
 * turns each instant's SoapPrimitive text into a DateTime through Helper.ConvertFromWebService, or
 * takes the value as is when it is already a DateTime. getProperty returns each instant as its
 * toString form, which is why getPropertyInfo declares both as strings.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AtcsccAdvisoryEffectiveTimeType extends AttributeContainer implements KvmSerializable
{
	/**
	 * Stays null when the reply lacks startInstant or holds a value that is neither a
	 * SoapPrimitive nor a DateTime.
	 */
	public DateTime startInstant;
	public DateTime endInstant;
	
	public AtcsccAdvisoryEffectiveTimeType()
    {
    }
    public AtcsccAdvisoryEffectiveTimeType( Object obj ,ExtendedSoapSerializationEnvelope envelope)
    {
    	if (obj == null) return;
    	AttributeContainer inObj= (AttributeContainer)obj;
    	SoapObject soap = (SoapObject)inObj;	
	if (soap.hasProperty("startInstant"))
    	{
			Object startInstant =  soap.getProperty("startInstant");
			// This is an exact SoapPrimitive class check; any other value that is not a DateTime
			// leaves the field null.
			if (startInstant!=null&&startInstant.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) startInstant;
				if(primitive.toString()!=null)
					this.startInstant = Helper.ConvertFromWebService(primitive.toString());
			}
			else if (startInstant != null && startInstant instanceof DateTime){
				this.startInstant = (DateTime)startInstant;
			}
	}
	if (soap.hasProperty("endInstant"))
    	{
			Object endInstant =  soap.getProperty("endInstant");
			// endInstant is read independently of startInstant, so one may be set while the other
			// stays null.
			if (endInstant!=null&&endInstant.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) endInstant;
				if(primitive.toString()!=null)
					this.endInstant = Helper.ConvertFromWebService(primitive.toString());
			}
			else if (endInstant != null && endInstant instanceof DateTime){
				this.endInstant = (DateTime)endInstant;
			}
	}
	}

    
    
	@Override
	public Object getProperty(int index) {
		if(index == 0)
		   return startInstant!=null?startInstant.toString(): SoapPrimitive.NullSkip;
		if(index == 1)
		   return endInstant!=null?endInstant.toString(): SoapPrimitive.NullSkip;
		
	return null;
	}

	@Override
	public int getPropertyCount() {
	  // Fixed at two: index 0 is startInstant and index 1 is endInstant; getProperty returns null
	  // for any other index.
	  return 2;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable hashtable,
			PropertyInfo info) {
		if(index == 0){
		   info.type = PropertyInfo.STRING_CLASS;
		   info.name = "startInstant";
		   info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 1){
		   info.type = PropertyInfo.STRING_CLASS;
		   info.name = "endInstant";
		   info.namespace= "https://lmfsweb.afss.com/Website/schemas";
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
    public void setInnerText(String innerText) {
    }

}
