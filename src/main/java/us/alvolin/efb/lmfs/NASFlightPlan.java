/*
 * Maps a full flight plan of 20 elements to and from ksoap2 SOAP messages. The two-argument
 * constructor reads each element that is present: text fields stay strings, times, durations,
 * counts and flags are parsed into Joda-Time and Java types, and nested elements go to the
 * envelope's get method. For output, getPropertyCount, getPropertyInfo and getProperty share one
 * index per field, 0 through 19, and that index order fixes the order of the elements. Time and
 * duration values go out as ISO-8601 text, and some unset fields are left out through
 * SoapPrimitive.NullSkip, while others are returned as null.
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

public class NASFlightPlan extends AttributeContainer implements KvmSerializable {
    public String flightRules;
    public String aircraftIdentifier;
    public NASLocationIdentifier departure;
    public NASLocationIdentifier destination;
    /**
     * Read through Helper.ConvertFromWebService and written back with DateTime.toString, which
     * Joda-Time formats as ISO-8601.
     */
    public DateTime departureInstant;
    /**
     * An ISO-8601 period such as PT1H30M, parsed with ISOPeriodFormat's standard form and printed
     * in that same form by Period.toString.
     */
    public Period flightDuration;
    public String route;
    public NASAirportIdentifier altDestination1;
    public NASAirportIdentifier altDestination2;
    public String aircraftType;
    public String aircraftEquipment;
    /**
     * Kept as a BigInteger, so the count has no fixed upper bound.
     */
    public BigInteger numberOfAircraft;
    /**
     * A Boolean object rather than a primitive, so null stands for an element that was never read.
     */
    public Boolean heavyWakeTurbulence;
    public NASSpeed speed;
    public NASAltitude altitude;
    /**
     * Held as a period of time rather than a quantity, and parsed and written in the same ISO-8601
     * form as flightDuration.
     */
    public Period fuelOnBoard;
    /**
     * Always stored as text, even when the incoming value is of another type; see the constructor.
     */
    public String peopleOnBoard;
    public String aircraftColor;
    public String pilotData;
    public String remarks;

    public NASFlightPlan() {
    }

    /**
     * A null source leaves every field null. Each element is read only when present. A present
     * element whose value is neither a plain SoapPrimitive nor already of the field's type is
     * ignored, except for peopleOnBoard. Malformed integer or period text throws from the
     * BigInteger constructor or the Joda-Time parser, and no object is produced.
     */
    public NASFlightPlan(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;
        SoapObject soap = (SoapObject)soapObject;
        if (soap.hasProperty("flightRules"))
        {
            Object obj = soap.getProperty("flightRules");
            // Matches SoapPrimitive exactly, not its subclasses. A value already held as a String
            // falls through to the next branch.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null){
                    flightRules = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                flightRules = (String) obj;
            }
        }
        if (soap.hasProperty("aircraftIdentifier"))
        {
            Object obj = soap.getProperty("aircraftIdentifier");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null){
                    aircraftIdentifier = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                aircraftIdentifier = (String) obj;
            }
        }
        if (soap.hasProperty("departure"))
        {
            Object obj = soap.getProperty("departure");
            // The envelope's get method builds the nested location object and the result is cast
            // back, so get must return a NASLocationIdentifier or null here.
            departure = (NASLocationIdentifier)envelope.get(obj,NASLocationIdentifier.class);
        }
        if (soap.hasProperty("destination"))
        {
            Object obj = soap.getProperty("destination");
            destination = (NASLocationIdentifier)envelope.get(obj,NASLocationIdentifier.class);
        }
        if (soap.hasProperty("departureInstant"))
        {
            Object obj = soap.getProperty("departureInstant");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null){
                    // Converting the text to a DateTime is left to Helper.ConvertFromWebService,
                    // while a value that is already a DateTime is kept as it is.
                    departureInstant = Helper.ConvertFromWebService(j.toString());
                }
            }
            else if (obj!= null && obj instanceof DateTime){
                departureInstant = (DateTime) obj;
            }
        }
        if (soap.hasProperty("flightDuration"))
        {
            Object obj = soap.getProperty("flightDuration");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null){
                    // Parses the standard ISO-8601 form, so PT2H15M gives 2 hours 15 minutes. Text
                    // in any other layout makes parsePeriod throw IllegalArgumentException.
                    flightDuration = ISOPeriodFormat.standard().parsePeriod(j.toString());
                }
            }
            else if (obj!= null && obj instanceof Period){
                flightDuration = (Period) obj;
            }
        }
        if (soap.hasProperty("route"))
        {
            Object obj = soap.getProperty("route");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null){
                    route = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                route = (String) obj;
            }
        }
        if (soap.hasProperty("altDestination1"))
        {
            Object obj = soap.getProperty("altDestination1");
            altDestination1 = (NASAirportIdentifier)envelope.get(obj,NASAirportIdentifier.class);
        }
        if (soap.hasProperty("altDestination2"))
        {
            Object obj = soap.getProperty("altDestination2");
            altDestination2 = (NASAirportIdentifier)envelope.get(obj,NASAirportIdentifier.class);
        }
        if (soap.hasProperty("aircraftType"))
        {
            Object obj = soap.getProperty("aircraftType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null){
                    aircraftType = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                aircraftType = (String) obj;
            }
        }
        if (soap.hasProperty("aircraftEquipment"))
        {
            Object obj = soap.getProperty("aircraftEquipment");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null){
                    aircraftEquipment = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                aircraftEquipment = (String) obj;
            }
        }
        if (soap.hasProperty("numberOfAircraft"))
        {
            Object obj = soap.getProperty("numberOfAircraft");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null){
                    // Base-10 text such as "2" gives 2, and non-numeric text throws
                    // NumberFormatException.
                    numberOfAircraft = new BigInteger(j.toString());
                }
            }
            else if (obj!= null && obj instanceof BigInteger){
                numberOfAircraft = (BigInteger) obj;
            }
        }
        if (soap.hasProperty("heavyWakeTurbulence"))
        {
            Object obj = soap.getProperty("heavyWakeTurbulence");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null){
                    // new Boolean(String) is true only for "true" in any letter case. So "TRUE"
                    // gives true, but "1" or "yes" gives false instead of failing.
                    heavyWakeTurbulence = new Boolean(j.toString());
                }
            }
            else if (obj!= null && obj instanceof Boolean){
                heavyWakeTurbulence = (Boolean) obj;
            }
        }
        if (soap.hasProperty("speed"))
        {
            Object obj = soap.getProperty("speed");
            speed = (NASSpeed)envelope.get(obj,NASSpeed.class);
        }
        if (soap.hasProperty("altitude"))
        {
            Object obj = soap.getProperty("altitude");
            altitude = (NASAltitude)envelope.get(obj,NASAltitude.class);
        }
        if (soap.hasProperty("fuelOnBoard"))
        {
            Object obj = soap.getProperty("fuelOnBoard");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null){
                    // Parsed as a duration in the same ISO-8601 form as flightDuration, for
                    // example PT3H30M for three and a half hours.
                    fuelOnBoard = ISOPeriodFormat.standard().parsePeriod(j.toString());
                }
            }
            else if (obj!= null && obj instanceof Period){
                fuelOnBoard = (Period) obj;
            }
        }
        if (soap.hasProperty("peopleOnBoard"))
        {
            Object obj = soap.getProperty("peopleOnBoard");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null){
                    peopleOnBoard = j.toString();
                }
            }
            else if (obj!= null){
                peopleOnBoard = obj.toString();
            }
        }
        if (soap.hasProperty("aircraftColor"))
        {
            Object obj = soap.getProperty("aircraftColor");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null){
                    aircraftColor = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                aircraftColor = (String) obj;
            }
        }
        if (soap.hasProperty("pilotData"))
        {
            Object obj = soap.getProperty("pilotData");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null){
                    pilotData = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                pilotData = (String) obj;
            }
        }
        if (soap.hasProperty("remarks"))
        {
            Object obj = soap.getProperty("remarks");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null){
                    remarks = j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                remarks = (String) obj;
            }
        }



    }

    @Override
    public Object getProperty(int index) {
        if (index == 0)
        {
            return flightRules;
        }
        if (index == 1)
        {
            return aircraftIdentifier;
        }
        if (index == 2)
        {
            return departure;
        }
        if (index == 3)
        {
            return destination;
        }
        if (index == 4)
        {
            // DateTime.toString yields ISO-8601 text with milliseconds and a zone offset, and that
            // text is what goes into the message.
            return departureInstant != null?departureInstant.toString():SoapPrimitive.NullSkip;
        }
        if (index == 5)
        {
            // Period.toString prints the standard ISO form that the constructor parses, so a value
            // read as PT1H30M goes back out as PT1H30M.
            return flightDuration != null?flightDuration.toString():SoapPrimitive.NullSkip;
        }
        if (index == 6)
        {
            return route != null ? route :SoapPrimitive.NullSkip;
        }
        if (index == 7)
        {
            return altDestination1 != null ? altDestination1 :SoapPrimitive.NullSkip;
        }
        if (index == 8)
        {
            return altDestination2 != null ? altDestination2 :SoapPrimitive.NullSkip;
        }
        if (index == 9)
        {
            // Unlike route and remarks, this text field is returned as it is when null instead of
            // being replaced by NullSkip. The same holds for aircraftEquipment, speed, altitude,
            // peopleOnBoard, aircraftColor and pilotData.
            return aircraftType ;
        }
        if (index == 10)
        {
            return aircraftEquipment ;
        }
        if (index == 11)
        {
            return numberOfAircraft != null?numberOfAircraft.toString():SoapPrimitive.NullSkip;
        }
        if (index == 12)
        {
            // Returned as a Boolean object rather than text, matching the BOOLEAN_CLASS declared
            // for index 12.
            return heavyWakeTurbulence != null?heavyWakeTurbulence:SoapPrimitive.NullSkip;
        }
        if (index == 13)
        {
            return speed ;
        }
        if (index == 14)
        {
            return altitude ;
        }
        if (index == 15)
        {
            return fuelOnBoard != null?fuelOnBoard.toString():SoapPrimitive.NullSkip;
        }
        if (index == 16)
        {
            return peopleOnBoard ;
        }
        if (index == 17)
        {
            return aircraftColor ;
        }
        if (index == 18)
        {
            return pilotData ;
        }
        if (index == 19)
        {
            return remarks != null ? remarks :SoapPrimitive.NullSkip;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indexes that getProperty and getPropertyInfo handle, because
        // the serializer walks indexes 0 up to this count minus one.
        return 20;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // Sets the name, namespace and type for each index. STRING_CLASS covers the time, duration
        // and count fields because getProperty hands them over as text. An index outside 0 to 19
        // leaves info unchanged.
        if (index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "flightRules";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "aircraftIdentifier";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 2)
        {
            info.type = NASLocationIdentifier.class;
            info.name = "departure";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 3)
        {
            info.type = NASLocationIdentifier.class;
            info.name = "destination";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 4)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "departureInstant";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 5)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "flightDuration";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 6)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "route";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 7)
        {
            info.type = NASAirportIdentifier.class;
            info.name = "altDestination1";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 8)
        {
            info.type = NASAirportIdentifier.class;
            info.name = "altDestination2";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 9)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "aircraftType";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 10)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "aircraftEquipment";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 11)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "numberOfAircraft";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 12)
        {
            // The only boolean declaration, paired with the Boolean object that getProperty
            // returns for index 12.
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "heavyWakeTurbulence";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 13)
        {
            info.type = NASSpeed.class;
            info.name = "speed";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 14)
        {
            info.type = NASAltitude.class;
            info.name = "altitude";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 15)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "fuelOnBoard";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 16)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "peopleOnBoard";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 17)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "aircraftColor";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 18)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "pilotData";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 19)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "remarks";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    @Override
    public void setProperty(int jndex, Object arg1) {

    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String s) {

    }
}
