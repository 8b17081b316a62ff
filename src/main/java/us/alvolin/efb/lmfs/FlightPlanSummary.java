/*
 * Carries one flight plan summary, read from and written back to a SOAP message through ksoap2.
 * The parsing constructor copies each named child of the SoapObject into a typed field: strings as
 * text, the state through Enums.WebFlightState.fromString, and the alert count as an int. The two
 * instants go through Helper.ConvertFromWebService, the duration is parsed as an ISO 8601 period,
 * and the two nested summary blocks are converted by the envelope. Serialization runs the other
 * way over indices 0 to 10, where getProperty, getPropertyInfo and getPropertyCount must agree on
 * order and count.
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

public class FlightPlanSummary extends AttributeContainer implements KvmSerializable
{
				
		public String flightId;
		
		public String versionStamp;
		
		/**
		 * This default is kept when the message has no usable currentState child, so such a
		 * summary reads as PROPOSED.
		 */
		public Enums.WebFlightState currentState = Enums.WebFlightState.PROPOSED;
		
		/**
		 * The count stays 0 when the alertCount child is absent or null.
		 */
		public Integer alertCount = 0;
		
		public String aircraftIdentifier;
		
		public NasSummaryFields nasSummaryFields;
		
		public IcaoSummaryFields icaoSummaryFields;
		
		public String route;
		
		/**
		 * getProperty writes both Joda DateTime values back with DateTime.toString, which gives
		 * ISO 8601 text.
		 */
		public org.joda.time.DateTime departureInstant;
		
		public org.joda.time.DateTime actualDepartureInstant;
		
		/**
		 * This is a Joda Period taken from ISO 8601 text; for example, PT1H30M becomes one hour
		 * thirty minutes.
		 */
		public Period flightDuration;		
		
		
		public FlightPlanSummary()
		{
			super();
		}
		
		public FlightPlanSummary(Object obj, ExtendedSoapSerializationEnvelope envelope)
		{
			super();
			
			// A null source keeps the field defaults: PROPOSED state, an alert count of 0, and
			// null for everything else.
			if(obj == null)
				return;
			// A source that is not a SoapObject throws ClassCastException here.
			SoapObject soapObject = (SoapObject)(AttributeContainer)obj;
			
			if(soapObject.hasProperty("flightId"))
			{
				Object property = soapObject.getProperty("flightId");
				if(property != null)
				{
				// Only an exact SoapPrimitive class matches; a plain String child is the other
				// accepted form.
				if (property.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive =(SoapPrimitive)property;
					if(primitive.toString() != null)
					{
						this.flightId = primitive.toString();
					}
				
				}      
				else if(property instanceof String)
				{
					this.flightId = (String)property;
				}
				}
			}
			
			if(soapObject.hasProperty("versionStamp"))
			{
				Object property = soapObject.getProperty("versionStamp");
				if(property != null)
				{
				if (property.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive =(SoapPrimitive)property;
					if(primitive.toString() != null)
					{
						this.versionStamp = primitive.toString();
					}
				
				}      
				else if(property instanceof String)
				{
					this.versionStamp = (String)property;
				}
				}
			}
			
			if(soapObject.hasProperty("currentState"))
			{
				Object property = soapObject.getProperty("currentState");
				if(property != null)
				{
				if (property.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive =(SoapPrimitive)property;
					if(primitive.toString() != null)
					{
						this.currentState = Enums.WebFlightState.fromString(primitive.toString());
					}
				
				}      
				else if(property instanceof Enums.WebFlightState)
				{
					this.currentState = (Enums.WebFlightState)property;
				}
				}
			}
			
			if(soapObject.hasProperty("alertCount"))
			{
				Object property = soapObject.getProperty("alertCount");
				if(property != null)
				{
				if (property.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive =(SoapPrimitive)property;
					if(primitive.toString() != null)
					{
						// Integer.parseInt throws NumberFormatException on non-integer text such
						// as "3.5" or on values above 2147483647, which aborts the whole
						// constructor.
						this.alertCount = (Integer)Integer.parseInt(primitive.toString());
					}
				
				}      
				else if(property instanceof Integer)
				{
					this.alertCount = (Integer)property;
				}
				}
			}
			
			if(soapObject.hasProperty("aircraftIdentifier"))
			{
				Object property = soapObject.getProperty("aircraftIdentifier");
				if(property != null)
				{
				if (property.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive =(SoapPrimitive)property;
					if(primitive.toString() != null)
					{
						this.aircraftIdentifier = primitive.toString();
					}
				
				}      
				else if(property instanceof String)
				{
					this.aircraftIdentifier = (String)property;
				}
				}
			}
			
			if(soapObject.hasProperty("nasSummaryFields"))
			{
				Object property = soapObject.getProperty("nasSummaryFields");
				// Both nested summary blocks are built by the envelope into their own types from
				// the child property.
				nasSummaryFields = (NasSummaryFields)envelope.get(property, NasSummaryFields.class);
			}
			
			if(soapObject.hasProperty("icaoSummaryFields"))
			{
				Object property = soapObject.getProperty("icaoSummaryFields");
				icaoSummaryFields = (IcaoSummaryFields)envelope.get(property, IcaoSummaryFields.class);
			}
			
			if(soapObject.hasProperty("route"))
			{
				Object property = soapObject.getProperty("route");
				if(property != null)
				{
				if (property.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive =(SoapPrimitive)property;
					if(primitive.toString() != null)
					{
						this.route = primitive.toString();
					}
				
				}      
				else if(property instanceof String)
				{
					this.route = (String)property;
				}
				}
			}
			
			if(soapObject.hasProperty("departureInstant"))
			{
				Object property = soapObject.getProperty("departureInstant");
				if(property != null)
				{
				if (property.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive =(SoapPrimitive)property;
					if(primitive.toString() != null)
					{
						// Date text goes through Helper.ConvertFromWebService, and a child that is
						// already a DateTime is taken as it is.
						this.departureInstant = Helper.ConvertFromWebService(primitive.toString());
					}
				
				}      
				else if(property instanceof DateTime)
				{
					this.departureInstant = (DateTime)property;
				}
				}
			}
			
			if(soapObject.hasProperty("actualDepartureInstant"))
			{
				Object property = soapObject.getProperty("actualDepartureInstant");
				if(property != null)
				{
				if (property.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive =(SoapPrimitive)property;
					if(primitive.toString() != null)
					{
						this.actualDepartureInstant = Helper.ConvertFromWebService(primitive.toString());
					}
				
				}      
				else if(property instanceof DateTime)
				{
					this.actualDepartureInstant = (DateTime)property;
				}
				}
			}
			
			if(soapObject.hasProperty("flightDuration"))
			{
				Object property = soapObject.getProperty("flightDuration");
				if(property != null)
				{
				if (property.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive =(SoapPrimitive)property;
					if(primitive.toString() != null)
					{
						// ISOPeriodFormat.standard() turns text such as P1DT2H into a Period of
						// one day two hours. Malformed text makes parsePeriod throw
						// IllegalArgumentException.
						this.flightDuration = ISOPeriodFormat.standard().parsePeriod(primitive.toString()); 
					}
				
				}      
				else if(property instanceof Period)
				{
					this.flightDuration = (Period)property;
				}
				}
			}
			
			
		}
		
		@Override
		public Object getProperty(int index)
		{
		    if(index == 0)
				return this.flightId;
		    if(index == 1)
				return this.versionStamp;
		    // A null state is sent as SoapPrimitive.NullSkip rather than null.
		    if(index == 2)
				return this.currentState != null ? currentState.toString() : SoapPrimitive.NullSkip;
		    // The count is returned as an Integer, matching INTEGER_CLASS at index 3 of
		    // getPropertyInfo.
		    if(index == 3)
				return this.alertCount;
		    if(index == 4)
				return this.aircraftIdentifier;
		    if(index == 5)
				return this.nasSummaryFields != null ? nasSummaryFields : SoapPrimitive.NullSkip;
		    if(index == 6)
				return this.icaoSummaryFields != null ? icaoSummaryFields : SoapPrimitive.NullSkip;
		    // The route, like the other plain strings, is returned as it is, even when null.
		    if(index == 7)
				return this.route;
		    // The instants and the duration go out as their toString text; for example, a Period
		    // of one hour thirty minutes is written as PT1H30M.
		    if(index == 8)
				return this.departureInstant != null ? departureInstant.toString() : SoapPrimitive.NullSkip;
		    if(index == 9)
				return this.actualDepartureInstant != null ? actualDepartureInstant.toString() : SoapPrimitive.NullSkip;
		    if(index == 10)
				return this.flightDuration != null ? flightDuration.toString() : SoapPrimitive.NullSkip;
				
			
            // Indices outside 0 to 10 yield null.
            return null;
		}
		
		@Override
		public int getPropertyCount()
		{
			// This count must match the eleven index branches in getProperty and getPropertyInfo.
			return 11;
		}
		
		@Override
		public void getPropertyInfo(int index, Hashtable table, PropertyInfo info)
		{
		
		    if(index == 0)
		    {
		        info.type = PropertyInfo.STRING_CLASS;
		        info.name = "flightId";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		    }
		
		    if(index == 1)
		    {
		        info.type = PropertyInfo.STRING_CLASS;
		        info.name = "versionStamp";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		    }
		
		    if(index == 2)
		    {
		        // The state is declared as a string because getProperty sends the enum's text.
		        info.type = PropertyInfo.STRING_CLASS;
		        info.name = "currentState";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		    }
		
		    if(index == 3)
		    {
		        // This is the only integer entry, and it sits at index 3 in all three methods.
		        info.type = PropertyInfo.INTEGER_CLASS;
		        info.name = "alertCount";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		    }
		
		    if(index == 4)
		    {
		        info.type = PropertyInfo.STRING_CLASS;
		        info.name = "aircraftIdentifier";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		    }
		
		    if(index == 5)
		    {
		        // The two nested blocks at indices 5 and 6 are declared by their own classes
		        // instead of as strings.
		        info.type = NasSummaryFields.class;
		        info.name = "nasSummaryFields";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		    }
		
		    if(index == 6)
		    {
		        info.type = IcaoSummaryFields.class;
		        info.name = "icaoSummaryFields";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		    }
		
		    if(index == 7)
		    {
		        info.type = PropertyInfo.STRING_CLASS;
		        info.name = "route";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		    }
		
		    if(index == 8)
		    {
		        // Both instants and the duration are declared as strings because getProperty sends
		        // their text form.
		        info.type = PropertyInfo.STRING_CLASS;
		        info.name = "departureInstant";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		    }
		
		    if(index == 9)
		    {
		        info.type = PropertyInfo.STRING_CLASS;
		        info.name = "actualDepartureInstant";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		    }
		
		    if(index == 10)
		    {
		        info.type = PropertyInfo.STRING_CLASS;
		        info.name = "flightDuration";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		    }
		}
		
		@Override
		public String getInnerText()
		{
			// The element has no text content of its own.
			return null;
		}
		
		@Override
		public void setInnerText(String s)
		{
		}
		
		/**
		 * This leaves the object unchanged; fields are set directly or by the parsing constructor.
		 */
		@Override
		public void setProperty(int index, Object value)
		{
		}
}
