/*
 * Describes one way to reach someone: the communication method, the contact data for it, and an
 * optional nested ProviderChoice. The parsing constructor reads the two strings from a ksoap2
 * SoapObject and asks the envelope to build the ProviderChoice. getProperty and getPropertyInfo
 * expose the three values at fixed indexes 0, 1 and 2.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ContactMethod extends AttributeContainer implements KvmSerializable{

    public String communicationMethod;
    public String contactData;
    public ProviderChoice providerChoice;

    public ContactMethod(){

    }

    /**
     * Null input leaves all three fields null; non-null input must be a SoapObject.
     */
    public ContactMethod(Object o, ExtendedSoapSerializationEnvelope envelope){
        if (o == null)
            return;
        SoapObject soapObject = (SoapObject) o;
        if(soapObject.hasProperty("communicationMethod")){
            Object obj = soapObject.getProperty("communicationMethod");
            // A SoapPrimitive gives its text and a decoded String is cast; anything else leaves
            // the field null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    communicationMethod = primitive.toString();
                }
            } else if (obj != null && obj instanceof String){
                communicationMethod = (String) obj;
            }
        }

        if(soapObject.hasProperty("contactData")){
            Object obj = soapObject.getProperty("contactData");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    contactData = primitive.toString();
                }
            } else if (obj != null && obj instanceof String){
                contactData = (String) obj;
            }
        }

        if(soapObject.hasProperty("providerChoice")){
            Object obj = soapObject.getProperty("providerChoice");
            // Unlike the strings, the nested value goes to the envelope without a type check, and
            // the result is cast to ProviderChoice.
            providerChoice = (ProviderChoice)envelope.get(obj, ProviderChoice.class);
        }
    }

    @Override
    public Object getProperty(int i) {
        if(i == 0) {
            return communicationMethod;
        }
        if(i == 1) {
            return contactData;
        }
        if(i == 2) {
            // A missing ProviderChoice is returned as ksoap2's SoapPrimitive.NullSkip marker,
            // which tells the serializer to leave the element out rather than write it as nil.
            return providerChoice != null ? providerChoice : SoapPrimitive.NullSkip;
        }
        // Indexes outside 0 to 2 return null.
        return null;

    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    @Override
    public void setProperty(int i, Object value) {

    }


    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
        if(i == 0){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "communicationMethod";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(i == 1){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "contactData";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        // Index 2 is typed as ProviderChoice so ksoap2 can map the nested element to that class.
        if(i == 2){
            info.type = ProviderChoice.class;
            info.name = "providerChoice";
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
