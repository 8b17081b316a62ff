/*
 * Holds the result of an alert acknowledgement: a status flag, free-text messages and structured
 * CodedMessage entries. The constructor reads a received SoapObject into these fields, and the
 * index methods lay them out flat for ksoap2, with returnStatus at index 0, then one index per
 * returnMessage, then one per returnCodedMessage. Both constructors start from false and empty
 * lists, so the counting and lookup methods never meet a null list.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AcknowledgeAlertResponse extends AttributeContainer implements KvmSerializable {

	public Boolean returnStatus;
	public ArrayList<String> returnMessage;
	public ArrayList<CodedMessage> returnCodedMessage;
	
	public AcknowledgeAlertResponse() {
		super();
		returnStatus = false;
		returnMessage = new ArrayList<String>();
		returnCodedMessage = new ArrayList<CodedMessage>();
	}
	
	/**
	 * Defaults are set before the null check so that a null source still yields a false status and
	 * two empty lists.
	 */
	public AcknowledgeAlertResponse(Object _source, ExtendedSoapSerializationEnvelope _envelope) {
		super();
		this.returnStatus = false;
		this.returnMessage = new ArrayList<String>();
		this.returnCodedMessage = new ArrayList<CodedMessage>();
		if (_source == null) {
			return;
		}
		SoapObject __object = (SoapObject) _source;

		if (__object.hasProperty("returnStatus")) {
			Object obj = __object.getProperty("returnStatus");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					// Any text other than a case-insensitive "true" leaves the status false.
					this.returnStatus = new Boolean(j.toString());
				}
			}else if (obj != null && obj instanceof Boolean) {
				this.returnStatus = (Boolean) obj;
			}
		}
		
		// Each repeated returnMessage element is its own property, so all properties are scanned
		// by name and kept in document order.
		if (__object.hasProperty("returnMessage")) {
			int __len = __object.getPropertyCount();
			this.returnMessage = new ArrayList<String>();

			for (int __i=0; __i < __len; __i++) {
				PropertyInfo __curProp = new PropertyInfo();
				__object.getPropertyInfo(__i, __curProp);
				if (__curProp.getValue() != null && __curProp.name.equals("returnMessage")) {
					String __objAlertType = __curProp.getValue().toString();

					this.returnMessage.add(__objAlertType);
				}
			}

		}
		if (__object.hasProperty("returnCodedMessage")) {
			int __len = __object.getPropertyCount();
			this.returnCodedMessage = new ArrayList<CodedMessage>();

			for (int __i=0; __i < __len; __i++) {
				PropertyInfo __curProp = new PropertyInfo();
				__object.getPropertyInfo(__i, __curProp);
				if (__curProp.getValue() != null && __curProp.name.equals("returnCodedMessage")) {
					// Each matching value is passed to the envelope's get with CodedMessage.class
					// and the result is cast; a result of any other type would raise
					// ClassCastException.
					CodedMessage __objAlertType = (CodedMessage) _envelope.get(__curProp.getValue(), CodedMessage.class);
					this.returnCodedMessage.add(__objAlertType);
				}
			}
		}
	}
	
	
	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0) {
			return this.returnStatus;}
		if (propertyIndex >= 1 && propertyIndex < returnMessage.size() + 1) {
			return returnMessage.get(propertyIndex - 1);
		}
		// Coded messages follow the text messages: with 2 messages and 1 coded message, index 3
		// maps to returnCodedMessage position 3 - (2 + 1) = 0.
		if (propertyIndex >= returnMessage.size() + 1 && propertyIndex < returnMessage.size() + 1 + returnCodedMessage.size()) {
			return returnCodedMessage.get(propertyIndex - (returnMessage.size() + 1));
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// One slot for returnStatus plus one per list entry; this count bounds the indices the
		// serializer asks getProperty and getPropertyInfo for.
		return 1 + returnMessage.size() + returnCodedMessage.size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if (index == 0)
		{
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "returnStatus";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index >= 1 && index <= returnMessage.size() + 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "returnMessage";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		// This check runs after the message check, so for an index that both ranges match, the
		// coded-message type and name overwrite the ones set just before.
		if (index >= returnMessage.size() + 1 && index <= returnMessage.size() + 1 + returnCodedMessage.size()) {
			info.type = CodedMessage.class;
			info.name = "returnCodedMessage";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	@Override
	public void setInnerText(String arg0) {
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}

}
