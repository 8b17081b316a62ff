/*
 * Converts one SOAP element holding a geographic position and repeated windData children into Java
 * objects, and exposes the same data back to the ksoap2 serializer by index. The constructor scans
 * every child property: each one named windData becomes a WindsAloftByLocation_windData through
 * envelope.get, and position becomes a GeographicPositionSpec. For serialization, index 0 is the
 * position and indexes 1 through n are the wind entries in list order. getPropertyCount,
 * getProperty and getPropertyInfo must keep that layout in step. The setters do nothing.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WindsAloftByLocation extends AttributeContainer implements KvmSerializable
{
	public java.util.ArrayList<WindsAloftByLocation_windData> windData = new java.util.ArrayList<WindsAloftByLocation_windData>();
	
	public GeographicPositionSpec position;
	

	public WindsAloftByLocation ()
	{
	}
	
	public WindsAloftByLocation (Object paramObj, ExtendedSoapSerializationEnvelope envelope)
	{
		// A null source leaves position null and windData as the empty list built by the field
		// initializer.
		if(paramObj == null) return;
		
		int size;
		
		SoapObject soapObject = (SoapObject)(AttributeContainer)paramObj;

		// hasProperty only decides whether to scan; the loop then walks every child, because
		// repeated elements share one name. For children position, windData, windData the size is
		// 3 and the list ends with two entries.
		if(soapObject.hasProperty("windData"))
		{
			size = soapObject.getPropertyCount();
			this.windData = new java.util.ArrayList<WindsAloftByLocation_windData>();
			for(int propertyCount = 0; propertyCount < size; propertyCount++) 
			{
				PropertyInfo propertyInfo = new PropertyInfo(); 
				soapObject.getPropertyInfo(propertyCount, propertyInfo);
				// Children with a null value are dropped, so the list can be shorter than the
				// number of windData elements received.
				if(propertyInfo.getValue() != null && propertyInfo.name.equals("windData"))
				{
	
					WindsAloftByLocation_windData windDataType = (WindsAloftByLocation_windData)envelope.get(propertyInfo.getValue(), WindsAloftByLocation_windData.class);
					this.windData.add(windDataType);
				}
			}
			
		}
		

		if(soapObject.hasProperty("position"))
		{
			Object position_obj = null;
			position_obj = soapObject.getProperty("position");
			this.position = (GeographicPositionSpec)envelope.get(position_obj, GeographicPositionSpec.class);
		}

	}
	@Override
	
	public Object getProperty(int arg0) 
	{
	
		// With two wind entries, index 0 gives position, indexes 1 and 2 give windData entries 0
		// and 1, and index 3 falls through to null.
		if(arg0 == 0)
		{
			return position;	
		}
		else if(arg0 >= 1 && arg0 < windData.size()+1)
		{
			return windData.get(arg0-1);			
		}
		return null;

	}

	@Override
	public int getPropertyCount() 
	{
		return 1+windData.size();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo info) 
	{
	
		if(arg0 == 0)
		{
		
			info.type = GeographicPositionSpec.class;
			info.name = "position";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		
		}
		if(arg0 >= 1 && arg0 <=windData.size()+1)
		{
			info.type=WindsAloftByLocation_windData.class;
			info.name="windData";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
	}

	@Override
	public String getInnerText() {

		return null;
	}

	@Override
	public void setInnerText(String arg0) {
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}

}
