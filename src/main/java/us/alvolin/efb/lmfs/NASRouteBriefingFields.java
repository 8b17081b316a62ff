/*
 * Carries flight rules, an aircraft identifier, departure and destination locations, a departure
 * time, a flight duration, a route, an altitude and two alternate destinations as a ksoap2
 * KvmSerializable. The SOAP-object constructor copies the text fields, converts the time through
 * Helper.ConvertFromWebService and parses the duration as an ISO 8601 period. It passes the five
 * nested fields to the envelope's get. getProperty and getPropertyInfo then expose ten indexed
 * properties in a fixed order that matches getPropertyCount, writing the time and duration back as
 * text. setProperty ignores its input.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.joda.time.format.ISOPeriodFormat;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NASRouteBriefingFields extends AttributeContainer implements KvmSerializable {
	// Constructors
    public NASRouteBriefingFields() {
    }

    /**
     * Reads the fields from a deserialized SOAP object.
     * @param soapObject the SOAP object, may be null
     * @param envelope the envelope used to read nested objects
     */
    public NASRouteBriefingFields(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        // A null source leaves all ten fields null.
        if (soapObject == null)	{
        	return;
        }
        
        SoapObject soapInnerObject = (SoapObject)soapObject;    
        if (soapInnerObject.hasProperty("flightRules")) {
            Object obj = soapInnerObject.getProperty("flightRules");
            // Text fields accept a value whose class is exactly SoapPrimitive, or a plain String;
            // anything else, or an absent property, leaves the field null.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if (j.toString() != null) {
                    this.flightRules = j.toString();
                }
            } else if (obj!= null && obj instanceof java.lang.String){
                this.flightRules = (java.lang.String) obj;
            }
        }
        if (soapInnerObject.hasProperty("aircraftIdentifier")) {
            Object obj = soapInnerObject.getProperty("aircraftIdentifier");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if (j.toString() != null) {
                    this.aircraftIdentifier = j.toString();
                }
            } else if (obj!= null && obj instanceof java.lang.String){
                this.aircraftIdentifier = (java.lang.String) obj;
            }
        }
        if (soapInnerObject.hasProperty("departure")) {
            Object obj = (Object) soapInnerObject.getProperty("departure");
            // Whatever the envelope's get returns is cast to NASLocationIdentifier, so a result of
            // another type would throw ClassCastException here; a null result is stored as null.
            this.departure = (NASLocationIdentifier) envelope.get(obj,NASLocationIdentifier.class);
        }
        if (soapInnerObject.hasProperty("destination")) {
            Object obj = (Object) soapInnerObject.getProperty("destination");
            this.destination = (NASLocationIdentifier) envelope.get(obj,NASLocationIdentifier.class);
        }
        if (soapInnerObject.hasProperty("departureInstant")) {
            Object obj = soapInnerObject.getProperty("departureInstant");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if (j.toString() != null) {
                    // SOAP text goes through Helper.ConvertFromWebService, while a DateTime
                    // already held in the property is kept unchanged.
                    this.departureInstant = Helper.ConvertFromWebService(j.toString());
                }
            } else if (obj!= null && obj instanceof org.joda.time.DateTime){
                this.departureInstant = (org.joda.time.DateTime) obj;
            }
        }
        if (soapInnerObject.hasProperty("flightDuration")) {
            Object obj = soapInnerObject.getProperty("flightDuration");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if (j.toString() != null) {
                    // Standard ISO 8601 period text such as PT1H30M parses to a Period of 1 hour
                    // and 30 minutes. Text that format cannot read makes parsePeriod throw
                    // IllegalArgumentException out of the constructor. A Period object already
                    // held in the property is kept unchanged.
                    this.flightDuration = ISOPeriodFormat.standard().parsePeriod(j.toString());
                }
            } else if (obj!= null && obj instanceof org.joda.time.Period){
                this.flightDuration = (org.joda.time.Period) obj;
            }
        }
        if (soapInnerObject.hasProperty("route")) {
            Object obj = soapInnerObject.getProperty("route");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if (j.toString() != null) {
                    this.route = j.toString();
                }
            } else if (obj!= null && obj instanceof java.lang.String){
                this.route = (java.lang.String) obj;
            }
        }
        if (soapInnerObject.hasProperty("altitude")) {
            Object obj = (Object) soapInnerObject.getProperty("altitude");
            // Altitude uses the same delegation, with NASAltitude as the target class.
            this.altitude = (NASAltitude) envelope.get(obj,NASAltitude.class);
        }
        if (soapInnerObject.hasProperty("altDestination1")) {
            Object obj = (Object) soapInnerObject.getProperty("altDestination1");
            // Alternate destinations are read as NASAirportIdentifier, not the
            // NASLocationIdentifier used for departure and destination.
            this.altDestination1 = (NASAirportIdentifier) envelope.get(obj,NASAirportIdentifier.class);
        }
        if (soapInnerObject.hasProperty("altDestination2")) {
            Object obj = (Object) soapInnerObject.getProperty("altDestination2");
            this.altDestination2 = (NASAirportIdentifier) envelope.get(obj,NASAirportIdentifier.class);
        }
    }


    //Properties
    public java.lang.String flightRules;
    public java.lang.String aircraftIdentifier;
    public NASLocationIdentifier departure;
    public NASLocationIdentifier destination;
    public org.joda.time.DateTime departureInstant;
    /**
     * Held as a Joda Period but exchanged as ISO 8601 text in both directions.
     */
    public org.joda.time.Period flightDuration;
    public java.lang.String route;
    public NASAltitude altitude;
    public NASAirportIdentifier altDestination1;
    public NASAirportIdentifier altDestination2;





    @Override
    public Object getProperty(int index)         
    {
        // Indexes 0 to 3 return their field as is, even when it is null; indexes 4 to 9 replace
        // null with ksoap2's NullSkip marker so the element is left out. Any index outside 0 to 9
        // returns null.
        if (index == 0) {
            return this.flightRules;
        }
        if (index == 1) {
            return this.aircraftIdentifier;
        }
        if (index == 2) {
            return this.departure;
        }
        if (index == 3) {
            return this.destination;
        }
        if (index == 4) {
            // DateTime.toString() gives ISO 8601 text, which is why getPropertyInfo declares index
            // 4 as a string.
            if (this.departureInstant != null)
                return this.departureInstant.toString();
            return SoapPrimitive.NullSkip;            
        }
        if (index == 5) {
            // Period.toString() writes the ISO form back, so a Period of 1 hour 30 minutes read
            // from PT1H30M is sent again as PT1H30M.
            if (this.flightDuration != null)
                return this.flightDuration.toString();
            return SoapPrimitive.NullSkip;            
        }
        if (index == 6) {
            return (this.route == null ? SoapPrimitive.NullSkip : this.route);
        }
        if (index == 7) {
            return (this.altitude == null ? SoapPrimitive.NullSkip : this.altitude);
        }
        if (index == 8) {
            return (this.altDestination1 == null ? SoapPrimitive.NullSkip : this.altDestination1);
        }
        if (index == 9) {
            return (this.altDestination2 == null ? SoapPrimitive.NullSkip : this.altDestination2);
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indexes handled in getProperty and getPropertyInfo, since the
        // serializer walks indexes 0 through this count minus one.
        return 10;
    }

    @SuppressWarnings("rawtypes")
	@Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Every index shares the same schema namespace; an index outside 0 to 9 leaves info
        // untouched, and the properties table is not used.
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
            // Nested entries name their class as the type, and getProperty returns the object
            // itself, which is written through its own indexed properties.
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
            info.type = NASAltitude.class;
            info.name = "altitude";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 8)
        {
            // Declared as NASAirportIdentifier to match what the constructor reads and what
            // getProperty returns at index 8.
            info.type = NASAirportIdentifier.class;
            info.name = "altDestination1";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 9)
        {
            info.type = NASAirportIdentifier.class;
            info.name = "altDestination2";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    /**
     * Values a deserializer passes here are dropped; reading happens only in the SOAP-object
     * constructor.
     */
    @Override
    public void setProperty(int index, Object value)
    {
        // No-Op
    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String text) {
        // No-Op
    }
}
