/*
 * Pairs a tracking-device qualification with a track source identifier. The envelope builds both
 * complex values from a SoapObject, and the serializer writes them back as two ordered slots.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;

public class AmendedFlightTrackingDeviceSpecification extends org.ksoap2.serialization.AttributeContainer implements KvmSerializable {
	public FlightTrackingDeviceQualification flightTrackingDeviceQualification;
	public TrackSourceIdentifier trackSourceIdentifier;

	
	public AmendedFlightTrackingDeviceSpecification ()
	{
		super();
	}
	
	/**
	 * Null input gives an object with both fields null; each field is set only when its element is
	 * present.
	 */
	public AmendedFlightTrackingDeviceSpecification (Object input, ExtendedSoapSerializationEnvelope envelope)
	{
		super();
		if (input == null)
			return;
		org.ksoap2.serialization.SoapObject soapObject=(org.ksoap2.serialization.SoapObject)input;
		if (soapObject.hasProperty("flightTrackingDeviceQualification"))
		{
			this.flightTrackingDeviceQualification = (FlightTrackingDeviceQualification)envelope.get(soapObject.getProperty("flightTrackingDeviceQualification"), FlightTrackingDeviceQualification.class);
		}
		if (soapObject.hasProperty("trackSourceIdentifier"))
		{
			this.trackSourceIdentifier = (TrackSourceIdentifier)envelope.get(soapObject.getProperty("trackSourceIdentifier"), TrackSourceIdentifier.class);
		}

	}

	@Override
	public Object getProperty(int i) {
		// An absent qualification becomes NullSkip, so the serializer omits that element, while
		// slot 1 returns the identifier as is, even when null.
		if (i == 0) {if (flightTrackingDeviceQualification != null) return flightTrackingDeviceQualification; else return SoapPrimitive.NullSkip;}
        if (i == 1) {return trackSourceIdentifier;}
		return null;
	}

	/**
	 * Fixed at two because neither field repeats.
	 */
	@Override
	public int getPropertyCount() {
		return 2;
	}

	/**
	 * Slot 0 describes the qualification and slot 1 the identifier, in the same order as
	 * getProperty and within the count of 2.
	 */
	@Override
	public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
		if (i == 0) {info.type = FlightTrackingDeviceQualification.class;
        info.name = "flightTrackingDeviceQualification";
        info.namespace= "https://lmfsweb.afss.com/Website/schemas";}
		if (i == 1) {info.type = TrackSourceIdentifier.class;
        info.name = "trackSourceIdentifier";
        info.namespace= "https://lmfsweb.afss.com/Website/schemas";}
		
	}

	@Override
	public void setProperty(int i, Object value) {
		
	}



	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String text) {

	}
	


}
