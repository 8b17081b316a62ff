/*
 * Holds an email address with an optional designator and an SMS flag, for ksoap2 SOAP exchange.
 * The designator and the address are child elements, read by name and exposed at property indices
 * 0 and 1. The smsAddress flag travels as an XML attribute instead: the constructor reads it
 * through the AttributeContainer view, and getAttributeInfo writes it at attribute index 0.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings("serial")
public class EmailAddress extends AttributeContainer implements KvmSerializable
{
    public String emailAddressDesignator;
    public String emailAddress;
    /**
     * Stays false unless the smsAddress attribute is present and its text is "true" in any letter
     * case.
     */
    public Boolean smsAddress=false;
    public EmailAddress()
    {
    }

    public EmailAddress(Object obj, ExtendedSoapSerializationEnvelope __envelope)
    {
        if (obj == null)
        {
            return;
        }
        // The same object is viewed two ways: as an AttributeContainer for the attribute and as a
        // SoapObject for child elements. A non-SoapObject obj throws ClassCastException here.
        AttributeContainer __obj = (AttributeContainer)obj;
        SoapObject __soapObj = (SoapObject)__obj;
        if (__soapObj.hasProperty("emailAddressDesignator"))
        {
            Object __emailAddressDesignator = __soapObj.getProperty("emailAddressDesignator");
            if (__emailAddressDesignator != null) {
                // A SoapPrimitive contributes its text, and a plain String is taken as is. Other
                // value types leave the field null.
                if (__emailAddressDesignator.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = ((SoapPrimitive)__emailAddressDesignator);
                    if (j.toString() != null) {
                        emailAddressDesignator = j.toString();
                    }
                }
                else if (__emailAddressDesignator instanceof String) {
                    emailAddressDesignator = (String)__emailAddressDesignator;
                }
            }
        }
        if (__soapObj.hasProperty("emailAddress"))
        {
            Object __emailAddress = __soapObj.getProperty("emailAddress");
            if (__emailAddress != null) {
                if (__emailAddress.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = ((SoapPrimitive)__emailAddress);
                    if (j.toString() != null) {
                        emailAddress = j.toString();
                    }
                }
                else if (__emailAddress instanceof String) {
                    emailAddress = (String)__emailAddress;
                }
            }
        }
        if (__obj.hasAttribute("smsAddress"))
        {
            Object __smsAddress = __obj.getAttribute("smsAddress");
            if (__smsAddress != null)
            {
                smsAddress =  new Boolean(__smsAddress.toString());
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) {

        if (propertyIndex==0)
            return emailAddressDesignator!=null?emailAddressDesignator:SoapPrimitive.NullSkip;
        if (propertyIndex==1)
            return emailAddress;
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        if (index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "emailAddressDesignator";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "emailAddress";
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

    @Override
    public int getAttributeCount() {
        // One attribute, smsAddress, which getAttributeInfo serves at index 0.
        return 0+1;
    }

    @Override
    public void getAttribute(int index, AttributeInfo info)
    {
    }

    @Override
    public void getAttributeInfo(int index, AttributeInfo info)
    {
        if (index == 0)
        {
            info.name="smsAddress";
            info.namespace="";
            // A null flag leaves the name set but no value.
            if( smsAddress!=null)
                info.setValue(smsAddress);
        }
    }

    @Override
    public void setAttribute(AttributeInfo info) {
    }
}
