/*
 * Turns a navigation-log SOAP reply into a status flag, lists of plain and coded messages, and one
 * NavLogResponseType, and exposes the same data back through the ksoap2 KvmSerializable index
 * protocol. The parsing constructor reads each child by name, so element order in the reply does
 * not matter. getPropertyCount, getProperty and getPropertyInfo share one index layout: 0 is the
 * status, 1 the response type, then every plain message, then every coded message. Nested types
 * are converted through envelope.get.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NavLogResponse extends AttributeContainer implements KvmSerializable {

	/**
	 * Stays false when the reply has no returnStatus element or its value is null.
	 */
	public Boolean returnStatus = false;
	public java.util.ArrayList<String> returnMessage;
	public java.util.ArrayList<CodedMessage> returnCodedMessage;
	public NavLogResponseType NavLogResponseType;

	public NavLogResponse(){
		returnMessage = new java.util.ArrayList<String>();
		returnCodedMessage = new java.util.ArrayList<CodedMessage>();
	}
	
	/**
	 * The lists are created before the null check, so a null input still gives empty, non-null
	 * lists that the index methods can size.
	 */
	public NavLogResponse(Object inObj, ExtendedSoapSerializationEnvelope envelope) {
		returnMessage = new java.util.ArrayList<String>();
		returnCodedMessage = new java.util.ArrayList<CodedMessage>();
		if (inObj == null)
			return;
		SoapObject soapObject = (SoapObject)inObj;
		if (soapObject.hasProperty("returnStatus"))
		{
			Object property =  soapObject.getProperty("returnStatus");
			if (property!= null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString()!= null)
				{
					// new Boolean(String) gives true only for the text "true" in any letter case,
					// so "1" or "yes" give false.
					this.returnStatus = new Boolean (primitive.toString());
				} 
			}
			else if (property!= null && property instanceof Boolean){
				this.returnStatus = (Boolean)property;
			}
		}
		if (soapObject.hasProperty("returnMessage"))
		{
			int size = soapObject.getPropertyCount();
			this.returnMessage = new java.util.ArrayList<String>();
			// Repeated elements arrive as separate children with the same name, so every child is
			// scanned and each matching one is appended in reply order. For example, children
			// returnStatus, returnMessage "A" and returnMessage "B" give ["A", "B"].
			for(int i0=0;i0<size;i0++)
			{
				PropertyInfo info=new PropertyInfo();
				soapObject.getPropertyInfo(i0, info); 
				if(info.getValue()!= null && info.name.equals("returnMessage")){
					String message = info.getValue().toString(); 
					this.returnMessage.add(message); 
				} 
			}
		}
		if (soapObject.hasProperty("returnCodedMessage"))
		{
			int size = soapObject.getPropertyCount();
			this.returnCodedMessage = new java.util.ArrayList<CodedMessage>();
			for(int i0=0;i0<size;i0++)
			{
				PropertyInfo info=new PropertyInfo();
				soapObject.getPropertyInfo(i0, info); 
				if(info.getValue()!= null && info.name.equals("returnCodedMessage")){
					CodedMessage codedMessage = (CodedMessage)envelope.get(info.getValue(), CodedMessage.class); 
					this.returnCodedMessage.add(codedMessage); 
				} 
			}
		}
		if (soapObject.hasProperty("NavLogResponseType"))
		{
			Object property =  soapObject.getProperty("NavLogResponseType");
			this.NavLogResponseType = (NavLogResponseType)envelope.get(property, NavLogResponseType.class); 
		}
	}
	public Object getProperty(int index) {
		// Example with two messages and one coded message: index 3 returns returnMessage.get(1),
		// index 4 returns returnCodedMessage.get(0), and index 5 falls through to null.
		if( index==0)
			return returnStatus;
		else if( index== 1)
			return NavLogResponseType;
		else if( index >= 2 && index <  returnMessage.size()+2 )
			return returnMessage.get(index-2);
		else if( index >= returnMessage.size() + 2 && index < returnMessage.size() + 2 + returnCodedMessage.size() )
			return returnCodedMessage.get(index-(returnMessage.size() +2));
		return null;
	}

	public int getPropertyCount() {
		// Must match the layout in getProperty; two messages and one coded message give 2 + 2 + 1
		// = 5.
		return 2+returnMessage.size()+returnCodedMessage.size();
	}

	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable hashtable, PropertyInfo info) {
		if(index==0)
		{
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "returnStatus";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index==1)
		{
			info.type = NavLogResponseType.class;
			info.name = "NavLogResponseType";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if( index>=2 && index<= ( returnMessage.size()+2 ))
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "returnMessage";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		// Runs after the message block, and both blocks accept index returnMessage.size()+2, so
		// for that index the coded-message description overwrites the string one.
		if( index>= ( returnMessage.size()+2 ) && index<= (returnMessage.size()+2+returnCodedMessage.size()))
		{
			info.type = CodedMessage.class;
			info.name = "returnCodedMessage";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	public String getInnerText() {
		return null;
	}

	public void setInnerText(String s) {		
	}

	/**
	 * Indexed writes are ignored; objects get their data only from the parsing constructor.
	 */
	public void setProperty(int index, Object value) {
	}

}
