/*
 * Maps one amended flight-plan record between ksoap2 SOAP objects and plain Java fields, in both
 * directions. Reading goes through the two-argument constructor. It looks up each child element by
 * name and converts its text to String, DateTime, Period, BigInteger or Boolean, while nested
 * airport, speed and altitude elements are handed to the envelope to build. Writing goes through
 * the KvmSerializable trio: getPropertyCount fixes 45 slots, getPropertyInfo names and types each
 * slot, and getProperty supplies its value, so the three must agree index for index. The public
 * fields are the only state shared between the two directions, and nothing checks their contents.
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
 * Implements KvmSerializable so that a ksoap2 envelope can serialize an instance by asking for the
 * property count, then for each slot's name, type and value by index. The fields are public and
 * mutable, so callers fill or change a plan directly before it is sent.
 */
public class AmendedICAOFlightPlan  extends AttributeContainer implements KvmSerializable
{
    /**
     * Fields are declared in the same order as property indexes 0 to 44 in getProperty and
     * getPropertyInfo, from flightRules at 0 to clearPilotInCommand at 44. Keeping that order
     * makes slot mismatches easy to spot. Each field stays null when its element is absent from a
     * parsed response.
     */
    public String flightRules;
    public String aircraftIdentifier;
    /**
     * Nested element types: the constructor builds them through the envelope, and getPropertyInfo
     * declares their own classes for them instead of STRING_CLASS.
     */
    public ICAOAirportIdentifier departure;
    public ICAOAirportIdentifier destination;
    /**
     * Held as a Joda DateTime but exchanged as text: getProperty returns its toString(), and the
     * constructor converts incoming text with Helper.ConvertFromWebService.
     */
    public DateTime departureInstant;
    /**
     * ISO 8601 period. For example "PT1H45M" parses to 1 hour 45 minutes, and Period.toString()
     * writes that same form back, so a value read in can be sent out unchanged.
     */
    public Period flightDuration;
    public String route;
    public ICAOAirportIdentifier altDestination1;
    public String clearAltDestination1;
    public ICAOAirportIdentifier altDestination2;
    public String clearAltDestination2;
    public String otherInfo;
    public String clearOtherInfo;
    public String aircraftType;
    public String aircraftEquipment;
    /**
     * BigInteger, so the count is not bounded by int. It is sent as decimal text, so a value of 2
     * goes out as "2".
     */
    public BigInteger numberOfAircraft;
    public String clearNumberOfAircraft;
    public String wakeTurbulence;
    public String clearWakeTurbulence;
    public ICAOSpeed speed;
    public ICAOAltitude altitude;
    /**
     * Fuel is kept as a duration and is parsed and written exactly like flightDuration.
     */
    public Period fuelOnBoard;
    /**
     * Plain text. The constructor accepts any non-primitive incoming value for this field by
     * calling toString() on it, unlike most String fields.
     */
    public String peopleOnBoard;
    /**
     * Boxed Boolean, so null can mean absent. A null value is skipped on output rather than sent
     * as false.
     */
    public Boolean peopleOnBoardIsTBN;
    public String aircraftColor;
    public String pilotData;
    public String typeOfFlight;
    public String surveillanceEquipment;
    public String radios;
    public String clearRadios;
    public String survival;
    public String clearSurvival;
    public String jackets;
    public String clearJackets;
    /**
     * numberOfDinghies and capacityOfDinghies are Strings that, like peopleOnBoard, take the
     * toString() of any non-primitive incoming value.
     */
    public String numberOfDinghies;
    public String clearNumberOfDinghies;
    public String capacityOfDinghies;
    public String clearCapacityOfDinghies;
    public String colorOfDinghies;
    public String clearColorOfDinghies;
    /**
     * Second Boolean slot, index 40, declared BOOLEAN_CLASS in getPropertyInfo.
     */
    public Boolean coveredDinghies;
    public String suppRemarks;
    public String clearSuppRemarks;
    public String pilotInCommand;
    public String clearPilotInCommand;

