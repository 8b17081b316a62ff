/*
 * Holds a specialist-modified flag plus the last transmitted and last received
 * ARTCCMessageInfoType messages from a SOAP element. The flag is parsed from text or taken as a
 * Boolean. The two messages are converted by the envelope. On write, index 0 is the flag and 1 and
 * 2 are the messages, in the same order in getProperty and getPropertyInfo.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ARTCCInfoType extends AttributeContainer implements KvmSerializable{

	/**
	 * Defaults to false, so an element without the flag reads as false.
	 */
	public Boolean isModifiedBySpecialist = false;
	public ARTCCMessageInfoType lastTransmittedMessage;
	public ARTCCMessageInfoType lastReceivedMessage;
	
	public ARTCCInfoType(){}
	
	public ARTCCInfoType(Object o, ExtendedSoapSerializationEnvelope envelope){
		if (o == null) return;
		SoapObject object = (SoapObject)o;
		if (object.hasProperty("isModifiedBySpecialist"))
		{
			Object property = object.getProperty("isModifiedBySpecialist");
			if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
			{
				SoapPrimitive primitive = (SoapPrimitive)property;
				if (primitive.toString() != null){
					// new Boolean(String) is true only for "true" in any case, so "TRUE" gives
					// true but "1" or "yes" gives false.
					this.isModifiedBySpecialist = new Boolean (primitive.toString());
				}
			}
			else if ((property != null) && ((property instanceof Boolean)))
			{
				this.isModifiedBySpecialist = (Boolean)property;
			}
		}
		if (object.hasProperty("lastTransmittedMessage"))
		{
			// The envelope converts the child; if it returns another type, the cast throws
			// ClassCastException.
			this.lastTransmittedMessage = (ARTCCMessageInfoType)envelope.get(object.getProperty("lastTransmittedMessage"), ARTCCMessageInfoType.class);
		}
		if (object.hasProperty("lastReceivedMessage"))
		{
			this.lastReceivedMessage = (ARTCCMessageInfoType)envelope.get(object.getProperty("lastReceivedMessage"), ARTCCMessageInfoType.class);
		}
				
	}
	
	public Object getProperty(int i){
		if (i == 0){
			// The flag is sent as a Boolean, matching BOOLEAN_CLASS at index 0.
			return isModifiedBySpecialist;
		}
		if (i == 1){
			return lastTransmittedMessage;
		}
		if (i == 2){
			return lastReceivedMessage;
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
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isModifiedBySpecialist";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (i == 1){
			info.type = ARTCCMessageInfoType.class;
			info.name = "lastTransmittedMessage";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (i == 2){
			info.type = ARTCCMessageInfoType.class;
			info.name = "lastReceivedMessage";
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
