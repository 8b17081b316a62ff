/*
 * Groups a device qualification and a track source identifier into one SOAP element for ksoap2.
 * The parsing constructor hands each nested child to the envelope for conversion into its own
 * type. getProperty and getPropertyInfo expose the same two entries for writing: the qualification
 * at index 0 and the identifier at index 1.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FlightTrackingDeviceSpecification extends AttributeContainer implements KvmSerializable
{
				
		public FlightTrackingDeviceQualification flightTrackingDeviceQualification;
		
		public TrackSourceIdentifier trackSourceIdentifier;
		
		
		
		public FlightTrackingDeviceSpecification()
		{
			super();
		}
		
		public FlightTrackingDeviceSpecification(Object obj, ExtendedSoapSerializationEnvelope envelope)
		{
			super();
			
			// A null source leaves both nested fields null.
			if(obj == null)
				return;
			// A source that is not a SoapObject throws ClassCastException here.
			SoapObject soapObject = (SoapObject)(AttributeContainer)obj;
			
			if(soapObject.hasProperty("flightTrackingDeviceQualification"))
			{
				Object property = soapObject.getProperty("flightTrackingDeviceQualification");
				// The envelope converts the child into the target class, so parsing continues in
				// that type's own constructor.
				flightTrackingDeviceQualification = (FlightTrackingDeviceQualification)envelope.get(property, FlightTrackingDeviceQualification.class);
			}
			
			if(soapObject.hasProperty("trackSourceIdentifier"))
			{
				Object property = soapObject.getProperty("trackSourceIdentifier");
				trackSourceIdentifier = (TrackSourceIdentifier)envelope.get(property, TrackSourceIdentifier.class);
			}
			
			
		}
		
		@Override
		public Object getProperty(int index)
		{
		    // Only the qualification is replaced by SoapPrimitive.NullSkip when null; the
		    // identifier at index 1 is returned as it is, even when null.
		    if(index == 0)
				return this.flightTrackingDeviceQualification != null ? flightTrackingDeviceQualification : SoapPrimitive.NullSkip;
		    if(index == 1)
				return this.trackSourceIdentifier;
				
			
            // Indices other than 0 and 1 yield null.
            return null;
		}
		
		@Override
		public int getPropertyCount()
		{
			// This count must match the two index branches in getProperty and getPropertyInfo.
			return 2;
		}
		
		@Override
		public void getPropertyInfo(int index, Hashtable table, PropertyInfo info)
		{
		
		    if(index == 0)
		    {
		        info.type = FlightTrackingDeviceQualification.class;
		        info.name = "flightTrackingDeviceQualification";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		    }
		
		    if(index == 1)
		    {
		        info.type = TrackSourceIdentifier.class;
		        info.name = "trackSourceIdentifier";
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
		 * This leaves the object unchanged; fields are set directly or by the parsing constructor.
		 */
		@Override
		public void setProperty(int index, Object value)
		{
		}
}
