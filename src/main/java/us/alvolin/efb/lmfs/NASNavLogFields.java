/*
 * Carries flight rules, an aircraft identifier, departure and destination locations, a departure
 * time, a speed, a route and an altitude as a ksoap2 KvmSerializable. The SOAP-object constructor
 * copies the text fields straight across and converts the time through
 * Helper.ConvertFromWebService. It hands departure, destination, speed and altitude to the
 * envelope's get. For writing, getProperty and getPropertyInfo expose eight indexed properties in
 * one fixed order, which getPropertyCount must match. setProperty ignores its input, so the fields
 * are set only by the constructor or by direct assignment.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NASNavLogFields extends AttributeContainer implements KvmSerializable {
	// Constructors
    public NASNavLogFields() {
    }

    /**
     * Reads the fields from a deserialized SOAP object.
     * @param soapObject the SOAP object, may be null
     * @param envelope the envelope used to read nested objects
     */
    public NASNavLogFields(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        // A null source leaves all eight fields null.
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
            // SOAP text goes through Helper.ConvertFromWebService, while a DateTime already held
            // in the property is kept unchanged.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if (j.toString() != null) {
                    this.departureInstant = Helper.ConvertFromWebService(j.toString());
                }
            } else if (obj!= null && obj instanceof org.joda.time.DateTime){
                this.departureInstant = (org.joda.time.DateTime) obj;
            }
        }
        if (soapInnerObject.hasProperty("speed")) {
            Object obj = (Object) soapInnerObject.getProperty("speed");
            // Same delegation as departure, with NASSpeed as the target class.
            this.speed = (NASSpeed) envelope.get(obj,NASSpeed.class);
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
            this.altitude = (NASAltitude) envelope.get(obj,NASAltitude.class);
        }
    }


    //Properties
    public java.lang.String flightRules;
    public java.lang.String aircraftIdentifier;
    public NASLocationIdentifier departure;
    public NASLocationIdentifier destination;
    public org.joda.time.DateTime departureInstant;
    public NASSpeed speed;
    public java.lang.String route;
    public NASAltitude altitude;

    
    

    @Override
    public Object getProperty(int index)         
    {
        // Indexes 0 to 3 and 5 return their field as is, even when it is null; indexes 4, 6 and 7
        // replace null with ksoap2's NullSkip marker. Any index outside 0 to 7 returns null.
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
            // Joda's DateTime.toString() yields ISO 8601 text, which is why getPropertyInfo
            // declares index 4 as a string; a null time becomes NullSkip, so the element is left
            // out.
            if (this.departureInstant != null)
                return this.departureInstant.toString();
            return SoapPrimitive.NullSkip;            
        }
        if (index == 5) {
            return this.speed;
        }
        if (index == 6) {
            return (this.route == null ? SoapPrimitive.NullSkip : this.route);
        }
        if (index == 7) {
            return (this.altitude == null ? SoapPrimitive.NullSkip : this.altitude);
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indexes handled in getProperty and getPropertyInfo, since the
        // serializer walks indexes 0 through this count minus one.
        return 8;
    }

    @SuppressWarnings("rawtypes")
	@Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Every index shares the same schema namespace; an index outside 0 to 7 leaves info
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
            info.type = NASSpeed.class;
            info.name = "speed";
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
