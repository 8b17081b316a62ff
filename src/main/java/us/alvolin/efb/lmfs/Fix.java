/*
 * Describes one route waypoint: its name, country code, kind and position, plus optional estimates
 * of arrival time, time en route, ground speed, altitude and fuel used. The parsing constructor
 * converts each child that is present according to its type. Plain strings are read as text, the
 * kind goes through Enums.TypeOfFix.fromString, the arrival instant goes through
 * Helper.ConvertFromWebService, the elapsed time is read as an ISO 8601 period, and the four
 * nested structures go through the envelope. For writing, the nine properties have fixed indexes 0
 * to 8, and enum, instant and period values are sent as strings. Every unset field is replaced by
 * NullSkip so its element is omitted.
 */
package us.alvolin.efb.lmfs;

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
 * Information for waypoints at
 * which one unique or more than one set of estimates exists
 *
 */
public class Fix extends AttributeContainer implements KvmSerializable
{
    public String fixName;

    public String countryCode;//Optional (0 or 1)

    public Enums.TypeOfFix typeOfWaypoint;//Optional (0 or 1)

    public GeodeticCoordinates geodeticCoordinate;//Optional (0 or 1)

    public DateTime estimatedInstantAtFix;//Optional (0 or 1)

    public Period estimatedTimeEnroute;//Optional (0 or 1)

    /**
     * Typed as TrueAirSpeed although it holds the ground speed at the fix; it is parsed and
     * written with that class.
     */
    public TrueAirSpeed groundSpeedAtFix;//Optional (0 or 1)

    public FiledLevel altitudeAtFix;//Optional (0 or 1)

    public FuelConsumption fuelConsumed;//Optional (0 or 1)

    public Fix()
    {
    }

