/*
 * Maps one pilot-info SOAP element to Java fields and back again for ksoap2. The second
 * constructor reads each named child of a SoapObject. Complex children go through the envelope,
 * and primitive children are parsed from their text. getPropertyCount, getProperty and
 * getPropertyInfo then expose the same data to the serializer as one flat indexed list. Indices 0
 * to 8 hold the single-valued fields. The repeated lists follow in a fixed order: callinPhoneNo,
 * then emergencyPhoneNo, then emailAddress. All three methods must agree on that count and that
 * order.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.joda.time.Period;
import org.joda.time.format.ISOPeriodFormat;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AmendedPilotInfo extends AttributeContainer  implements KvmSerializable {
    
	/**
	 * The lists start empty rather than null, so getPropertyCount and the index offsets can call
	 * size() even on an object built with the no-argument constructor.
	 */
	public ArrayList<PPRPhoneNo> callinPhoneNo = new ArrayList<PPRPhoneNo>();
	public HumanName pilotName;
	public Boolean pilotInstrumentRated;
	public String clearEmergencyPhoneNo;
	public ArrayList<EmergencyPhoneNo> emergencyPhoneNo = new ArrayList<EmergencyPhoneNo>();
	public MailingAddress mailingAddress;
	public String clearMailingAddress;
	public String pilotCertification;
    public String clearPilotCertification;
	/**
	 * Kept as a Joda Period. It is read with the ISO standard parser and written back through
	 * Period.toString, which yields the same ISO form, such as "PT120H".
	 */
	public Period loggedHours;
	public String clearLoggedHours;
	public ArrayList<PPREmailAddress> emailAddress = new ArrayList<PPREmailAddress>();
	
	public AmendedPilotInfo(){};
	/**
	 * A null soapObject returns at once, leaving the object fields null and the lists empty.
	 */
	public AmendedPilotInfo(Object soapObject, ExtendedSoapSerializationEnvelope envelope)  {
		if (soapObject == null)
			return;
		SoapObject soap = (SoapObject)soapObject;
		
	    if (soap.hasProperty("pilotName"))
		{
			Object value = soap.getProperty("pilotName");
			// The raw child is handed to envelope.get with the target class, and the result is
			// cast to HumanName.
			pilotName = (HumanName)envelope.get(value, HumanName.class);
		}

		if (soap.hasProperty("callinPhoneNo"))
		{
			// Repeated elements share one name, so hasProperty only shows that at least one
			// exists. The loop walks every child and keeps those whose name matches, in document
			// order. For example, children [pilotName, callinPhoneNo, callinPhoneNo] yield a list
			// of two.
			int size= soap.getPropertyCount();
			callinPhoneNo = new ArrayList<PPRPhoneNo>();
			for (int i0=0;i0<size;i0++)
			{
                PropertyInfo pi=new PropertyInfo();
                soap.getPropertyInfo(i0, pi);
				if (pi.getValue()!=null && pi.name.equals("callinPhoneNo")) {
					PPRPhoneNo j =(PPRPhoneNo)envelope.get(pi.getValue(), PPRPhoneNo.class);
					callinPhoneNo.add(j);
				}
			}
		}  

		if (soap.hasProperty("pilotInstrumentRated"))
		{
			Object value = soap.getProperty("pilotInstrumentRated");
			// A value may arrive either as SoapPrimitive text or as an object that already has its
			// type. The first test is an exact class match on SoapPrimitive, and the second is an
			// instanceof fallback. A value of any other type leaves the field null.
			if (value!=null && value.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive)value;
				if(j.toString() != null) {
					// new Boolean(String) gives true only for "true" in any letter case. Any other
					// text, "1" included, gives false.
					pilotInstrumentRated = new Boolean(j.toString());
				}
			}
			else if (value!=null && value instanceof Boolean){
				pilotInstrumentRated =(Boolean)value;
			}
		}

		
		if (soap.hasProperty("emergencyPhoneNo"))
		{
			int size= soap.getPropertyCount();
			emergencyPhoneNo = new ArrayList<EmergencyPhoneNo>();
			for (int i0=0;i0<size;i0++)
			{
                PropertyInfo pi=new PropertyInfo();
                soap.getPropertyInfo(i0, pi);
				if (pi.getValue()!=null && pi.name.equals("emergencyPhoneNo")) {
					EmergencyPhoneNo j =(EmergencyPhoneNo)envelope.get(pi.getValue(), EmergencyPhoneNo.class);
					emergencyPhoneNo.add(j);
				}
			}
		}
		 
		if (soap.hasProperty("clearEmergencyPhoneNo"))
		{
			Object value = soap.getProperty("clearEmergencyPhoneNo");
			if (value!=null && value.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive)value;
				if(j.toString() != null) {
					clearEmergencyPhoneNo = j.toString();
				}
			}
			else if (value!=null && value instanceof String){
				clearEmergencyPhoneNo =(String)value;
			}
		}

		if (soap.hasProperty("mailingAddress"))
		{
			Object value = soap.getProperty("mailingAddress");
			mailingAddress = (MailingAddress)envelope.get(value, MailingAddress.class);
		}

		if (soap.hasProperty("clearMailingAddress"))
		{
			Object value = soap.getProperty("clearMailingAddress");
			if (value!=null && value.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive)value;
				if(j.toString() != null) {
					clearMailingAddress = j.toString();
				}
			}
			else if (value!=null && value instanceof String){
				clearMailingAddress =(String)value;
			}
		}

		if (soap.hasProperty("pilotCertification"))
		{
			Object value = soap.getProperty("pilotCertification");
			if (value!=null && value.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive)value;
				if(j.toString() != null) {
					pilotCertification = j.toString();
				}
			}
			else if (value!=null && value instanceof String){
				pilotCertification = (String)value;
			}
		}

		if (soap.hasProperty("clearPilotCertification"))
		{
			Object value = soap.getProperty("clearPilotCertification");
			if (value!=null && value.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive)value;
				if(j.toString() != null) {
					clearPilotCertification = j.toString();
				}
			}
			else if (value!=null && value instanceof String){
				clearPilotCertification =(String)value;
			}
		}

		if (soap.hasProperty("loggedHours"))
		{
			Object value = soap.getProperty("loggedHours");
			if (value!=null && value.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive)value;
				if(j.toString() != null) {
					// parsePeriod throws IllegalArgumentException on text that is not an ISO
					// period, and that exception propagates out of the constructor.
					loggedHours = ISOPeriodFormat.standard().parsePeriod(j.toString());
				}
			}
			else if (value!=null && value instanceof Period){
				loggedHours =(Period)value;
			}
		}

		if (soap.hasProperty("clearLoggedHours"))
		{
			Object value = soap.getProperty("clearLoggedHours");
			if (value!=null && value.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive)value;
				if(j.toString() != null) {
					clearLoggedHours = j.toString();
				}
			}
			else if (value!=null && value instanceof String){
				clearLoggedHours =(String)value;
			}
		}

		if (soap.hasProperty("emailAddress"))
		{
			int size= soap.getPropertyCount();
			emailAddress = new ArrayList<PPREmailAddress>();
			for (int i0=0;i0<size;i0++)
			{
                PropertyInfo pi=new PropertyInfo();
                soap.getPropertyInfo(i0, pi);
				if (pi.getValue()!=null && pi.name.equals("emailAddress")) {
					PPREmailAddress j =(PPREmailAddress)envelope.get(pi.getValue(), PPREmailAddress.class);
					emailAddress.add(j);
				}
			}
		}
	}
	@Override
	public Object getProperty(int index)
	{
		// Each fixed slot returns SoapPrimitive.NullSkip for a null field, so ksoap2 leaves that
		// element out instead of writing an empty one.
		if (index==0)
		{
			return pilotName == null ? SoapPrimitive.NullSkip : pilotName;
		}
		if (index==1)
		{
			return pilotInstrumentRated == null ? SoapPrimitive.NullSkip : pilotInstrumentRated;
		}
		if (index==2)
		{
			return clearEmergencyPhoneNo == null ? SoapPrimitive.NullSkip : clearEmergencyPhoneNo;
		}
		if (index==3)
		{
			return mailingAddress == null ? SoapPrimitive.NullSkip : mailingAddress;
		}
		if (index==4)
		{
			return clearMailingAddress == null ? SoapPrimitive.NullSkip : clearMailingAddress;
		}
		if (index==5)
		{
			return pilotCertification == null ? SoapPrimitive.NullSkip : pilotCertification;
		}
		if (index==6)
		{
			return clearPilotCertification == null ? SoapPrimitive.NullSkip : clearPilotCertification;
		}
		if (index==7)
		{
			// The Period is handed out as its ISO string, which matches the STRING_CLASS type that
			// getPropertyInfo gives index 7.
			return  loggedHours != null ? loggedHours.toString() : SoapPrimitive.NullSkip;
		}
		if (index==8)
		{
			return clearLoggedHours == null ? SoapPrimitive.NullSkip : clearLoggedHours;
		}
		// Each list begins where the previous one ends. With 2 call-in numbers and 1 emergency
		// number, indices 9 to 10 are call-in phones, 11 is the emergency phone, and email
		// addresses start at 12.
		int o= 9 ;
		if (index>=o && index< o+callinPhoneNo.size()){
			return callinPhoneNo.get(index-o);
		}
		o= 9 + callinPhoneNo.size();
		if (index>=o && index< o+emergencyPhoneNo.size()){
			return emergencyPhoneNo.get(index-o);
		}
		o= 9 + callinPhoneNo.size()+emergencyPhoneNo.size();
		if (index>=o && index< o+emailAddress.size()){
			return emailAddress.get(index-o);
		}
		// An index past getPropertyCount() - 1 returns null.
		return null;
	}
	//do nothing
	@Override
	public void setProperty(int index, Object value)
	{
	}
	/**
	 * Describes the element at each index using the same layout as getProperty. Every check is a
	 * separate if rather than an else-if, so when two ranges both match an index, the values set
	 * by the later block are the ones left in info.
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		if (index==0)
		{ 
			info.type = HumanName.class;
			info.name = "pilotName";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==1)
		{ 
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "pilotInstrumentRated";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==2)
		{ 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "clearEmergencyPhoneNo";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==3)
		{ 
			info.type = MailingAddress.class;
			info.name = "mailingAddress";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==4)
		{ 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "clearMailingAddress";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==5)
		{ 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "pilotCertification";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==6)
		{ 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "clearPilotCertification";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==7)
		{ 
			// Declared as a string because getProperty returns loggedHours as text.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "loggedHours";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==8)
		{ 
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "clearLoggedHours";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		// Every item in a list gets the same element name, so the serializer writes one sibling
		// element per item.
		int o= 9 ;
		if (index>=o && index<= o+callinPhoneNo.size()){
			info.type = PPRPhoneNo.class;
			info.name = "callinPhoneNo";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		o= 9 + callinPhoneNo.size();
		if (index>=o && index<= o+emergencyPhoneNo.size()){
			info.type = EmergencyPhoneNo.class;
			info.name = "emergencyPhoneNo";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		o= 9 + callinPhoneNo.size()+emergencyPhoneNo.size();
		if (index>=o && index<= o+emailAddress.size()){
			info.type = PPREmailAddress.class;
			info.name = "emailAddress";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
	}
	@Override
	public int getPropertyCount()
	{
		// All 9 fixed slots are counted even when their field is null; getProperty turns those
		// into NullSkip.
		return 9+callinPhoneNo.size()+emergencyPhoneNo.size()+emailAddress.size();
	}
	@Override
	public String getInnerText()
	{
		// The element carries no text of its own, only child properties.
		return null;
	}
	@Override
	public void setInnerText(String text)
	{
		
	}
}