    /**
     * Builds an empty plan to fill in code before sending. Every field starts null, so getProperty
     * reports each slot as NullSkip until it is set.
     */
    public AmendedICAOFlightPlan ()
    {}

    /**
     * Fills the fields from a received SOAP object. Each field is looked up by element name, so
     * the order of elements in the response does not matter, and names absent from the response
     * leave their field null. A null argument returns at once with an all-null plan.
     */
    public AmendedICAOFlightPlan (Object soapObject,ExtendedSoapSerializationEnvelope __envelope)
    {
        if (soapObject == null)
            return;
        // The double cast goes through AttributeContainer to SoapObject. An argument that is not a
        // SoapObject fails here with ClassCastException before any field is set.
        SoapObject inObj=(SoapObject)(AttributeContainer)soapObject;
        // Text fields follow one pattern. A SoapPrimitive contributes its text, a String is stored
        // as is, and any other type is ignored, so the field stays null.
        if (inObj.hasProperty("flightRules"))
        {
            Object j =inObj.getProperty("flightRules");
            if(j!=null) {
                // getClass().equals is used rather than instanceof, so only an object whose
                // runtime class is exactly SoapPrimitive takes this path. A subclass falls through
                // to the else branch.
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.flightRules = j1.toString();
                    }
                }
                else {
                    // A value of any other type, such as a nested SoapObject, is skipped silently
                    // here. A malformed element therefore shows up later as a null field rather
                    // than as an exception.
                    if (j instanceof String) {
                        this.flightRules = (String)j;
                    }
                }
            }
        }
        // Same text pattern as flightRules. A later element does not depend on an earlier one, so
        // the blocks can be reordered freely.
        if (inObj.hasProperty("aircraftIdentifier"))
        {
            Object j =inObj.getProperty("aircraftIdentifier");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.aircraftIdentifier = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.aircraftIdentifier = (String)j;
                    }
                }
            }
        }
        // Nested types skip the null and type checks used for text fields. The raw property, even
        // null, goes straight to __envelope.get, and the result is cast; a returned object of
        // another class throws ClassCastException.
        if (inObj.hasProperty("departure"))
        {
            Object j =inObj.getProperty("departure");
            this.departure = (ICAOAirportIdentifier)__envelope.get(j, ICAOAirportIdentifier.class);
        }
        // Destination is built through the envelope in the same way as departure.
        if (inObj.hasProperty("destination"))
        {
            Object j =inObj.getProperty("destination");
            this.destination = (ICAOAirportIdentifier)__envelope.get(j, ICAOAirportIdentifier.class);
        }
        // Text is converted through Helper.ConvertFromWebService. A value that is already a
        // DateTime is stored directly, and other types are ignored.
        if (inObj.hasProperty("departureInstant"))
        {
            Object j =inObj.getProperty("departureInstant");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.departureInstant = Helper.ConvertFromWebService(j1.toString());
                    }
                }
                else {
                    if (j instanceof DateTime) {
                        this.departureInstant = (DateTime)j;
                    }
                }
            }
        }
        // Parsed with Joda's standard ISO period format, so "PT2H30M" gives a Period of 2 hours 30
        // minutes. Malformed text makes parsePeriod throw IllegalArgumentException, which escapes
        // the constructor, and no plan is returned.
        if (inObj.hasProperty("flightDuration"))
        {
            Object j =inObj.getProperty("flightDuration");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.flightDuration = ISOPeriodFormat.standard().parsePeriod(j1.toString());
                    }
                }
                else {
                    if (j instanceof Period) {
                        this.flightDuration = (Period)j;
                    }
                }
            }
        }
        // Route is kept as one opaque string; nothing here splits or checks it.
        if (inObj.hasProperty("route"))
        {
            Object j =inObj.getProperty("route");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.route = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.route = (String)j;
                    }
                }
            }
        }
        // The first alternate airport is built by the envelope like departure and destination,
        // with no guard on a null or mistyped result.
        if (inObj.hasProperty("altDestination1"))
        {
            Object j =inObj.getProperty("altDestination1");
            this.altDestination1 = (ICAOAirportIdentifier)__envelope.get(j, ICAOAirportIdentifier.class);
        }
        // The clear-prefixed text fields are read with the same String pattern as their partners,
        // and their values are copied without interpretation.
        if (inObj.hasProperty("clearAltDestination1"))
        {
            Object j =inObj.getProperty("clearAltDestination1");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.clearAltDestination1 = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.clearAltDestination1 = (String)j;
                    }
                }
            }
        }
        // Same envelope path for the second alternate airport.
        if (inObj.hasProperty("altDestination2"))
        {
            Object j =inObj.getProperty("altDestination2");
            this.altDestination2 = (ICAOAirportIdentifier)__envelope.get(j, ICAOAirportIdentifier.class);
        }
        if (inObj.hasProperty("clearAltDestination2"))
        {
            Object j =inObj.getProperty("clearAltDestination2");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.clearAltDestination2 = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.clearAltDestination2 = (String)j;
                    }
                }
            }
        }
        // otherInfo and clearOtherInfo are read independently; either may be set without the
        // other.
        if (inObj.hasProperty("otherInfo"))
        {
            Object j =inObj.getProperty("otherInfo");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.otherInfo = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.otherInfo = (String)j;
                    }
                }
            }
        }
        if (inObj.hasProperty("clearOtherInfo"))
        {
            Object j =inObj.getProperty("clearOtherInfo");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.clearOtherInfo = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.clearOtherInfo = (String)j;
                    }
                }
            }
        }
        // aircraftType and aircraftEquipment are copied as text, with no check on format or
        // length.
        if (inObj.hasProperty("aircraftType"))
        {
            Object j =inObj.getProperty("aircraftType");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.aircraftType = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.aircraftType = (String)j;
                    }
                }
            }
        }
        if (inObj.hasProperty("aircraftEquipment"))
        {
            Object j =inObj.getProperty("aircraftEquipment");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.aircraftEquipment = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.aircraftEquipment = (String)j;
                    }
                }
            }
        }
        // Text goes through new BigInteger, so "3" becomes 3, and non-numeric text throws
        // NumberFormatException out of the constructor. An incoming BigInteger object is kept as
        // is, and other types are ignored.
        if (inObj.hasProperty("numberOfAircraft"))
        {
            Object j =inObj.getProperty("numberOfAircraft");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.numberOfAircraft = new BigInteger(j1.toString());
                    }
                }
                else {
                    if (j instanceof BigInteger) {
                        this.numberOfAircraft = (BigInteger)j;
                    }
                }
            }
        }
        // The count's partner is a String, not a number, and uses the plain text pattern.
        if (inObj.hasProperty("clearNumberOfAircraft"))
        {
            Object j =inObj.getProperty("clearNumberOfAircraft");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.clearNumberOfAircraft = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.clearNumberOfAircraft = (String)j;
                    }
                }
            }
        }
        // wakeTurbulence is plain text with no check on its value.
        if (inObj.hasProperty("wakeTurbulence"))
        {
            Object j =inObj.getProperty("wakeTurbulence");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.wakeTurbulence = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.wakeTurbulence = (String)j;
                    }
                }
            }
        }
        if (inObj.hasProperty("clearWakeTurbulence"))
        {
            Object j =inObj.getProperty("clearWakeTurbulence");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.clearWakeTurbulence = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.clearWakeTurbulence = (String)j;
                    }
                }
            }
        }
        // Speed and altitude are nested elements read through the envelope with no null or type
        // guard, like the airport fields.
        if (inObj.hasProperty("speed"))
        {
            Object j =inObj.getProperty("speed");
            this.speed = (ICAOSpeed)__envelope.get(j, ICAOSpeed.class);
        }
        if (inObj.hasProperty("altitude"))
        {
            Object j =inObj.getProperty("altitude");
            this.altitude = (ICAOAltitude)__envelope.get(j, ICAOAltitude.class);
        }
        // Parsed like flightDuration. A value such as "PT4H" gives a Period of 4 hours, and bad
        // text throws IllegalArgumentException.
        if (inObj.hasProperty("fuelOnBoard"))
        {
            Object j =inObj.getProperty("fuelOnBoard");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.fuelOnBoard = ISOPeriodFormat.standard().parsePeriod(j1.toString());
                    }
                }
                else {
                    if (j instanceof Period) {
                        this.fuelOnBoard = (Period)j;
                    }
                }
            }
        }
        // Unlike most text fields, the else branch below stores the toString() of any
        // non-primitive object that arrives, so an Integer 5 becomes "5" instead of being dropped.
        if (inObj.hasProperty("peopleOnBoard"))
        {
            Object j =inObj.getProperty("peopleOnBoard");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.peopleOnBoard = j1.toString();
                    }
                }
                else {
                    this.peopleOnBoard = j.toString();
                }
            }
        }
        // new Boolean(String) is true only for text equal to "true" ignoring case. "TRUE" gives
        // true, while "1" or "yes" give false, so once text is present the result is never null.
        if (inObj.hasProperty("peopleOnBoardIsTBN"))
        {
            Object j =inObj.getProperty("peopleOnBoardIsTBN");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.peopleOnBoardIsTBN = new Boolean(j1.toString());
                    }
                }
                else {
                    if (j instanceof Boolean) {
                        this.peopleOnBoardIsTBN = (Boolean)j;
                    }
                }
            }
        }
        // aircraftColor, pilotData, typeOfFlight and surveillanceEquipment below all use the plain
        // String pattern.
        if (inObj.hasProperty("aircraftColor"))
        {
            Object j =inObj.getProperty("aircraftColor");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.aircraftColor = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.aircraftColor = (String)j;
                    }
                }
            }
        }
        if (inObj.hasProperty("pilotData"))
        {
            Object j =inObj.getProperty("pilotData");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.pilotData = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.pilotData = (String)j;
                    }
                }
            }
        }
        if (inObj.hasProperty("typeOfFlight"))
        {
            Object j =inObj.getProperty("typeOfFlight");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.typeOfFlight = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.typeOfFlight = (String)j;
                    }
                }
            }
        }
        if (inObj.hasProperty("surveillanceEquipment"))
        {
            Object j =inObj.getProperty("surveillanceEquipment");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.surveillanceEquipment = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.surveillanceEquipment = (String)j;
                    }
                }
            }
        }
        // radios and the survival, jackets and dinghy fields that follow come in pairs with a
        // clear-prefixed partner, each read on its own.
        if (inObj.hasProperty("radios"))
        {
            Object j =inObj.getProperty("radios");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.radios = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.radios = (String)j;
                    }
                }
            }
        }
        if (inObj.hasProperty("clearRadios"))
        {
            Object j =inObj.getProperty("clearRadios");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.clearRadios = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.clearRadios = (String)j;
                    }
                }
            }
        }
        if (inObj.hasProperty("survival"))
        {
            Object j =inObj.getProperty("survival");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.survival = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.survival = (String)j;
                    }
                }
            }
        }
        if (inObj.hasProperty("clearSurvival"))
        {
            Object j =inObj.getProperty("clearSurvival");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.clearSurvival = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.clearSurvival = (String)j;
                    }
                }
            }
        }
        if (inObj.hasProperty("jackets"))
        {
            Object j =inObj.getProperty("jackets");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.jackets = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.jackets = (String)j;
                    }
                }
            }
        }
        if (inObj.hasProperty("clearJackets"))
        {
            Object j =inObj.getProperty("clearJackets");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.clearJackets = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.clearJackets = (String)j;
                    }
                }
            }
        }
        // Same toString() fallback as peopleOnBoard: any non-primitive value is stored as its
        // string form, while its clear partner below ignores non-String values.
        if (inObj.hasProperty("numberOfDinghies"))
        {
            Object j =inObj.getProperty("numberOfDinghies");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.numberOfDinghies = j1.toString();
                    }
                }
                else {
                    this.numberOfDinghies = j.toString();
                }
            }
        }
        if (inObj.hasProperty("clearNumberOfDinghies"))
        {
            Object j =inObj.getProperty("clearNumberOfDinghies");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.clearNumberOfDinghies = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.clearNumberOfDinghies = (String)j;
                    }
                }
            }
        }
        // capacityOfDinghies also takes the toString() fallback, so a numeric object is kept as
        // its text.
        if (inObj.hasProperty("capacityOfDinghies"))
        {
            Object j =inObj.getProperty("capacityOfDinghies");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.capacityOfDinghies = j1.toString();
                    }
                }
                else {
                    this.capacityOfDinghies = j.toString();
                }
            }
        }
        if (inObj.hasProperty("clearCapacityOfDinghies"))
        {
            Object j =inObj.getProperty("clearCapacityOfDinghies");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.clearCapacityOfDinghies = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.clearCapacityOfDinghies = (String)j;
                    }
                }
            }
        }
        if (inObj.hasProperty("colorOfDinghies"))
        {
            Object j =inObj.getProperty("colorOfDinghies");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.colorOfDinghies = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.colorOfDinghies = (String)j;
                    }
                }
            }
        }
        if (inObj.hasProperty("clearColorOfDinghies"))
        {
            Object j =inObj.getProperty("clearColorOfDinghies");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.clearColorOfDinghies = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.clearColorOfDinghies = (String)j;
                    }
                }
            }
        }
        // Parsed like peopleOnBoardIsTBN, so only "true" in any case yields true.
        if (inObj.hasProperty("coveredDinghies"))
        {
            Object j =inObj.getProperty("coveredDinghies");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.coveredDinghies = new Boolean(j1.toString());
                    }
                }
                else {
                    if (j instanceof Boolean) {
                        this.coveredDinghies = (Boolean)j;
                    }
                }
            }
        }
        if (inObj.hasProperty("suppRemarks"))
        {
            Object j =inObj.getProperty("suppRemarks");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.suppRemarks = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.suppRemarks = (String)j;
                    }
                }
            }
        }
        if (inObj.hasProperty("clearSuppRemarks"))
        {
            Object j =inObj.getProperty("clearSuppRemarks");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.clearSuppRemarks = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.clearSuppRemarks = (String)j;
                    }
                }
            }
        }
        // Last pair of elements read. Only the names listed in this constructor are looked up, so
        // extra elements in a response are ignored.
        if (inObj.hasProperty("pilotInCommand"))
        {
            Object j =inObj.getProperty("pilotInCommand");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.pilotInCommand = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.pilotInCommand = (String)j;
                    }
                }
            }
        }
        if (inObj.hasProperty("clearPilotInCommand"))
        {
            Object j =inObj.getProperty("clearPilotInCommand");
            if(j!=null) {
                if (j.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j1=(SoapPrimitive)j;
                    if(j1.toString()!=null){
                        this.clearPilotInCommand = j1.toString();
                    }
                }
                else {
                    if (j instanceof String) {
                        this.clearPilotInCommand = (String)j;
                    }
                }
            }
        }
    }
    /**
     * Supplies the value for slot propertyIndex while the envelope serializes this object. A null
     * field becomes SoapPrimitive.NullSkip instead of a value. DateTime, Period and BigInteger
     * values are turned into strings to match the STRING_CLASS type declared for their slots, and
     * nested objects and the Boolean fields are returned as objects.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        // Each branch must return the same field that getPropertyInfo names for that index, or
        // values will be written under the wrong element names.
        if(propertyIndex==0)
        {
            Object result = flightRules;
            if(result == null)
            {
                // NullSkip is ksoap2's shared marker for an element to leave out, used here in
                // place of null.
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        // Slot 1, aircraftIdentifier, is returned as its own String; only the DateTime, Period and
        // BigInteger slots convert.
        if(propertyIndex==1)
        {
            Object result = aircraftIdentifier;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        // Nested airport objects are returned as they are; the envelope serializes them according
        // to the class getPropertyInfo declares for slots 2, 3, 7 and 9.
        if(propertyIndex==2)
        {
            Object result = departure;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==3)
        {
            Object result = destination;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        // Slot 4 returns text, not the DateTime, because getPropertyInfo declares it STRING_CLASS;
        // the text is Joda's ISO 8601 form from toString().
        if(propertyIndex==4)
        {
            Object result = departureInstant;
            if(result != null)
            {
                result = result.toString();
            }
            else
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        // Period.toString() gives ISO text. A Period of 1 hour 30 minutes gives "PT1H30M", the
        // same form the constructor parses back.
        if(propertyIndex==5)
        {
            Object result = flightDuration;
            if(result != null)
            {
                result = result.toString();
            }
            else
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        // Route, slot 6, passes through unchanged.
        if(propertyIndex==6)
        {
            Object result = route;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==7)
        {
            Object result = altDestination1;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        // The clear-prefixed slots are plain Strings and are returned directly or replaced by
        // NullSkip.
        if(propertyIndex==8)
        {
            Object result = clearAltDestination1;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==9)
        {
            Object result = altDestination2;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==10)
        {
            Object result = clearAltDestination2;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==11)
        {
            Object result = otherInfo;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==12)
        {
            Object result = clearOtherInfo;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==13)
        {
            Object result = aircraftType;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==14)
        {
            Object result = aircraftEquipment;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        // BigInteger is sent as its decimal text, so 12 becomes "12".
        if(propertyIndex==15)
        {
            Object result = numberOfAircraft;
            if(result != null)
            {
                result = result.toString();
            }
            else
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==16)
        {
            Object result = clearNumberOfAircraft;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==17)
        {
            Object result = wakeTurbulence;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==18)
        {
            Object result = clearWakeTurbulence;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        // Speed and altitude are returned as objects for the envelope to serialize under the
        // classes declared in getPropertyInfo.
        if(propertyIndex==19)
        {
            Object result = speed;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==20)
        {
            Object result = altitude;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        // Slot 21, fuel, is converted exactly like slot 5.
        if(propertyIndex==21)
        {
            Object result = fuelOnBoard;
            if(result != null)
            {
                result = result.toString();
            }
            else
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        // Slot 22 returns the String as stored, whatever the constructor's toString() fallback put
        // there.
        if(propertyIndex==22)
        {
            Object result = peopleOnBoard;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        // The Boolean is returned boxed, matching BOOLEAN_CLASS in getPropertyInfo.
        if(propertyIndex==23)
        {
            Object result = peopleOnBoardIsTBN;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==24)
        {
            Object result = aircraftColor;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==25)
        {
            Object result = pilotData;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==26)
        {
            Object result = typeOfFlight;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==27)
        {
            Object result = surveillanceEquipment;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==28)
        {
            Object result = radios;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==29)
        {
            Object result = clearRadios;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==30)
        {
            Object result = survival;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==31)
        {
            Object result = clearSurvival;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==32)
        {
            Object result = jackets;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==33)
        {
            Object result = clearJackets;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==34)
        {
            Object result = numberOfDinghies;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==35)
        {
            Object result = clearNumberOfDinghies;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==36)
        {
            Object result = capacityOfDinghies;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==37)
        {
            Object result = clearCapacityOfDinghies;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==38)
        {
            Object result = colorOfDinghies;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==39)
        {
            Object result = clearColorOfDinghies;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        // Slot 40 is the second boxed Boolean.
        if(propertyIndex==40)
        {
            Object result = coveredDinghies;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==41)
        {
            Object result = suppRemarks;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==42)
        {
            Object result = clearSuppRemarks;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        if(propertyIndex==43)
        {
            Object result = pilotInCommand;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        // Slot 44 is the highest index and must stay one below getPropertyCount.
        if(propertyIndex==44)
        {
            Object result = clearPilotInCommand;
            if(result == null)
            {
                result = SoapPrimitive.NullSkip;
            }
            return result;
        }
        // Any index outside 0 to 44 falls through to null.
        return null;
    }

    /**
     * Must equal one more than the highest index handled in getProperty and getPropertyInfo. The
     * envelope asks for slots 0 through 44, and a larger count would reach the null fall-through
     * and an unfilled info.
     */
    @Override
    public int getPropertyCount() {
        return 45;
    }
    /**
     * Describes slot propertyIndex by filling propertyInfo in place with a type, an element name
     * and a namespace. Every slot uses the same schema namespace. An index outside 0 to 44 leaves
     * propertyInfo as it was passed in.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo)
    {
        // These names are the XML element names written on output, and the constructor looks up
        // the same names on input, so a rename must be made in both places.
        if(propertyIndex==0)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "flightRules";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==1)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "aircraftIdentifier";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==2)
        {
            // Nested classes are declared by type rather than as strings, and getProperty returns
            // the objects themselves for these slots.
            propertyInfo.type = ICAOAirportIdentifier.class;
            propertyInfo.name = "departure";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==3)
        {
            propertyInfo.type = ICAOAirportIdentifier.class;
            propertyInfo.name = "destination";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==4)
        {
            // Declared STRING_CLASS although the field is a DateTime, because getProperty hands
            // over its string form.
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "departureInstant";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==5)
        {
            // Period is declared as string for the same reason; slot 21 repeats this.
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "flightDuration";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==6)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "route";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==7)
        {
            propertyInfo.type = ICAOAirportIdentifier.class;
            propertyInfo.name = "altDestination1";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==8)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "clearAltDestination1";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==9)
        {
            propertyInfo.type = ICAOAirportIdentifier.class;
            propertyInfo.name = "altDestination2";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==10)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "clearAltDestination2";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==11)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "otherInfo";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==12)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "clearOtherInfo";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==13)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "aircraftType";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==14)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "aircraftEquipment";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==15)
        {
            // numberOfAircraft is declared string because getProperty sends BigInteger text.
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "numberOfAircraft";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==16)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "clearNumberOfAircraft";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==17)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "wakeTurbulence";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==18)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "clearWakeTurbulence";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==19)
        {
            // Speed and altitude, slots 19 and 20, are the last of the nested class slots.
            propertyInfo.type = ICAOSpeed.class;
            propertyInfo.name = "speed";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==20)
        {
            propertyInfo.type = ICAOAltitude.class;
            propertyInfo.name = "altitude";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==21)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "fuelOnBoard";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==22)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "peopleOnBoard";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==23)
        {
            // One of the two BOOLEAN_CLASS slots; the other is coveredDinghies at index 40.
            propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
            propertyInfo.name = "peopleOnBoardIsTBN";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==24)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "aircraftColor";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==25)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "pilotData";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==26)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "typeOfFlight";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==27)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "surveillanceEquipment";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==28)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "radios";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==29)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "clearRadios";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==30)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "survival";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==31)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "clearSurvival";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==32)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "jackets";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==33)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "clearJackets";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==34)
        {
            // Although these dinghy slots may hold converted non-string values, they are all
            // declared and written as strings.
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "numberOfDinghies";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==35)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "clearNumberOfDinghies";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==36)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "capacityOfDinghies";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==37)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "clearCapacityOfDinghies";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==38)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "colorOfDinghies";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==39)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "clearColorOfDinghies";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==40)
        {
            propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
            propertyInfo.name = "coveredDinghies";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==41)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "suppRemarks";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==42)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "clearSuppRemarks";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==43)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "pilotInCommand";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==44)
        {
            // The final slot; adding a field means extending this chain, getProperty and
            // getPropertyCount together.
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "clearPilotInCommand";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
    }
    /**
     * Incoming data is read by the parsing constructor; this index-based setter leaves every field
     * as it is.
     */
    @Override
    public void setProperty(int arg0, Object arg1)
    {

    }

    /**
     * Inner text is not stored; all content lives in the 45 element properties.
     */
    @Override
    public void setInnerText(java.lang.String s)
    {

    }
    /**
     * Returns null, so no inner text is reported for this element.
     */
    @Override
    public java.lang.String getInnerText(){ return null;}
}
