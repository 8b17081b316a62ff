/*
 * Maps one reportingArtcc value and a repeated list of affectedLocation values between a SOAP
 * object and fields. The constructor first gathers every affectedLocation property as text, then
 * reads reportingArtcc. The serialization methods put reportingArtcc at index 0 and the locations
 * after it, so getProperty, getPropertyCount and getPropertyInfo must keep that layout in step.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AtcsccAdvisoryLocationType extends AttributeContainer implements KvmSerializable
{
	public String reportingArtcc;
	/**
	 * Starts empty and is replaced only when at least one affectedLocation property is present, so
	 * neither constructor leaves it null.
	 */
	public ArrayList<String> affectedLocation = new ArrayList<String>();
	
	public AtcsccAdvisoryLocationType()
    {
    }
    public AtcsccAdvisoryLocationType( Object obj ,ExtendedSoapSerializationEnvelope envelope)
    {
    	if (obj == null) return;
    	AttributeContainer inObj= (AttributeContainer)obj;
    	SoapObject soap = (SoapObject)inObj;	
	if (soap.hasProperty("affectedLocation")){
		// Walks all properties because repeated elements share a name; each non-null match is
		// added as its toString text in the order received.
		int sz = soap.getPropertyCount();
		this.affectedLocation = new ArrayList<String>();
		for(int i = 0; i < sz;i++)
		{	
			PropertyInfo info = new PropertyInfo();
			soap.getPropertyInfo(i,info);
			if(info.getValue() != null && info.name.equals("affectedLocation")){
				String value = info.getValue().toString();
				this.affectedLocation.add(value);
			}
		}
	}
	if (soap.hasProperty("reportingArtcc"))
    	{
			Object reportingArtcc =  soap.getProperty("reportingArtcc");
			// Text is taken only from a value of exactly SoapPrimitive class or from a String;
			// anything else leaves reportingArtcc null.
			if (reportingArtcc!=null&&reportingArtcc.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) reportingArtcc;
				if(primitive.toString()!=null)
					this.reportingArtcc = primitive.toString();
			}
			else if (reportingArtcc != null && reportingArtcc instanceof String){
				this.reportingArtcc = (String)reportingArtcc;
			}
	}
	}

    
    
	@Override
	public Object getProperty(int index) {
		if(index == 0)
		   return reportingArtcc;
		// Example: with three locations, indices 1 to 3 return entries 0 to 2, and
		// getPropertyCount reports 3+1=4.
		if(index >= 1 && index < affectedLocation.size()+1){
		   return affectedLocation.get(index-1);
		}
	return null;
	}

	@Override
	public int getPropertyCount() {
	  return affectedLocation.size()+1;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable hashtable,
			PropertyInfo info) {
		if(index == 0){
		   info.type = PropertyInfo.STRING_CLASS;
		   info.name = "reportingArtcc";
		   info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		// Every index from 1 up to the list size plus one is described as a string named
		// affectedLocation.
		if(index >=1 && index <= affectedLocation.size()+1){
			   info.type = PropertyInfo.STRING_CLASS;
			   info.name = "affectedLocation";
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
