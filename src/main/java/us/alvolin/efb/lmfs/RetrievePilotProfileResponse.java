/*
 * Holds the reply to a pilot profile request as a ksoap2 KvmSerializable object. The parsing
 * constructor reads a status flag, repeated plain and coded messages, and a single nested pilot
 * profile from a SoapObject, using the envelope to build typed objects. The indexed accessors then
 * expose a fixed layout: the status at 0, the profile at 1, then the messages, then the coded
 * messages.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RetrievePilotProfileResponse extends AttributeContainer implements KvmSerializable {

    public Boolean returnStatus;
    public ArrayList<String> returnMessage;
    public ArrayList<CodedMessage> returnCodedMessage;
    /**
     * Stays null when the reply has no pilotProfile element or when the no-argument constructor is
     * used; getProperty handles this case.
     */
    public PilotProfile pilotProfile;

    /**
     * pilotProfile is not set here, so a fresh object has two slots, with a marker value standing
     * in for the missing profile.
     */
    public RetrievePilotProfileResponse(){
        this.returnStatus = false;
        this.returnMessage = new ArrayList<>();
        this.returnCodedMessage = new ArrayList<>();
    }

    public RetrievePilotProfileResponse (Object soapResponse, ExtendedSoapSerializationEnvelope envelope){
        this.returnStatus = false;
        this.returnMessage = new ArrayList<>();
        this.returnCodedMessage = new ArrayList<>();

        // A null reply leaves the status false, the lists empty and the profile null.
        if (soapResponse == null)
            return;
        SoapObject rootSoapObject = (SoapObject)soapResponse;



        if (rootSoapObject.hasProperty("returnStatus"))
        {
            Object obj = rootSoapObject.getProperty("returnStatus");
            // The element text is parsed with new Boolean, so only "true", in any letter case,
            // gives true.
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
            // The messages repeat under the root, so all children are scanned by position and the
            // non-null ones named returnMessage are kept in order.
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
                    // envelope.get builds a CodedMessage from each matching raw child.
                    CodedMessage returnCodedMessage = (CodedMessage) envelope.get(info.getValue(), CodedMessage.class);
                    this.returnCodedMessage.add(returnCodedMessage);
                }
            }
        }
        if (rootSoapObject.hasProperty("pilotProfile"))
        {
            // The profile occurs once, so it is read by name and not by scanning.
            this.pilotProfile = (PilotProfile) envelope.get(rootSoapObject.getProperty("pilotProfile"), PilotProfile.class);
        }
    }

    @Override
    public Object getProperty(int index ) {
        Object obj;
        if(index == 0){
            return this.returnStatus;
        }
        if(index == 1){
            obj = pilotProfile;
            // A missing profile is returned as SoapPrimitive.NullSkip rather than null, a ksoap2
            // marker that lets the serializer leave the element out.
            if(obj != null)
            {
                return obj;
            }
            else
            {
                return SoapPrimitive.NullSkip;
            }
        }
        // Lists start at offset 2. With 3 messages and 2 coded messages, indexes 2-4 are messages,
        // 5-6 are coded messages (6-(3+2)=1), and 7 gives null.
        if(index >= 2 && index < this.returnMessage.size()+2)
        {
            return this.returnMessage.get(index-2);
        }
        else if(index >= this.returnMessage.size()+2 && index < this.returnMessage.size()+2 +  this.returnCodedMessage.size())
        {
            return this.returnCodedMessage.get(index-(this.returnMessage.size()+2));
        }
        else
        {
            return null;
        }
    }

    @Override
    public int getPropertyCount() {
        // The two fixed slots are always counted even when the profile is null, because
        // getProperty returns the skip marker for slot 1.
        return 2 + this.returnMessage.size() + this.returnCodedMessage.size();
    }


    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        if(index == 0){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "returnStatus";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index == 1){
            info.type = PilotProfile.class;
            info.name = "pilotProfile";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        // The range tests are independent ifs, so at an index that ends one range and begins the
        // next, the returnCodedMessage block runs last and its values are the ones kept.
        if(index >= 2 && index <= this.returnMessage.size()+2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "returnMessage";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index >= this.returnMessage.size()+2 && index <= this.returnMessage.size()+2 +  this.returnCodedMessage.size())
        {
            info.type = CodedMessage.class;
            info.name = "returnCodedMessage";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    public String getInnerText() { return null; }
    public void setInnerText(String s) { }
}
