/*
 * Extends the common weather briefing response with a list of NGBWindsAloftType entries. The base
 * class parses and serializes its own properties first, and this class appends the windsAloft
 * entries after them. Every index method offsets by super.getPropertyCount() so that both sets
 * share one index space.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WindsAloftList extends NGBWeatherBriefingCommon implements KvmSerializable
{
	public java.util.ArrayList<NGBWindsAloftType> windsAloft = new java.util.ArrayList<NGBWindsAloftType>();
	

	public WindsAloftList ()
	{
	}
	
	public WindsAloftList (Object paramObj, ExtendedSoapSerializationEnvelope envelope)
	{
		// The base constructor runs first, even for null input, and reads its own properties from
		// the same element.
		super(paramObj,envelope);
		if(paramObj == null) return;
		
		int size;
		
		SoapObject soapObject = (SoapObject)(AttributeContainer)paramObj;

		if(soapObject.hasProperty("windsAloft"))
		{
			// The loop scans all children, including the base-class ones, and keeps only non-null
			// values named windsAloft.
			size = soapObject.getPropertyCount();
			this.windsAloft = new java.util.ArrayList<NGBWindsAloftType>();
			for(int propertyCount = 0; propertyCount < size; propertyCount++) 
			{
				PropertyInfo propertyInfo = new PropertyInfo(); 
				soapObject.getPropertyInfo(propertyCount, propertyInfo);
				if(propertyInfo.getValue() != null && propertyInfo.name.equals("windsAloft"))
				{				
					NGBWindsAloftType windsAloftType = (NGBWindsAloftType)envelope.get(propertyInfo.getValue(), NGBWindsAloftType.class);
					this.windsAloft.add(windsAloftType);
				}
			}
		}
		
		

	}
	@Override
	
	public Object getProperty(int arg0) 
	{
		int count = super.getPropertyCount();
		// If the base has 3 properties and there are two entries, indexes 3 and 4 return entries 0
		// and 1. Every other index is handed to the base class.
		if(arg0 >= 0+count && arg0 < this.windsAloft.size()+count)
			return this.windsAloft.get(arg0 - count);
		return super.getProperty(arg0);
	}

	@Override
	public int getPropertyCount() 
	{
		return super.getPropertyCount()+0+this.windsAloft.size();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo info) {
		int count = super.getPropertyCount();

		if(arg0 >= count && arg0 <=count+this.windsAloft.size())
		{
			info.type=NGBWindsAloftType.class;
			info.name="windsAloft";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		
		// The windsAloft metadata is filled in first, and then the base class gets the same
		// PropertyInfo for its own indexes.
		super.getPropertyInfo(arg0, arg1, info);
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
