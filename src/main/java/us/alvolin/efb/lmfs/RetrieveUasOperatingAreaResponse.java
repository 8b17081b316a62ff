/*
 * Holds the reply to a UAS operating area request as a ksoap2 KvmSerializable object. The parsing
 * constructor reads a status flag, repeated coded messages and two optional nested areas, one
 * public and one not, from a SoapObject, using the envelope to build typed objects. The indexed
 * accessors expose the status at 0, the two areas at 1 and 2, and the coded messages from 3
 * onward.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RetrieveUasOperatingAreaResponse extends AttributeContainer implements KvmSerializable {

    public Boolean returnStatus;
    public ArrayList<CodedMessage> returnCodedMessage;
    /**
     * Either area may be absent from the reply and then stays null; getProperty handles this case.
     */
    public PublicUasOperatingArea publicUasOperatingArea;
    public UasOperatingArea uasOperatingArea;

    /**
     * Both areas start null here, so a fresh object reports 3 properties, with skip markers for
     * the areas.
     */
    public RetrieveUasOperatingAreaResponse(){
        this.returnStatus = false;
        this.returnCodedMessage = new ArrayList<>();
    }

    public RetrieveUasOperatingAreaResponse (Object soapResponse, ExtendedSoapSerializationEnvelope envelope){
        this.returnStatus = false;
        this.returnCodedMessage = new ArrayList<>();

        // A null reply leaves the status false, the list empty and both areas null.
        if (soapResponse == null)
            return;
        SoapObject rootSoapObject = (SoapObject)soapResponse;



        if (rootSoapObject.hasProperty("returnStatus"))
        {
            Object obj = rootSoapObject.getProperty("returnStatus");
            // Text values are parsed with new Boolean, which gives true only for "true" in any
            // letter case.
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
            // Coded messages repeat under the root, so all children are scanned by position and
            // every non-null one with a matching name is converted through the envelope.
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
        if (rootSoapObject.hasProperty("publicUasOperatingArea"))
        {
            // Each area occurs at most once, so it is looked up by name and converted by
            // envelope.get.
            this.publicUasOperatingArea  = (PublicUasOperatingArea) envelope.get(rootSoapObject.getProperty("publicUasOperatingArea"), PublicUasOperatingArea.class);
        }
        if (rootSoapObject.hasProperty("uasOperatingArea"))
        {
            this.uasOperatingArea  = (UasOperatingArea) envelope.get(rootSoapObject.getProperty("uasOperatingArea"), UasOperatingArea.class);
        }
    }

    @Override
    public Object getProperty(int index ) {
        Object obj;
        if(index == 0){
            return this.returnStatus;
        }
        if(index == 1){
            obj = publicUasOperatingArea;
            // A null area is returned as SoapPrimitive.NullSkip, a ksoap2 marker, so the
            // serializer can omit the element instead of writing a null.
            if(obj != null)
            {
                return obj;
            }
            else
            {
                return SoapPrimitive.NullSkip;
            }
        }
        if(index == 2){
            obj = uasOperatingArea;
            if(obj != null)
            {
                return obj;
            }
            else
            {
                return SoapPrimitive.NullSkip;
            }
        }
        // Coded messages start at a fixed offset of 3. With 2 messages, index 4 maps to entry
        // 4-3=1 and index 5 returns null.
        if(index >= 3 && index < 3 + this.returnCodedMessage.size())
        {
            return this.returnCodedMessage.get(index-3);
        }
        else
        {
            return null;
        }
    }

    @Override
    public int getPropertyCount() {
        // The three fixed slots are always counted, whether or not the areas are present.
        return 3 + this.returnCodedMessage.size();
    }


    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        if(index == 0){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "returnStatus";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index == 1){
            info.type = PublicUasOperatingArea.class;
            info.name = "publicUasOperatingArea";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index == 2){
            info.type = UasOperatingArea.class;
            info.name = "uasOperatingArea";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        // The upper bound includes 3 plus the list size, so for 2 messages, index 5 still gets the
        // CodedMessage type even though getProperty returns null there.
        if(index >= 3 && index <= 3 +  this.returnCodedMessage.size())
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
