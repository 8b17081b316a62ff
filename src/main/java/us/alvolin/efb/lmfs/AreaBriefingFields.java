/*
 * Converts one three-field SOAP structure to and from Java values under the ksoap2 KvmSerializable
 * contract. The two-argument constructor reads aircraftIdentifier, departureInstant and fixName
 * out of a parsed SoapObject. When writing, getPropertyCount, getProperty and getPropertyInfo let
 * the serializer walk the same three fields by index 0 to 2. getProperty and getPropertyInfo must
 * keep the same index order, because the serializer pairs the value at an index with the name and
 * type reported for that index.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AreaBriefingFields extends org.ksoap2.serialization.AttributeContainer implements KvmSerializable {

	// Basic Info * SoapObject properties
	public String aircraftIdentifier;
	public GeneralLocationIdentifier fixName;
	public DateTime departureInstant;

	public AreaBriefingFields() {
	}

	/**
	 * Leaves every field null when source is null; any other non-SoapObject source throws
	 * ClassCastException at the cast. Each property is read only when present, and its value may
	 * arrive either as a SoapPrimitive wrapping text or as an already-typed Java object.
	 */
	public AreaBriefingFields(Object source,
			ExtendedSoapSerializationEnvelope envelope) {
		if (source == null)
			return;
		SoapObject object = (SoapObject) source;
		if (object.hasProperty("aircraftIdentifier")) {
			Object obj = object.getProperty("aircraftIdentifier");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					aircraftIdentifier = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				aircraftIdentifier = (String) obj;
			}
		}
		if (object.hasProperty("departureInstant")) {
			DateTime dateTime = null;
			Object obj = object.getProperty("departureInstant");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					// Text goes through Helper.ConvertFromWebService, while a value that is
					// already a DateTime is taken as is.
					dateTime = Helper.ConvertFromWebService(primitive.toString());
					departureInstant = dateTime;
				}
			} else if (obj != null && obj instanceof DateTime) {
				dateTime = (DateTime) obj;
				departureInstant = dateTime;
			}
		}
		if (object.hasProperty("fixName")) {
			// fixName is a nested complex type, so the envelope builds the
			// GeneralLocationIdentifier instead of this constructor parsing it.
			fixName = (GeneralLocationIdentifier) envelope.get(
					object.getProperty("fixName"), GeneralLocationIdentifier.class);
		}
	}

	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			return aircraftIdentifier;
		}
		if (index == 1) {
			// The date goes out as its toString text; when it is null, NullSkip makes ksoap2 leave
			// the element out rather than write an empty one.
			return departureInstant != null ? departureInstant.toString()
					: SoapPrimitive.NullSkip;
		}
		if (index == 2) {
			return fixName;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Aircraft identifier, departure time, fix
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {

		// The type reported for each index must match what getProperty returns there; index 1 is
		// typed as string because the date is written as text.
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "aircraftIdentifier";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "departureInstant";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 2) {
			info.type = GeneralLocationIdentifier.class;
			info.name = "fixName";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String s) {
	}
}
