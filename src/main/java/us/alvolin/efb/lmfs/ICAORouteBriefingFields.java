/*
 * Carries the fields of a route-briefing record and converts them to and from ksoap2 SOAP data. It
 * shares most fields with the nav-log type but has no speed, and instead adds a flight duration
 * and two alternate destinations. The response constructor reads each element by name: text fields
 * are copied, the departure time goes through Helper, the duration is parsed as an ISO 8601
 * period, and nested elements are handed to the envelope's get with their class. For output, the
 * eleven indices 0 to 10 in getProperty and getPropertyInfo, counted by getPropertyCount, fix the
 * element order, so the three methods must be edited together.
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

public class ICAORouteBriefingFields extends AttributeContainer implements KvmSerializable  
{
	public String flightRules;
	public String aircraftIdentifier;
	public ICAOAirportIdentifier departure;
	public ICAOAirportIdentifier destination;
	public DateTime departureInstant;
	/**
	 * Parsed and printed with Joda's ISO standard period format, so text like "PT1H30M" becomes
	 * one hour thirty minutes and prints back as "PT1H30M".
	 */
	public Period flightDuration;
	public String route;
	public ICAOAltitude altitude;
	public ICAOAirportIdentifier altDestination1;
	public ICAOAirportIdentifier altDestination2;
    public String otherInfo;
	
	public ICAORouteBriefingFields ()
	{
		super();	
	}
	
	
	public ICAORouteBriefingFields (Object response, ExtendedSoapSerializationEnvelope envelope)
	{
		super();
		if (response == null)
			return;
		// Only SoapObject responses are accepted; anything else throws ClassCastException on this
		// cast.
		SoapObject obj = (SoapObject)(AttributeContainer)response;
		if (obj.hasProperty("flightRules"))
		{
			Object property =  obj.getProperty("flightRules");
			// Each scalar element accepts two shapes: an exact SoapPrimitive, whose text is used,
			// or a value already of the field's type, which is cast. Any other shape leaves the
			// field null.
			if (property!= null && property.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString() != null){
					this.flightRules = primitive.toString();
				}
			}
			else if (property!= null && property instanceof String){
				this.flightRules = (String)property;
			}
		}
		
		if (obj.hasProperty("aircraftIdentifier"))
		{
			Object property =  obj.getProperty("aircraftIdentifier");
			if (property!= null && property.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString() != null){
					this.aircraftIdentifier = primitive.toString();
				}
			}
			else if (property!= null && property instanceof String){
				this.aircraftIdentifier = (String)property;
			}
		}
		
		
		
		if (obj.hasProperty("departure"))
		{
			Object property =  obj.getProperty("departure");
			this.departure = (ICAOAirportIdentifier)envelope.get(property, ICAOAirportIdentifier.class);
			
		}
		
		if (obj.hasProperty("destination"))
		{
			Object property =  obj.getProperty("destination");
			// destination is decoded the same envelope-based way as departure.
			this.destination = (ICAOAirportIdentifier)envelope.get(property, ICAOAirportIdentifier.class);
			
		}
		
		if (obj.hasProperty("departureInstant"))
		{
			Object property =  obj.getProperty("departureInstant");
			if (property!= null && property.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString() != null){
					// Converting the text is left to Helper.ConvertFromWebService; a value already
					// of type DateTime is taken directly.
					this.departureInstant = Helper.ConvertFromWebService( primitive.toString());
				}
			}
			else if (property!= null && property instanceof DateTime){
				this.departureInstant = (DateTime)property;
			}
		}
		
		if (obj.hasProperty("flightDuration"))
		{
			Object property =  obj.getProperty("flightDuration");
			if (property!= null && property.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString() != null){
					// Malformed period text makes parsePeriod throw IllegalArgumentException,
					// which escapes the constructor and discards the partly filled object.
					this.flightDuration = ISOPeriodFormat.standard().parsePeriod(primitive.toString());
				}
			}
			else if (property!= null && property instanceof Period){
				this.flightDuration = (Period)property;
			}
		}
		
		if (obj.hasProperty("route"))
		{
			Object property =  obj.getProperty("route");
			if (property!= null && property.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString() != null){
					this.route = primitive.toString();
				}
			}
			else if (property!= null && property instanceof String){
				this.route = (String)property;
			}
		}
		
		if (obj.hasProperty("altitude"))
		{
			Object property =  obj.getProperty("altitude");
			this.altitude = (ICAOAltitude)envelope.get(property, ICAOAltitude.class);
			
		}
		
		// Both alternates are optional: an element missing from the response leaves its field
		// null, and getProperty then emits NullSkip for it.
		if (obj.hasProperty("altDestination1"))
		{
			Object property =  obj.getProperty("altDestination1");
			this.altDestination1 = (ICAOAirportIdentifier)envelope.get(property, ICAOAirportIdentifier.class);
			
		}
		
		if (obj.hasProperty("altDestination2"))
		{
			Object property =  obj.getProperty("altDestination2");
			this.altDestination2 = (ICAOAirportIdentifier)envelope.get(property, ICAOAirportIdentifier.class);
			
		}
		
		if (obj.hasProperty("otherInfo"))
		{
			Object property =  obj.getProperty("otherInfo");
			if (property!= null && property.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString() != null){
					this.otherInfo = primitive.toString();
				}
			}
			else if (property!= null && property instanceof String){
				this.otherInfo = (String)property;
			}
		}
		
	}
	


	@Override
	public Object getProperty(int index) 
	{
		
		// Indices 0 to 3 and 6 return the raw field even when it is null; indices 4, 5 and 7 to 10
		// substitute NullSkip so the element is left out.
		if(index == 0)
		{
			return this.flightRules;
		}
		
		if(index == 1)
		{
			return this.aircraftIdentifier;
		}
		
		if(index == 2)
		{
			return this.departure;
			
		}
		
		if(index == 3)
		{
			return this.destination;
			
		}
		
		if(index == 4)
		{
			// Date and period values are sent as their toString text, matching the STRING_CLASS
			// type that getPropertyInfo gives for indices 4 and 5.
			if (this.departureInstant != null)
				return this.departureInstant.toString();
			return SoapPrimitive.NullSkip;
		}
		
		if(index == 5)
		{
			if (this.flightDuration != null)
				return this.flightDuration.toString(); 
			return SoapPrimitive.NullSkip;
		}
		
		if(index == 6)
		{
			return this.route;
		}
		
		if(index == 7)
		{
			if(this.altitude == null)
				return SoapPrimitive.NullSkip;
			return this.altitude; 
		}
		
		if(index == 8)
		{
			if(this.altDestination1 == null)
				return SoapPrimitive.NullSkip;
			return this.altDestination1; 
		}
		
		if(index == 9)
		{
			if(this.altDestination2 == null)
				return SoapPrimitive.NullSkip;
			return this.altDestination2; 
		}
		
		if(index == 10)
		{
			if(this.otherInfo == null)
				return SoapPrimitive.NullSkip;
			return this.otherInfo;
		}
		
		// Indices outside 0 to 10 return null.
		return null;
	}

	@Override
	public int getPropertyCount() 
	{
		
	    // Has to equal the highest index handled in getProperty and getPropertyInfo plus one, here
	    // 10 + 1.
	    return 11;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info)
	{
			
		if(index == 0)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "flightRules";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		
		
		if(index == 1)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "aircraftIdentifier";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(index == 2)
		{
			// Reporting the class rather than STRING_CLASS marks these as complex elements; the
			// value that getProperty returns for them is the nested object itself.
			info.type = ICAOAirportIdentifier.class;
			info.name = "departure";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(index == 3)
		{
			info.type = ICAOAirportIdentifier.class;
			info.name = "destination";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(index == 4)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "departureInstant";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(index == 5)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "flightDuration";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(index == 6)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "route";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(index == 7)
		{
			info.type = ICAOAltitude.class;
			info.name = "altitude";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(index == 8)
		{
			// Indices 8 and 9 must keep this order so that altDestination1 is written before
			// altDestination2.
			info.type = ICAOAirportIdentifier.class;
			info.name = "altDestination1";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(index == 9)
		{
			info.type = ICAOAirportIdentifier.class;
			info.name = "altDestination2";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(index == 10)
		{
			info.type = PropertyInfo.STRING_CLASS;
			// otherInfo is last, at index 10, both here and in getProperty.
			info.name = "otherInfo";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		
	}

	@Override
	public void setProperty(int index, Object value)
	{
		
	}


	@Override
	public String getInnerText() 
	{
		return null;
	}


	@Override
	public void setInnerText(String text) 
	{
		
	}

}
