/*
 * Wraps a single aircraft identifier as a ksoap2 serializable element. The parsing constructor
 * fills it from a SoapObject child, and it is written back as one string property at index 0.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FlightTrackingDeviceQualification extends AttributeContainer implements KvmSerializable
{
				
		public String aircraftIdentifier;
		
		public FlightTrackingDeviceQualification()
		{
			super();
		}
		
		public FlightTrackingDeviceQualification(Object obj, ExtendedSoapSerializationEnvelope envelope)
		{
			super();
			
			// A null source leaves the identifier null.
			if(obj == null)
				return;
			SoapObject soapObject = (SoapObject)(AttributeContainer)obj;
			
			if(soapObject.hasProperty("aircraftIdentifier"))
			{
				Object property = soapObject.getProperty("aircraftIdentifier");
				if(property != null)
				{
				// Only an exact SoapPrimitive or a String is accepted; any other value leaves the
				// field null.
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
			
			
		}
		
		@Override
		public Object getProperty(int index)
		{
		    // A missing identifier is written as SoapPrimitive.NullSkip rather than null.
		    if(index == 0)
				return this.aircraftIdentifier != null ? aircraftIdentifier : SoapPrimitive.NullSkip;
				
			
            // Any index other than 0 yields null.
            return null;
		}
		
		@Override
		public int getPropertyCount()
		{
			// This count must match the single index branch in getProperty and getPropertyInfo.
			return 1;
		}
		
		@Override
		public void getPropertyInfo(int index, Hashtable table, PropertyInfo info)
		{
		
		    if(index == 0)
		    {
		        info.type = PropertyInfo.STRING_CLASS;
		        info.name = "aircraftIdentifier";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		    }
		}
		
		@Override
		public String getInnerText()
		{
			return null;
		}
		
		@Override
		public void setInnerText(String s)
		{
		}
		
		/**
		 * This leaves the object unchanged; the field is set directly or by the parsing
		 * constructor.
		 */
		@Override
		public void setProperty(int index, Object value)
		{
		}
}
