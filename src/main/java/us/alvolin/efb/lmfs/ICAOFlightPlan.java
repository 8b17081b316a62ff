/*
 * Holds one flight plan as public fields and converts it to and from ksoap2 SOAP objects. The
 * two-argument constructor reads a parsed SoapObject. It copies each named child that is present,
 * turns text into DateTime, Period, BigInteger or Boolean values, and hands nested airport, speed
 * and altitude elements to the envelope. When a request is written, ksoap2 calls getPropertyCount
 * for the number of slots, then getPropertyInfo for each slot's name, type and namespace, and
 * getProperty for its value. All three use one fixed index order, so a field's position must agree
 * across them. Many optional fields report SoapPrimitive.NullSkip when null, so the serializer
 * leaves the element out instead of writing it empty.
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
 * Serves as a ksoap2 KvmSerializable so an envelope can walk its fields by index. The
 * AttributeContainer base supplies attribute storage that this class does not touch itself.
 */
public class ICAOFlightPlan extends AttributeContainer implements KvmSerializable{

	/**
	 * Leaves every field null, so a plan built this way has only the fields the caller assigns.
	 * Any that stay null are either sent as null or skipped, depending on the slot's rule in
	 * getProperty.
	 */
	public ICAOFlightPlan() {
	}
	
	public String flightRules;
	public String aircraftIdentifier;
	public ICAOAirportIdentifier departure;
	public ICAOAirportIdentifier destination;
	/**
	 * Read from a string by Helper.ConvertFromWebService and sent back as DateTime.toString(),
	 * which is ISO-8601 text.
	 */
	public DateTime departureInstant;
	/**
	 * Held as a Joda Period parsed from ISO-8601 duration text. For example, "PT1H45M" gives one
	 * hour and forty-five minutes.
	 */
	public Period flightDuration;
	public String route;
	public ICAOAirportIdentifier altDestination1;
	public ICAOAirportIdentifier altDestination2;
	public String otherInfo;
	public String aircraftType;
	public String aircraftEquipment;
	/**
	 * Held as BigInteger because the incoming text is parsed with new BigInteger. It is written
	 * back as its decimal string.
	 */
	public BigInteger numberOfAircraft;
	public String wakeTurbulence;
	public ICAOSpeed speed;
	public ICAOAltitude altitude;
	/**
	 * Held as a Period like flightDuration and parsed the same way, so it is a span of time rather
	 * than a quantity.
	 */
	public Period fuelOnBoard;
	/**
	 * Kept as text even though it is a count, because incoming values of any type are turned into
	 * strings with String.valueOf.
	 */
	public String peopleOnBoard;
	/**
	 * A nullable Boolean, so null (left out on the wire) stays distinct from false.
	 */
	public Boolean peopleOnBoardIsTBN;
	public String aircraftColor;
	public String pilotData;
	public String typeOfFlight;
	public String surveillanceEquipment;
	public String radios;
	public String survival;
	public String jackets;
	/**
	 * Kept as text for the same reason as peopleOnBoard: any non-null incoming value is taken
	 * through String.valueOf.
	 */
	public String numberOfDinghies;
	public String capacityOfDinghies;
	public String colorOfDinghies;
	public Boolean coveredDinghies;
	public String suppRemarks;
	public String pilotInCommand;
	
	
	/**
	 * Reports no element text. All data travels in the child properties, not in the element body.
	 */
	@Override
	public String getInnerText() {
		return null;
	}

	/**
	 * Ignores any body text given by the deserializer, which matches getInnerText always returning
	 * null.
	 */
	@Override
	public void setInnerText(String s) {

	}

