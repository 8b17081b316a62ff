/*
 * Carries a code and its message text as a two-field SOAP element. The parsing constructor reads
 * both from a ksoap2 SoapObject, and the getters give them back to ksoap2 by fixed index: code at
 * 0, message at 1.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CodedMessage extends AttributeContainer implements KvmSerializable{

    public String code;
    public String message;

    public CodedMessage(){

    }

    /**
     * Null input leaves both strings null; non-null input must be a SoapObject.
     */
    public CodedMessage(Object o, ExtendedSoapSerializationEnvelope envelope){
        if (o == null)
            return;
        SoapObject soapObject = (SoapObject) o;
        if(soapObject.hasProperty("code")){
            Object obj = soapObject.getProperty("code");
            // Exact-class test: a SoapPrimitive contributes its text, an already-decoded String is
            // cast, and any other value leaves the field null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    code = primitive.toString();
                }
            } else if (obj != null && obj instanceof String){
                code = (String) obj;
            }
        }

        // Same rule as for code; an absent element keeps message null.
        if(soapObject.hasProperty("message")){
            Object obj = soapObject.getProperty("message");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    message = primitive.toString();
                }
            } else if (obj != null && obj instanceof String){
                message = (String) obj;
            }
        }
    }

    /**
     * Any index other than 0 or 1 returns null.
     */
    @Override
    public Object getProperty(int i) {
        if(i == 0) {
            return code;
        }
        if(i == 1) {
            return message;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Always two, matching the indexes getProperty and getPropertyInfo answer.
        return 2;
    }

    @Override
    public void setProperty(int i, Object value) {

    }


    /**
     * Fills name, type and namespace for index 0 or 1; any other index leaves info as passed in.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
        if(i == 0){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "code";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(i == 1){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "message";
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
