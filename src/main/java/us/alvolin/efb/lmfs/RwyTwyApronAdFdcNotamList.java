/*
 * Extends a shared weather briefing base with a list of NOTAM records. The list entries come after
 * the base's properties in the flat index space that ksoap2 uses for writing. The base constructor
 * parses its own fields first, and this class then collects every child named
 * rwyTwyApronAdFdcNotam into the list.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class RwyTwyApronAdFdcNotamList extends NGBWeatherBriefingCommon implements KvmSerializable 
{
	
	public java.util.ArrayList<NotamRecord> rwyTwyApronAdFdcNotam;
	public RwyTwyApronAdFdcNotamList() 
	{
	this.rwyTwyApronAdFdcNotam = new java.util.ArrayList<NotamRecord>();
	}
	public RwyTwyApronAdFdcNotamList(Object paramObj, ExtendedSoapSerializationEnvelope __envelope) {
		super(paramObj,__envelope);
		//set default values
		this.rwyTwyApronAdFdcNotam = new java.util.ArrayList<NotamRecord>();
		if (paramObj == null)
			return;
		SoapObject soapObject = (SoapObject)paramObj;
		if (soapObject.hasProperty("rwyTwyApronAdFdcNotam")){
		int size = ((SoapObject)paramObj).getPropertyCount();
			//Initialize the ArrayList for member: rwyTwyApronAdFdcNotam
			rwyTwyApronAdFdcNotam = new java.util.ArrayList<NotamRecord>();
			for (int i0=0; i0< size ; i0++)
			{
				PropertyInfo info=new PropertyInfo();
				((SoapObject)paramObj).getPropertyInfo(i0, info);
				if (info.getValue() != null)
				if (info.name.equals("rwyTwyApronAdFdcNotam"))
				{
				rwyTwyApronAdFdcNotam.add((NotamRecord) __envelope.get(info.getValue(), NotamRecord.class));
				}
			}
		}
	
	}

	/**
	 * Indexes below baseCount go to the base class. With a base count of 3 and 2 records, indexes
	 * 3 and 4 give records 0 and 1, while index 1 is answered by the base.
	 */
	public Object getProperty(int index) {
		int baseCount = super.getPropertyCount()+0;
		if (index>=baseCount && index<baseCount+this.rwyTwyApronAdFdcNotam.size())
		return this.rwyTwyApronAdFdcNotam.get(index-baseCount);
		return super.getProperty(index);
	}

	public int getPropertyCount() {
		return super.getPropertyCount()+0+this.rwyTwyApronAdFdcNotam.size();
	}

	public void getPropertyInfo(int index, Hashtable __table, PropertyInfo info) 
	{
		int baseCount = super.getPropertyCount()+0;
		if (index>=baseCount && index<=baseCount+this.rwyTwyApronAdFdcNotam.size())
		{
		info.type = NotamRecord.class;
		info.name = "rwyTwyApronAdFdcNotam";
		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		// Called for every index, record indexes included, after the record branch has run.
		super.getPropertyInfo(index,__table,info);
	}

	public void setProperty(int index, Object arg1)
	{
	
		}

	@Override
	public void setInnerText(String s)
	{
		
	}

	@Override
	public String getInnerText()
	{
		return null;
	}
}
