/*
 * Collects the sigmetList children of a SOAP element as WSNGBAdverseCondition objects and lets
 * ksoap2 read them back as indexed properties following those of NGBWeatherBriefingCommon. The
 * base class constructor runs first, then this class fills sigmetList, and the accessors shift
 * indices by the base property count.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Sigmets extends NGBWeatherBriefingCommon implements KvmSerializable

{
	public ArrayList<WSNGBAdverseCondition> sigmetList = new ArrayList<WSNGBAdverseCondition>();
	public Sigmets() {} ;
	public Sigmets(Object from,ExtendedSoapSerializationEnvelope envelope)

	{
		super(from,envelope);
		// A null source leaves the list empty after the base class constructor has already run.
		if (from==null) return ;
		SoapObject rantSoap=(SoapObject)from;
		if (rantSoap.hasProperty("sigmetList"))

		{
			int length=rantSoap.getPropertyCount();
			// Replaced only when the element has a sigmetList child; otherwise the empty list from
			// the field initializer stays.
			sigmetList=new ArrayList<WSNGBAdverseCondition>();
			for (int i=0;i<length;++i)

			{
				PropertyInfo pi=new PropertyInfo();
				rantSoap.getPropertyInfo(i, pi);
				if (pi.getValue()!=null && pi.name.equals("sigmetList"))

				{
					WSNGBAdverseCondition newInfo=(WSNGBAdverseCondition)envelope.get(pi.getValue(),WSNGBAdverseCondition.class);
					sigmetList.add(newInfo);
				}
			}
		}
	}

	public Object getProperty(int arg0)

	{
		int baseClassElements=super.getPropertyCount()+0;
		int mySize=baseClassElements + sigmetList.size();
		// Indices below the base count or past the last entry go to the base class; with base 2
		// and 3 entries, index 4 returns sigmetList entry 2.
		if (arg0>=baseClassElements && arg0 < mySize)

		{
			int subIndex=arg0-baseClassElements;
			return sigmetList.get(subIndex);
		}
		return super.getProperty(arg0);
	}

	public int getPropertyCount()

	{
		int baseClassElements=super.getPropertyCount()+0;
		return baseClassElements + sigmetList.size();

	}

	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)

	{
		int baseClassElements=super.getPropertyCount()+0;
		if (index >= baseClassElements )

		{
			if (index <=baseClassElements + sigmetList.size())

			{
				info.type=WSNGBAdverseCondition.class;
				info.name="sigmetList";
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