	/**
	 * Does nothing, so a deserializer that fills the object by index leaves every field unchanged.
	 * Incoming data is read only through the SoapObject constructor below.
	 */
	@Override
	public void setProperty(int index, Object value) {

	}
	/**
	 * Builds a plan from a response element. Each child is read only when hasProperty finds it, so
	 * an absent child leaves its field null. The checks run field by field in a fixed order. A
	 * parse failure in one field throws out of the constructor, and no object is returned.
	 */
	public ICAOFlightPlan(final Object src, final ExtendedSoapSerializationEnvelope envelope) {
		// A null source gives an object with every field null, the same as the no-argument
		// constructor.
		if (src == null) {
			return;
		}
		// Throws ClassCastException if the source is anything other than a SoapObject. The
		// property lookups below rely on this type.
		final SoapObject soapObject = (SoapObject) src;
		//flightRules
		if (soapObject.hasProperty("flightRules"))
        {
            // The child may arrive as a SoapPrimitive holding raw text, or as a value an envelope
            // has already converted. The two branches below handle these cases in turn.
            final Object tmp = soapObject.getProperty("flightRules");
            // The test matches the exact class, not instanceof, so a subclass of SoapPrimitive
            // fails it and falls through to the String check. Any other type leaves the field
            // null.
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                // Guards against a primitive that carries no text, so a null value never replaces
                // what the field already holds.
                if(j.toString() != null) this.flightRules = j.toString();
            }
            else if (tmp != null && tmp instanceof String)
            {
                this.flightRules = (String) tmp;
            }
        }
		//aircraftIdentifier
		if (soapObject.hasProperty("aircraftIdentifier"))
        {
            final Object tmp = soapObject.getProperty("aircraftIdentifier");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                if(j.toString() != null) this.aircraftIdentifier = j.toString();
            }
            else if (tmp != null && tmp instanceof String)
            {
                this.aircraftIdentifier = (String) tmp;
            }
        }
		//departure
		if (soapObject.hasProperty("departure"))
		{
			final Object tmp = soapObject.getProperty("departure");
			{
				// The raw child is passed to the envelope's get together with the target class,
				// and the result is cast. Unlike the text fields, there is no null or type check
				// first, so whatever get returns must be an ICAOAirportIdentifier or null.
				this.departure = (ICAOAirportIdentifier) envelope.get(tmp, ICAOAirportIdentifier.class);
			}
		}
		//destination
		if (soapObject.hasProperty("destination"))
		{
			final Object tmp = soapObject.getProperty("destination");
			{
				this.destination = (ICAOAirportIdentifier) envelope.get(tmp, ICAOAirportIdentifier.class);
			}
		}
		//departureInstant
		if (soapObject.hasProperty("departureInstant"))
        {
            final Object tmp = soapObject.getProperty("departureInstant");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                // Converts the text through Helper.ConvertFromWebService. Whatever that helper
                // does with badly formed input decides whether the constructor fails here.
                if(j.toString() != null) this.departureInstant = Helper.ConvertFromWebService(j.toString());
            }
            else if (tmp != null && tmp instanceof DateTime)
            {
                // Accepts a value already converted to DateTime, so an envelope that maps dates
                // itself still fills this field.
                this.departureInstant = (DateTime) tmp;
            }
        }
		//flightDuration
		if (soapObject.hasProperty("flightDuration"))
        {
            final Object tmp = soapObject.getProperty("flightDuration");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                // Parses the ISO-8601 period format. "PT2H30M" becomes a Period of 2 hours 30
                // minutes, while text that does not parse throws IllegalArgumentException from the
                // constructor.
                if(j.toString() != null) this.flightDuration = ISOPeriodFormat.standard().parsePeriod(j.toString());
            }
            else if (tmp != null && tmp instanceof Period)
            {
                this.flightDuration = (Period) tmp;
            }
        }
		//route
		if (soapObject.hasProperty("route"))
        {
            final Object tmp = soapObject.getProperty("route");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                if(j.toString() != null) this.route = j.toString();
            }
            else if (tmp != null && tmp instanceof String)
            {
                this.route = (String) tmp;
            }
        }
		//altDestination1
		if (soapObject.hasProperty("altDestination1"))
		{
			final Object tmp = soapObject.getProperty("altDestination1");
			{
				this.altDestination1 = (ICAOAirportIdentifier) envelope.get(tmp, ICAOAirportIdentifier.class);
			}
		}
		//altDestination2
		if (soapObject.hasProperty("altDestination2"))
		{
			final Object tmp = soapObject.getProperty("altDestination2");
			{
				this.altDestination2 = (ICAOAirportIdentifier) envelope.get(tmp, ICAOAirportIdentifier.class);
			}
		}
		//otherInfo
		if (soapObject.hasProperty("otherInfo"))
        {
            final Object tmp = soapObject.getProperty("otherInfo");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                if(j.toString() != null) this.otherInfo = j.toString();
            }
            else if (tmp != null && tmp instanceof String)
            {
                this.otherInfo = (String) tmp;
            }
        }
		//aircraftType
		if (soapObject.hasProperty("aircraftType"))
        {
            final Object tmp = soapObject.getProperty("aircraftType");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                if(j.toString() != null) this.aircraftType = j.toString();
            }
            else if (tmp != null && tmp instanceof String)
            {
                this.aircraftType = (String) tmp;
            }
        }
		//aircraftEquipment
		if (soapObject.hasProperty("aircraftEquipment"))
        {
            final Object tmp = soapObject.getProperty("aircraftEquipment");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                if(j.toString() != null) this.aircraftEquipment = j.toString();
            }
            else if (tmp != null && tmp instanceof String)
            {
                this.aircraftEquipment = (String) tmp;
            }
        }
		//numberOfAircraft
		if (soapObject.hasProperty("numberOfAircraft"))
        {
            final Object tmp = soapObject.getProperty("numberOfAircraft");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                // Non-numeric text such as "two" throws NumberFormatException. "3" gives
                // BigInteger 3.
                if(j.toString() != null) this.numberOfAircraft = new BigInteger(j.toString());
            }
            else if (tmp != null && tmp instanceof BigInteger)
            {
                this.numberOfAircraft = (BigInteger) tmp;
            }
        }
		//wakeTurbulence
		if (soapObject.hasProperty("wakeTurbulence"))
        {
            final Object tmp = soapObject.getProperty("wakeTurbulence");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                if(j.toString() != null) this.wakeTurbulence = j.toString();
            }
            else if (tmp != null && tmp instanceof String)
            {
                this.wakeTurbulence = (String) tmp;
            }
        }
		//speed
		if (soapObject.hasProperty("speed"))
		{
			final Object tmp = soapObject.getProperty("speed");
			{
				// Uses the same envelope path as the airport fields, so the envelope must know how
				// to build an ICAOSpeed.
				this.speed = (ICAOSpeed) envelope.get(tmp, ICAOSpeed.class);
			}
		}
		//altitude
		if (soapObject.hasProperty("altitude"))
		{
			final Object tmp = soapObject.getProperty("altitude");
			{
				// Delegates to the envelope like speed, with ICAOAltitude as the target class.
				this.altitude = (ICAOAltitude) envelope.get(tmp, ICAOAltitude.class);
			}
		}
		//fuelOnBoard
		if (soapObject.hasProperty("fuelOnBoard"))
        {
            final Object tmp = soapObject.getProperty("fuelOnBoard");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                // Uses the same ISO-8601 period parsing as flightDuration, with the same exception
                // on bad text.
                if(j.toString() != null) this.fuelOnBoard = ISOPeriodFormat.standard().parsePeriod(j.toString());
            }
            else if (tmp != null && tmp instanceof Period)
            {
                this.fuelOnBoard = (Period) tmp;
            }
        }
		//peopleOnBoard
		if (soapObject.hasProperty("peopleOnBoard"))
        {
            final Object tmp = soapObject.getProperty("peopleOnBoard");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                if(j.toString() != null) this.peopleOnBoard = j.toString();
            }
            else if (tmp != null)
            {
                // Accepts any non-null type here, not just String. An Integer 4 already decoded by
                // the envelope becomes "4".
                this.peopleOnBoard = String.valueOf(tmp);
            }
        }
		//peopleOnBoardIsTBN
		if (soapObject.hasProperty("peopleOnBoardIsTBN"))
        {
            final Object tmp = soapObject.getProperty("peopleOnBoardIsTBN");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                // Boolean(String) is true only for "true" in any case. "1" or "yes" give false
                // rather than an error.
                if(j.toString() != null) this.peopleOnBoardIsTBN = new Boolean(j.toString());
            }
            else if (tmp != null && tmp instanceof Boolean)
            {
                this.peopleOnBoardIsTBN = (Boolean) tmp;
            }
        }
		//aircraftColor
		if (soapObject.hasProperty("aircraftColor"))
        {
            final Object tmp = soapObject.getProperty("aircraftColor");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                if(j.toString() != null) this.aircraftColor = j.toString();
            }
            else if (tmp != null && tmp instanceof String)
            {
                this.aircraftColor = (String) tmp;
            }
        }
		//pilotData
		if (soapObject.hasProperty("pilotData"))
        {
            final Object tmp = soapObject.getProperty("pilotData");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                if(j.toString() != null) this.pilotData = j.toString();
            }
            else if (tmp != null && tmp instanceof String)
            {
                this.pilotData = (String) tmp;
            }
        }
		//typeOfFlight
		if (soapObject.hasProperty("typeOfFlight"))
        {
            final Object tmp = soapObject.getProperty("typeOfFlight");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                if(j.toString() != null) this.typeOfFlight = j.toString();
            }
            else if (tmp != null && tmp instanceof String)
            {
                this.typeOfFlight = (String) tmp;
            }
        }
		//surveillanceEquipment
		if (soapObject.hasProperty("surveillanceEquipment"))
        {
            final Object tmp = soapObject.getProperty("surveillanceEquipment");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                if(j.toString() != null) this.surveillanceEquipment = j.toString();
            }
            else if (tmp != null && tmp instanceof String)
            {
                this.surveillanceEquipment = (String) tmp;
            }
        }
		//radios
		if (soapObject.hasProperty("radios"))
        {
            final Object tmp = soapObject.getProperty("radios");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                if(j.toString() != null) this.radios = j.toString();
            }
            else if (tmp != null && tmp instanceof String)
            {
                this.radios = (String) tmp;
            }
        }
		//survival
		if (soapObject.hasProperty("survival"))
        {
            final Object tmp = soapObject.getProperty("survival");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                if(j.toString() != null) this.survival = j.toString();
            }
            else if (tmp != null && tmp instanceof String)
            {
                this.survival = (String) tmp;
            }
        }
		//jackets
		if (soapObject.hasProperty("jackets"))
        {
            final Object tmp = soapObject.getProperty("jackets");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                if(j.toString() != null) this.jackets = j.toString();
            }
            else if (tmp != null && tmp instanceof String)
            {
                this.jackets = (String) tmp;
            }
        }
		//numberOfDinghies
		if (soapObject.hasProperty("numberOfDinghies"))
        {
            final Object tmp = soapObject.getProperty("numberOfDinghies");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                if(j.toString() != null) this.numberOfDinghies = j.toString();
            }
            else if (tmp != null)
            {
                // Like peopleOnBoard, any decoded type is kept as its string form. An Integer 2
                // becomes "2".
                this.numberOfDinghies = String.valueOf(tmp);
            }
        }
		//capacityOfDinghies
		if (soapObject.hasProperty("capacityOfDinghies"))
        {
            final Object tmp = soapObject.getProperty("capacityOfDinghies");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                if(j.toString() != null) this.capacityOfDinghies = j.toString();
            }
            else if (tmp != null)
            {
                // Takes any non-null object through String.valueOf, the same as numberOfDinghies.
                this.capacityOfDinghies = String.valueOf(tmp);
            }
        }
		//colorOfDinghies
		if (soapObject.hasProperty("colorOfDinghies"))
        {
            final Object tmp = soapObject.getProperty("colorOfDinghies");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                if(j.toString() != null) this.colorOfDinghies = j.toString();
            }
            else if (tmp != null && tmp instanceof String)
            {
                this.colorOfDinghies = (String) tmp;
            }
        }
		//coveredDinghies
		if (soapObject.hasProperty("coveredDinghies"))
        {
            final Object tmp = soapObject.getProperty("coveredDinghies");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                // Follows the same rule as peopleOnBoardIsTBN: only "true", ignoring case, gives
                // true.
                if(j.toString() != null) this.coveredDinghies = new Boolean(j.toString());
            }
            else if (tmp != null && tmp instanceof Boolean)
            {
                this.coveredDinghies = (Boolean) tmp;
            }
        }
		//suppRemarks
		if (soapObject.hasProperty("suppRemarks"))
        {
            final Object tmp = soapObject.getProperty("suppRemarks");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                if(j.toString() != null) this.suppRemarks = j.toString();
            }
            else if (tmp != null && tmp instanceof String)
            {
                this.suppRemarks = (String) tmp;
            }
        }
		//pilotInCommand
		if (soapObject.hasProperty("pilotInCommand"))
        {
            final Object tmp = soapObject.getProperty("pilotInCommand");
            if (tmp != null && tmp.getClass().equals(SoapPrimitive.class))
            {
                final SoapPrimitive j = (SoapPrimitive) tmp;
                if(j.toString() != null) this.pilotInCommand = j.toString();
            }
            else if (tmp != null && tmp instanceof String)
            {
                this.pilotInCommand = (String) tmp;
            }
        }
	}
	/**
	 * Returns the value for one slot in the index order shared with getPropertyInfo. Slots that
	 * return a field directly send null when the field is null. Slots with a NullSkip check let
	 * the serializer drop the element instead. Dates, periods and the aircraft count go out as
	 * strings, to match the STRING_CLASS type declared for them.
	 */
	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			return flightRules;
		}
		if (index == 1) {
			return aircraftIdentifier;
		}
		if (index == 2) {
			return departure;
		}
		if (index == 3) {
			return destination;
		}
		if (index == 4) {
			// DateTime.toString produces ISO-8601 text with the zone offset, so the server
			// receives a string, not a Joda object.
			return departureInstant != null ? departureInstant.toString() : SoapPrimitive.NullSkip;
		}
		if (index == 5) {
			// Period.toString writes ISO-8601 form, so a value parsed from "PT1H45M" goes back out
			// as "PT1H45M".
			return flightDuration != null ? flightDuration.toString() : SoapPrimitive.NullSkip;
		}
		if (index == 6) {
			return route;
		}
		if (index == 7) {
			return altDestination1 == null ? SoapPrimitive.NullSkip : altDestination1;
		}
		if (index == 8) {
			return altDestination2 == null ? SoapPrimitive.NullSkip : altDestination2;
		}
		if (index == 9) {
			return otherInfo == null ? SoapPrimitive.NullSkip : otherInfo;
		}
		if (index == 10) {
			return aircraftType;
		}
		if (index == 11) {
			return aircraftEquipment;
		}
		if (index == 12) {
			// Sent as decimal text. BigInteger 2 becomes "2".
			return numberOfAircraft != null ? numberOfAircraft.toString() : SoapPrimitive.NullSkip;
		}
		if (index == 13) {
			return wakeTurbulence == null ? SoapPrimitive.NullSkip : wakeTurbulence;
		}
		if (index == 14) {
			// Returned as the object itself, so the serializer writes it as a nested element of
			// the ICAOSpeed type declared in getPropertyInfo.
			return speed;
		}
		if (index == 15) {
			return altitude;
		}
		if (index == 16) {
			return fuelOnBoard != null ? fuelOnBoard.toString() : SoapPrimitive.NullSkip;
		}
		if (index == 17) {
			return peopleOnBoard == null ? SoapPrimitive.NullSkip : peopleOnBoard;
		}
		if (index == 18) {
			return peopleOnBoardIsTBN == null ? SoapPrimitive.NullSkip : peopleOnBoardIsTBN;
		}
		if (index == 19) {
			return aircraftColor;
		}
		if (index == 20) {
			return pilotData ;
		}
		if (index == 21) {
			return typeOfFlight;
		}
		if (index == 22) {
			return surveillanceEquipment;
		}
		if (index == 23) {
			return radios == null ? SoapPrimitive.NullSkip : radios;
		}
		if (index == 24) {
			return survival == null ? SoapPrimitive.NullSkip : survival; 
		}
		if (index == 25) {
			return jackets== null ? SoapPrimitive.NullSkip : jackets;
		}
		if (index == 26) {
			return numberOfDinghies == null ? SoapPrimitive.NullSkip : numberOfDinghies;
		}
		if (index == 27) {
			return capacityOfDinghies == null ? SoapPrimitive.NullSkip : capacityOfDinghies;
		}
		if (index == 28) {
			return colorOfDinghies== null ? SoapPrimitive.NullSkip : colorOfDinghies;
		}
		if (index == 29) {
			return coveredDinghies == null ? SoapPrimitive.NullSkip : coveredDinghies;
		}
		if (index == 30) {
			return suppRemarks == null ? SoapPrimitive.NullSkip : suppRemarks;
		}
		if (index == 31) {
			return pilotInCommand== null ? SoapPrimitive.NullSkip : pilotInCommand;
		}
		// Any index outside 0 to 31 gives null. The serializer only asks for indexes below
		// getPropertyCount.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal one more than the highest index handled in getProperty and getPropertyInfo,
		// here 31 + 1. Raising it without adding matching slots makes those slots null and
		// nameless.
		return 32;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "flightRules";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "aircraftIdentifier";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 2) {
			// Declares the nested class so the serializer writes the airport object as a complex
			// element. The same applies to the destination and alternate slots.
			info.type = ICAOAirportIdentifier.class;
			info.name = "departure";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 3) {
			info.type = ICAOAirportIdentifier.class;
			info.name = "destination";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 4) {
			// Declared as a string even though the field is a DateTime, because getProperty
			// converts it to text first.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "departureInstant";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 5) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "flightDuration";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 6) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "route";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 7) {
			info.type = ICAOAirportIdentifier.class;
			info.name = "altDestination1";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 8) {
			info.type = ICAOAirportIdentifier.class;
			info.name = "altDestination2";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 9) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "otherInfo";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 10) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "aircraftType";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 11) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "aircraftEquipment";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 12) {
			// Declared as a string because getProperty sends the BigInteger as decimal text.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "numberOfAircraft";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 13) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "wakeTurbulence";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 14) {
			info.type = ICAOSpeed.class;
			info.name = "speed";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 15) {
			info.type = ICAOAltitude.class;
			info.name = "altitude";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 16) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "fuelOnBoard";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 17) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "peopleOnBoard";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 18) {
			// One of the two slots typed BOOLEAN_CLASS, matching the Boolean that getProperty
			// returns unconverted. The other is coveredDinghies.
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "peopleOnBoardIsTBN";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 19) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "aircraftColor";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 20) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "pilotData";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 21) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "typeOfFlight";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 22) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "surveillanceEquipment";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 23) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "radios";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 24) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "survival";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 25) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "jackets";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 26) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "numberOfDinghies";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 27) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "capacityOfDinghies";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 28) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "colorOfDinghies";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 29) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "coveredDinghies";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 30) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "suppRemarks";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 31) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "pilotInCommand";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
	}

}
