/*
 * Carries a NOTAM keyword as a child element and a notamKeyUnverified flag as an XML attribute,
 * converting both from and to SOAP with ksoap2. The SOAP constructor reads the keyword element and
 * the attribute. For output, the property methods expose the keyword at index 0 and the attribute
 * methods expose the flag at index 0.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NotamKeyType extends AttributeContainer implements KvmSerializable {

    /**
     * These defaults stay when the incoming object lacks the element or the attribute: the keyword
     * is RWY_NOTAM_KEYWORD and the flag is false.
     */
    public Enums.NotamKeyType_notamKeyword notamKeyword = Enums.NotamKeyType_notamKeyword.RWY_NOTAM_KEYWORD;
    public Boolean notamKeyUnverified = false;

    public NotamKeyType() {
    }

    @Override
    public String getInnerText() {
        return null;
    }

    public NotamKeyType(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;
        // The argument must be a SoapObject. Viewing it as an AttributeContainer gives access to
        // its attributes.
        AttributeContainer attributeContainer = (AttributeContainer)soapObject;
        SoapObject object = (SoapObject)attributeContainer;
        if (object.hasProperty("notamKeyword"))
        {
            Object property = object.getProperty("notamKeyword");
            if (property!=null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive = (SoapPrimitive)property;
                if(primitive.toString() != null)
                {
                    // Enums' fromString turns the text into an enum constant.
                    this.notamKeyword = Enums.NotamKeyType_notamKeyword.fromString(primitive.toString());
                }
            }
            else if (property!= null && property instanceof Enums.NotamKeyType_notamKeyword){
                this.notamKeyword = (Enums.NotamKeyType_notamKeyword)property;
            }
        }
        if (attributeContainer.hasAttribute("notamKeyUnverified"))
        {
            Object attribute =attributeContainer.getAttribute("notamKeyUnverified");
            if (attribute!=null) {
                // Boolean(String) yields true only for "true", ignoring case, so "1", "yes" or an
                // empty value all give false.
                this.notamKeyUnverified = new Boolean(attribute.toString());
            }
        }
    }

    @Override
    public Object getProperty(int i) {
        if (i == 0){
            // The enum's toString output is the text written for the element.
            if (this.notamKeyword != null){
                return this.notamKeyword.toString();
            }
            else {
                return SoapPrimitive.NullSkip;
            }
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {

        if (i == 0){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "notamKeyword";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    @Override
    public void setInnerText(String text) {
        return;

    }

    @Override
    public void setProperty(int i, Object data) {
        return;

    }
    @Override
    public int getAttributeCount() {
        return 1;
    }

    @Override
    public void getAttribute(int i, AttributeInfo info) {
        return;

    }

    /**
     * Writes the flag under an unqualified name with an empty namespace. When the flag is null, no
     * value is set on info.
     */
    @Override
    public void getAttributeInfo(int i, AttributeInfo info) {

        if (i == 0){
            info.name = "notamKeyUnverified";
            info.namespace = "";
            if (this.notamKeyUnverified != null){
                info.setValue(this.notamKeyUnverified);
            }
        }
    }

    @Override
    public void setAttribute(AttributeInfo info) {
        return;

    }


}
