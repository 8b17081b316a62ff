/*
 * Holds four summary fields and exposes them to ksoap2 through KvmSerializable. getPropertyCount,
 * getProperty and getPropertyInfo share one index order (0 flightRules, 1 departure, 2
 * destination, 3 otherInfo), so the serializer can walk the indices and pair each value with its
 * element name and type. The two-argument constructor fills the same fields from a parsed
 * SoapObject. It reads the two strings directly and passes the two airport elements to the
 * envelope for conversion.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class IcaoSummaryFields extends AttributeContainer implements
		KvmSerializable {
	public String flightRules;

	public ICAOAirportIdentifier departure;

	public ICAOAirportIdentifier destination;

	public String otherInfo;

	/**
	 * Must match the number of indices handled in getProperty and getPropertyInfo; raising it
	 * without adding branches there yields null values and an unfilled PropertyInfo.
	 */
	public int getPropertyCount() {
		return 4;
	}

	public Object getProperty(int index) {
		if (index == 0)
			return this.flightRules;
		if (index == 1)
			return this.departure;
		if (index == 2)
			return this.destination;
		if (index == 3)
			return this.otherInfo;
		// Any index outside 0 to 3 returns null rather than throwing.
		return null;
	}

	public void getPropertyInfo(int index, Hashtable hashtable,
			PropertyInfo info) {
		// Indices outside 0 to 3 leave info unchanged; every branch sets the same namespace, so
		// all four elements share one schema namespace.
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "flightRules";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 1) {
			info.type = ICAOAirportIdentifier.class;
			info.name = "departure";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 2) {
			info.type = ICAOAirportIdentifier.class;
			info.name = "destination";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "otherInfo";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	public void setProperty(int index, Object value) {
	}

	public IcaoSummaryFields() {
	}

	public IcaoSummaryFields(Object source,
			ExtendedSoapSerializationEnvelope envelope) {
		// A null source leaves every field null; any other source must be a SoapObject or the cast
		// throws ClassCastException.
		if (source == null)
			return;
		SoapObject soapObject = (SoapObject) source;
		Object property;
		if (soapObject.hasProperty("flightRules")) {
			property = soapObject.getProperty("flightRules");
			// Only an exact SoapPrimitive (not a subclass) or a plain String is copied; a null or
			// any other value type leaves flightRules unset.
			if ((property != null)
					&& (property.getClass().equals(SoapPrimitive.class))) {
				if (((SoapPrimitive) property).toString() != null)
					this.flightRules = ((SoapPrimitive) property).toString();
			} else if ((property != null) && ((property instanceof String)))
				this.flightRules = ((String) property);
		}
		// The envelope converts each airport element with the target class, so these two fields
		// hold whatever envelope.get returns for ICAOAirportIdentifier.
		if (soapObject.hasProperty("departure"))
			this.departure = ((ICAOAirportIdentifier) envelope
				.get(soapObject.getProperty("departure"),
						ICAOAirportIdentifier.class));
		if (soapObject.hasProperty("destination"))
			this.destination = ((ICAOAirportIdentifier) envelope
				.get(soapObject.getProperty("destination"),
						ICAOAirportIdentifier.class));
		if (soapObject.hasProperty("otherInfo")) {
			property = soapObject.getProperty("otherInfo");
			if ((property != null)
					&& (property.getClass().equals(SoapPrimitive.class))) {
				if (((SoapPrimitive) property).toString() != null)
					this.otherInfo = ((SoapPrimitive) property).toString();
			} else if ((property != null) && ((property instanceof String)))
				this.otherInfo = ((String) property);
		}
	}

	public String getInnerText() {
		return null;
	}

	public void setInnerText(String text) {
	}
}
