/*
 * Holds a flight plan as 25 public fields and converts it to and from ksoap2 SOAP objects. The
 * two-argument constructor reads a received SoapObject and copies each element that is present
 * into its field. Plain text goes straight into the string fields, while dates, periods, counts
 * and the flag are parsed from element text. Nested elements are handed to the envelope for
 * conversion. For sending, ksoap2 calls getPropertyCount and then getPropertyInfo and getProperty
 * for each index from 0 to 24, so the three methods must agree on count and index order.
 * setProperty ignores its input, so an instance is filled by the constructor or by assigning the
 * fields directly.
 */
package us.alvolin.efb.lmfs;

import java.math.BigInteger;
import java.util.Hashtable;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.ISOPeriodFormat;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Fields are declared in the same order as the serialization indexes 0 to 24 used below. A field
 * added here also needs a branch in the constructor, in getProperty and in getPropertyInfo, and a
 * higher value from getPropertyCount.
 */
public class AmendedNASFlightPlan extends AttributeContainer implements KvmSerializable {

	public String flightRules;

	public String aircraftIdentifier;

	public NASLocationIdentifier departure;

	public NASLocationIdentifier destination;

	/**
	 * Sent as DateTime.toString() text, which Joda-Time formats as ISO-8601, and parsed on receipt
	 * by Helper.ConvertFromWebService.
	 */
	public DateTime departureInstant;

	/**
	 * Carried as an ISO-8601 period string both ways, e.g. PT1H30M for 1 hour 30 minutes, because
	 * Period.toString() writes that format and ISOPeriodFormat.standard() reads it.
	 */
	public Period flightDuration;

	public String route;

	public String clearRoute;

	public NASAirportIdentifier altDestination1;

	public String clearAltDestination1;

	public NASAirportIdentifier altDestination2;

	public String clearAltDestination2;

	public String aircraftType;

	public String aircraftEquipment;

	/**
	 * Sent as decimal text and parsed back with new BigInteger, so non-numeric or empty text
	 * throws NumberFormatException out of the constructor.
	 */
	public BigInteger numberOfAircraft;

	public String clearNumberOfAircraft;

	/**
	 * Boxed so that null can mean not set, which getProperty turns into an omitted element.
	 */
	public Boolean heavyWakeTurbulence;

	public NASSpeed speed;

	public NASAltitude altitude;

	/**
	 * Uses the same ISO period format as flightDuration, so the text PT4H round-trips as a Period
	 * of 4 hours.
	 */
	public Period fuelOnBoard;

	public String peopleOnBoard;

	public String aircraftColor;

	public String pilotData;

	public String remarks;

	public String clearRemarks;

	/**
	 * Returns null because the plan has no text content of its own, only child elements.
	 */
	public String getInnerText() {
		return null;
	}

	public void setInnerText(String text) {
		// do nothing

	}

	/**
	 * Leaves every field null, so getProperty reports each index as NullSkip until fields are
	 * assigned.
	 */
	public AmendedNASFlightPlan() {
		// nothing to do

	}

