/*
 * Represents a synopsis alert that adds no elements of its own to TextAlertBaseType. Parsing,
 * property count, property values and property metadata are all handed to the parent, so the
 * serialized form is exactly the parent's.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Synopsis alert.
 */
public class SynopsisAlertType extends TextAlertBaseType implements KvmSerializable

{
	public SynopsisAlertType()
{		
}

	public SynopsisAlertType(Object paramSoapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		// The parent reads every element from the SOAP object; nothing more is extracted here.
		super(paramSoapObject,envelope);
		if (paramSoapObject == null) return;

		SoapObject soapobj = ((SoapObject)paramSoapObject);

	}

	@Override
	public Object getProperty(int propertyIndex)
	{
	super.getPropertyCount();
	return super.getProperty(propertyIndex);
	}

	@Override
	public int getPropertyCount()
	{
	int c=super.getPropertyCount();
	return c;
	}

	@Override
	public void setProperty(int arg0, Object arg1)
	{
		// nothing to do
	}
	
	@Override
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
	{
	super.getPropertyCount();
	super.getPropertyInfo(propertyIndex, arg1, info);
	}

	public String getInnerText()
	{
		return null;
	}
	
	public void setInnerText(String s)
	{

	}
}
