/*
 * Maps one text message between ksoap2 objects and Java fields: the body is the single child
 * element, and to, from, msgType, subject and dateTime travel as attributes. ksoap2 reads the body
 * through getPropertyCount, getProperty and getPropertyInfo, and the attributes through
 * getAttributeCount and getAttributeInfo. The attribute indexes 0 to 4 must stay in that order and
 * agree with the count of five. The input constructor reads the same names back from a SoapObject.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;

public class message extends org.ksoap2.serialization.AttributeContainer implements org.ksoap2.serialization.KvmSerializable
{

	public String body;
	public String to;
	public String from;
	public String msgType;
	public String subject;
	public DateTime dateTime;

	public int getPropertyCount()
	{
	return 1;
	}

	public Object getProperty(int propertyIndex)
	{
		Object retval = null;
		if (propertyIndex==0){
		// A missing body returns SoapPrimitive.NullSkip, so no body element is written.
		retval = this.body == null? SoapPrimitive.NullSkip : this.body;
		}

		return retval;

	}
		public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info)
	{

		if (propertyIndex==0){
		// Declared as ksoap2's string type, so the body is written as plain text.
		info.type = PropertyInfo.STRING_CLASS;
		info.name = "body";
		info.namespace= "https://www.aff.gov/affSchema";
		}

	}

	public void getAttribute(int index, AttributeInfo info)
	{

	}
	
	public void setAttribute(AttributeInfo info)
	{

	}

	public void getAttributeInfo(int index, AttributeInfo info)
	{

		if(index==0){
		info.name = "to";
		info.namespace= "https://www.aff.gov/affSchema";
		if (null != to) info.setValue(to);
		}
		if(index==1){
		info.name = "from";
		info.namespace= "https://www.aff.gov/affSchema";
		if (null != from) info.setValue(from);
		}
		if(index==2){
		info.name = "msgType";
		info.namespace= "https://www.aff.gov/affSchema";
		if (null != msgType) info.setValue(msgType);
		}
		if(index==3){
		info.name = "subject";
		info.namespace= "https://www.aff.gov/affSchema";
		if (null != subject) info.setValue(subject);
		}
		if(index==4){
		info.name = "dateTime";
		info.namespace= "https://www.aff.gov/affSchema";
		if (null != dateTime) info.setValue(dateTime);
		}
	}
	
	public void setProperty(int arg0, Object arg1)
	{

	}
	
	public int getAttributeCount()
	{
	return 5;
	}
	
	public String getInnerText()
	{
	return null;
	}
	public void setInnerText(String s)
	{
		return;
	}
	public message()
	{
	}
	public message(Object input, ExtendedSoapSerializationEnvelope envelope)
	{
		if (input == null)
			return;

		AttributeContainer inObj= (AttributeContainer) input;

			// The input must be a SoapObject, or this cast throws ClassCastException.
			org.ksoap2.serialization.SoapObject soapObject=(org.ksoap2.serialization.SoapObject)inObj;

			if (soapObject.hasProperty("body"))
			{
				Object obj = (Object) soapObject.getProperty("body");

				// The body is taken from a SoapPrimitive's text, or used as is when already a
				// String; any other shape leaves body null.
				if (obj != null && obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)){
					org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;if (j.toString() != null) {
					this.body = (String)j.toString(); }
				}else if (obj!= null && obj instanceof String){
					this.body = (String)obj;
				}
			}
			




  if (inObj.hasAttribute("to")){
  Object obj = (Object) inObj.getAttribute("to");
  if (null != obj) { 
  this.to = obj.toString();
  }
  }

  if (inObj.hasAttribute("from")){
  Object obj = (Object) inObj.getAttribute("from");
  if (null != obj) { 
  this.from = obj.toString();
  }
  }

  if (inObj.hasAttribute("msgType")){
  Object obj = (Object) inObj.getAttribute("msgType");
  if (null != obj) { 
  this.msgType = obj.toString();
  }
  }

  if (inObj.hasAttribute("subject")){
  Object obj = (Object) inObj.getAttribute("subject");
  if (null != obj) { 
  this.subject = obj.toString();
  }
  }

  if (inObj.hasAttribute("dateTime")){
  Object obj = (Object) inObj.getAttribute("dateTime");
  if (null != obj) { 
  // Only dateTime is converted, through Helper.ConvertFromWebService; the other attributes are
  // stored as text and stay null when absent.
  this.dateTime = Helper.ConvertFromWebService((String) obj.toString());
  }
  }

	}
}
