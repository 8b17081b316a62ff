/*
 * Builds a list of WSNGBAdverseCondition items from the severeWeatherList children of a SOAP
 * element and presents them to ksoap2 as properties numbered after the inherited
 * NGBWeatherBriefingCommon ones. The constructor fills severeWeatherList once, and the three
 * property methods then read it with the base count as the offset.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SevereWeather extends NGBWeatherBriefingCommon implements KvmSerializable

{
	/**
	 * Initialized empty so the property methods work when the no-argument constructor is used or
	 * the reply has no severeWeatherList element.
	 */
	public ArrayList<WSNGBAdverseCondition> severeWeatherList = new ArrayList<WSNGBAdverseCondition>();
	public SevereWeather() {} ;
	public SevereWeather(Object from,ExtendedSoapSerializationEnvelope envelope) 

	{
		super(from,envelope);
		if (from==null) return ;
		SoapObject rantSoap=(SoapObject)from;
		if (rantSoap.hasProperty("severeWeatherList")) 

		{
			int length=rantSoap.getPropertyCount();
			severeWeatherList=new ArrayList<WSNGBAdverseCondition>();
			for (int i=0;i<length;++i) 

			{
				PropertyInfo pi=new PropertyInfo();
				rantSoap.getPropertyInfo(i, pi);
				// Only non-null children named severeWeatherList are converted by the envelope, so
				// a reply with 4 such non-null children yields a list of 4.
				if (pi.getValue()!=null && pi.name.equals("severeWeatherList")) 

				{
					WSNGBAdverseCondition newInfo=(WSNGBAdverseCondition)envelope.get(pi.getValue(),WSNGBAdverseCondition.class);
					severeWeatherList.add(newInfo);
				}   
			}   
		}   
	}

	public Object getProperty(int arg0) 

	{
		int baseClassElements=super.getPropertyCount()+0;
		int mySize=baseClassElements + severeWeatherList.size();
		if (arg0>=baseClassElements && arg0 < mySize) 

		{
			int subIndex=arg0-baseClassElements;
			return severeWeatherList.get(subIndex);
		}   
		return super.getProperty(arg0);
	}   

	public int getPropertyCount() 

	{
		int baseClassElements=super.getPropertyCount()+0;
		// The total grows by one per list entry; with an empty list it equals the base class
		// count.
		return baseClassElements + severeWeatherList.size();

	}   

	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) 

	{
		int baseClassElements=super.getPropertyCount()+0;
		if (index >= baseClassElements ) 

		{
			if (index <=baseClassElements + severeWeatherList.size()) 

			{
				info.type=WSNGBAdverseCondition.class;
				info.name="severeWeatherList";
				info.namespace="https://lmfsweb.afss.com/Website/schemas";
			}   
		}   
		super.getPropertyInfo(index, arg1, info);
	}   
	
	public void setProperty(int arg0, Object arg1) 

	{
	}   

	@Override
	public String getInnerText() 

	{
		return null;
	}   

	@Override
	public void setInnerText(String s) 

	{
	}   
}
