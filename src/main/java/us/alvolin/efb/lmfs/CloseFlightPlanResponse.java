/*
 * Holds the reply to a close-flight-plan SOAP call: a status flag plus any number of text messages
 * and coded messages. The parsing constructor reads a ksoap2 SoapObject. It converts single values
 * from their text and gathers repeated elements in document order, and the envelope builds the
 * nested coded messages. getPropertyCount, getProperty and getPropertyInfo give ksoap2 the same
 * data as one flat, index-ordered list: status first, then each message, then each coded message.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloseFlightPlanResponse extends AttributeContainer implements KvmSerializable{

    /**
     * Stays false when the reply has no returnStatus element.
     */
    public Boolean returnStatus = false;
    public ArrayList<String> returnMessage = new ArrayList<String>();
    public ArrayList<CodedMessage> returnCodedMessage = new ArrayList<CodedMessage>();

    public CloseFlightPlanResponse(){

    }

    /**
     * A null input leaves every field at its default; any other input must be a SoapObject or the
     * cast throws ClassCastException.
     */
    public CloseFlightPlanResponse(Object o, ExtendedSoapSerializationEnvelope envelope){
        if (o == null)
            return;
        SoapObject soapObject = (SoapObject) o;
        if(soapObject.hasProperty("returnStatus")){
            Object obj = soapObject.getProperty("returnStatus");
            // The exact-class test sends plain SoapPrimitive text through parsing; a value already
            // decoded to Boolean is taken as is.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    // Boolean's string constructor gives true only for "true" in any letter case,
                    // so "TRUE" yields true while "1" or "yes" yields false.
                    returnStatus = new Boolean(primitive.toString());
                }
            } else if (obj != null && obj instanceof Boolean){
                returnStatus = (Boolean) obj;
            }
        }

        if(soapObject.hasProperty("returnMessage")){
            int i0, i1;
            // Every property is checked by name so that each repeated returnMessage is collected,
            // duplicates included, in arrival order; entries whose value is null are dropped.
            for(i0=0, i1=soapObject.getPropertyCount(); i0< i1;i0++){
                PropertyInfo propertyInfo = new PropertyInfo();
                soapObject.getPropertyInfo(i0, propertyInfo);
                if(propertyInfo.getValue() != null && propertyInfo.name.equals("returnMessage")){
                    String message = propertyInfo.getValue().toString();
                    returnMessage.add(message);
                }
            }
        }

        if(soapObject.hasProperty("returnCodedMessage")){
            int i0, i1;
            for(i0=0, i1=soapObject.getPropertyCount(); i0< i1;i0++){
                PropertyInfo propertyInfo = new PropertyInfo();
                soapObject.getPropertyInfo(i0, propertyInfo);
                if(propertyInfo.getValue() != null && propertyInfo.name.equals("returnCodedMessage")){
                    CodedMessage codedMessage = (CodedMessage) envelope.get(propertyInfo.getValue(), CodedMessage.class);
                    returnCodedMessage.add(codedMessage);
                }
            }
        }
    }

    @Override
    public Object getProperty(int i) {
        if(i == 0) {
            return returnStatus;
        }
        // Messages take indexes 1 to n. Example: with 2 messages and 1 coded message, index 2
        // returns returnMessage.get(1), index 3 returns returnCodedMessage.get(3 - (2 + 1)) =
        // get(0), and index 4 and up return null.
        if(i >= 1 && i < returnMessage.size() + 1) {
            return returnMessage.get(i - (1));
        }
        if(i >= returnMessage.size() + 1 && i < returnMessage.size() + 1 + returnCodedMessage.size()) {
            return returnCodedMessage.get(i - (returnMessage.size() + 1));
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // One slot for the status plus one per list entry, matching the layout getProperty reads;
        // 2 messages and 1 coded message give 4.
        return 1 + returnMessage.size() + returnCodedMessage.size();
    }

    @Override
    public void setProperty(int i, Object value) {

    }


    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
        if(i == 0){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "returnStatus";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(i >= 1 && i <= returnMessage.size() + 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "returnMessage";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(i >= returnMessage.size() + 1 && i <= returnMessage.size() + 1 + returnCodedMessage.size()) {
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
    public void setInnerText(String s) {

    }
}
