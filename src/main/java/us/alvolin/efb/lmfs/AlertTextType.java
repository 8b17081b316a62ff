/*
 * Carries up to three text lines for an alert and converts them between a ksoap2 SoapObject and
 * plain Strings. The constructor reads text1, text2 and text3 by name, from either SoapPrimitive
 * text or an existing String. Serialization uses fixed indices 0 to 2 in that same order across
 * getProperty, getPropertyInfo and getPropertyCount.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AlertTextType extends AttributeContainer implements KvmSerializable {
    //region Members
    public String text1;
    public String text2;
    public String text3;
    //endregion

    //region	Constructors
    public AlertTextType() {
    }


    public AlertTextType(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;

        // A child that is absent, null, or neither SoapPrimitive nor String leaves its field null;
        // the other two are still read.
        SoapObject obj = (SoapObject) soapObject;


        if (obj.hasProperty("text1")) {
            Object obText1 = obj.getProperty("text1");
            if (obText1 != null && obText1.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obText1;
                if (j.toString() != null) {
                    this.text1 = j.toString();
                }
            } else if (obText1 != null && obText1 instanceof String) {
                this.text1 = (String) obText1;
            }
        }

        if (obj.hasProperty("text2")) {
            Object obText2 = obj.getProperty("text2");
            if (obText2 != null && obText2.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obText2;
                if (j.toString() != null) {
                    this.text2 = j.toString();
                }
            } else if (obText2 != null && obText2 instanceof String) {
                this.text2 = (String) obText2;
            }
        }

        if (obj.hasProperty("text3")) {
            Object obText3 = obj.getProperty("text3");
            if (obText3 != null && obText3.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obText3;
                if (j.toString() != null) {
                    this.text3 = j.toString();
                }
            } else if (obText3 != null && obText3 instanceof String) {
                this.text3 = (String) obText3;
            }
        }

    }
    //endregion

    @Override
    public Object getProperty(int propertyIndex) {
        if(propertyIndex == 0){
            // text1 is returned even when null, while text2 and text3 fall back to
            // SoapPrimitive.NullSkip so that empty optional lines are left out of the output.
            return this.text1;
        }
        else if(propertyIndex == 1){
            return this.text2 != null ? this.text2 : SoapPrimitive.NullSkip;
        }
        else if(propertyIndex == 2){
            return this.text3 != null ? this.text3 : SoapPrimitive.NullSkip;
        }
        // Indices other than 0 to 2 yield null.
        return null;
    }

    public void setProperty(int i, Object o) {

    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable hashtable, PropertyInfo propertyInfo) {
        // All three lines share the String type and the schema namespace; only the element name
        // changes with the index.
        if(propertyIndex == 0){propertyInfo.type = PropertyInfo.STRING_CLASS;
        propertyInfo.name = "text1";
        propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }if(propertyIndex == 1){propertyInfo.type = PropertyInfo.STRING_CLASS;
        propertyInfo.name = "text2";
        propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }if(propertyIndex == 2){propertyInfo.type = PropertyInfo.STRING_CLASS;
        propertyInfo.name = "text3";
        propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    @Override
    public String getInnerText()
    {
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the three indices handled in getProperty and getPropertyInfo.
        return 3;
    }

    @Override
    public void setInnerText(String s)
    {

    }
}
