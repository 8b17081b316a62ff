/*
 * Carries a pilot's e-mail address and a nested HumanName for a SOAP message. The constructor
 * reads the address as text and hands the pilotName child to the envelope to build a HumanName.
 * getProperty, getPropertyInfo and getPropertyCount expose the two values at indexes 0 and 1 for
 * writing, the second as a complex element.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * The Class PilotReference.
 */
public class PilotReference extends AttributeContainer implements KvmSerializable {

	/**
	 * Instantiates a new pilot reference.
	 */
	public PilotReference() {

	}

	/**
	 * @param soapObject the SOAP object to read the values from
	 * @param envelope the envelope used for deserialization
	 */
	public PilotReference(final Object soapObject, final ExtendedSoapSerializationEnvelope envelope) {

		// A null input leaves both fields null.
		if (soapObject == null) {
			return;
		}
		// Any argument that is not a SoapObject makes this cast throw ClassCastException.
		SoapObject so = (SoapObject) soapObject;

		if (so.hasProperty("emailAddress")) {
			Object obj = so.getProperty("emailAddress");
			// The address is taken from a primitive's text, or from a String the envelope has
			// already decoded.
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					this.emailAddress = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.emailAddress = (String) obj;
			}
		}

		if (so.hasProperty("pilotName")) {
			Object pilotNameProperty = so.getProperty("pilotName");
			// The whole pilotName child goes to envelope.get with HumanName.class, and the result
			// is cast, so the nested fields are parsed by that call, not here.
			this.pilotName = (HumanName) envelope.get(pilotNameProperty, HumanName.class);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.ksoap2.serialization.KvmSerializable#getProperty(int)
	 */
	public Object getProperty(final int index) {
		if (index == 0) {
			// The address is returned as it is, with no NullSkip substitution when it is null.
			return this.emailAddress;
		}
		if (index == 1) {
			// A missing name becomes NullSkip, so no pilotName element is written.
			return this.pilotName == null ? SoapPrimitive.NullSkip : this.pilotName;
		}
		// Any index beyond 1 returns null.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.ksoap2.serialization.KvmSerializable#getPropertyCount()
	 */
	public int getPropertyCount() {
		// This must match the two index branches in getProperty and getPropertyInfo.
		return 2;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.ksoap2.serialization.KvmSerializable#getPropertyInfo(int,
	 * java.util.Hashtable,
	 * org.ksoap2.serialization.PropertyInfo)
	 */
	public void getPropertyInfo(final int index, final Hashtable properties, final PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "emailAddress";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}

		if (index == 1) {
			// Declaring HumanName.class tells the serializer to write this property as a nested
			// object, not as text.
			info.type = HumanName.class;
			info.name = "pilotName";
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

	/** The email address. */
	public String emailAddress;
	
	/** The pilot name. */
	public HumanName pilotName;
}
