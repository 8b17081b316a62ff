/*
 * Maps an advisory between a SOAP object and fields: an identifier, a location block, an
 * effective-time block and text. The constructor reads the two text fields itself. It hands the
 * two nested blocks to the envelope and casts the results to AtcsccAdvisoryLocationType and
 * AtcsccAdvisoryEffectiveTimeType. getProperty, getPropertyCount and getPropertyInfo agree on one
 * fixed four-slot order, so a new field must be added to all three.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AtcsccAdvisoryType extends AttributeContainer implements KvmSerializable
{
	public String atcsccAdvisoryIdentifier;
	/**
	 * Null when the reply has no atcsccAdvisoryLocation; otherwise it holds whatever the envelope
	 * built for that property.
	 */
	public AtcsccAdvisoryLocationType atcsccAdvisoryLocation;
	public AtcsccAdvisoryEffectiveTimeType atcsccAdvisoryEffectiveTime;
	public String atcsccAdvisoryText;
	
	public AtcsccAdvisoryType()
    {
    }
    public AtcsccAdvisoryType( Object obj ,ExtendedSoapSerializationEnvelope envelope)
    {
    	// A null obj leaves all four fields null; any other obj must be a SoapObject, or the cast
    	// throws ClassCastException.
    	if (obj == null) return;
    	AttributeContainer inObj= (AttributeContainer)obj;
    	SoapObject soap = (SoapObject)inObj;	
	if (soap.hasProperty("atcsccAdvisoryIdentifier"))
    	{
			Object atcsccAdvisoryIdentifier =  soap.getProperty("atcsccAdvisoryIdentifier");
			// Text is taken only from a value of exactly SoapPrimitive class or from a String; any
			// other value leaves the field null.
			if (atcsccAdvisoryIdentifier!=null&&atcsccAdvisoryIdentifier.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) atcsccAdvisoryIdentifier;
				if(primitive.toString()!=null)
					this.atcsccAdvisoryIdentifier = primitive.toString();
			}
			else if (atcsccAdvisoryIdentifier != null && atcsccAdvisoryIdentifier instanceof String){
				this.atcsccAdvisoryIdentifier = (String)atcsccAdvisoryIdentifier;
			}
	}
	if (soap.hasProperty("atcsccAdvisoryLocation"))
    	{
			Object atcsccAdvisoryLocation =  soap.getProperty("atcsccAdvisoryLocation");
		// The raw value goes to the envelope with no null check, and the cast throws if the
		// envelope returns a different type.
		this.atcsccAdvisoryLocation = (AtcsccAdvisoryLocationType)envelope.get(atcsccAdvisoryLocation, AtcsccAdvisoryLocationType.class);
	}
	if (soap.hasProperty("atcsccAdvisoryEffectiveTime"))
    	{
			Object atcsccAdvisoryEffectiveTime =  soap.getProperty("atcsccAdvisoryEffectiveTime");
		// Read the same way as the location block, independently of it, so either nested block may
		// be missing while the other is set.
		this.atcsccAdvisoryEffectiveTime = (AtcsccAdvisoryEffectiveTimeType)envelope.get(atcsccAdvisoryEffectiveTime, AtcsccAdvisoryEffectiveTimeType.class);
	}
	if (soap.hasProperty("atcsccAdvisoryText"))
    	{
			Object atcsccAdvisoryText =  soap.getProperty("atcsccAdvisoryText");
			if (atcsccAdvisoryText!=null&&atcsccAdvisoryText.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) atcsccAdvisoryText;
				if(primitive.toString()!=null)
					this.atcsccAdvisoryText = primitive.toString();
			}
			else if (atcsccAdvisoryText != null && atcsccAdvisoryText instanceof String){
				this.atcsccAdvisoryText = (String)atcsccAdvisoryText;
			}
	}
	}

    
    
	@Override
	public Object getProperty(int index) {
		// Order: 0 identifier, 1 location, 2 effective time, 3 text; any other index returns null.
		if(index == 0)
		   return atcsccAdvisoryIdentifier;
		if(index == 1)
		   return atcsccAdvisoryLocation==null?SoapPrimitive.NullSkip:atcsccAdvisoryLocation;
		if(index == 2)
		   return atcsccAdvisoryEffectiveTime==null?SoapPrimitive.NullSkip:atcsccAdvisoryEffectiveTime;
		if(index == 3)
		   return atcsccAdvisoryText;
	return null;
	}

	@Override
	public int getPropertyCount() {
	  // Fixed count that must match the four branches in getProperty and getPropertyInfo.
	  return 4;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable hashtable,
			PropertyInfo info) {
		if(index == 0){
		   info.type = PropertyInfo.STRING_CLASS;
		   info.name = "atcsccAdvisoryIdentifier";
		   info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 1){
		   // Slots 1 and 2 declare their nested classes as the type, whereas slots 0 and 3 are
		   // declared as strings.
		   info.type = us.alvolin.efb.lmfs.AtcsccAdvisoryLocationType.class;
		   info.name = "atcsccAdvisoryLocation";
		   info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 2){
		   info.type = us.alvolin.efb.lmfs.AtcsccAdvisoryEffectiveTimeType.class;
		   info.name = "atcsccAdvisoryEffectiveTime";
		   info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 3){
		   info.type = PropertyInfo.STRING_CLASS;
		   info.name = "atcsccAdvisoryText";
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
