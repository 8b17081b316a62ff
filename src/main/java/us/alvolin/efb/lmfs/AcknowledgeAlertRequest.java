/*
 * Holds the fields of an alert acknowledgement and maps them both ways for ksoap2. The constructor
 * reads a received SoapObject into the fields, while getPropertyCount, getProperty and
 * getPropertyInfo expose them by index so the envelope can write them out. Index 0 is
 * includeCodedMessages, index 1 is flightIdentifier, and every index from 2 on is one
 * alertIdentifier entry, so the three methods must keep this same layout. setProperty and
 * setInnerText do nothing, so the constructor is the only way fields are filled from a message.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AcknowledgeAlertRequest extends AttributeContainer implements KvmSerializable {

	public Boolean includeCodedMessages;
	public String flightIdentifier;
	/**
	 * Starts as an empty list so getPropertyCount and getProperty work on an object built with the
	 * no-argument constructor.
	 */
	public ArrayList<String> alertIdentifier = new ArrayList<String>();
	
	public AcknowledgeAlertRequest() {
		super();
	}
	
	/**
	 * A null source returns at once, leaving both scalars null and alertIdentifier an empty list.
	 */
	public AcknowledgeAlertRequest(Object _source, ExtendedSoapSerializationEnvelope _envelope){
		super();
		if (_source == null){
			return;
		}
		SoapObject __object = (SoapObject) _source;
		if(__object.hasProperty("includeCodedMessages")){
			Object obj = __object.getProperty("includeCodedMessages");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					// Boolean parses the text without regard to case, so "true" or "TRUE" gives
					// true and any other text, such as "1", gives false.
					this.includeCodedMessages = new Boolean(j.toString());
				}
			}else if (obj != null && obj instanceof Boolean) {
				this.includeCodedMessages = (Boolean) obj;
			}
		}

		if(__object.hasProperty("flightIdentifier")){
			Object obj = __object.getProperty("flightIdentifier");
			if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					this.flightIdentifier = j.toString();
				}
			}else if (obj != null && obj instanceof String) {
				this.flightIdentifier = (String) obj;
			}
		}

		// Repeated alertIdentifier elements show up as separate properties that share one name, so
		// the loop scans every property of the object and keeps, in order, those with that name;
		// other names and null values are skipped.
		if (__object.hasProperty("alertIdentifier")) {
			int __len = __object.getPropertyCount();
			this.alertIdentifier = new ArrayList<String>();

			for (int __i=0; __i < __len; __i++) {
				PropertyInfo __curProp = new PropertyInfo();
				__object.getPropertyInfo(__i, __curProp);
				if (__curProp.getValue() != null && __curProp.name.equals("alertIdentifier")) {
					String __objAlertType = __curProp.getValue().toString();

					alertIdentifier.add(__objAlertType);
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
			// An unset flag returns NullSkip so the serializer can leave the element out instead
			// of writing it empty.
			return this.includeCodedMessages != null? this.includeCodedMessages: SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 1) {
			return this.flightIdentifier;
		}
		// With two alert identifiers, indices 2 and 3 map to list positions 0 and 1, and index 4
		// falls through to null.
		if (propertyIndex >= 2 && propertyIndex < alertIdentifier.size() + 2) {
			return alertIdentifier.get(propertyIndex - 2);
		}

		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2+this.alertIdentifier.size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "includeCodedMessages";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "flightIdentifier";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index >= 2 && index <= alertIdentifier.size() + 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "alertIdentifier";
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
