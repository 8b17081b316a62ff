/*
 * Holds the reply to a flight plan summaries request as a ksoap2 KvmSerializable object. The
 * parsing constructor reads a status flag, repeated plain messages, repeated coded messages and
 * repeated flight plan summaries from a SoapObject, and uses the envelope to turn nested elements
 * into typed objects. getProperty, getPropertyCount and getPropertyInfo then present the same data
 * as one flat indexed sequence: the status first, then each list in field order. The public fields
 * can also be filled directly before the object is serialized.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RetrieveFlightPlanSummariesResponse extends AttributeContainer implements KvmSerializable {

    /**
     * Starts false and stays false unless the reply carries a readable returnStatus element.
     */
    public Boolean returnStatus;
    /**
     * The three lists are non-null after either constructor, and getProperty and getPropertyCount
     * depend on that because they call size() without checks.
     */
    public ArrayList<String> returnMessage;
    public ArrayList<CodedMessage> returnCodedMessage;
    public ArrayList<FlightPlanSummary> flightPlanSummary;

    /**
     * With every list empty, the property count is 1 and only the status is exposed.
     */
    public RetrieveFlightPlanSummariesResponse(){
        this.returnStatus = false;
        this.returnMessage = new ArrayList<>();
        this.returnCodedMessage = new ArrayList<>();
        this.flightPlanSummary = new ArrayList<>();
    }

    public RetrieveFlightPlanSummariesResponse (Object soapResponse, ExtendedSoapSerializationEnvelope envelope){
        this.returnStatus = false;
        this.returnMessage = new ArrayList<>();
        this.returnCodedMessage = new ArrayList<>();
        this.flightPlanSummary = new ArrayList<>();

        // A null reply gives the same empty object that the no-argument constructor builds.
        if (soapResponse == null)
            return;
        // Any non-null reply is expected to be a SoapObject; another type fails here with a
        // ClassCastException.
        SoapObject rootSoapObject = (SoapObject)soapResponse;



        if (rootSoapObject.hasProperty("returnStatus"))
        {
            Object obj = rootSoapObject.getProperty("returnStatus");
            // A SoapPrimitive carries the element text, and new Boolean compares it ignoring case,
            // so "TRUE" gives true and any other text gives false.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null)
                {
                    this.returnStatus = new Boolean(j.toString());
                }
            }
            else if (obj != null && obj instanceof Boolean){
                this.returnStatus = (Boolean)obj;
            }
        }
        if (rootSoapObject.hasProperty("returnMessage"))
        {
            // The element can repeat, so every child of the root is visited by position and only
            // those named returnMessage with a non-null value are kept, in document order.
            int numList = rootSoapObject.getPropertyCount();
            this.returnMessage = new ArrayList<>();
            for (int i = 0; i < numList; i++) {
                PropertyInfo info = new PropertyInfo();
                rootSoapObject.getPropertyInfo(i, info);
                if (info.getValue() != null  && info.name.equals("returnMessage"))
                {
                    String returnMessage = info.getValue().toString();
                    this.returnMessage.add(returnMessage);
                }
            }
        }
        if (rootSoapObject.hasProperty("returnCodedMessage"))
        {
            int numList = rootSoapObject.getPropertyCount();
            this.returnCodedMessage = new ArrayList<>();
            for (int i = 0; i < numList; i++) {
                PropertyInfo info = new PropertyInfo();
                rootSoapObject.getPropertyInfo(i, info);
                if (info.getValue() != null  && info.name.equals("returnCodedMessage"))
                {
                    // envelope.get converts each raw child into a CodedMessage.
                    CodedMessage returnCodedMessage = (CodedMessage) envelope.get(info.getValue(), CodedMessage.class);
                    this.returnCodedMessage.add(returnCodedMessage);
                }
            }
        }
        if (rootSoapObject.hasProperty("flightPlanSummary"))
        {
            int numList = rootSoapObject.getPropertyCount();
            this.flightPlanSummary = new ArrayList<>();
            for (int i = 0; i < numList; i++) {
                PropertyInfo info = new PropertyInfo();
                rootSoapObject.getPropertyInfo(i, info);
                if (info.getValue() != null  && info.name.equals("flightPlanSummary"))
                {
                    // Same scan as above; each matching child becomes one FlightPlanSummary, in
                    // the order it appears.
                    FlightPlanSummary flightPlanSummary = (FlightPlanSummary) envelope.get(info.getValue(), FlightPlanSummary.class);
                    this.flightPlanSummary.add(flightPlanSummary);
                }
            }
        }
    }

    @Override
    public Object getProperty(int index ) {
        // Positions run status, messages, coded messages, summaries. With 2 messages, 1 coded
        // message and 3 summaries: 0 is the status, 1-2 are messages, 3 is the coded message
        // (3-(2+1)=0), 4-6 are summaries (6-(2+1+1)=2), and 7 or more gives null.
        if(index == 0){
            return this.returnStatus;
        }
        if(index >= 1 && index < this.returnMessage.size()+1)
        {
            return this.returnMessage.get(index-1);
        }
        else if(index >= this.returnMessage.size()+1 && index < this.returnMessage.size()+1 +  this.returnCodedMessage.size())
        {
            return this.returnCodedMessage.get(index-(this.returnMessage.size()+1));
        }
        else if(index >= this.returnMessage.size()+1 +  this.returnCodedMessage.size() && index < this.returnMessage.size()+1 +  this.returnCodedMessage.size() + this.flightPlanSummary.size())
        {
            return this.flightPlanSummary.get(index-(this.returnMessage.size()+1 +  this.returnCodedMessage.size()));
        }
        else
        {
            return null;
        }
    }

    @Override
    public int getPropertyCount() {
        // One slot for the status plus one per list entry, matching the offsets used in
        // getProperty; for the example above this is 7.
        return 1 + this.returnMessage.size() + this.returnCodedMessage.size() + this.flightPlanSummary.size();
    }


    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Fills in the type, element name and namespace for a position. The checks are separate
        // ifs rather than an else chain, so at a boundary index that two ranges share, the values
        // from the later block are the ones left in info.
        if(index == 0){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "returnStatus";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index >= 1 && index <= this.returnMessage.size()+1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "returnMessage";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index >= this.returnMessage.size()+1 && index <= this.returnMessage.size()+1 +  this.returnCodedMessage.size())
        {
            info.type = CodedMessage.class;
            info.name = "returnCodedMessage";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index >= this.returnMessage.size()+1 +  this.returnCodedMessage.size() && index <= this.returnMessage.size()+1 + this.returnCodedMessage.size() + this.flightPlanSummary.size())
        {
            info.type = FlightPlanSummary.class;
            info.name = "flightPlanSummary";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    public String getInnerText() { return null; }
    public void setInnerText(String s) { }
}
