/*
 * Maps a pilot's instrument rating, certification and logged hours between a SOAP message and
 * typed Java fields. The constructor turns text children into a Boolean, a String and a Joda-Time
 * Period. getProperty, getPropertyInfo and getPropertyCount expose the three values in index order
 * 0 to 2 for writing, and the Period goes back out as its ISO 8601 text. Both directions use the
 * same field order, and any of the three properties may be absent.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.joda.time.Period;
import org.joda.time.format.ISOPeriodFormat;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * The Class PilotInfo.
 */
public class PilotInfo extends AttributeContainer implements KvmSerializable {

	/**
	 * Instantiates a new pilot info.
	 */
	public PilotInfo() {

	}

	/**
	 * @param soapObject the SOAP object to read the values from
	 * @param envelope the envelope used for deserialization
	 */
	public PilotInfo(final Object soapObject, final ExtendedSoapSerializationEnvelope envelope) {

		// A null input leaves all three fields null, so each is written as NullSkip.
		if (soapObject == null) {
			return;
		}
		// Any argument that is not a SoapObject makes this cast throw ClassCastException.
		SoapObject so = (SoapObject) soapObject;

		if (so.hasProperty("pilotInstrumentRated")) {
			Object obj = so.getProperty("pilotInstrumentRated");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					// new Boolean(String) is true only for "true" in any letter case. Any other
					// text, such as "1" or "yes", gives false.
					this.pilotInstrumentRated = new Boolean(primitive.toString());
				}
			} else if (obj != null && obj instanceof Boolean) {
				// A Boolean the envelope has already decoded is used as it is.
				this.pilotInstrumentRated = (Boolean) obj;
			}
		}

		if (so.hasProperty("pilotCertification")) {
			Object obj = so.getProperty("pilotCertification");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					this.pilotCertification = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.pilotCertification = (String) obj;
			}
		}

		if (so.hasProperty("loggedHours")) {
			Object obj = so.getProperty("loggedHours");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					// The ISO standard parser reads text such as "PT120H30M" as 120 hours and 30
					// minutes. Text in another form throws IllegalArgumentException, which leaves
					// this constructor.
					this.loggedHours =  ISOPeriodFormat.standard().parsePeriod(primitive.toString());
				}
			} else if (obj != null && obj instanceof Period) {
				// A Period object the envelope has already decoded is taken directly.
				this.loggedHours = (Period) obj;
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.ksoap2.serialization.KvmSerializable#getProperty(int)
	 */
	public Object getProperty(final int index) {
		if (index == 0) {
			// A null field becomes NullSkip, so its element is left out of the output.
			return this.pilotInstrumentRated == null ? SoapPrimitive.NullSkip
					: this.pilotInstrumentRated;
		}
		if (index == 1) {
			return this.pilotCertification == null ? SoapPrimitive.NullSkip
					: this.pilotCertification;
		}
		if (index == 2) {
			// Period.toString gives ISO text, so a value read as "PT120H" is written back as
			// "PT120H". This matches the STRING_CLASS type declared for index 2.
			return this.loggedHours != null ? this.loggedHours.toString()
					: SoapPrimitive.NullSkip;
		}
		// Any index beyond 2 returns null.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.ksoap2.serialization.KvmSerializable#getPropertyCount()
	 */
	public int getPropertyCount() {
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
		if (index == 0) {
			// Index 0 is declared as Boolean, which matches the Boolean object getProperty returns
			// for it.
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "pilotInstrumentRated";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}

		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "pilotCertification";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}

		if (index == 2) {
			// loggedHours is declared as a string even though the field holds a Period, because
			// getProperty hands over its text form.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "loggedHours";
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

	/** The pilot instrument rated. */
	public Boolean pilotInstrumentRated;
	
	/** The pilot certification. */
	public String pilotCertification;
	
	/** The logged hours. */
	public Period loggedHours;
}
