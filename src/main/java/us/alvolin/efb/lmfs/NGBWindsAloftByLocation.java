/*
 * Models the winds aloft for one location: a position string and a list of per-altitude wind
 * entries. The constructor fills both from a SoapObject. getProperty, getPropertyCount and
 * getPropertyInfo then present them to ksoap2 as one flat indexed list, with position at index 0
 * and the wind entries from index 1 onward.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NGBWindsAloftByLocation extends AttributeContainer implements KvmSerializable {

	public String position;
	public ArrayList<NGBWindsAloftByLocation_windData> windData = new ArrayList<NGBWindsAloftByLocation_windData>();
	
	public NGBWindsAloftByLocation(){
		
	}
	public NGBWindsAloftByLocation(Object body, ExtendedSoapSerializationEnvelope envelope){
		if (body == null) return;
		SoapObject soapObject = (SoapObject) body;
		// The hasProperty check only gates the scan. The loop then walks every child property and
		// keeps each one named windData, because a repeated element arrives as several same-named
		// children rather than as one list.
		if (soapObject.hasProperty("windData"))
		{
			int nbr_windsAloft = soapObject.getPropertyCount();
			windData = new ArrayList<NGBWindsAloftByLocation_windData>();
			for (int y = 0; y < nbr_windsAloft; y++){
				PropertyInfo info = new PropertyInfo();
				soapObject.getPropertyInfo(y, info);
				if ( info.getValue() != null ) {
					if(info.name.equals("windData"))
					{
						// Each entry is converted through envelope.get with the target class
						// rather than built directly here; children with a null value are passed
						// over.
						NGBWindsAloftByLocation_windData wd = (NGBWindsAloftByLocation_windData) envelope.get(info.getValue(), NGBWindsAloftByLocation_windData.class);
						windData.add(wd);
					}
				}
			}
		}
		if (soapObject.hasProperty("position"))
		{
			Object j = soapObject.getProperty("position");
			if (j!= null && j.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j2 =(SoapPrimitive) j;
				if(j2.toString()!=null)
				{
					position = j2.toString();
				}
			}
			else if (j!= null && j instanceof String){
				position = (String)j;
			}
		}

	}
	
	
	@Override
	public Object getProperty(int index) {
		// Index 0 is position, and indices 1 to n map to windData.get(index-1). For example, with
		// three entries index 3 returns the third entry and index 4 returns null.
		if (index==0)
			return position;
		else if ((index >= 1) && (index < windData.size()+1))
		{
			return windData.get(index-1);
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return (1 + windData.size()); // position plus one entry per wind data element
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index==0){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "position";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if ((index >= 1) && (index <= windData.size()+1))
		{
			info.type = NGBWindsAloftByLocation_windData.class;
			info.name = "windData";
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
