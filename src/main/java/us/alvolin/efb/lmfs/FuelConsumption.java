/*
 * Converts a SOAP fuel consumption element, a unit string and a numeric value, into two fields,
 * and exposes them to ksoap2 at indexes 0 and 1. Each value arrives either as SoapPrimitive text,
 * which is read or parsed, or as an already typed object, which is stored directly.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FuelConsumption extends AttributeContainer implements KvmSerializable {
	public String fuelUnit;
	/**
	 * Starts at 0 rather than null, so a missing child, or one whose value is null, reads back as
	 * 0.
	 */
	public Float fuelValue = 0F;

	public FuelConsumption() {
		super();
	}

	public FuelConsumption(final Object source, final ExtendedSoapSerializationEnvelope envelope) {
		if (source == null) {
			return;
		}
		final SoapObject soapObj = (SoapObject) source;
		if (soapObj.hasProperty("fuelUnit")) {
			final Object obj = soapObj.getProperty("fuelUnit");
			// The test is an exact class match, so a SoapPrimitive subclass falls through to the
			// String test and is not stored.
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				final SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					this.fuelUnit = j.toString();
				}
			} else if ((obj != null) && (obj instanceof String)) {
				this.fuelUnit = (String) obj;
			}
		}
		if (soapObj.hasProperty("fuelValue")) {
			final Object obj = soapObj.getProperty("fuelValue");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				final SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					// Float.valueOf parses the primitive's text, so "12.5" becomes 12.5. Text that
					// is not a number throws NumberFormatException and ends construction.
					this.fuelValue = Float.valueOf(j.toString());
				}
			} else if ((obj != null) && (obj instanceof Float)) {
				this.fuelValue = (Float) obj;
			}
		}
	}

	/**
	 * Index 0 is fuelUnit, 1 is fuelValue and anything else returns null, matching getPropertyInfo
	 * and the count of 2.
	 */
	@Override
	public Object getProperty(final int index) {
		int count = 0;
		if (index == 0 + count) {
			return this.fuelUnit;
		}
		count += 1;
		if (index == 0 + count) {
			return this.fuelValue;
		}
		count += 1;
		return null;
	}

	@Override
	public void getPropertyInfo(final int index, final Hashtable properties, final PropertyInfo info) {
		int count = 0;
		if (index == 0 + count) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "fuelUnit";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		count += 1;
		if (index == 0 + count) {
			info.type = Float.class;
			info.name = "fuelValue";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		count += 1;
	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(final String text) {
	}

	@Override
	public void setProperty(final int index, final Object value) {
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

}
