/*
 * Maps a report holding an optional message request, message list and position list, plus sysID,
 * rptTime and version attributes, between ksoap2 objects and Java fields. ksoap2 reads the three
 * children through getPropertyCount, getProperty and getPropertyInfo, and the three attributes
 * through getAttributeCount and getAttributeInfo, so the indexes in each pair must agree. The
 * input constructor fills the fields by name and hands each child to the envelope's get method
 * along with its target class.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;

public class data extends org.ksoap2.serialization.AttributeContainer implements org.ksoap2.serialization.KvmSerializable
{

	public message msgRequest;
	public msgListType msgList;
	public posListType posList;
	public String sysID;
	public DateTime rptTime;
	public String version;

	public int getPropertyCount()
	{
	return 3;
	}

	public Object getProperty(int propertyIndex)
	{
		Object retval = null;
		if (propertyIndex==0){
		// An absent child returns SoapPrimitive.NullSkip instead of null, the ksoap2 marker for an
		// element to leave out, so a report writes only the parts it has.
		retval = this.msgRequest == null? SoapPrimitive.NullSkip : this.msgRequest;
		}

		if (propertyIndex==1){
		retval = this.msgList == null? SoapPrimitive.NullSkip : this.msgList;
		}

		if (propertyIndex==2){
		retval = this.posList == null? SoapPrimitive.NullSkip : this.posList;
		}

		return retval;

	}
		public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info)
	{

		if (propertyIndex==0){
		info.type = message.class;
		info.name = "msgRequest";
		info.namespace= "https://www.aff.gov/affSchema";
		}

		if (propertyIndex==1){
		info.type = msgListType.class;
		info.name = "msgList";
		info.namespace= "https://www.aff.gov/affSchema";
		}

		if (propertyIndex==2){
		info.type = posListType.class;
		info.name = "posList";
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
		info.name = "sysID";
		info.namespace= "https://www.aff.gov/affSchema";
		if (null != sysID) info.setValue(sysID);
		}
		if(index==1){
		info.name = "rptTime";
		info.namespace= "https://www.aff.gov/affSchema";
		if (null != rptTime) info.setValue(rptTime);
		}
		if(index==2){
		info.name = "version";
		info.namespace= "https://www.aff.gov/affSchema";
		if (null != version) info.setValue(version);
		}
	}
	
	public void setProperty(int arg0, Object arg1)
	{

	}
	
	public int getAttributeCount()
	{
	// Must match the three index branches in getAttributeInfo.
	return 3;
	}
	
	public String getInnerText()
	{
	return null;
	}
	public void setInnerText(String s)
	{
		return;
	}
	public data()
	{
	}
	public data(Object input, ExtendedSoapSerializationEnvelope envelope)
	{
		if (input == null)
			return;

		AttributeContainer inObj= (AttributeContainer) input;

			// The input must be a SoapObject, or this cast throws ClassCastException.
			org.ksoap2.serialization.SoapObject soapObject=(org.ksoap2.serialization.SoapObject)inObj;

			if (soapObject.hasProperty("msgRequest"))
			{
				Object obj = (Object) soapObject.getProperty("msgRequest");

			     // No type check is made here; whatever the property holds goes to envelope.get
			     // for conversion to a message.
			     this.msgRequest = (message) envelope.get(obj,message.class);
			}
			
			if (soapObject.hasProperty("msgList"))
			{
				Object obj = (Object) soapObject.getProperty("msgList");

			     this.msgList = (msgListType) envelope.get(obj,msgListType.class);
			}
			
			if (soapObject.hasProperty("posList"))
			{
				Object obj = (Object) soapObject.getProperty("posList");

			     this.posList = (posListType) envelope.get(obj,posListType.class);
			}
			




  if (inObj.hasAttribute("sysID")){
  Object obj = (Object) inObj.getAttribute("sysID");
  if (null != obj) { 
  this.sysID = obj.toString();
  }
  }

  if (inObj.hasAttribute("rptTime")){
  Object obj = (Object) inObj.getAttribute("rptTime");
  if (null != obj) { 
  // rptTime text goes through Helper.ConvertFromWebService; the other two attributes are kept as
  // text, and absent ones stay null.
  this.rptTime = Helper.ConvertFromWebService((String) obj.toString());
  }
  }

  if (inObj.hasAttribute("version")){
  Object obj = (Object) inObj.getAttribute("version");
  if (null != obj) { 
  this.version = obj.toString();
  }
  }

	}
}
