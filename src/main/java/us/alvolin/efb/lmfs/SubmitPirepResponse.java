/*
 * Turns a ksoap2 SoapObject reply into a boolean status plus a list of coded messages, and hands
 * those same values back through the KvmSerializable index interface. The parsing constructor
 * reads the status either from SoapPrimitive text or from a value that is already a Boolean. It
 * then walks every child property and converts each one named returnCodedMessage through the
 * envelope. Index 0 is the status, and the messages follow in list order, so the count and the
 * value lookup track the list's current length.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SubmitPirepResponse extends AttributeContainer implements KvmSerializable
{
	/**
	 * Stays false when the reply has no returnStatus element or its value is null.
	 */
	public Boolean returnStatus = false;
	public ArrayList<CodedMessage> returnCodedMessage;

	public SubmitPirepResponse()
	{
		returnCodedMessage = new ArrayList<CodedMessage>();
	}

	public SubmitPirepResponse(Object paramSoapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		// The list is created before the null check, so a null input still leaves a usable empty
		// list.
		returnCodedMessage = new ArrayList<CodedMessage>();
		if (paramSoapObject == null) return;

		SoapObject soapobj = ((SoapObject)paramSoapObject);
		Object obj;

		if (soapobj.hasProperty("returnStatus"))
		{
			obj = soapobj.getProperty("returnStatus");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if (j.toString() != null)
				{
					// Boolean parsing ignores case and gives true only for the text "true"; any
					// other text, for example "1", gives false.
					returnStatus = new Boolean(j.toString());
				}
			}
			else if (obj!= null && obj instanceof Boolean)
			{
				returnStatus = (Boolean) obj;
			}
		}

		if (soapobj.hasProperty("returnCodedMessage"))
		{
			// Repeated elements share one name, so every child is visited by position and filtered
			// by name, instead of the single-match lookup used for returnStatus.
			int size = soapobj.getPropertyCount();
			returnCodedMessage = new ArrayList<CodedMessage>();

			for (int i0=0;i0<size;i0++)
			{
				PropertyInfo info = new PropertyInfo();
				soapobj.getPropertyInfo(i0, info);
				if (info.getValue()!=null && info.name.equals("returnCodedMessage"))
				{
					CodedMessage j = (CodedMessage)envelope.get(info.getValue(),CodedMessage.class);
					returnCodedMessage.add(j);
				}
			}
			
		}
	}

	@Override
	public Object getProperty(int propertyIndex)
	{
		if (propertyIndex==0)
		{
			return returnStatus;
		}
		else if (propertyIndex>=1 && propertyIndex<1+returnCodedMessage.size())
		{
			// With two messages, index 1 returns the first, index 2 the second, and index 3 falls
			// through to null.
			return returnCodedMessage.get(propertyIndex-1);
		}
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		// One slot for the status plus one per message, so two messages give a count of 3.
		return 1+returnCodedMessage.size();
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
		if (propertyIndex==0)
		{
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "returnStatus";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex>=1 && propertyIndex<=1+returnCodedMessage.size())
		{
			info.type = CodedMessage.class;
			info.name = "returnCodedMessage";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	public String getInnerText()
	{
		return null;
	}
	
	public void setInnerText(String s)
	{

	}
}
