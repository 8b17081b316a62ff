/*
 * Moves an area briefing request between Java fields and a SOAP message under ksoap2's
 * KvmSerializable contract. The two-argument constructor fills fields from a parsed SoapObject. It
 * converts each property that is present from SoapPrimitive text, or takes it directly if it
 * already has the field's type, and absent properties keep their field defaults. For writing,
 * getPropertyCount, getProperty and getPropertyInfo expose sixteen fixed properties at indices 0
 * to 15, followed from index 16 by one repeated emailAddress element per list entry. All three
 * methods must agree on that index layout.
 */
package us.alvolin.efb.lmfs;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AreaBriefingRequest extends AttributeContainer implements
		KvmSerializable {

	// Basic Info * SoapObject properties
	public Boolean includeCodedMessages;
	public BigInteger versionRequested;
	/**
	 * Defaults to RAW, so the type is still sent when the caller never sets it; the parsing
	 * constructor also keeps RAW when the property is absent.
	 */
	public Enums.BriefingType briefingType = Enums.BriefingType.RAW;
	public String webUserName;
	public String aircraftIdentifier;
	public GeneralLocationIdentifier fixName;
	public DateTime departureInstant;
	/**
	 * Starts at zero rather than null, so index 7 is written as "0" instead of being skipped
	 * unless the caller changes it.
	 */
	public BigInteger briefingRadius = BigInteger.ZERO;
	/**
	 * Starts empty so getPropertyCount and getProperty can call size() without a null check; each
	 * entry is written as its own emailAddress element.
	 */
	public ArrayList<String> emailAddress = new ArrayList<String>();
	public String briefingPreferences;
	public Boolean includeFlowControlMessages;
	public Boolean includeNhcBulletins;
	public Boolean includeNonLocationFdcNotams;
	public Boolean includeStateDeptNotams;
	public Boolean includeMilitaryNotams;

	/**
	 * wrapColumn and plainText occupy indices 14 and 15; leaving either null omits it from the
	 * outgoing request.
	 */
	public Integer wrapColumn;
	public Boolean plainText;

	/**
	 * Keeps the declared defaults (RAW type, zero radius, empty address list, all other fields
	 * null) for a request the caller fills in field by field.
	 */
	public AreaBriefingRequest() {
	}

	/**
	 * Returns with the field defaults in place when source is null; a source that is not a
	 * SoapObject throws ClassCastException at the cast.
	 */
	public AreaBriefingRequest(Object source,
			ExtendedSoapSerializationEnvelope envelope) {
		if (source == null)
			return;
		SoapObject object = (SoapObject) source;
		if (object.hasProperty("includeCodedMessages")) {
			Object obj = object.getProperty("includeCodedMessages");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					// new Boolean(String) gives true only for "true" in any letter case, so other
					// text such as "1" or "yes" becomes false.
					includeCodedMessages = new Boolean(primitive.toString());
				}
			} else if (obj != null && obj instanceof Boolean) {
				includeCodedMessages = (Boolean) obj;
			}
		}

		if (object.hasProperty("versionRequested")) {
			Object obj = object.getProperty("versionRequested");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					// new BigInteger throws NumberFormatException on text that is not a whole
					// decimal number, such as "1.0", which aborts the whole construction.
					versionRequested = new BigInteger(primitive.toString());
				}
			} else if (obj != null && obj instanceof BigInteger) {
				versionRequested = (BigInteger) obj;
			}
		}
		if (object.hasProperty("briefingType")) {
			Object obj = object.getProperty("briefingType");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					// Text is turned into the enum by Enums.BriefingType.fromString; an
					// already-typed enum value is taken directly.
					briefingType = Enums.BriefingType.fromString(primitive.toString());
				}
			} else if (obj != null && obj instanceof Enums.BriefingType) {
				briefingType = (Enums.BriefingType) obj;
			}
		}
		if (object.hasProperty("webUserName")) {
			Object obj = object.getProperty("webUserName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					webUserName = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				webUserName = (String) obj;
			}
		}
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

		if (object.hasProperty("fixName")) {
			// fixName is a nested complex type, so the envelope builds the
			// GeneralLocationIdentifier from the child object.
			fixName = (GeneralLocationIdentifier) envelope.get(
					object.getProperty("fixName"), GeneralLocationIdentifier.class);
		}

		if (object.hasProperty("departureInstant")) {
			Object obj = object.getProperty("departureInstant");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					// Timestamp text is parsed by Helper.ConvertFromWebService, the same
					// conversion AreaBriefingFields uses.
					departureInstant = Helper.ConvertFromWebService(primitive
							.toString());
				}
			} else if (obj != null && obj instanceof DateTime) {
				departureInstant = (DateTime) obj;
			}
		}
		if (object.hasProperty("briefingRadius")) {
			Object obj = object.getProperty("briefingRadius");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					briefingRadius = new BigInteger(primitive.toString());
				}
			} else if (obj != null && obj instanceof BigInteger) {
				briefingRadius = (BigInteger) obj;
			}
		}
		// hasProperty only shows that at least one emailAddress exists. Because the element can
		// repeat, the loop scans every child and collects each one named emailAddress in document
		// order. For example, children a, emailAddress=x, b, emailAddress=y give the list [x, y].
		if (object.hasProperty("emailAddress")) {
			int propertyCount = object.getPropertyCount();
	        this.emailAddress = new ArrayList<String>();
	       	for (int i = 0; i < propertyCount; i++) {
			PropertyInfo info = new PropertyInfo();
			object.getPropertyInfo(i, info);
			// Children with null values are skipped, and each kept value is stored through
			// toString so that SoapPrimitive text becomes a plain String.
			if (info.getValue() != null
					&& info.name.equals("emailAddress")) {
				String text = info.getValue().toString();
				emailAddress.add(text);
			}
	    	}
}
		if (object.hasProperty("briefingPreferences")) {
			Object obj = object.getProperty("briefingPreferences");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					briefingPreferences = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				briefingPreferences = (String) obj;
			}
		}
		if (object.hasProperty("includeFlowControlMessages")) {
			Object obj = object.getProperty("includeFlowControlMessages");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					includeFlowControlMessages = new Boolean(primitive.toString());
				}
			} else if (obj != null && obj instanceof Boolean) {
				includeFlowControlMessages = (Boolean) obj;
			}
		}
		if (object.hasProperty("includeNhcBulletins")) {
			Object obj = object.getProperty("includeNhcBulletins");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					includeNhcBulletins = new Boolean(primitive.toString());
				}
			} else if (obj != null && obj instanceof Boolean) {
				includeNhcBulletins = (Boolean) obj;
			}
		}
		if (object.hasProperty("includeNonLocationFdcNotams")) {
			Object obj = object.getProperty("includeNonLocationFdcNotams");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					includeNonLocationFdcNotams = new Boolean(primitive.toString());
				}
			} else if (obj != null && obj instanceof Boolean) {
				includeNonLocationFdcNotams = (Boolean) obj;
			}
		}
		if (object.hasProperty("includeStateDeptNotams")) {
			Object obj = object.getProperty("includeStateDeptNotams");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					includeStateDeptNotams = new Boolean(primitive.toString());
				}
			} else if (obj != null && obj instanceof Boolean) {
				includeStateDeptNotams = (Boolean) obj;
			}
		}
		if (object.hasProperty("includeMilitaryNotams")) {
			Object obj = object.getProperty("includeMilitaryNotams");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					includeMilitaryNotams = new Boolean(primitive.toString());
				}
			} else if (obj != null && obj instanceof Boolean) {
				includeMilitaryNotams = (Boolean) obj;
			}
		}
		if (object.hasProperty("wrapColumn")) {
			Object obj = object.getProperty("wrapColumn");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					// Integer.parseInt throws NumberFormatException for non-integer text or for
					// values beyond int range, such as "2147483648".
					wrapColumn = Integer.parseInt(primitive.toString());
				}
			} else if (obj != null && obj instanceof Integer) {
				wrapColumn = (Integer) obj;
			}
		}
		if (object.hasProperty("plainText")) {
			Object obj = object.getProperty("plainText");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					plainText = new Boolean(primitive.toString());
				}
			} else if (obj != null && obj instanceof Boolean) {
				plainText = (Boolean) obj;
			}
		}
	}

	/**
	 * Returns the value the serializer writes at the given index. Most optional fields map null to
	 * SoapPrimitive.NullSkip so the element is omitted. BigInteger, enum and date values are sent
	 * as their toString text to match the string types declared in getPropertyInfo.
	 */
	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			return includeCodedMessages == null ? SoapPrimitive.NullSkip
					: includeCodedMessages;
		}
		if (index == 1) {
			return versionRequested != null ? versionRequested.toString()
					: SoapPrimitive.NullSkip;
		}
		if (index == 2) {
			return briefingType != null ? briefingType.toString()
					: SoapPrimitive.NullSkip;
		}
		if (index == 3) {
			return webUserName == null ? SoapPrimitive.NullSkip : webUserName;
		}
		if (index == 4) {
			// aircraftIdentifier and fixName are returned as they are, null included, with no
			// NullSkip substitution.
			return aircraftIdentifier;
		}
		if (index == 5) {
			return fixName;
		}
		if (index == 6) {
			return departureInstant != null ? departureInstant.toString()
					: SoapPrimitive.NullSkip;
		}
		if (index == 7) {
			return briefingRadius != null ? briefingRadius.toString()
					: SoapPrimitive.NullSkip;
		}
		if (index == 8) {
			return briefingPreferences == null ? SoapPrimitive.NullSkip
					: briefingPreferences;
		}
		if (index == 9) {
			return includeFlowControlMessages == null ? SoapPrimitive.NullSkip
					: includeFlowControlMessages;
		}
		if (index == 10) {
			return includeNhcBulletins == null ? SoapPrimitive.NullSkip
					: includeNhcBulletins;
		}
		if (index == 11) {
			return includeNonLocationFdcNotams == null ? SoapPrimitive.NullSkip
					: includeNonLocationFdcNotams;
		}
		if (index == 12) {
			return includeStateDeptNotams == null ? SoapPrimitive.NullSkip
					: includeStateDeptNotams;
		}
		if (index == 13) {
			return includeMilitaryNotams == null ? SoapPrimitive.NullSkip
					: includeMilitaryNotams;
		}
		if (index == 14) {
			return wrapColumn == null ? SoapPrimitive.NullSkip : wrapColumn;
		}
		if (index == 15) {
			return plainText == null ? SoapPrimitive.NullSkip : plainText;
		}
		// Indices from 16 map onto the address list. With two addresses, index 16 returns the
		// first, 17 the second, and 18 falls through to null.
		int start = 16;
	    if(index >= start  && index < start + new Integer(emailAddress.size()).intValue()) {
	        return emailAddress.get(index-start);
	      }
	    return null;
	}

	@Override
	public int getPropertyCount() {
		// 16 fixed properties followed by one per e-mail address
		return 16 + emailAddress.size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "includeCodedMessages";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "versionRequested";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "briefingType";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "webUserName";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 4) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "aircraftIdentifier";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}

		if (index == 5) {
			info.type = GeneralLocationIdentifier.class;
			info.name = "fixName";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 6) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "departureInstant";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 7) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "briefingRadius";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 8) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "briefingPreferences";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 9) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "includeFlowControlMessages";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 10) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "includeNhcBulletins";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 11) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "includeNonLocationFdcNotams";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 12) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "includeStateDeptNotams";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 13) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "includeMilitaryNotams";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 14) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "wrapColumn";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 15) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "plainText";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		// Indices from 16 all share the name emailAddress, so list entries are written as repeated
		// sibling elements with the same name, which is the form the constructor's loop reads
		// back.
		int start = 16;
	    if(index >= start  && index <= start + new Integer(emailAddress.size()).intValue()) {
		      info.type = PropertyInfo.STRING_CLASS;
		      info.name = "emailAddress";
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
