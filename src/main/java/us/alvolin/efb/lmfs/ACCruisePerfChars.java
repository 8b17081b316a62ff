/*
 * Holds one row of cruise performance data: top altitude, airspeed and fuel burn rate. These are
 * exposed to the ksoap2 serializer as three child elements at indexes 0 to 2, and the two-argument
 * constructor fills them from a parsed SoapObject. All three fields start at zero, so an element
 * missing from a payload reads as zero rather than null.
 */
package us.alvolin.efb.lmfs;

import java.math.BigInteger;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ACCruisePerfChars extends AttributeContainer implements KvmSerializable
{
	// Schema XML Type: xs:integer
	
	public BigInteger topAltitude = BigInteger.ZERO;
	
	// Schema XML Type: xs:float
	
	public Float airspeed = 0.0f;
	
	// Schema XML Type: xs:float
	
	public Float fuelBurnRate = 0.0f;


	@Override
	public Object getProperty(int index) {
		if(index==0){
			// Altitude is sent as decimal text to match the STRING_CLASS type at index 0. Airspeed
			// and fuelBurnRate below are returned as Float objects with no NullSkip substitution.
			return topAltitude != null ? topAltitude.toString() : SoapPrimitive.NullSkip;
		}
		else if(index==1){
			return airspeed;
		}
		else if(index==2){
			return fuelBurnRate;
		}
		else
			return null;
	}


	@Override
	public int getPropertyCount() {
		// Fixed at three, matching the indexes handled by getProperty and getPropertyInfo.
		return 3;
	}


	@Override
	public void setProperty(int arg0, Object arg1) {
		
	}


	@Override
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if(index==0)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "topAltitude";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index==1)
		{
			info.type = Float.class;
			info.name = "airspeed";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index==2)
		{
			info.type = Float.class;
			info.name = "fuelBurnRate";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}


	}

	public ACCruisePerfChars() {
		super();
	}

	public ACCruisePerfChars(Object wsPayload,ExtendedSoapSerializationEnvelope parentEnvelope) {
		super();
		// A null payload leaves all three values at zero.
		if(wsPayload == null) return;

		SoapObject soapObj = (SoapObject)(AttributeContainer)wsPayload;
		
		// Schema XML Type: xs:integer
		if(soapObj.hasProperty("topAltitude")) { 
			Object obj =soapObj.getProperty("topAltitude");
			if(obj != null &&obj.getClass().equals(SoapPrimitive.class)) {        	    	
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null){        	    		
					// Accepts decimal integer text only: "12000" gives 12000, while "12000.0"
					// throws NumberFormatException.
					topAltitude= new BigInteger(j.toString());
				}            	    	
			}
			else if(obj != null && obj instanceof BigInteger){
				topAltitude = (BigInteger) obj;
			} 
		}

		// Schema XML Type: xs:float
		if(soapObj.hasProperty("airspeed")) { 
			Object obj =soapObj.getProperty("airspeed");
			if(obj != null &&obj.getClass().equals(SoapPrimitive.class)) {        	    	
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null){        	    		
					// The text is parsed as a float, so "110.5" gives 110.5f; non-numeric text
					// throws NumberFormatException.
					airspeed= new Float(j.toString());
				}            	    	
			}
			else if(obj != null && obj instanceof Float){
				airspeed = (Float) obj;
			} 
		}

		// Schema XML Type: xs:float
		if(soapObj.hasProperty("fuelBurnRate")) { 
			Object obj =soapObj.getProperty("fuelBurnRate");
			if(obj != null &&obj.getClass().equals(SoapPrimitive.class)) {        	    	
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null){        	    		
					fuelBurnRate= new Float(j.toString());
				}            	    	
			}
			else if(obj != null && obj instanceof Float){
				fuelBurnRate = (Float) obj;
			} 
		}
	}
	
	@Override
	public String getInnerText() {
		return null;
	}


	@Override
	public void setInnerText(String arg0) {
		
	}

}
