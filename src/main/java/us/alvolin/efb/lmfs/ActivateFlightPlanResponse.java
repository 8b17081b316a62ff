/*
 * Holds the result of activating a flight plan: a status flag, a version stamp, text messages and
 * CodedMessage entries. The constructor fills the fields from a received SoapObject by looking
 * each one up by name, so the order it reads them in does not affect the result. getPropertyCount,
 * getProperty and getPropertyInfo present the fields to ksoap2 as a flat index list with
 * returnStatus at 0, versionStamp at 1, messages from 2 and coded messages after the messages.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ActivateFlightPlanResponse extends AttributeContainer implements KvmSerializable {

	public Boolean returnStatus;
	/**
	 * Stays null when the response carries no usable versionStamp element.
	 */
	public String versionStamp;
	public ArrayList<String> returnMessage;
	public ArrayList<CodedMessage> returnCodedMessage;
	
	public ActivateFlightPlanResponse() {
		super();
		returnStatus = false;
		returnMessage = new ArrayList<String>();
		returnCodedMessage = new ArrayList<CodedMessage>();
	}
	
	/**
	 * Status and lists get their defaults first, so every exit, including the early return on a
	 * null source, leaves both lists non-null.
	 */
	public ActivateFlightPlanResponse(Object _source, ExtendedSoapSerializationEnvelope _envelope) {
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
					this.returnStatus = new Boolean(j.toString());
				}
			}else if (obj != null && obj instanceof Boolean) {
				this.returnStatus = (Boolean) obj;
			}
		}
		// Repeated returnMessage elements are flattened into the object's single property list, so
		// every property is scanned and matched by name.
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
					// Properties whose value is null are skipped before conversion; the rest go
					// through the envelope with CodedMessage.class and are cast.
					CodedMessage __objAlertType = (CodedMessage) _envelope.get(__curProp.getValue(), CodedMessage.class);
					this.returnCodedMessage.add(__objAlertType);
				}
			}
		}
		// Accepts the stamp either as a SoapPrimitive, taking its text, or as an already converted
		// String; any other type leaves versionStamp null.
		if (__object.hasProperty("versionStamp")) {
			Object obj = __object.getProperty("versionStamp");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					this.versionStamp = j.toString();
				}
			}else if (obj != null && obj instanceof String) {
				this.versionStamp = (String) obj;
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
			return this.returnStatus;
		}if (propertyIndex == 1) {
			// An unset stamp returns NullSkip so the element can be left out when writing.
			return this.versionStamp != null? this.versionStamp: SoapPrimitive.NullSkip;
		}
		if (propertyIndex >= 2 && propertyIndex < returnMessage.size() + 2) {
			return returnMessage.get(propertyIndex - 2);
		}
		// With 3 messages and 2 coded messages, indices 2 to 4 are messages and 5 to 6 are coded
		// messages, so index 6 maps to coded position 6 - (3 + 2) = 1.
		if (propertyIndex >= returnMessage.size() + 2 && propertyIndex < returnMessage.size() + 2 + returnCodedMessage.size()) {
			return returnCodedMessage.get(propertyIndex - (returnMessage.size() + 2));
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Two fixed slots for status and stamp, plus one per list entry.
		return 2 + returnMessage.size() + returnCodedMessage.size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "returnStatus";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "versionStamp";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index >= 2 && index <= returnMessage.size() + 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "returnMessage";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		// Runs after the message check, so where both ranges match the same index, the
		// coded-message type and name are the ones left in info.
		if (index >= returnMessage.size() + 2 && index <= returnMessage.size() + 2 + returnCodedMessage.size()) {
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
