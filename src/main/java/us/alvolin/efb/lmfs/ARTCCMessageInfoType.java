/*
 * A single message record holding an address, a timestamp and a content text, read from and
 * written to a SOAP element. The two strings are taken from primitive text or from a String value.
 * The timestamp is converted from text by Helper.ConvertFromWebService, or taken directly as a
 * Joda DateTime. On write, all three are declared as strings, so the timestamp is turned back into
 * text. getProperty and getPropertyInfo share index order 0 to 2.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ARTCCMessageInfoType extends AttributeContainer implements KvmSerializable{

	public String artccAddress;
	/**
	 * Stays null when the child is absent; getProperty then writes NullSkip.
	 */
	public DateTime messageDateTime;
	public String messageContent;
	
	public ARTCCMessageInfoType(){}
	
	public ARTCCMessageInfoType(Object o, ExtendedSoapSerializationEnvelope envelope){
		// A null source leaves all three fields null.
		if (o == null) return;
		SoapObject object = (SoapObject)o;
		if (object.hasProperty("artccAddress"))
		{
			Object property = object.getProperty("artccAddress");
			if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
			{
				SoapPrimitive primitive = (SoapPrimitive)property;
				if (primitive.toString() != null){
					// The primitive's text is stored as-is, with no trimming.
					this.artccAddress = primitive.toString();
				}
			}
			else if ((property != null) && ((property instanceof String)))
			{
				this.artccAddress = (String)property;
			}
		}
		if (object.hasProperty("messageDateTime"))
		{
			Object property = object.getProperty("messageDateTime");
			if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
			{
				SoapPrimitive primitive = (SoapPrimitive)property;
				if (primitive.toString() != null){
					// Text timestamps go through Helper.ConvertFromWebService; a value that is
					// already a DateTime is taken directly in the next branch.
					this.messageDateTime = Helper.ConvertFromWebService(primitive.toString());
				}
			}
			else if ((property != null) && ((property instanceof DateTime)))
			{
				this.messageDateTime = (DateTime)property;
			}
		}
		if (object.hasProperty("messageContent"))
		{
			Object property = object.getProperty("messageContent");
			if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
			{
				SoapPrimitive primitive = (SoapPrimitive)property;
				if (primitive.toString() != null){
					this.messageContent = primitive.toString();
				}
			}
			else if ((property != null) && ((property instanceof String)))
			{
				this.messageContent = (String)property;
			}
		}
				
	}
	
	public Object getProperty(int i){
		if (i == 0){
			// The strings are returned as they are, so a null address is handed to ksoap2 as null,
			// unlike the timestamp.
			return artccAddress;
		}
		if (i == 1){
			// Joda's DateTime.toString gives the ISO 8601 form, which matches STRING_CLASS at
			// index 1; null becomes the NullSkip marker.
			return messageDateTime != null ? messageDateTime.toString() : SoapPrimitive.NullSkip;
		}
		if (i == 2){
			return messageContent;
		}
		// Any index outside 0 to 2 yields null.
		return null;
	}

	public int getPropertyCount(){
		return 3;
	}

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info){
		if (i == 0){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "artccAddress";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (i == 1){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "messageDateTime";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (i == 2){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "messageContent";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	/**
	 * Values set through ksoap2 are ignored; fields change only via the constructor or direct
	 * assignment.
	 */
	public void setProperty(int i, Object o){
	}
	
	public String getInnerText(){
		return null;
	}
	
	public void setInnerText(String s) { }
	
}
