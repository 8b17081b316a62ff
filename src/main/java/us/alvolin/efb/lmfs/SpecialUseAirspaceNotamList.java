/*
 * Maps the repeated specialUseAirspaceNotamGroup children of a SOAP element to
 * NGBSpecialUseAirspaceNotamGroup objects and exposes them to ksoap2 as properties appended after
 * those of NGBWeatherBriefingCommon. Decoding happens once in the constructor; getProperty,
 * getPropertyCount and getPropertyInfo then read the same list with the base class's count as the
 * starting index, so they must stay in step.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SpecialUseAirspaceNotamList extends NGBWeatherBriefingCommon implements KvmSerializable

{
	public ArrayList<NGBSpecialUseAirspaceNotamGroup> specialUseAirspaceNotamGroup = new ArrayList<NGBSpecialUseAirspaceNotamGroup>();
	public SpecialUseAirspaceNotamList() {} ;
	public SpecialUseAirspaceNotamList(Object from,ExtendedSoapSerializationEnvelope envelope) 

	{
		super(from,envelope);
		if (from==null) return ;
		SoapObject rantSoap=(SoapObject)from;
		if (rantSoap.hasProperty("specialUseAirspaceNotamGroup")) 

		{
			// The count covers all children, so the loop filters by name; groups are kept in the
			// order they appear and null values are dropped.
			int length=rantSoap.getPropertyCount();
			specialUseAirspaceNotamGroup=new ArrayList<NGBSpecialUseAirspaceNotamGroup>();
			for (int i=0;i<length;++i) 

			{
				PropertyInfo pi=new PropertyInfo();
				rantSoap.getPropertyInfo(i, pi);
				if (pi.getValue()!=null && pi.name.equals("specialUseAirspaceNotamGroup")) 

				{
					NGBSpecialUseAirspaceNotamGroup newInfo=(NGBSpecialUseAirspaceNotamGroup)envelope.get(pi.getValue(),NGBSpecialUseAirspaceNotamGroup.class);
					specialUseAirspaceNotamGroup.add(newInfo);
				}   
			}   
		}   
	}

	public Object getProperty(int arg0) 

	{
		int baseClassElements=super.getPropertyCount()+0;
		int mySize=baseClassElements + specialUseAirspaceNotamGroup.size();
		if (arg0>=baseClassElements && arg0 < mySize) 

		{
			int subIndex=arg0-baseClassElements;
			// Example: base count 4 and 2 groups give a total of 6, and index 5 maps to subIndex
			// 1, the second group.
			return specialUseAirspaceNotamGroup.get(subIndex);
		}   
		return super.getProperty(arg0);
	}   

	public int getPropertyCount() 

	{
		int baseClassElements=super.getPropertyCount()+0;
		return baseClassElements + specialUseAirspaceNotamGroup.size();

	}   

	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) 

	{
		int baseClassElements=super.getPropertyCount()+0;
		if (index >= baseClassElements ) 

		{
			if (index <=baseClassElements + specialUseAirspaceNotamGroup.size()) 

			{
				info.type=NGBSpecialUseAirspaceNotamGroup.class;
				info.name="specialUseAirspaceNotamGroup";
				info.namespace="https://lmfsweb.afss.com/Website/schemas";
			}   
		}   
		// Runs for every index, including the ones just filled in for the group list.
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
