/*
 * Wraps one alert text for ksoap2, with a single element, alert, at property index 0 and one
 * attribute, delta, at attribute index 0. The two-argument constructor reads both from a parsed
 * SoapObject; delta keeps its default of false when the attribute is absent.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class IndicatedAirmetAlertType extends AttributeContainer implements
		KvmSerializable {
	public String alert;

	/**
	 * Starts as false, so a new object, or a parsed one without the attribute, reports false.
	 */
	public Boolean delta = Boolean.valueOf(false);

	public int getPropertyCount() {
		return 1;
	}

	public Object getProperty(int index) {
		if (index == 0)
			return this.alert;
		return null;
	}

	public void getPropertyInfo(int index, Hashtable hashtable,
			PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "alert";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	public void setProperty(int index, Object value) {
	}

	public int getAttributeCount() {
		return 1;
	}

	public void getAttribute(int index, AttributeInfo info) {
	}

	public void getAttributeInfo(int index,
			AttributeInfo info) {
		if (index == 0) {
			info.name = "delta";
			info.namespace = "";
			// With a null delta, name and namespace are still filled in but no value is set.
			if (this.delta != null)
				info.setValue(this.delta);
		}
	}

	public IndicatedAirmetAlertType() {
	}

	public IndicatedAirmetAlertType(Object source,
			ExtendedSoapSerializationEnvelope envelope) {
		if (source == null)
			return;
		// Both casts apply to the same object, so source must be a SoapObject; anything else
		// throws ClassCastException.
		AttributeContainer container = (AttributeContainer) source;
		SoapObject soapObject = (SoapObject) container;
		Object value;
		if (soapObject.hasProperty("alert")) {
			value = soapObject.getProperty("alert");
			if ((value != null)
					&& (value.getClass().equals(SoapPrimitive.class))) {
				if (((SoapPrimitive) value).toString() != null)
					this.alert = ((SoapPrimitive) value).toString();
			} else if ((value != null) && ((value instanceof String)))
				this.alert = ((String) value);
		}
		if (container.hasAttribute("delta")) {
			value = container.getAttribute("delta");
			// new Boolean(String) yields true only for the text true in any letter case, so TRUE
			// becomes true while 1 or yes becomes false.
			if (value != null)
				this.delta = new Boolean(value.toString());
		}
	}

	public void setAttribute(AttributeInfo info) {
	}

	public String getInnerText() {
		return null;
	}

	public void setInnerText(String text) {
	}
}
