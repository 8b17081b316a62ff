/*
 * Maps an amended pilot-profile SOAP element to Java fields and back, for ksoap2. It nests an
 * AmendedPilotInfo and four repeated lists, and each list has a companion "clear" string field.
 * The constructor fills the fields from a SoapObject, and the three KvmSerializable methods expose
 * them as a flat index. Indices 0 to 4 hold pilotInfo and then the four clear strings. The lists
 * follow in this order: aircraftProfile, alertContactInfo, flightTrackingDeviceSpecification,
 * authorizedAircraftUser.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AmendedPilotProfile extends AttributeContainer  implements KvmSerializable {
    
	public AmendedPilotInfo pilotInfo;
	public String clearAircraftProfile;
	/**
	 * The lists default to empty, not null, so the size-based offsets and the property count work
	 * on an object built with the no-argument constructor.
	 */
	public ArrayList<AmendedPPRACAircraftProfile> aircraftProfile = new ArrayList<AmendedPPRACAircraftProfile>();
	public String clearAlertContactInfo;
	public ArrayList<AmendedAlertContactInfo> alertContactInfo = new ArrayList<AmendedAlertContactInfo>();
	public String clearFlightTrackingDeviceSpecification;
	public ArrayList<AmendedFlightTrackingDeviceSpecification> flightTrackingDeviceSpecification = new ArrayList<AmendedFlightTrackingDeviceSpecification>();
	public String clearAuthorizedAircraftUser;
	public ArrayList<PilotReference> authorizedAircraftUser = new ArrayList<PilotReference>();
	
	public AmendedPilotProfile(){};
	/**
	 * A null soapObject returns at once with the object fields null and the lists empty.
	 */
	public AmendedPilotProfile(Object soapObject, ExtendedSoapSerializationEnvelope envelope)  {
		if (soapObject == null)
			return;
		SoapObject soap = (SoapObject)soapObject;
		  
		if (soap.hasProperty("pilotInfo"))
		{
			Object value = soap.getProperty("pilotInfo");
			// The nested element is passed to envelope.get with AmendedPilotInfo.class, and the
			// result is cast.
			pilotInfo = (AmendedPilotInfo)envelope.get(value, AmendedPilotInfo.class);
		}

		if (soap.hasProperty("aircraftProfile"))
		{
			// The loop scans every child of the element and keeps those named aircraftProfile,
			// because repeated elements are not grouped under one property. Other children, such
			// as pilotInfo, are skipped by the name test.
			int size= soap.getPropertyCount();
			aircraftProfile = new ArrayList<AmendedPPRACAircraftProfile>();
			for (int i0=0;i0<size;i0++)
			{
                PropertyInfo pi=new PropertyInfo();
                soap.getPropertyInfo(i0, pi);
				if (pi.getValue()!=null && pi.name.equals("aircraftProfile")) {
					AmendedPPRACAircraftProfile j =(AmendedPPRACAircraftProfile)envelope.get(pi.getValue(), AmendedPPRACAircraftProfile.class);
					aircraftProfile.add(j);
				}
			}
		}
		 
		// The blocks may run in any order, because each one reads only children with its own name.
		if (soap.hasProperty("clearAircraftProfile"))
		{
			Object value = soap.getProperty("clearAircraftProfile");
			// The value is accepted as SoapPrimitive text or as a String. A null value, or one of
			// any other type, leaves the field null.
			if (value!=null && value.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive)value;
				if(j.toString() != null) {
					clearAircraftProfile = j.toString();
				}
			}
			else if (value!=null && value instanceof String){
				clearAircraftProfile =(String)value;
			}
		}

		if (soap.hasProperty("alertContactInfo"))
		{
			int size= soap.getPropertyCount();
			alertContactInfo = new ArrayList<AmendedAlertContactInfo>();
			for (int i0=0;i0<size;i0++)
			{
                PropertyInfo pi=new PropertyInfo();
                soap.getPropertyInfo(i0, pi);
				if (pi.getValue()!=null && pi.name.equals("alertContactInfo")) {
					AmendedAlertContactInfo j =(AmendedAlertContactInfo)envelope.get(pi.getValue(), AmendedAlertContactInfo.class);
					alertContactInfo.add(j);
				}
			}
		}
		 
		if (soap.hasProperty("clearAlertContactInfo"))
		{
			Object value = soap.getProperty("clearAlertContactInfo");
			if (value!=null && value.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive)value;
				if(j.toString() != null) {
					clearAlertContactInfo = j.toString();
				}
			}
			else if (value!=null && value instanceof String){
				clearAlertContactInfo =(String)value;
			}
		}

		if (soap.hasProperty("flightTrackingDeviceSpecification"))
		{
			int size= soap.getPropertyCount();
			flightTrackingDeviceSpecification = new ArrayList<AmendedFlightTrackingDeviceSpecification>();
			for (int i0=0;i0<size;i0++)
			{
                PropertyInfo pi=new PropertyInfo();
                soap.getPropertyInfo(i0, pi);
				if (pi.getValue()!=null && pi.name.equals("flightTrackingDeviceSpecification")) {
					AmendedFlightTrackingDeviceSpecification j =(AmendedFlightTrackingDeviceSpecification)envelope.get(pi.getValue(), AmendedFlightTrackingDeviceSpecification.class);
					flightTrackingDeviceSpecification.add(j);
				}
			}
		}
		 
		if (soap.hasProperty("clearFlightTrackingDeviceSpecification"))
		{
			Object value = soap.getProperty("clearFlightTrackingDeviceSpecification");
			if (value!=null && value.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive)value;
				if(j.toString() != null) {
					clearFlightTrackingDeviceSpecification = j.toString();
				}
			}
			else if (value!=null && value instanceof String){
				clearFlightTrackingDeviceSpecification =(String)value;
			}
		}

		if (soap.hasProperty("authorizedAircraftUser"))
		{
			int size= soap.getPropertyCount();
			authorizedAircraftUser = new ArrayList<PilotReference>();
			for (int i0=0;i0<size;i0++)
			{
                PropertyInfo pi=new PropertyInfo();
                soap.getPropertyInfo(i0, pi);
				if (pi.getValue()!=null && pi.name.equals("authorizedAircraftUser")) {
					PilotReference j =(PilotReference)envelope.get(pi.getValue(), PilotReference.class);
					authorizedAircraftUser.add(j);
				}
			}
		}
		 
		if (soap.hasProperty("clearAuthorizedAircraftUser"))
		{
			Object value = soap.getProperty("clearAuthorizedAircraftUser");
			if (value!=null && value.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive)value;
				if(j.toString() != null) {
					clearAuthorizedAircraftUser = j.toString();
				}
			}
			else if (value!=null && value instanceof String){
				clearAuthorizedAircraftUser =(String)value;
			}
		}
	}
	@Override
	public Object getProperty(int index)
	{
		if (index==0)
		{
			// A null field yields the NullSkip marker, so no element is written for it.
			return  pilotInfo == null ? SoapPrimitive.NullSkip : pilotInfo;
		}
		if (index==1)
		{
			return  clearAircraftProfile == null ? SoapPrimitive.NullSkip : clearAircraftProfile;
		}
		if (index==2)
		{
			return  clearAlertContactInfo == null ? SoapPrimitive.NullSkip : clearAlertContactInfo;
		}
		if (index==3)
		{
			return  clearFlightTrackingDeviceSpecification == null ? SoapPrimitive.NullSkip : clearFlightTrackingDeviceSpecification;
		}
		if (index==4)
		{
			return  clearAuthorizedAircraftUser == null ? SoapPrimitive.NullSkip : clearAuthorizedAircraftUser;
		}
		// Each list's start is 5 plus the sizes of the lists before it. With 1 aircraft profile, 2
		// alert contacts, no devices and 3 users, index 5 is the aircraft profile, 6 to 7 are the
		// alert contacts, and 8 to 10 are the users, for a count of 11.
		int o= 5 ;
		if (index>=o && index< o+aircraftProfile.size()){
			return aircraftProfile.get(index-o);
		}
		o= 5 + aircraftProfile.size();
		if (index>=o && index< o+alertContactInfo.size()){
			return alertContactInfo.get(index-o);
		}
		o= 5 + aircraftProfile.size()+alertContactInfo.size();
		if (index>=o && index< o+flightTrackingDeviceSpecification.size()){
			return flightTrackingDeviceSpecification.get(index-o);
		}
		o= 5 + aircraftProfile.size()+alertContactInfo.size()+flightTrackingDeviceSpecification.size();
		if (index>=o && index< o+authorizedAircraftUser.size()){
			return authorizedAircraftUser.get(index-o);
		}
		// An index past the last list item returns null.
		return null;
	}
	//do nothing
	@Override
	public void setProperty(int index, Object value)
	{
	}
	/**
	 * Follows the same index layout as getProperty. Every block is a separate if, so when an index
	 * matches two ranges, the later block's type and name are the ones left in info.
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		if (index==0)
		{ 
			info.type = AmendedPilotInfo.class;
			info.name = "pilotInfo";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==1)
		{ 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "clearAircraftProfile";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==2)
		{ 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "clearAlertContactInfo";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==3)
		{ 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "clearFlightTrackingDeviceSpecification";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==4)
		{ 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "clearAuthorizedAircraftUser";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		int o= 5 ;
		// Every list item is described with one shared element name, which is what makes the
		// output repeated sibling elements.
		if (index>=o && index<= o+aircraftProfile.size()){
			info.type = AmendedPPRACAircraftProfile.class;
			info.name = "aircraftProfile";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		o= 5 + aircraftProfile.size();
		if (index>=o && index<= o+alertContactInfo.size()){
			info.type = AmendedAlertContactInfo.class;
			info.name = "alertContactInfo";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		o= 5 + aircraftProfile.size()+alertContactInfo.size();
		if (index>=o && index<= o+flightTrackingDeviceSpecification.size()){
			info.type = AmendedFlightTrackingDeviceSpecification.class;
			info.name = "flightTrackingDeviceSpecification";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		o= 5 + aircraftProfile.size()+alertContactInfo.size()+flightTrackingDeviceSpecification.size();
		if (index>=o && index<= o+authorizedAircraftUser.size()){
			info.type = PilotReference.class;
			info.name = "authorizedAircraftUser";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
	}
	@Override
	public int getPropertyCount()
	{
		// The 5 fixed slots are always counted, even for null fields; getProperty turns those into
		// NullSkip.
		return 5+aircraftProfile.size()+alertContactInfo.size()+flightTrackingDeviceSpecification.size()+authorizedAircraftUser.size();
	}
	@Override
	public String getInnerText()
	{
		// The element has no text content, only child properties.
		return null;
	}
	@Override
	public void setInnerText(String text)
	{
		
	}
}
