/*
 * Represents a winds aloft product: validity start and end times, an effective day-time string,
 * and one NGBWindsAloftByLocation per reported location. The constructor reads the three time
 * strings by name, then collects every child named windsAloftData, converting each through the
 * envelope. The ksoap2 accessors expose the times at indices 0 to 2 and the locations from index
 * 3. getProperty, getPropertyCount and getPropertyInfo each hard-code that layout, so a new field
 * must be inserted the same way in all three.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NGBWindsAloftType extends AttributeContainer implements KvmSerializable {

	
	public String validStartTime;
	public String validEndTime;
	public String effectiveDayTime;
	/**
	 * Initialised empty so the property count and the index checks work on an instance built
	 * without a body.
	 */
	public ArrayList<NGBWindsAloftByLocation> windsAloftData = new ArrayList<NGBWindsAloftByLocation>();
	
	public NGBWindsAloftType(){
		
	}
	public NGBWindsAloftType(Object body, ExtendedSoapSerializationEnvelope envelope){
		if (body == null) return;
		SoapObject soapObject = (SoapObject) body;
		if (soapObject.hasProperty("validStartTime"))
		{
			Object j = soapObject.getProperty("validStartTime");
			if (j!= null && j.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString()!=null)
				{
					validStartTime = j2.toString();
				}
			}
			else if (j!= null && j instanceof String){
				validStartTime = (String)j;
			}
		}
		if (soapObject.hasProperty("validEndTime"))
		{
			Object j = soapObject.getProperty("validEndTime");
			if (j!= null && j.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString()!=null)
				{
					validEndTime = j2.toString();
				}
			}
			else if (j!= null && j instanceof String){
				validEndTime = (String)j;
			}
		}
		if (soapObject.hasProperty("effectiveDayTime"))
		{
			Object j = soapObject.getProperty("effectiveDayTime");
			if (j!= null && j.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString()!=null)
				{
					effectiveDayTime = j2.toString();
				}
			}
			else if (j!= null && j instanceof String){
				effectiveDayTime = (String)j;
			}
		}
		if (soapObject.hasProperty("windsAloftData"))
		{
			
			// Scans all children, not just the first match, since each location arrives as its own
			// windsAloftData element. Children with a null value are passed over.
			int nbr_windsAloft = soapObject.getPropertyCount();
			windsAloftData = new ArrayList<NGBWindsAloftByLocation>();
			for (int y = 0; y < nbr_windsAloft; y++){
				PropertyInfo info = new PropertyInfo();
				soapObject.getPropertyInfo(y, info);
				if ( info.getValue() != null ) {
					if(info.name.equals("windsAloftData"))
					{
						NGBWindsAloftByLocation wd = (NGBWindsAloftByLocation) envelope.get(info.getValue(), NGBWindsAloftByLocation.class);
						windsAloftData.add(wd);
					}
				}
			}
		}

	}
	
	
	@Override
	public Object getProperty(int index) {
		// Unlike effectiveDayTime, the two validity times are returned as they are, so a null
		// value reaches ksoap2 instead of the NullSkip marker.
		if (index==0){
			return validStartTime;
		}
		if (index==1){
			return validEndTime;
		}
		if (index==2){
			return effectiveDayTime == null ? SoapPrimitive.NullSkip : effectiveDayTime;
		}
		// Locations occupy indices 3 through 2+size. With two locations the count is 5 and index 4
		// yields windsAloftData.get(1).
		if ((index >=3) && (index < windsAloftData.size()+3))
		{
			return windsAloftData.get(index-3);
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Three fixed time fields plus one entry per location.
		return 3 + windsAloftData.size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index==0){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "validStartTime";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==1){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "validEndTime";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==2){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "effectiveDayTime";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if ((index >=3) && (index <= windsAloftData.size()+3))
		{
			info.type = NGBWindsAloftByLocation.class;
			info.name = "windsAloftData";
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
