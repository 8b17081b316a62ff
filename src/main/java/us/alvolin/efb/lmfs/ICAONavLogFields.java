/*
 * Carries the fields of a navigation-log record and converts them between Java values and ksoap2
 * SOAP data. The response constructor looks up each element by name: text fields are copied, the
 * departure time is parsed through Helper, and nested elements are handed to the envelope's get
 * with the expected class. For output, getProperty, getPropertyInfo and getPropertyCount describe
 * nine elements by index 0 to 8. The order there is the order in which fields are written, so the
 * three methods must be changed together.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ICAONavLogFields extends AttributeContainer implements KvmSerializable  
{
	public String flightRules;
	public String aircraftIdentifier;
	public ICAOAirportIdentifier departure;
	public ICAOAirportIdentifier destination;
	/**
	 * Read through Helper.ConvertFromWebService and written back with Joda's DateTime.toString,
	 * which gives ISO 8601 text.
	 */
	public DateTime departureInstant;
	public ICAOSpeed speed;
	public String route;
	public ICAOAltitude altitude;
	public String otherInfo;
	
	
	public ICAONavLogFields ()
	{
		super();	
	}
	
	
	public ICAONavLogFields (Object response, ExtendedSoapSerializationEnvelope envelope)
	{
		super();
		// A null response leaves every field null, the same state the no-argument constructor
		// produces.
		if (response == null)
			return;
		SoapObject obj = (SoapObject)(AttributeContainer)response;
		if (obj.hasProperty("flightRules"))
		{
			Object property =  obj.getProperty("flightRules");
			// The exact-class test sends SoapPrimitive subclasses to the else-if, which accepts
			// only a String; any other shape leaves the field null.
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
			// No null or type test precedes this cast: the envelope's result is cast straight to
			// ICAOAirportIdentifier, so any other type throws ClassCastException.
			this.departure = (ICAOAirportIdentifier)envelope.get(property, ICAOAirportIdentifier.class);
			
		}
		
		if (obj.hasProperty("destination"))
		{
			Object property =  obj.getProperty("destination");
			this.destination = (ICAOAirportIdentifier)envelope.get(property, ICAOAirportIdentifier.class);
			
		}
		
		if (obj.hasProperty("departureInstant"))
		{
			Object property =  obj.getProperty("departureInstant");
			if (property!= null && property.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString() != null){
					// How the text is interpreted is decided by Helper.ConvertFromWebService; the
					// else-if covers a property that already arrived as a DateTime.
					this.departureInstant = Helper.ConvertFromWebService( primitive.toString());
				}
			}
			else if (property!= null && property instanceof DateTime){
				this.departureInstant = (DateTime)property;
			}
		}
		
		
		if (obj.hasProperty("speed"))
		{
			Object property =  obj.getProperty("speed");
			// speed, and altitude below, are decoded like the airport identifiers, by passing the
			// raw property and the target class to the envelope.
			this.speed = (ICAOSpeed)envelope.get(property, ICAOSpeed.class);
			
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
		
		// Indices 0 to 3, 5 and 6 return the field as it is, even when it is null, whereas 4, 7
		// and 8 turn null into NullSkip so that the serializer omits the element.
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
			// A DateTime goes out as its ISO 8601 string, which is why getPropertyInfo reports
			// index 4 as STRING_CLASS rather than a date type.
			if (this.departureInstant != null)
				return this.departureInstant.toString();
			return SoapPrimitive.NullSkip;
		}
		
		if(index == 5)
		{
			return this.speed; 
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
			if(this.otherInfo == null)
				return SoapPrimitive.NullSkip;
			
			return this.otherInfo ; 
		}
		
		// Any index outside 0 to 8 yields null.
		return null;
	}

	@Override
	public int getPropertyCount() 
	{
		
	    // Must equal the number of index branches in getProperty and getPropertyInfo; a larger
	    // count would make the serializer ask for indices that return null.
	    return 9;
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
			// Nested types are reported by their class, so the serializer writes them as complex
			// elements rather than as text.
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
			info.type = ICAOSpeed.class;
			info.name = "speed";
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
			info.type = PropertyInfo.STRING_CLASS;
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
