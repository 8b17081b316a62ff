/*
 * Maps an emergency contact between a ksoap2 SOAP object and three string fields, in both
 * directions. The parsing constructor reads each named child that is present. getPropertyCount,
 * getPropertyInfo and getProperty describe the same three fields by index 0 to 2, so the
 * serializer writes them in that order. For each field, the index used by the info method and the
 * value method must match.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Emergency phone number details
 *
 */
public class EmergencyPhoneNo extends AttributeContainer implements KvmSerializable
{
    /**
     * Written at index 0 and, unlike the two optional numbers, handed to the serializer as is,
     * without the NullSkip substitution.
     */
    public String contactName;
    public String domesticPhoneNumber;//Optional (0 or 1)
    public String internationalPhoneNumber;//Optional (0 or 1)

    public EmergencyPhoneNo()
    {
    }
    /**
     * Builds the object from a parsed response element. A null input leaves all three fields null,
     * and a child that is absent or of an unexpected type leaves its own field null. The envelope
     * argument is not used here.
     */
    public EmergencyPhoneNo(Object o, ExtendedSoapSerializationEnvelope envelope)
    {
        if (o == null)
            return;
        AttributeContainer inObj=(AttributeContainer)o;
        SoapObject soapObject=(SoapObject)inObj;
        if (soapObject.hasProperty("contactName"))
        {
            Object obj= soapObject.getProperty("contactName");
            // This is an exact class comparison, so only a plain SoapPrimitive takes this branch
            // and its text becomes the field value. A value that is already a String is taken by
            // the second branch instead.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    this.contactName = primitive.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                this.contactName = (String) obj;
            }
        }
        if (soapObject.hasProperty("domesticPhoneNumber"))
        {
            Object obj= soapObject.getProperty("domesticPhoneNumber");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    this.domesticPhoneNumber = primitive.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                this.domesticPhoneNumber = (String) obj;
            }
        }
        if (soapObject.hasProperty("internationalPhoneNumber"))
        {
            Object obj= soapObject.getProperty("internationalPhoneNumber");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    this.internationalPhoneNumber = primitive.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                this.internationalPhoneNumber = (String) obj;
            }
        }
    }
    @Override
    public Object getProperty(int index) {

        if (index == 0)
        {
            return this.contactName;
        }
        if (index == 1)
        {
            // NullSkip tells the ksoap2 serializer to leave the element out, so an unset optional
            // number produces no empty element.
            return this.domesticPhoneNumber == null? SoapPrimitive.NullSkip : this.domesticPhoneNumber;
        }
        if (index == 2)
        {
            return this.internationalPhoneNumber == null? SoapPrimitive.NullSkip : this.internationalPhoneNumber;
        }
        // Indexes past 2 yield null; getPropertyCount keeps the serializer within 0 to 2.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        if (index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "contactName";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "domesticPhoneNumber";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "internationalPhoneNumber";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }


    /**
     * Writes by index are ignored; fields are set directly or through the parsing constructor.
     */
    @Override
    public void setProperty(int index, Object value) {

    }

    @Override
    public void setInnerText(String s)
    {

    }


    @Override
    public String getInnerText()
    {
        return null;
    }
}
