/*
 * Turns a ksoap2 SoapObject for the pilot-profile amend response into typed fields, and hands them
 * back through KvmSerializable's indexed properties. The parsing constructor reads returnStatus as
 * a Boolean, collects every returnMessage child as a string, converts every returnCodedMessage
 * child through the envelope into a CodedMessage, and reads profileVersion as a string.
 * Serialization uses one index layout shared by getPropertyCount, getProperty and getPropertyInfo:
 * 0 is returnStatus, 1 is profileVersion, then the messages, then the coded messages. Indices are
 * derived from the current list sizes, so the lists must stay unchanged while a serializer walks
 * them.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AmendPilotProfileResponse extends AttributeContainer implements KvmSerializable{

    /**
     * Defaults to false in both constructors, so index 0 never yields null unless the field is
     * later set to null.
     */
    public Boolean returnStatus;
    public ArrayList<String> returnMessage =new ArrayList<String>();
    public ArrayList<CodedMessage> returnCodedMessage=new ArrayList<CodedMessage>();
    public String profileVersion;

    public AmendPilotProfileResponse(){
        super();
        returnStatus=false;

    }
    public AmendPilotProfileResponse(Object headerU, ExtendedSoapSerializationEnvelope __envelope){
        super();
        returnStatus=false;

        // With no response object, status stays false, both lists stay empty and profileVersion
        // stays null.
        if(headerU==null)return;
        SoapObject soapObject = (SoapObject)headerU;

        if (soapObject.hasProperty("returnStatus"))  {
            Object obj = soapObject.getProperty("returnStatus");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString()!=null){
                    // Only the text "true", ignoring letter case, becomes true; any other text
                    // becomes false.
                    this.returnStatus = new Boolean(j.toString());
                }
            }
            else if (obj!= null && obj instanceof Boolean){
                this.returnStatus = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("returnMessage"))  {
            // All children are walked because repeated returnMessage elements cannot be fetched by
            // one name lookup; a fresh list replaces the default only when the name is present.
            int size = soapObject.getPropertyCount();
            this.returnMessage = new ArrayList<String>();
            for(int i=0;i<size;i++){

                PropertyInfo info = new PropertyInfo();
                soapObject.getPropertyInfo(i,info);
                if (info.getValue() != null && info.name.equals(     "returnMessage")) {
                    String returnMessage = info.getValue().toString();
                    this.returnMessage.add(returnMessage);
                }
            }
        }
        if (soapObject.hasProperty("returnCodedMessage"))  {
            int size = soapObject.getPropertyCount();
            this.returnCodedMessage = new ArrayList<CodedMessage>();
            for(int i=0;i<size;i++){

                PropertyInfo info = new PropertyInfo();
                soapObject.getPropertyInfo(i,info);
                if (info.getValue() != null && info.name.equals(     "returnCodedMessage")) {
                    // Each matching child is converted by the envelope into a CodedMessage, in
                    // document order.
                    CodedMessage returnCodedMessage=(CodedMessage)__envelope.get(info.getValue(), CodedMessage.class);
                    this.returnCodedMessage.add(returnCodedMessage);
                }
            }
        }
        if (soapObject.hasProperty("profileVersion"))  {
            Object obj = soapObject.getProperty("profileVersion");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString()!=null){
                    this.profileVersion =j.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                this.profileVersion = (String) obj;
            }
        }

    }
    public Object getProperty(int propertyIndex) {
        if(propertyIndex==0){
            return this.returnStatus;
        }
        if(propertyIndex==1){
            // An absent profileVersion returns the ksoap2 NullSkip marker so that the element is
            // omitted on output.
            return this.profileVersion==null? SoapPrimitive.NullSkip :this.profileVersion;
        }
        else if(propertyIndex>=2 && propertyIndex<this.returnMessage.size()+2){
            return  this.returnMessage.get(propertyIndex-2);
        }
        else if(propertyIndex>=this.returnMessage.size()+2 && propertyIndex<this.returnMessage.size()+2+this.returnCodedMessage.size()){
            return this.returnCodedMessage.get(propertyIndex-(this.returnMessage.size()+2));
        }
        // An index outside the computed range yields null.
        return  null;
    }

    public void setProperty(int arg0, Object arg1) {

    }
    public int getPropertyCount() {
        // Two fixed slots plus both list sizes; with 2 messages and 1 coded message this gives 5.
        return this.returnMessage.size()+2+returnCodedMessage.size();
    }

    /**
     * Supplies the type and element name for the value that getProperty returns at the same index.
     */
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if(propertyIndex==0){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "returnStatus";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex==1){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "profileVersion";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex>=2 && propertyIndex<=this.returnMessage.size()+2){
            info.type = PropertyInfo.STRING_CLASS;
            info.name="returnMessage";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(propertyIndex>=this.returnMessage.size()+2 && propertyIndex<=this.returnMessage.size()+2+returnCodedMessage.size()){
            info.type = CodedMessage.class;
            info.name="returnCodedMessage";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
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
