/*
 * Holds three optional phone-number strings from a SOAP message and converts them in both
 * directions for ksoap2. The two-argument constructor reads each named child of an incoming
 * SoapObject into a field. When the object is written out, getPropertyCount, getPropertyInfo and
 * getProperty describe and supply the same three values by index 0 to 2. The order
 * phoneDesignator, domesticPhoneNumber, internationalPhoneNumber must match across getPropertyInfo
 * and getProperty, because the serializer pairs name and value by index.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * The Class PhoneNo.
 */
public class PhoneNo extends AttributeContainer implements KvmSerializable {
	
	/**
	 * Instantiates a new phone no.
	 */
	public PhoneNo() {

	}

	/**
	 * @param soapObject the SOAP object to read the values from
	 * @param envelope the envelope used for deserialization
	 */
	public PhoneNo(final Object soapObject, final ExtendedSoapSerializationEnvelope envelope) {

		// A null input leaves all three fields null, so getProperty later reports each of them as
		// NullSkip.
		if (soapObject == null) {
			return;
		}
		// Any argument that is not a SoapObject makes this cast throw ClassCastException.
		SoapObject so = (SoapObject) soapObject;

		// Each child is optional. A missing child leaves its field null, not empty.
		if (so.hasProperty("phoneDesignator")) {
			Object obj = so.getProperty("phoneDesignator");
			// The class must be exactly SoapPrimitive, and its text form becomes the field value.
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					this.phoneDesignator = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				// A value the envelope has already turned into a Java String is stored unchanged.
				this.phoneDesignator = (String) obj;
			}
		}

		// Same pattern as phoneDesignator: a primitive's text, or an already decoded String.
		if (so.hasProperty("domesticPhoneNumber")) {
			Object obj = so.getProperty("domesticPhoneNumber");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					this.domesticPhoneNumber = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.domesticPhoneNumber = (String) obj;
			}
		}

		// Same pattern again for the third field.
		if (so.hasProperty("internationalPhoneNumber")) {
			Object obj = so.getProperty("internationalPhoneNumber");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					this.internationalPhoneNumber = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.internationalPhoneNumber = (String) obj;
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.ksoap2.serialization.KvmSerializable#getProperty(int)
	 */
	public Object getProperty(final int index) {
		// A null field returns SoapPrimitive.NullSkip, which tells ksoap2 to leave that element
		// out of the written XML instead of writing an empty one.
		if (index == 0) {
			return this.phoneDesignator == null ? SoapPrimitive.NullSkip
					: this.phoneDesignator;
		}
		if (index == 1) {
			return this.domesticPhoneNumber == null ? SoapPrimitive.NullSkip
					: this.domesticPhoneNumber;
		}
		if (index == 2) {
			return this.internationalPhoneNumber == null ? SoapPrimitive.NullSkip
					: this.internationalPhoneNumber;
		}
		// Indexes outside 0 to 2 get null. getPropertyCount keeps the serializer inside that
		// range.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.ksoap2.serialization.KvmSerializable#getPropertyCount()
	 */
	public int getPropertyCount() {
		// This must equal the number of index branches in getProperty and getPropertyInfo.
		return 3;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.ksoap2.serialization.KvmSerializable#getPropertyInfo(int,
	 * java.util.Hashtable,
	 * org.ksoap2.serialization.PropertyInfo)
	 */
	public void getPropertyInfo(final int index, final Hashtable properties, final PropertyInfo info) {
		// Fills the caller's PropertyInfo in place. An index above 2 leaves it untouched.
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "phoneDesignator";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}

		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "domesticPhoneNumber";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}

		if (index == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "internationalPhoneNumber";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.ksoap2.serialization.KvmSerializable#setProperty(int,
	 * java.lang.Object)
	 */
	public void setProperty(final int index, final Object value) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.ksoap2.serialization.AttributeContainer#getInnerText()
	 */
	@Override
	public String getInnerText() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.ksoap2.serialization.AttributeContainer#setInnerText(java.lang.
	 * String)
	 */
	@Override
	public void setInnerText(final String s) {

	}

	/** The phone designator. */
	public String phoneDesignator;
	
	/** The domestic phone number. */
	public String domesticPhoneNumber;
	
	/** The international phone number. */
	public String internationalPhoneNumber;
}
