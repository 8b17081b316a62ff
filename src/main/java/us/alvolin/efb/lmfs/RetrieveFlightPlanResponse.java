/*
 * Holds the web service's reply to a flight plan retrieval and converts it to and from ksoap2's
 * property model. The constructor that takes a soapObject looks up each expected element by name.
 * It accepts either raw SoapPrimitive text, which it parses into Boolean, enum or DateTime values,
 * or an object that is already typed. Nested flight plans and ARTCC info are converted through the
 * envelope. For serialization, getPropertyCount, getProperty and getPropertyInfo share one flat
 * index layout: twelve fixed slots, 0 to 11, then every returnMessage, then every
 * returnCodedMessage.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

// Type: RetrieveFlightPlanResponse
public class RetrieveFlightPlanResponse extends AttributeContainer implements KvmSerializable{
    
    /**
     * Defaults to false and stays false unless the response carries a returnStatus element.
     */
    public Boolean returnStatus;
    public ArrayList<String> returnMessage;
    public ArrayList<CodedMessage> returnCodedMessage;
    /**
     * Defaults to PROPOSED when the response has no currentState element; it is sent back as its
     * toString() text.
     */
    public Enums.WebFlightState currentState;
    public Boolean alertSubscription;
    public Boolean notificationsSubscription;
    public Boolean sarTracking;
    /**
     * This field and the ones below it get no default, so each stays null until the response
     * supplies it.
     */
    public String versionStamp;
    public DateTime actualDepartureInstant;
    public String beaconCode;
    public NASFlightPlan nasFlightPlan;
    public ICAOFlightPlan icaoFlightPlan;
    public Enums.WebArtccState artccState;
    public ARTCCInfoType artccInfo;
   
    //Default Constructor
    public RetrieveFlightPlanResponse(){
    	// Sets the same defaults as the parsing constructor, so an object built either way holds
    	// the same values when no response data is present.
    	this.returnStatus = false;
    	this.returnMessage = new ArrayList<String>();
    	this.returnCodedMessage = new ArrayList<CodedMessage>();
    	this.currentState = Enums.WebFlightState.PROPOSED;
    	this.alertSubscription = false;
    	this.notificationsSubscription = false;
    	this.sarTracking = false;
    }
    
    
    // Property count
    @Override
    public int getPropertyCount() {
        // Twelve fixed slots plus one per message and coded message; 2 messages and 1 coded
        // message give 12 + 2 + 1 = 15 indexes, 0 through 14.
        return 12 + returnCodedMessage.size() + returnMessage.size();
    }
    
    //Constructor for object based on response from web service
    @SuppressWarnings("unchecked")
	public RetrieveFlightPlanResponse(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
		// Defaults are set before the null check, so a null response still yields an object whose
		// lists are empty rather than null.
		returnStatus = false;
		returnMessage = new ArrayList<String>();
		returnCodedMessage = new ArrayList<CodedMessage>();
		currentState = Enums.WebFlightState.PROPOSED;
		alertSubscription = false;
		notificationsSubscription = false;
		sarTracking = false;
		
		if( soapObject == null)
			return;
		
		//Cast to SoapObject
		SoapObject input = (SoapObject)soapObject;
		
		if(input.hasProperty("returnStatus")){
			Object this_returnStatus = input.getProperty("returnStatus");
			
			// Text is parsed with new Boolean(String), which is true only for "true" in any letter
			// case; "1" or "yes" become false.
			if(this_returnStatus!=null && this_returnStatus.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) this_returnStatus;
				if(j.toString() != null)
	           		this.returnStatus = new Boolean(j.toString());
			}else if (this_returnStatus != null && this_returnStatus instanceof java.lang.Boolean){
				this.returnStatus = (Boolean)this_returnStatus;
			}
		}
		
		if(input.hasProperty("returnMessage")){
			// A lookup by name returns only one element, so the loop walks all children and keeps
			// every one named returnMessage, in document order. The list is rebuilt only when at
			// least one such element exists.
			int numComplex = input.getPropertyCount();
			this.returnMessage = new ArrayList<String>();
			for(int i=0; i<numComplex; i++){
				
				PropertyInfo element = new PropertyInfo();
				input.getPropertyInfo(i, element);
				if( element.getValue()!=null && element.name.equals("returnMessage")) {
					String this_returnMessage = element.getValue().toString();
					this.returnMessage.add(this_returnMessage);
				}
			}
		}
		
		if(input.hasProperty("returnCodedMessage")){
			int numComplex = input.getPropertyCount();
			this.returnCodedMessage = new ArrayList<CodedMessage>();
			for(int i=0; i<numComplex; i++){
				
				PropertyInfo element = new PropertyInfo();
				input.getPropertyInfo(i, element);
				if( element.getValue()!=null && element.name.equals("returnCodedMessage")) {
					CodedMessage this_returnCodedMessage= (CodedMessage)envelope.get(element.getValue(), CodedMessage.class);
					this.returnCodedMessage.add(this_returnCodedMessage);
				}
			}
		}
		
		if(input.hasProperty("currentState")){
			Object this_currentState = input.getProperty("currentState");
			
			// Text is mapped through WebFlightState.fromString; an already-typed enum is taken as
			// it is.
			if(this_currentState!=null && this_currentState.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) this_currentState;
				if(j.toString() != null)
	           		this.currentState = Enums.WebFlightState.fromString(j.toString());
			}else if (this_currentState != null && this_currentState instanceof Enums.WebFlightState){
				this.currentState = (Enums.WebFlightState)this_currentState;
			}
		}
		
		if(input.hasProperty("versionStamp")){
			Object this_versionStamp = input.getProperty("versionStamp");
			
			// Kept as raw text and echoed back unchanged at index 2.
			if(this_versionStamp!=null && this_versionStamp.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) this_versionStamp;
				if(j.toString() != null)
	           		this.versionStamp = j.toString();
			}else if (this_versionStamp != null && this_versionStamp instanceof java.lang.String){
				this.versionStamp = (String)this_versionStamp;
			}
		}
		
		if(input.hasProperty("actualDepartureInstant")){
			Object this_actualDepartureInstant = input.getProperty("actualDepartureInstant");
			
			// Text timestamps are converted by Helper.ConvertFromWebService. On output the
			// DateTime is written with its toString(), which in Joda-Time is the ISO 8601 form.
			if(this_actualDepartureInstant!=null && this_actualDepartureInstant.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) this_actualDepartureInstant;
				if(j.toString() != null){
					this.actualDepartureInstant = Helper.ConvertFromWebService(j.toString());
				}
			}else if (this_actualDepartureInstant != null && this_actualDepartureInstant instanceof DateTime){
				this.actualDepartureInstant = (DateTime)this_actualDepartureInstant;
			}
		}
		
		if(input.hasProperty("beaconCode")){
			Object this_beaconCode = input.getProperty("beaconCode");
			
			if(this_beaconCode!=null && this_beaconCode.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) this_beaconCode;
				if(j.toString() != null)
	           		this.beaconCode = j.toString();
			}else if (this_beaconCode != null && this_beaconCode instanceof java.lang.String){
				this.beaconCode = (String)this_beaconCode;
			}
		}
		
		if(input.hasProperty("nasFlightPlan")){
			Object object = input.getProperty("nasFlightPlan");
			// The envelope converts the nested element into the requested class; the cast throws
			// ClassCastException if it returns another type.
			this.nasFlightPlan = (NASFlightPlan)envelope.get(object, NASFlightPlan.class);
		}
		
		if(input.hasProperty("icaoFlightPlan")){
			Object object = input.getProperty("icaoFlightPlan");
			this.icaoFlightPlan = (ICAOFlightPlan)envelope.get(object, ICAOFlightPlan.class);
		}
		
		// This flag and the two that follow use the same text-or-Boolean rule as returnStatus and
		// keep false when absent.
		if(input.hasProperty("alertSubscription")){
			Object this_alertSubscription = input.getProperty("alertSubscription");
			
			if(this_alertSubscription!=null && this_alertSubscription.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) this_alertSubscription;
				if(j.toString() != null)
	           		this.alertSubscription = new Boolean(j.toString());
			}else if (this_alertSubscription != null && this_alertSubscription instanceof java.lang.Boolean){
				this.alertSubscription = (Boolean)this_alertSubscription;
			}
		}
		
		if(input.hasProperty("notificationsSubscription")){
			Object this_notificationsSubscription = input.getProperty("notificationsSubscription");
			
			if(this_notificationsSubscription!=null && this_notificationsSubscription.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) this_notificationsSubscription;
				if(j.toString() != null)
	           		this.notificationsSubscription = new Boolean(j.toString());
			}else if (this_notificationsSubscription != null && this_notificationsSubscription instanceof java.lang.Boolean){
				this.notificationsSubscription = (Boolean)this_notificationsSubscription;
			}
		}
		
		if(input.hasProperty("sarTracking")){
			Object this_sarTracking = input.getProperty("sarTracking");
			
			if(this_sarTracking!=null && this_sarTracking.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) this_sarTracking;
				if(j.toString() != null)
	           		this.sarTracking = new Boolean(j.toString());
			}else if (this_sarTracking != null && this_sarTracking instanceof java.lang.Boolean){
				this.sarTracking = (Boolean)this_sarTracking;
			}
		}
		
		// artccState has no default, so it stays null when absent, and getProperty then returns
		// NullSkip for index 10.
		if(input.hasProperty("artccState")){
			Object this_artccState = input.getProperty("artccState");
			
			if(this_artccState!=null && this_artccState.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) this_artccState;
				if(j.toString() != null)
	           		this.artccState = Enums.WebArtccState.fromString(j.toString());
			}else if (this_artccState != null && this_artccState instanceof Enums.WebArtccState){
				this.artccState = (Enums.WebArtccState)this_artccState;
			}
		}
		
		if(input.hasProperty("artccInfo")){
			Object object = input.getProperty("artccInfo");
			this.artccInfo = (ARTCCInfoType)envelope.get(object, ARTCCInfoType.class);
		}
	}

	@Override
	public Object getProperty(int propertyIndex) {

		// Fixed slots 0 to 11 follow the order declared in getPropertyInfo. Fields checked for
		// null here come back as NullSkip, and the enums and the departure time are sent as
		// strings. Indexes from 12 on are offsets into the lists: with 2 messages and 1 coded
		// message, index 13 returns returnMessage.get(1) and index 14 returns
		// returnCodedMessage.get(14 - 14).
		if (propertyIndex == 0)
			return this.returnStatus;
		else if (propertyIndex == 1)
			return this.currentState != null ? this.currentState.toString() : SoapPrimitive.NullSkip;
		else if(propertyIndex == 2)
			return this.versionStamp;
		else if(propertyIndex == 3)
			return this.actualDepartureInstant != null ? this.actualDepartureInstant.toString() : SoapPrimitive.NullSkip;
        else if(propertyIndex == 4)
            return this.beaconCode == null ? SoapPrimitive.NullSkip : this.beaconCode;
        else if(propertyIndex == 5)
            return this.nasFlightPlan == null ? SoapPrimitive.NullSkip : this.nasFlightPlan;
        else if(propertyIndex == 6)
            return this.icaoFlightPlan == null ? SoapPrimitive.NullSkip : this.icaoFlightPlan;
        else if(propertyIndex == 7)
        	return this.alertSubscription;
        else if(propertyIndex == 8)
        	return this.notificationsSubscription;
        else if(propertyIndex == 9)
        	return this.sarTracking;
        else if(propertyIndex == 10)
            return this.artccState == null ? SoapPrimitive.NullSkip : this.artccState.toString();
        else if(propertyIndex == 11)
            return this.artccInfo == null ? SoapPrimitive.NullSkip : this.artccInfo;
		else if(propertyIndex >= 12 && propertyIndex < returnMessage.size() + 12)
			return returnMessage.get(propertyIndex - 12);
		else if(propertyIndex >= returnMessage.size() + 12 && propertyIndex < returnMessage.size() + 12 + returnCodedMessage.size())
			return returnCodedMessage.get(propertyIndex - (returnMessage.size() + 12));
		
		// Reached for negative indexes or those at or past getPropertyCount().
		return null;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable hashtable, PropertyInfo info) {
		
		// Gives the element name, namespace and type for each index, matching the value
		// getProperty returns at that index. The enums and the departure time are declared as
		// strings because getProperty sends their text.
		if(propertyIndex == 0) {
		   info.type = PropertyInfo.BOOLEAN_CLASS;
		   info.name = "returnStatus";
		   info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		 }
		
		if(propertyIndex == 1) {
		   info.type = PropertyInfo.STRING_CLASS;
		   info.name = "currentState";
		   info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(propertyIndex == 2) {
		   info.type = PropertyInfo.STRING_CLASS;
		   info.name = "versionStamp";
		   info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(propertyIndex == 3) {
		   info.type = PropertyInfo.STRING_CLASS;
		   info.name = "actualDepartureInstant";
		   info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
        
        if(propertyIndex == 4) {
		   info.type = PropertyInfo.STRING_CLASS;
		   info.name = "beaconCode";
		   info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
        
        if(propertyIndex == 5) {
		   info.type = NASFlightPlan.class;
		   info.name = "nasFlightPlan";
		   info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if(propertyIndex == 6) {
		   info.type = ICAOFlightPlan.class;
		   info.name = "icaoFlightPlan";
		   info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(propertyIndex == 7) {
		   info.type = PropertyInfo.BOOLEAN_CLASS;
		   info.name = "alertSubscription";
		   info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(propertyIndex == 8) {
		   info.type = PropertyInfo.BOOLEAN_CLASS;
		   info.name = "notificationsSubscription";
		   info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(propertyIndex == 9) {
		   info.type = PropertyInfo.BOOLEAN_CLASS;
		   info.name = "sarTracking";
		   info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(propertyIndex == 10) {
		   info.type = PropertyInfo.STRING_CLASS;
		   info.name = "artccState";
		   info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(propertyIndex == 11) {
		   info.type = ARTCCInfoType.class;
		   info.name = "artccInfo";
		   info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		
		// All entries of a list share one element name, so repeated returnMessage and
		// returnCodedMessage elements are written under the same tag they were read from.
		if(propertyIndex >= 12 && propertyIndex <= returnMessage.size() + 12) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "returnMessage";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(propertyIndex >= returnMessage.size() + 12 && propertyIndex <= returnMessage.size() + 12 + this.returnCodedMessage.size()) {
			info.type = CodedMessage.class;
			info.name = "returnCodedMessage";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		
	}

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String text) {
        
    }

    @Override
    public void setProperty(int index, Object value) {
        
    }


}