	/**
	 * A null o gives the same empty plan as the no-argument constructor. Any other o must be a
	 * SoapObject, or the cast throws ClassCastException. Elements missing from the message leave
	 * their fields null.
	 */
	public AmendedNASFlightPlan(Object o, ExtendedSoapSerializationEnvelope envelope) {
		if (o == null) {
			return;
		}
		SoapObject soapObject = (SoapObject) o;
		// Each scalar element follows one pattern. An absent element is skipped. A SoapPrimitive
		// supplies its text. A value the envelope has already converted to the field's type is
		// stored as it is.
		if (soapObject.hasProperty("flightRules")) {
			Object obj = soapObject.getProperty("flightRules");
			// The test matches the exact class, so a subclass of SoapPrimitive fails it and is
			// stored only if it is also a String.
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				// A primitive whose text is null leaves the field unchanged.
				if (primitive.toString() != null) {
					this.flightRules = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.flightRules = (String) obj;
			}
		}
		if (soapObject.hasProperty("aircraftIdentifier")) {
			Object obj = soapObject.getProperty("aircraftIdentifier");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					this.aircraftIdentifier = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.aircraftIdentifier = (String) obj;
			}
		}
		if (soapObject.hasProperty("departure")) {
			// For nested elements, the raw property value and the target class go to the envelope,
			// which builds the NASLocationIdentifier.
			this.departure = (NASLocationIdentifier) envelope.get(soapObject
					.getProperty("departure"),
					NASLocationIdentifier.class);
		}
		if (soapObject.hasProperty("destination")) {
			this.destination = (NASLocationIdentifier) envelope.get(soapObject
					.getProperty("destination"),
					NASLocationIdentifier.class);
		}
		if (soapObject.hasProperty("departureInstant")) {
			Object obj = soapObject.getProperty("departureInstant");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					// Text dates go through Helper.ConvertFromWebService. An already-converted
					// DateTime is kept as it is.
					this.departureInstant = Helper.ConvertFromWebService(primitive.toString());
				}
			} else if (obj != null && obj instanceof DateTime) {
				this.departureInstant = (DateTime) obj;
			}
		}
		if (soapObject.hasProperty("flightDuration")) {
			Object obj = soapObject.getProperty("flightDuration");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					// ISOPeriodFormat.standard() parses text such as PT2H15M into 2 hours 15
					// minutes. Malformed text throws IllegalArgumentException out of the
					// constructor.
					this.flightDuration = ISOPeriodFormat.standard().parsePeriod(primitive.toString());
				}
			} else if (obj != null && obj instanceof Period) {
				this.flightDuration = (Period) obj;
			}
		}
		if (soapObject.hasProperty("route")) {
			Object obj = soapObject.getProperty("route");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					this.route = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.route = (String) obj;
			}
		}
		if (soapObject.hasProperty("clearRoute")) {
			Object obj = soapObject.getProperty("clearRoute");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					this.clearRoute = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.clearRoute = (String) obj;
			}
		}
		if (soapObject.hasProperty("altDestination1")) {
			// Both alternate destinations are converted by the envelope into NASAirportIdentifier,
			// a different type from the one used for departure and destination.
			this.altDestination1 = (NASAirportIdentifier) envelope
					.get(soapObject.getProperty("altDestination1"),
							NASAirportIdentifier.class);
		}
		if (soapObject.hasProperty("clearAltDestination1")) {
			Object obj = soapObject.getProperty("clearAltDestination1");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					this.clearAltDestination1 = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.clearAltDestination1 = (String) obj;
			}
		}
		if (soapObject.hasProperty("altDestination2")) {
			this.altDestination2 = (NASAirportIdentifier) envelope
					.get(soapObject.getProperty("altDestination2"),
							NASAirportIdentifier.class);
		}
		if (soapObject.hasProperty("clearAltDestination2")) {
			Object obj = soapObject.getProperty("clearAltDestination2");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					this.clearAltDestination2 = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.clearAltDestination2 = (String) obj;
			}
		}
		if (soapObject.hasProperty("aircraftType")) {
			Object obj = soapObject.getProperty("aircraftType");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					this.aircraftType = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.aircraftType = (String) obj;
			}
		}
		if (soapObject.hasProperty("aircraftEquipment")) {
			Object obj = soapObject.getProperty("aircraftEquipment");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					this.aircraftEquipment = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.aircraftEquipment = (String) obj;
			}
		}
		if (soapObject.hasProperty("numberOfAircraft")) {
			Object obj = soapObject.getProperty("numberOfAircraft");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					// The text "3" becomes BigInteger 3. Text that is not a whole decimal number
					// throws NumberFormatException.
					this.numberOfAircraft = new BigInteger(primitive.toString());
				}
			} else if (obj != null && obj instanceof BigInteger) {
				this.numberOfAircraft = (BigInteger) obj;
			}
		}
		if (soapObject.hasProperty("clearNumberOfAircraft")) {
			Object obj = soapObject.getProperty("clearNumberOfAircraft");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					this.clearNumberOfAircraft = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.clearNumberOfAircraft = (String) obj;
			}
		}
		if (soapObject.hasProperty("heavyWakeTurbulence")) {
			Object obj = soapObject.getProperty("heavyWakeTurbulence");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					// new Boolean(text) is true only for "true" in any letter case, so "1" or
					// "yes" give false rather than an error.
					this.heavyWakeTurbulence = new Boolean(primitive.toString());
				}
			} else if (obj != null && obj instanceof Boolean) {
				this.heavyWakeTurbulence = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("speed")) {
			// Speed and altitude are nested elements that the envelope converts into NASSpeed and
			// NASAltitude.
			this.speed = (NASSpeed) envelope.get(soapObject
					.getProperty("speed"), NASSpeed.class);
		}
		if (soapObject.hasProperty("altitude")) {
			this.altitude = (NASAltitude) envelope.get(soapObject
					.getProperty("altitude"), NASAltitude.class);
		}
		if (soapObject.hasProperty("fuelOnBoard")) {
			Object obj = soapObject.getProperty("fuelOnBoard");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					this.fuelOnBoard = ISOPeriodFormat.standard().parsePeriod(primitive.toString());
				}
			} else if (obj != null && obj instanceof Period) {
				this.fuelOnBoard = (Period) obj;
			}
		}
		if (soapObject.hasProperty("peopleOnBoard")) {
			Object obj = soapObject.getProperty("peopleOnBoard");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					this.peopleOnBoard = primitive.toString();
				}
			} else if (obj != null) {
				this.peopleOnBoard = obj.toString();
			}
		}
		if (soapObject.hasProperty("aircraftColor")) {
			Object obj = soapObject.getProperty("aircraftColor");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					this.aircraftColor = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.aircraftColor = (String) obj;
			}
		}
		if (soapObject.hasProperty("pilotData")) {
			Object obj = soapObject.getProperty("pilotData");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					this.pilotData = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.pilotData = (String) obj;
			}
		}
		if (soapObject.hasProperty("remarks")) {
			Object obj = soapObject.getProperty("remarks");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					this.remarks = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.remarks = (String) obj;
			}
		}
		if (soapObject.hasProperty("clearRemarks")) {
			Object obj = soapObject.getProperty("clearRemarks");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				if (primitive.toString() != null) {
					this.clearRemarks = primitive.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.clearRemarks = (String) obj;
			}
		}
	}

	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0) {
			// Null fields return SoapPrimitive.NullSkip, a marker that ksoap2's writer omits from
			// the message instead of writing a nil element.
			return this.flightRules == null ? SoapPrimitive.NullSkip : this.flightRules;
		}
		if (propertyIndex == 1) {
			return this.aircraftIdentifier == null ? SoapPrimitive.NullSkip : this.aircraftIdentifier;
		}
		if (propertyIndex == 2) {
			return this.departure == null ? SoapPrimitive.NullSkip : this.departure;
		}
		if (propertyIndex == 3) {
			return this.destination == null ? SoapPrimitive.NullSkip : this.destination;
		}
		if (propertyIndex == 4) {
			// Dates, periods and counts are returned as their toString() text, matching the
			// STRING_CLASS type that getPropertyInfo declares for indexes 4, 5, 14 and 19.
			return this.departureInstant != null ? this.departureInstant.toString() : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 5) {
			return this.flightDuration != null ? this.flightDuration.toString() : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 6) {
			return this.route == null ? SoapPrimitive.NullSkip : this.route;
		}
		if (propertyIndex == 7) {
			return this.clearRoute == null ? SoapPrimitive.NullSkip : this.clearRoute;
		}
		if (propertyIndex == 8) {
			return this.altDestination1 == null ? SoapPrimitive.NullSkip : this.altDestination1;
		}
		if (propertyIndex == 9) {
			return this.clearAltDestination1 == null ? SoapPrimitive.NullSkip : this.clearAltDestination1;
		}
		if (propertyIndex == 10) {
			return this.altDestination2 == null ? SoapPrimitive.NullSkip : this.altDestination2;
		}
		if (propertyIndex == 11) {
			return this.clearAltDestination2 == null ? SoapPrimitive.NullSkip : this.clearAltDestination2;
		}
		if (propertyIndex == 12) {
			return this.aircraftType == null ? SoapPrimitive.NullSkip : this.aircraftType;
		}
		if (propertyIndex == 13) {
			return this.aircraftEquipment == null ? SoapPrimitive.NullSkip : this.aircraftEquipment;
		}
		if (propertyIndex == 14) {
			return this.numberOfAircraft != null ? this.numberOfAircraft.toString() : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 15) {
			return this.clearNumberOfAircraft == null ? SoapPrimitive.NullSkip : this.clearNumberOfAircraft;
		}
		if (propertyIndex == 16) {
			// The flag is returned as a Boolean object, matching BOOLEAN_CLASS for index 16.
			return this.heavyWakeTurbulence == null ? SoapPrimitive.NullSkip : this.heavyWakeTurbulence;
		}
		if (propertyIndex == 17) {
			return this.speed == null ? SoapPrimitive.NullSkip : this.speed;
		}
		if (propertyIndex == 18) {
			return this.altitude == null ? SoapPrimitive.NullSkip : this.altitude;
		}
		if (propertyIndex == 19) {
			return this.fuelOnBoard != null ? this.fuelOnBoard.toString() : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 20) {
			return this.peopleOnBoard == null ? SoapPrimitive.NullSkip : this.peopleOnBoard;
		}
		if (propertyIndex == 21) {
			return this.aircraftColor == null ? SoapPrimitive.NullSkip : this.aircraftColor;
		}
		if (propertyIndex == 22) {
			return this.pilotData == null ? SoapPrimitive.NullSkip : this.pilotData;
		}
		if (propertyIndex == 23) {
			return this.remarks == null ? SoapPrimitive.NullSkip : this.remarks;
		}
		if (propertyIndex == 24) {
			return this.clearRemarks == null ? SoapPrimitive.NullSkip : this.clearRemarks;
		}
		// Indexes outside 0 to 24 return null.
		return null;
	}

	public int getPropertyCount() {
		// Must equal the number of indexes that getProperty and getPropertyInfo handle, because
		// ksoap2 iterates from 0 up to this count.
		return 25;
	}

	/**
	 * Fills info with the element name, type and namespace for one index, without reading the
	 * properties table. Every element shares the same namespace, and an index outside 0 to 24
	 * leaves info unchanged.
	 */
	public void getPropertyInfo(int propertyIndex,
			@SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		if (propertyIndex == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "flightRules";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "aircraftIdentifier";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 2) {
			// Complex types are declared with their own class, so the object returned by
			// getProperty is written as a nested element.
			info.type = NASLocationIdentifier.class;
			info.name = "departure";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 3) {
			info.type = NASLocationIdentifier.class;
			info.name = "destination";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 4) {
			// Declared as a string because getProperty returns the DateTime as text.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "departureInstant";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 5) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "flightDuration";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 6) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "route";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 7) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "clearRoute";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 8) {
			info.type = NASAirportIdentifier.class;
			info.name = "altDestination1";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 9) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "clearAltDestination1";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 10) {
			info.type = NASAirportIdentifier.class;
			info.name = "altDestination2";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 11) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "clearAltDestination2";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 12) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "aircraftType";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 13) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "aircraftEquipment";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 14) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "numberOfAircraft";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 15) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "clearNumberOfAircraft";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 16) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "heavyWakeTurbulence";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 17) {
			info.type = NASSpeed.class;
			info.name = "speed";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 18) {
			info.type = NASAltitude.class;
			info.name = "altitude";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 19) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "fuelOnBoard";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 20) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "peopleOnBoard";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 21) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "aircraftColor";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 22) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "pilotData";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 23) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "remarks";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (propertyIndex == 24) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "clearRemarks";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	/**
	 * Ignores its arguments. Incoming data is read by the SoapObject constructor instead.
	 */
	public void setProperty(int propertyIndex, Object value) {
	}

}
