/*
 * Holds the result of a graphic image request: a status flag, an image string, a legend path and
 * two repeated lists of plain and coded messages. The constructor fills each field from a SOAP
 * node when that element is present. The KvmSerializable methods lay the data out for ksoap2 as
 * three fixed slots, then all returnMessage entries, then all returnCodedMessage entries.
 * getProperty, getPropertyInfo and getPropertyCount each rebuild these offsets from the current
 * list sizes, so changing the message list between calls moves every coded-message index.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GenerateGraphicImageResponse extends AttributeContainer implements KvmSerializable{
	/**
	 * Defaults to false, so a response with no returnStatus element reads as unsuccessful.
	 */
	public Boolean returnStatus = false;
	public ArrayList<String> returnMessage = new ArrayList<String>();
	public ArrayList<CodedMessage> returnCodedMessage = new ArrayList<CodedMessage>();
	public String graphicImage;
	public String legendRelativeURL;

	public GenerateGraphicImageResponse(){
	}

	public GenerateGraphicImageResponse(Object obj,ExtendedSoapSerializationEnvelope __envelope){
		if(obj == null){
			return;
		}
		SoapObject soapObject = (SoapObject)((AttributeContainer)obj);

			if (soapObject.hasProperty("returnStatus"))
			{
				Object j = soapObject.getProperty("returnStatus");
				if(j !=null)
				{
					if(j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() != null)
						returnStatus = new Boolean(((SoapPrimitive)j).toString());
					else if (j instanceof Boolean)
						returnStatus = (Boolean)j;
				}
			}
			// Both list blocks scan every child of the node and keep only those whose name
			// matches, so neither loop picks up the other list's elements.
			if (soapObject.hasProperty("returnMessage"))
			{
				int size = soapObject.getPropertyCount();
				returnMessage = new ArrayList<String>();
				
				for (int i0=0;i0< size;i0++)
				{
					PropertyInfo info=new PropertyInfo();
					soapObject.getPropertyInfo(i0,info);
					if(info.getValue() !=null) {
						
						if (info.name.equals("returnMessage")) {
							String obj1 = info.getValue().toString();
							returnMessage.add(obj1);
						}
					}
				}
			}
			if (soapObject.hasProperty("returnCodedMessage"))
			{
				int size = soapObject.getPropertyCount();
				returnCodedMessage = new ArrayList<CodedMessage>();
				
				for (int i0=0;i0< size;i0++)
				{
					PropertyInfo info=new PropertyInfo();
					soapObject.getPropertyInfo(i0,info);
					if(info.getValue() !=null) {
						
						if (info.name.equals("returnCodedMessage")) {
							// Each coded message is a nested node that the envelope converts into
							// a CodedMessage, rather than a value read as text.
							CodedMessage obj1 = (CodedMessage) __envelope.get(info.getValue(),CodedMessage.class);
							returnCodedMessage.add(obj1);
						}
					}
				}
			}
			if (soapObject.hasProperty("graphicImage"))
			{
				Object j = soapObject.getProperty("graphicImage");
				if(j !=null)
				{
					if(j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() != null)
						graphicImage = ((SoapPrimitive)j).toString();
					else if (j instanceof String)
						graphicImage = (String)j;
				}
			}
			if (soapObject.hasProperty("legendRelativeURL"))
			{
				Object j = soapObject.getProperty("legendRelativeURL");
				if(j !=null)
				{
					if(j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() != null)
						legendRelativeURL = ((SoapPrimitive)j).toString();
					else if (j instanceof String)
						legendRelativeURL = (String)j;
				}
			}
	}

	
	public Object getProperty(int propertyIndex) {
		switch(propertyIndex){
			case 0:
				return returnStatus;
			case 1:
				return graphicImage;
			case 2:
				// Only the legend path is replaced by NullSkip when null; a null graphicImage is
				// returned as null.
				return legendRelativeURL != null ? legendRelativeURL : SoapPrimitive.NullSkip;
		}
		// Example: with two messages and one coded message the count is 6; indexes 3 and 4 give
		// the messages and index 5 gives returnCodedMessage.get(0).
		if(propertyIndex>=3 && propertyIndex < returnMessage.size()+3)
			return returnMessage.get((propertyIndex-3));
		int cnt = 3;
		cnt+=returnMessage.size();
		if(propertyIndex>=cnt && propertyIndex <cnt+returnCodedMessage.size())
			return returnCodedMessage.get((propertyIndex-cnt));
		return null;
	}

	public int getPropertyCount() {
		int cnt = 3;
		cnt+=returnMessage.size();
		cnt+=returnCodedMessage.size();
		return cnt;
	}

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		switch(propertyIndex){
			case 0:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "returnStatus";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "graphicImage";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "legendRelativeURL";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
				break;
			default:break;
		}
		if(propertyIndex>=3 && propertyIndex <= returnMessage.size()+3)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "returnMessage";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		int cnt = 3;
		cnt+=returnMessage.size();
		if(propertyIndex>=cnt && propertyIndex <=cnt+returnCodedMessage.size())
		{
			info.type = CodedMessage.class;
			info.name = "returnCodedMessage";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	public String getInnerText() {
		return null;
	}

	public void setProperty(int propertyIndex, Object value) {
	}

	@Override
	public void setInnerText(String innerText) {
	}

}
