/*
 * Extends MetarType with one attribute, delta, and leaves all element properties to the base type.
 * Property calls pass to MetarType unchanged. For attributes, the index equal to the base count is
 * answered here and lower indices by the base. The constructor lets MetarType parse the source
 * before it reads delta.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class IndicatedMetar extends MetarType implements KvmSerializable {
	public Boolean delta = Boolean.valueOf(false);

	/**
	 * The result of super.getPropertyCount() is discarded; the index passes through unchanged
	 * because this type adds no properties.
	 */
	public Object getProperty(int index) {
		super.getPropertyCount();
		return super.getProperty(index);
	}

	public int getPropertyCount() {
		return 0 + super.getPropertyCount();
	}

	public void getPropertyInfo(int index, Hashtable hashtable,
			PropertyInfo info) {
		super.getPropertyCount();
		super.getPropertyInfo(index, hashtable, info);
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
		// For example, if MetarType reports 2 attributes, indices 0 and 1 go to the base, index 2
		// is delta, and any higher index leaves info unchanged.
		int superCount = super.getAttributeCount();
		// the delta attribute follows the attributes of the base type
		if (index == 0 + superCount) {
			info.name = "delta";
			info.namespace = "";
			if (this.delta != null)
				info.setValue(this.delta);
		}
		if (index < superCount)
			super.getAttributeInfo(index, info);
	}

	public IndicatedMetar() {
	}

	public IndicatedMetar(Object source,
			ExtendedSoapSerializationEnvelope envelope) {
		// The base constructor handles its own part of the source first; the null check that
		// follows only stops the delta lookup.
		super(source, envelope);
		if (source == null)
			return;
		AttributeContainer container = (AttributeContainer) source;
		SoapObject soapObject = (SoapObject) container;
		Object value;
		if (container.hasAttribute("delta")) {
			value = container.getAttribute("delta");
			// new Boolean(String) gives true only for true in any case; when the attribute is
			// missing, delta stays false.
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
