/*
 * Adds no fields of its own to TextAlertBaseType. Construction, property counts, values and names
 * all pass straight to the base class, so its wire layout is the base's layout.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SIGMETAlertType extends TextAlertBaseType implements KvmSerializable 
{
	
	public SIGMETAlertType() 
	{
	}
	
	/**
	 * A null source returns after the base constructor has handled it.
	 */
	public SIGMETAlertType(Object paramObj, ExtendedSoapSerializationEnvelope __envelope) {
		super(paramObj,__envelope);
		if (paramObj == null)
			return;
		SoapObject soapObject = (SoapObject)paramObj;
	
	}

	public Object getProperty(int index) {
		int baseCount = super.getPropertyCount()+0;
		
		return super.getProperty(index);
	}

	/**
	 * Same count as the base, so no index belongs to this class.
	 */
	public int getPropertyCount() {
		return super.getPropertyCount()+0;
	}

	public void getPropertyInfo(int index, Hashtable __table, PropertyInfo info) 
	{
		int baseCount = super.getPropertyCount()+0;
		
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
