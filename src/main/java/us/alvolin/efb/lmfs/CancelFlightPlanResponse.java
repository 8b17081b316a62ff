/*
 * Decodes the reply to a flight plan cancellation: a status flag, a list of text messages and a
 * list of coded messages. Both constructors set the status to false and create two empty lists
 * first, so the size arithmetic in the serialization methods never meets a null list after
 * construction. The SOAP constructor reads the status by name and fills each list by scanning
 * every child element for its name. getPropertyCount, getProperty and getPropertyInfo then share
 * one flat layout: status, messages, coded messages.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Confirmation that a flight plan was canceled.
 */
public class CancelFlightPlanResponse extends AttributeContainer implements KvmSerializable
{
	/**
	 * Indicates if the flight plan was properly canceled.
	 */
	public Boolean returnStatus;
	/**
	 * Text messages showing the cancelation status of the specified flight plan.
	 */
    public ArrayList<String> returnMessage;
    /**
     * The coded messages.
     */
    public ArrayList<CodedMessage> returnCodedMessage;
	
    public CancelFlightPlanResponse() {
    	this.returnStatus = false;
        this.returnMessage = new ArrayList<String>();
        this.returnCodedMessage = new ArrayList<CodedMessage>();

    }

    @SuppressWarnings("unchecked")
    public CancelFlightPlanResponse(Object source, ExtendedSoapSerializationEnvelope mEnvelope) {
		// The defaults are set before the null check, so a null source still yields false and two
		// empty lists.
		this.returnStatus = false;
		this.returnMessage = new ArrayList<String>();
		this.returnCodedMessage = new ArrayList<CodedMessage>();
        if (source == null)
            return;
        SoapObject soapObject = (SoapObject)source;
        if (soapObject.hasProperty("returnStatus"))
        {
        	Object obj = soapObject.getProperty("returnStatus");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
            	SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null) {
            	    // Only text equal to "true" in any case gives true; any other text gives
            	    // false.
            	    this.returnStatus = new Boolean(primitive.toString());
                }
            }
            else if (obj!= null && obj instanceof Boolean){
            	this.returnStatus = (Boolean)obj;
            }
        }
        if (soapObject.hasProperty("returnMessage")) {
            // Every child is walked, not only the matches, because repeated elements are siblings
            // sharing a name; each match is added in document order.
            int count_returnMessage = soapObject.getPropertyCount();
            this.returnMessage = new ArrayList<String>();
            for(int i=0; i<count_returnMessage; i++)
            {
            	PropertyInfo info=new PropertyInfo();
            	Object obj = null;
                soapObject.getPropertyInfo(i,info);
                if(info.getValue()!= null && info.name.equals("returnMessage")){
                    // Each message is kept as the string form of its value, with no envelope
                    // conversion.
                    obj = (String)info.getValue().toString();
                    this.returnMessage.add((String)obj);
                }
            }
        }
        if (soapObject.hasProperty("returnCodedMessage")) {
            int count_returnCodedMessage = soapObject.getPropertyCount();
            this.returnCodedMessage = new ArrayList<CodedMessage>();
            for(int i=0; i<count_returnCodedMessage; i++)
            {
                PropertyInfo info=new PropertyInfo();
                CodedMessage obj = null;
                soapObject.getPropertyInfo(i,info);
                if(info.getValue()!= null && info.name.equals("returnCodedMessage")) {
                    // Coded messages, unlike the text messages, go through the envelope to become
                    // CodedMessage objects.
                    obj = (CodedMessage)mEnvelope.get(info.getValue(),CodedMessage.class);
                    this.returnCodedMessage.add((CodedMessage)obj);
                }
            }
        }

    }

    @Override
    public Object getProperty(int index) {
            // With 2 messages and 1 coded message, index 0 is the status, 1–2 map to messages 0–1,
            // and 3 maps to coded message 3-(2+1)=0. Index 4 or more returns null.
            if (index == 0){
                return returnStatus;
            }
            else if (index>=1 && index<(this.returnMessage.size()+1)){
                return this.returnMessage.get(index-1);
            }
            else if (index>=(this.returnMessage.size()+1) && index<(this.returnMessage.size()+1+ this.returnCodedMessage.size())){
                return this.returnCodedMessage.get(index-(this.returnMessage.size()+1));
            }
             else return null;
    }

    @Override
    public int getPropertyCount() {
        // The count must match the ranges in getProperty: one status slot plus one per list entry.
        return (1+(this.returnMessage.size()) +(this.returnCodedMessage.size()));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
            if (index == 0){
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "returnStatus";
                info.namespace= "https://lmfsweb.afss.com/Website/schemas";
            }
            // These are separate ifs with inclusive bounds, so when an index lies in both list
            // ranges the coded-message block runs last and its values stay. For example, with 2
            // messages, index 3 is described as returnCodedMessage.
            if (index>=1 && index<=(this.returnMessage.size()+1)){
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "returnMessage";
                info.namespace= "https://lmfsweb.afss.com/Website/schemas";
            }
            if (index>=(this.returnMessage.size()+1) && index<=(this.returnMessage.size()+1+ this.returnCodedMessage.size())){
                info.type = CodedMessage.class;
                info.name = "returnCodedMessage";
                info.namespace= "https://lmfsweb.afss.com/Website/schemas";
            }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String text) {
    }
}
