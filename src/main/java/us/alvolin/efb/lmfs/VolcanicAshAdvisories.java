/*
 * Maps a weather briefing element that carries any number of volcanic ash advisory texts onto a
 * ksoap2 serializable object. The base class constructor and property methods handle the inherited
 * fields, and this type appends the advisory list after them. Reading fills the list from repeated
 * child elements, and writing exposes each entry as one more indexed property.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VolcanicAshAdvisories extends NGBWeatherBriefingCommon
				implements KvmSerializable {

	/**
	 * Starts empty so getPropertyCount and getProperty work on objects built with the no-argument
	 * constructor.
	 */
	public ArrayList<NGBTextType> VolcanicAshAdvisoryList =new ArrayList<NGBTextType> ();
	
	public VolcanicAshAdvisories()
	{
		super();
	}
	
	public VolcanicAshAdvisories(Object o, ExtendedSoapSerializationEnvelope serializer)
    {
		super(o,serializer);
		int propertyCount=0;
		if(o == null)
			return;
		SoapObject soapObject=(SoapObject) o;
		// Each advisory arrives as its own child with the same name, so the loop scans every
		// property and keeps only those so named with a non-null value, in document order.
		if(soapObject.hasProperty("VolcanicAshAdvisoryList"))
		{
			propertyCount=soapObject.getPropertyCount();
			VolcanicAshAdvisoryList=new ArrayList<NGBTextType> ();
			for(int i=0;i<propertyCount;i++)
			{
				PropertyInfo pInfo=new PropertyInfo();
				soapObject.getPropertyInfo(i, pInfo);
				if(pInfo.getValue()!=null && pInfo.name.equals("VolcanicAshAdvisoryList"))
				{
					NGBTextType obj = (NGBTextType)serializer.get(pInfo.getValue(), NGBTextType.class);
					VolcanicAshAdvisoryList.add(obj);
				}
			}
		}
    	
		
	}

	@Override
	public Object getProperty(int index) {
		int propCount=0;
		// Indices below the base count belong to the base class; with a base count of 4 and two
		// advisories, indices 4 and 5 return list entries 0 and 1.
		propCount=super.getPropertyCount()+0;
		if(index>=propCount && index<propCount+VolcanicAshAdvisoryList.size())
			return VolcanicAshAdvisoryList.get(index-propCount);
		return super.getProperty(index);
	
	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount()+0+VolcanicAshAdvisoryList.size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		
		int propCount=0;
		propCount=super.getPropertyCount()+0;
		if(index>=propCount && index<=propCount+VolcanicAshAdvisoryList.size())
		{
			info.type = NGBTextType.class;
			info.name = "VolcanicAshAdvisoryList";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		super.getPropertyInfo(index,properties,info);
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
