/*
 * Holds one winds aloft entry: an altitude and a combined direction, speed and temperature string.
 * These are converted between a SoapObject and ksoap2's indexed properties at positions 0 and 1.
 * Altitude is held as a BigInteger but written out as a string.
 */
package us.alvolin.efb.lmfs;

import java.math.BigInteger;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NGBWindsAloftByLocation_windData extends AttributeContainer implements KvmSerializable {

	/**
	 * Starts at zero, so an entry read without an altitude element still serializes as "0" rather
	 * than being skipped.
	 */
	public BigInteger altitude =BigInteger.ZERO;
	public String directionSpeedTemp;
	
	public NGBWindsAloftByLocation_windData(){
		
	}
	public NGBWindsAloftByLocation_windData(Object body, ExtendedSoapSerializationEnvelope envelope){
		if (body == null) return;
		SoapObject soapObject = (SoapObject) body;
		if (soapObject.hasProperty("altitude"))
		{
			Object j = soapObject.getProperty("altitude");
			if (j!= null && j.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString()!=null)
				{
					// BigInteger parsing throws NumberFormatException for text that is not an
					// integer, such as a blank value, and that aborts the whole constructor.
					altitude = new BigInteger(j2.toString());
				}
			}
			else if (j!= null && j instanceof BigInteger){
				altitude = (BigInteger)j;
			}
		}
		if (soapObject.hasProperty("directionSpeedTemp"))
		{
			Object j = soapObject.getProperty("directionSpeedTemp");
			if (j!= null && j.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString()!=null)
				{
					directionSpeedTemp = j2.toString();
				}
			}
			else if (j!= null && j instanceof String){
				directionSpeedTemp = (String)j;
			}
		}

	}
	
	
	@Override
	public Object getProperty(int index) {
		if (index==0){
			// Altitude is sent as its decimal text, which matches the STRING_CLASS type declared
			// for index 0. A null altitude becomes the NullSkip marker.
			return altitude != null ? altitude.toString() : SoapPrimitive.NullSkip;
		}
		if (index==1){
			return directionSpeedTemp == null ? SoapPrimitive.NullSkip : directionSpeedTemp;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index==0){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "altitude";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==1){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "directionSpeedTemp";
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
	public void setInnerText(String s) {
		
	}
	
	

}
