/*
 * Holds the reply to a UAS operating area summaries request as a ksoap2 KvmSerializable object.
 * The parsing constructor reads a status flag and three repeated lists from a SoapObject: coded
 * messages, public area summaries and area summaries, converting each nested element through the
 * envelope. The indexed accessors then present one flat sequence: the status, then the coded
 * messages, then the public summaries, then the other summaries. Offsets in getProperty,
 * getPropertyInfo and getPropertyCount all depend on the current sizes of the three lists.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RetrieveUasOperatingAreaSummariesResponse extends AttributeContainer implements KvmSerializable {

    public Boolean returnStatus;
    /**
     * The three lists are non-null after either constructor, which the size() calls in the
     * accessors rely on.
     */
    public ArrayList<CodedMessage> returnCodedMessage;
    public ArrayList<PublicUasOperatingAreaSummary> publicUasOperatingAreaSummary;
    public ArrayList<UasOperatingAreaSummary> uasOperatingAreaSummary;

    /**
     * With empty lists the count is 1, the status alone.
     */
    public RetrieveUasOperatingAreaSummariesResponse(){
        this.returnStatus = false;
        this.returnCodedMessage = new ArrayList<>();
        this.publicUasOperatingAreaSummary = new ArrayList<>();
        this.uasOperatingAreaSummary = new ArrayList<>();
    }

    public RetrieveUasOperatingAreaSummariesResponse (Object soapResponse, ExtendedSoapSerializationEnvelope envelope){
        this.returnStatus = false;
        this.returnCodedMessage = new ArrayList<>();
        this.publicUasOperatingAreaSummary = new ArrayList<>();
        this.uasOperatingAreaSummary = new ArrayList<>();

        // A null reply yields the same empty object as the no-argument constructor.
        if (soapResponse == null)
            return;
        SoapObject rootSoapObject = (SoapObject)soapResponse;



        if (rootSoapObject.hasProperty("returnStatus"))
        {
            Object obj = rootSoapObject.getProperty("returnStatus");
            // Element text is parsed by new Boolean, so "true" in any letter case gives true and
            // all other text gives false.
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
        if (rootSoapObject.hasProperty("returnCodedMessage"))
        {
            // Repeated elements sit side by side under the root, so each list is built by scanning
            // all children by position and keeping the non-null ones whose name matches, in
            // document order.
            int numList = rootSoapObject.getPropertyCount();
            this.returnCodedMessage = new ArrayList<>();
            for (int i = 0; i < numList; i++) {
                PropertyInfo info = new PropertyInfo();
                rootSoapObject.getPropertyInfo(i, info);
                if (info.getValue() != null  && info.name.equals("returnCodedMessage"))
                {
                    CodedMessage returnCodedMessage = (CodedMessage) envelope.get(info.getValue(), CodedMessage.class);
                    this.returnCodedMessage.add(returnCodedMessage);
                }
            }
        }
        if (rootSoapObject.hasProperty("publicUasOperatingAreaSummary"))
        {
            int numList = rootSoapObject.getPropertyCount();
            // A list is replaced only when at least one element of its name exists; otherwise the
            // empty list from the start of the constructor stays.
            this.publicUasOperatingAreaSummary = new ArrayList<>();
            for (int i = 0; i < numList; i++) {
                PropertyInfo info = new PropertyInfo();
                rootSoapObject.getPropertyInfo(i, info);
                if (info.getValue() != null  && info.name.equals("publicUasOperatingAreaSummary"))
                {
                    PublicUasOperatingAreaSummary publicUasOperatingAreaSummary = (PublicUasOperatingAreaSummary) envelope.get(info.getValue(), PublicUasOperatingAreaSummary.class);
                    this.publicUasOperatingAreaSummary.add(publicUasOperatingAreaSummary);
                }
            }
        }
        if (rootSoapObject.hasProperty("uasOperatingAreaSummary"))
        {
            int numList = rootSoapObject.getPropertyCount();
            this.uasOperatingAreaSummary = new ArrayList<>();
            for (int i = 0; i < numList; i++) {
                PropertyInfo info = new PropertyInfo();
                rootSoapObject.getPropertyInfo(i, info);
                if (info.getValue() != null  && info.name.equals("uasOperatingAreaSummary"))
                {
                    // Each matching child is turned into a UasOperatingAreaSummary by
                    // envelope.get; the list keeps whatever that call returns.
                    UasOperatingAreaSummary uasOperatingAreaSummary = (UasOperatingAreaSummary) envelope.get(info.getValue(), UasOperatingAreaSummary.class);
                    this.uasOperatingAreaSummary.add(uasOperatingAreaSummary);
                }
            }
        }
    }

    @Override
    public Object getProperty(int index ) {
        if(index == 0){
            return this.returnStatus;
        }
        // Layout example with 1 coded message, 2 public summaries and 2 summaries: 0 is the
        // status, 1 is the coded message, 2-3 are public summaries (3-(1+1)=1), 4-5 are summaries
        // (5-(1+1+2)=1), and 6 or more gives null.
        if(index >= 1 && index < this.returnCodedMessage.size()+1)
        {
            return this.returnCodedMessage.get(index-1);
        }
        else if(index >= this.returnCodedMessage.size()+1 && index < this.returnCodedMessage.size()+1 +  this.publicUasOperatingAreaSummary.size())
        {
            return this.publicUasOperatingAreaSummary.get(index-(this.returnCodedMessage.size()+1));
        }
        else if(index >= this.returnCodedMessage.size()+1 +  this.publicUasOperatingAreaSummary.size() && index < this.returnCodedMessage.size()+1 +  this.publicUasOperatingAreaSummary.size() + this.uasOperatingAreaSummary.size())
        {
            return this.uasOperatingAreaSummary.get(index-(this.returnCodedMessage.size()+1 +  this.publicUasOperatingAreaSummary.size()));
        }
        else
        {
            return null;
        }
    }

    @Override
    public int getPropertyCount() {
        // Counts the status plus all entries of the three lists, which for the example above is 6,
        // the first index where getProperty returns null.
        return 1 + this.returnCodedMessage.size() + this.publicUasOperatingAreaSummary.size() + this.uasOperatingAreaSummary.size();
    }


    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // The checks are independent ifs with inclusive upper bounds, so at an index shared by two
        // ranges the later block's type and name are what remain in info; in the example, index 2
        // ends up described as a public summary.
        if(index == 0){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "returnStatus";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index >= 1 && index <= this.returnCodedMessage.size()+1)
        {
            info.type = CodedMessage.class;
            info.name = "returnCodedMessage";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index >= this.returnCodedMessage.size()+1 && index <= this.returnCodedMessage.size()+1 +  this.publicUasOperatingAreaSummary.size())
        {
            info.type = PublicUasOperatingAreaSummary.class;
            info.name = "publicUasOperatingAreaSummary";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index >= this.returnCodedMessage.size()+1 +  this.publicUasOperatingAreaSummary.size() && index <= this.returnCodedMessage.size()+1 +  this.publicUasOperatingAreaSummary.size() + this.uasOperatingAreaSummary.size())
        {
            info.type = UasOperatingAreaSummary.class;
            info.name = "uasOperatingAreaSummary";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    public String getInnerText() { return null; }
    public void setInnerText(String s) { }
}
