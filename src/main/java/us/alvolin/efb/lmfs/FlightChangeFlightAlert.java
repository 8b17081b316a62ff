/*
 * Maps one flight-change alert between a ksoap2 SOAP tree and plain public fields. The parsing
 * constructor reads each named child of the incoming SoapObject. It turns text into strings or
 * enum values and hands the nested ARTCC element to the envelope for conversion. For outgoing
 * messages the serializer walks indices 0 to 4, pairing each getProperty value with the name and
 * type from getPropertyInfo. Those two methods and getPropertyCount must therefore keep the same
 * order and count.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FlightChangeFlightAlert extends AttributeContainer implements KvmSerializable
{
				
		public String flightIdentifier;
		
		public String flightVersionStamp;
		
		public Enums.WebFlightState flightState;
		
		public Enums.WebArtccState artccState;
		
		public ARTCCInfoType artccInfo;
		
		
		
		public FlightChangeFlightAlert()
		{
			super();
		}
		
		public FlightChangeFlightAlert(Object obj, ExtendedSoapSerializationEnvelope envelope)
		{
			super();
			
			// A null source leaves every field null, the same result as the no-argument
			// constructor.
			if(obj == null)
				return;
			// Any object that is not a SoapObject fails here with a ClassCastException, since the
			// middle cast to AttributeContainer adds no separate check.
			SoapObject soapObject = (SoapObject)(AttributeContainer)obj;
			
			if(soapObject.hasProperty("flightIdentifier"))
			{
				Object property = soapObject.getProperty("flightIdentifier");
				if(property != null)
				{
				// Only an exact SoapPrimitive matches, because getClass().equals ignores
				// subclasses. A String child is the other accepted form, and any other kind of
				// value leaves the field null.
				if (property.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive =(SoapPrimitive)property;
					if(primitive.toString() != null)
					{
						this.flightIdentifier = primitive.toString();
					}
				
				}      
				else if(property instanceof String)
				{
					this.flightIdentifier = (String)property;
				}
				}
			}
			
			if(soapObject.hasProperty("flightVersionStamp"))
			{
				Object property = soapObject.getProperty("flightVersionStamp");
				if(property != null)
				{
				if (property.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive =(SoapPrimitive)property;
					if(primitive.toString() != null)
					{
						this.flightVersionStamp = primitive.toString();
					}
				
				}      
				else if(property instanceof String)
				{
					this.flightVersionStamp = (String)property;
				}
				}
			}
			
			if(soapObject.hasProperty("flightState"))
			{
				Object property = soapObject.getProperty("flightState");
				if(property != null)
				{
				if (property.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive =(SoapPrimitive)property;
					if(primitive.toString() != null)
					{
						// Wire text is mapped to the enum through Enums.WebFlightState.fromString,
						// so the value sent must be one that method recognizes.
						this.flightState = Enums.WebFlightState.fromString(primitive.toString());
					}
				
				}      
				else if(property instanceof Enums.WebFlightState)
				{
					this.flightState = (Enums.WebFlightState)property;
				}
				}
			}
			
			if(soapObject.hasProperty("artccState"))
			{
				Object property = soapObject.getProperty("artccState");
				if(property != null)
				{
				if (property.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive =(SoapPrimitive)property;
					if(primitive.toString() != null)
					{
						this.artccState = Enums.WebArtccState.fromString(primitive.toString());
					}
				
				}      
				else if(property instanceof Enums.WebArtccState)
				{
					this.artccState = (Enums.WebArtccState)property;
				}
				}
			}
			
			if(soapObject.hasProperty("artccInfo"))
			{
				Object property = soapObject.getProperty("artccInfo");
				// The envelope builds the ARTCCInfoType from the child property, so nested parsing
				// follows the same pattern in that type's own constructor.
				artccInfo = (ARTCCInfoType)envelope.get(property, ARTCCInfoType.class);
			}
			
		}
		
		@Override
		public Object getProperty(int index)
		{
		    if(index == 0)
				return this.flightIdentifier;
		    if(index == 1)
				return this.flightVersionStamp;
		    // Enums go out as their toString text. A null enum becomes SoapPrimitive.NullSkip,
		    // while the string fields at indices 0 and 1 are returned as they are, null included.
		    if(index == 2)
				return this.flightState != null ? flightState.toString() : SoapPrimitive.NullSkip;
		    if(index == 3)
				return this.artccState != null ? artccState.toString() : SoapPrimitive.NullSkip;
		    if(index == 4)
				return this.artccInfo != null ? artccInfo : SoapPrimitive.NullSkip;
			
            // Indices outside 0 to 4 yield null.
            return null;
		}
		
		@Override
		public int getPropertyCount()
		{
			// This count must equal the number of index branches in getProperty and
			// getPropertyInfo.
			return 5;
		}
		
		@Override
		public void getPropertyInfo(int index, Hashtable table, PropertyInfo info)
		{
		
		    if(index == 0)
		    {
		        info.type = PropertyInfo.STRING_CLASS;
		        info.name = "flightIdentifier";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		    }
		
		    if(index == 1)
		    {
		        info.type = PropertyInfo.STRING_CLASS;
		        info.name = "flightVersionStamp";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		    }
		
		    if(index == 2)
		    {
		        // The enum is declared as a string here because getProperty writes its text form.
		        info.type = PropertyInfo.STRING_CLASS;
		        info.name = "flightState";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		    }
		
		    if(index == 3)
		    {
		        info.type = PropertyInfo.STRING_CLASS;
		        info.name = "artccState";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		    }
		
		    if(index == 4)
		    {
		        // This is the only complex-typed entry; getProperty returns the ARTCCInfoType
		        // object itself for it.
		        info.type = ARTCCInfoType.class;
		        info.name = "artccInfo";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		    }
		
		}
		
		@Override
		public String getInnerText()
		{
			// The element has no text content of its own, only child properties.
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
