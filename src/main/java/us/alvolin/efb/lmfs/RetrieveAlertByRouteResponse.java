/*
 * Holds the web service's reply to an alert-by-route request and converts it to and from ksoap2's
 * property model. The constructor that takes a soapObject reads a decoded SoapObject by element
 * name. It hands the nested alert payloads to the AlertData and TextOnlyAlertData constructors,
 * and it has the envelope convert the repeated coded messages and alerts. For output,
 * getPropertyCount, getProperty and getPropertyInfo share one flat index layout: three fixed slots
 * (status, alertData, textOnlyAlertData), then every returnMessage, then every returnCodedMessage,
 * then every ngbAlert.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

// Type: RetrieveAlertByRouteResponse
public class RetrieveAlertByRouteResponse extends AttributeContainer implements KvmSerializable{
    
    public Boolean returnStatus;
    /**
     * Repeated response elements are flattened into these lists in document order, and the list
     * sizes set the index layout used for serialization.
     */
    public ArrayList<String> returnMessage;
    public ArrayList<CodedMessage> returnCodedMessage;
    public AlertData alertData;
    public TextOnlyAlertData textOnlyAlertData;
    public ArrayList<NGBAlert> ngbAlerts;
    
    //Default Constructor
    public RetrieveAlertByRouteResponse(){
    	// Every list and nested object starts non-null, so getPropertyCount and getProperty can
    	// read sizes without null checks.
    	this.returnStatus = false;
    	this.returnMessage = new ArrayList<String>();
    	this.returnCodedMessage = new ArrayList<CodedMessage>();
    	this.alertData = new AlertData();
    	this.textOnlyAlertData = new TextOnlyAlertData();
        this.ngbAlerts = new ArrayList<NGBAlert>();
    }
    
    // Property count
    @Override
    public int getPropertyCount() {
        // Three fixed slots plus one per list entry; for example, 2 messages, 1 coded message and
        // 1 alert give 3 + 2 + 1 + 1 = 7 indexes, 0 through 6.
        return 3 + returnCodedMessage.size() + returnMessage.size() + ngbAlerts.size();
    }
    
    //Constructor for object based on response from web service
    @SuppressWarnings("unchecked")
	public RetrieveAlertByRouteResponse(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
    	// The same defaults as the no-argument constructor are set before the null check, so a
    	// null response still yields empty lists rather than null fields.
    	returnStatus = false;
    	returnMessage = new ArrayList<String>();
    	returnCodedMessage = new ArrayList<CodedMessage>();
    	alertData = new AlertData();
    	textOnlyAlertData = new TextOnlyAlertData();
        ngbAlerts = new ArrayList<NGBAlert>();
		
		if( soapObject == null)
			return;
		
		//Cast to SoapObject
		SoapObject input = (SoapObject)soapObject;
		
		if(input.hasProperty("returnStatus")){
			Object this_returnStatus = input.getProperty("returnStatus");
			
			// The value may arrive as raw text or already typed; new Boolean(String) is true only
			// for "true" in any letter case, so "TRUE" gives true and "1" gives false.
			if(this_returnStatus!=null && this_returnStatus.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) this_returnStatus;
				if(j.toString() != null)
	           		this.returnStatus = new Boolean(j.toString());
			}else if (this_returnStatus != null && this_returnStatus instanceof java.lang.Boolean){
				this.returnStatus = (Boolean)this_returnStatus;
			}
		}
		
		if(input.hasProperty("returnMessage")){
			// A lookup by name returns only one element, so the loop walks every child and keeps
			// each one named returnMessage, in document order.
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
		
		if(input.hasProperty("alertData")){
			Object alert_data = input.getProperty("alertData");
			// The nested element is parsed by AlertData's own constructor with the same envelope;
			// if the element is absent, the empty default set above stays.
			alertData = new AlertData(alert_data, envelope);
		}
		
		if(input.hasProperty("textOnlyAlertData")){
			Object text_only = input.getProperty("textOnlyAlertData");
			textOnlyAlertData = new TextOnlyAlertData(text_only, envelope);
		}
		
		if(input.hasProperty("ngbAlerts")){
			int numComplex = input.getPropertyCount();
			this.ngbAlerts = new ArrayList<NGBAlert>();
			for(int i=0; i<numComplex; i++){
				
				PropertyInfo element = new PropertyInfo();
				input.getPropertyInfo(i, element);
				if( element.getValue()!=null && element.name.equals("ngbAlerts")) {
					NGBAlert this_ngbAlerts= (NGBAlert)envelope.get(element.getValue(), NGBAlert.class);
					this.ngbAlerts.add(this_ngbAlerts);
				}
			}
		}
	}

	@Override
	public Object getProperty(int propertyIndex) {

		// Index 0 is the status, and 1 and 2 are the nested objects, sent as NullSkip when null.
		// Later indexes are offsets into the lists in the order messages, coded messages, alerts.
		// With 2 messages, 1 coded message and 1 alert, index 5 returns returnCodedMessage.get(0)
		// and index 6 returns ngbAlerts.get(6 - 6).
		if (propertyIndex == 0)
			return this.returnStatus;
		else if (propertyIndex == 1)
			return this.alertData==null ? SoapPrimitive.NullSkip : this.alertData;
        else if(propertyIndex == 2)
            return this.textOnlyAlertData == null ? SoapPrimitive.NullSkip : this.textOnlyAlertData;
		else if(propertyIndex >= 3 && propertyIndex < returnMessage.size() + 3)
			return returnMessage.get(propertyIndex - 3);
		else if(propertyIndex >= returnMessage.size() + 3 && propertyIndex < returnMessage.size() + 3 + returnCodedMessage.size())
			return returnCodedMessage.get(propertyIndex - (returnMessage.size() + 3));
        else if(propertyIndex >= returnMessage.size() + 3 + returnCodedMessage.size() && propertyIndex < returnMessage.size() + 3 + returnCodedMessage.size() + ngbAlerts.size())
            return ngbAlerts.get(propertyIndex - (returnMessage.size() + 3 + returnCodedMessage.size()));
		
		// Reached for negative indexes or those at or past getPropertyCount().
		return null;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable hashtable, PropertyInfo info) {
		
		// Supplies the element name, namespace and type for each index, so the serializer can
		// write the value getProperty returns under its tag.
		if(propertyIndex == 0) {
		   info.type = PropertyInfo.BOOLEAN_CLASS;
		   info.name = "returnStatus";
		   info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		 }
		
		if(propertyIndex == 1) {
		   info.type = PropertyInfo.VECTOR_CLASS;
		   info.name = "alertData";
		   info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(propertyIndex == 2) {
		   info.type = PropertyInfo.VECTOR_CLASS;
		   info.name = "textOnlyAlertData";
		   info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(propertyIndex >= 3 && propertyIndex <= returnMessage.size() + 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "returnMessage";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(propertyIndex >= returnMessage.size() + 3 && propertyIndex <= returnMessage.size() + 3 + this.returnCodedMessage.size()) {
			info.type = CodedMessage.class;
			info.name = "returnCodedMessage";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(propertyIndex >= returnMessage.size() + 3 + returnCodedMessage.size() && propertyIndex <= returnMessage.size() + 3 + returnCodedMessage.size() + this.ngbAlerts.size()) {
			info.type = NGBAlert.class;
			info.name = "ngbAlerts";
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