    /**
     * A null input leaves every field null. Each property is read only if present, so missing ones
     * stay null as well.
     */
    public Fix(Object o,ExtendedSoapSerializationEnvelope envelope)
    {
        if (o == null)
            return;
        AttributeContainer inObj=(AttributeContainer)o;
        SoapObject soapObject=(SoapObject)inObj;
        if (soapObject.hasProperty("fixName"))
        {
            Object obj= soapObject.getProperty("fixName");
            // This is an exact class match, so only a plain SoapPrimitive is read as text. A value
            // already of the field's own type is taken by the else branch, and any other type
            // leaves the field unset.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    this.fixName = primitive.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                this.fixName = (String) obj;
            }
        }
        if (soapObject.hasProperty("countryCode"))
        {
            Object obj= soapObject.getProperty("countryCode");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    this.countryCode = primitive.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                this.countryCode = (String) obj;
            }
        }
        if (soapObject.hasProperty("typeOfWaypoint"))
        {
            Object obj= soapObject.getProperty("typeOfWaypoint");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    // The raw element text is mapped to an enum constant by TypeOfFix.fromString.
                    this.typeOfWaypoint = Enums.TypeOfFix.fromString(primitive.toString());
                }
            }
            else if (obj!= null && obj instanceof Enums.TypeOfFix){
                this.typeOfWaypoint = (Enums.TypeOfFix) obj;
            }
        }
        if (soapObject.hasProperty("geodeticCoordinate"))
        {
            this.geodeticCoordinate = (GeodeticCoordinates) envelope.get(soapObject.getProperty("geodeticCoordinate"),GeodeticCoordinates.class);
        }
        if (soapObject.hasProperty("estimatedInstantAtFix"))
        {
            Object obj= soapObject.getProperty("estimatedInstantAtFix");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    this.estimatedInstantAtFix = Helper.ConvertFromWebService(primitive.toString());
                }
            }
            else if (obj!= null && obj instanceof DateTime){
                this.estimatedInstantAtFix = (DateTime) obj;
            }
        }
        if (soapObject.hasProperty("estimatedTimeEnroute"))
        {
            Object obj= soapObject.getProperty("estimatedTimeEnroute");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    // Parses the ISO 8601 standard period form, so "PT1H30M" becomes 1 hour 30
                    // minutes. Malformed text makes the Joda parser throw
                    // IllegalArgumentException, and construction fails.
                    this.estimatedTimeEnroute = ISOPeriodFormat.standard().parsePeriod(primitive.toString());
                }
            }
            else if (obj!= null && obj instanceof Period){
                this.estimatedTimeEnroute = (Period) obj;
            }
        }
        if (soapObject.hasProperty("groundSpeedAtFix"))
        {
            // Nested elements are handed to the envelope with their target class, and the returned
            // object is cast to that class.
            this.groundSpeedAtFix = (TrueAirSpeed) envelope.get(soapObject.getProperty("groundSpeedAtFix"),TrueAirSpeed.class);
        }
        if (soapObject.hasProperty("altitudeAtFix"))
        {
            this.altitudeAtFix = (FiledLevel) envelope.get(soapObject.getProperty("altitudeAtFix"),FiledLevel.class);
        }
        if (soapObject.hasProperty("fuelConsumed"))
        {
            this.fuelConsumed = (FuelConsumption) envelope.get(soapObject.getProperty("fuelConsumed"),FuelConsumption.class);
        }
    }
    /**
     * The index order 0 to 8 must stay in step with getPropertyInfo, because the serializer pairs
     * each value with the name and type given for the same index.
     */
    @Override
    public Object getProperty(int index) {

        if (index == 0)
        {
            return this.fixName == null? SoapPrimitive.NullSkip : this.fixName;
        }
        if (index == 1)
        {
            return this.countryCode == null? SoapPrimitive.NullSkip : this.countryCode;
        }
        if (index == 2)
        {
            // The enum is written as its toString text, matching the STRING_CLASS type declared
            // for index 2.
            return this.typeOfWaypoint != null ? this.typeOfWaypoint.toString() : SoapPrimitive.NullSkip;
        }
        if (index == 3)
        {
            return this.geodeticCoordinate == null? SoapPrimitive.NullSkip : this.geodeticCoordinate;
        }
        if (index == 4)
        {
            // Joda's DateTime.toString yields ISO 8601 text that includes milliseconds and the
            // zone offset.
            return this.estimatedInstantAtFix != null ? this.estimatedInstantAtFix.toString() : SoapPrimitive.NullSkip;
        }
        if (index == 5)
        {
            // Joda's Period.toString uses the same ISO standard form that the constructor parses,
            // so a period of 1 hour 30 minutes is written back as "PT1H30M".
            return this.estimatedTimeEnroute != null ? this.estimatedTimeEnroute.toString() : SoapPrimitive.NullSkip;
        }
        if (index == 6)
        {
            return this.groundSpeedAtFix == null? SoapPrimitive.NullSkip : this.groundSpeedAtFix;
        }
        if (index == 7)
        {
            return this.altitudeAtFix == null? SoapPrimitive.NullSkip : this.altitudeAtFix;
        }
        if (index == 8)
        {
            return this.fuelConsumed == null? SoapPrimitive.NullSkip : this.fuelConsumed;
        }
        // Indexes outside 0 to 8 return null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Fixed at nine because every property is offered by index even when unset; NullSkip then
        // suppresses the unset ones.
        return 9;
    }

    /**
     * These are the types the serializer is told: STRING_CLASS for the text, enum, instant and
     * period fields, and the nested class for each of the four structured ones.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        if (index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "fixName";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "countryCode";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "typeOfWaypoint";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 3)
        {
            info.type = GeodeticCoordinates.class;
            info.name = "geodeticCoordinate";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 4)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "estimatedInstantAtFix";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 5)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "estimatedTimeEnroute";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 6)
        {
            info.type = TrueAirSpeed.class;
            info.name = "groundSpeedAtFix";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 7)
        {
            info.type = FiledLevel.class;
            info.name = "altitudeAtFix";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 8)
        {
            info.type = FuelConsumption.class;
            info.name = "fuelConsumed";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }


    /**
     * Ignored; values are set directly on the public fields.
     */
    @Override
    public void setProperty(int index, Object value) {

    }

    @Override
    public void setInnerText(String s)
    {

    }


    @Override
    public String getInnerText()
    {
        return null;
    }
}
