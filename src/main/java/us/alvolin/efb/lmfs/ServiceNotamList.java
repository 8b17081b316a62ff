/*
 * Reads the repeated serviceNotam children of a SOAP element into a list of NotamRecord and
 * exposes them to ksoap2 as indexed properties placed after those of NGBWeatherBriefingCommon.
 * getProperty, getPropertyCount and getPropertyInfo all offset list positions by the base class's
 * property count, so a change to one needs matching changes in the others.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ServiceNotamList extends NGBWeatherBriefingCommon implements KvmSerializable

{
	public ArrayList<NotamRecord> serviceNotam = new ArrayList<NotamRecord>();
	public ServiceNotamList() {} ;
	public ServiceNotamList(Object from,ExtendedSoapSerializationEnvelope envelope) 

	{
		super(from,envelope);
		if (from==null) return ;
		SoapObject rantSoap=(SoapObject)from;
		if (rantSoap.hasProperty("serviceNotam")) 

		{
			int length=rantSoap.getPropertyCount();
			serviceNotam=new ArrayList<NotamRecord>();
			// Every child is scanned because each serviceNotam element becomes its own entry, kept
			// in document order; children with other names or null values are skipped.
			for (int i=0;i<length;++i) 

			{
				PropertyInfo pi=new PropertyInfo();
				rantSoap.getPropertyInfo(i, pi);
				if (pi.getValue()!=null && pi.name.equals("serviceNotam")) 

				{
					NotamRecord newInfo=(NotamRecord)envelope.get(pi.getValue(),NotamRecord.class);
					serviceNotam.add(newInfo);
				}   
			}   
		}   
	}

	public Object getProperty(int arg0) 

	{
		int baseClassElements=super.getPropertyCount()+0;
		int mySize=baseClassElements + serviceNotam.size();
		// Example: with 3 base properties and 2 records, indices 3 and 4 return records 0 and 1,
		// while index 1 falls through to the base class.
		if (arg0>=baseClassElements && arg0 < mySize) 

		{
			int subIndex=arg0-baseClassElements;
			return serviceNotam.get(subIndex);
		}   
		return super.getProperty(arg0);
	}   

	public int getPropertyCount() 

	{
		int baseClassElements=super.getPropertyCount()+0;
		return baseClassElements + serviceNotam.size();

	}   

	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) 

	{
		int baseClassElements=super.getPropertyCount()+0;
		if (index >= baseClassElements ) 

		{
			if (index <=baseClassElements + serviceNotam.size()) 

			{
				info.type=NotamRecord.class;
				info.name="serviceNotam";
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
