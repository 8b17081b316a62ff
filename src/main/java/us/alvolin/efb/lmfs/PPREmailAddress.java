/*
 * Extends the email address type with one XML attribute, emailPrimary, and leaves the superclass
 * element properties as they are. The SOAP constructor reads the attribute through
 * AttributeContainer once the superclass has read its elements, and getAttributeInfo places it at
 * the index right after the superclass attributes.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class PPREmailAddress extends EmailAddress implements KvmSerializable
{
    /**
     * Defaults to false and keeps that value when the attribute is missing or null.
     */
    public java.lang.Boolean emailPrimary=false;

    public PPREmailAddress() {}
    @Override
    public java.lang.String getInnerText()
    {
        return null;
    }

    @Override
    public void setInnerText(String paramString)
    {
    }
    @Override
    public Object getProperty(int paramInt)
    {
        int size=super.getPropertyCount();
        return super.getProperty(paramInt);
    }
    @Override
    public int getPropertyCount()
    {
        return 0+super.getPropertyCount();
    }
    @Override
    public void getPropertyInfo(int paramInt, Hashtable paramHashtable, PropertyInfo paramPropertyInfo)
    {
        int size=super.getPropertyCount();
        super.getPropertyInfo(paramInt, paramHashtable, paramPropertyInfo);
    }
    @Override
    public void setProperty(int paramInt, Object paramObject)
    {
    }
    public PPREmailAddress(Object paramSoapObject, ExtendedSoapSerializationEnvelope paramExtSoapSerializationEnvelope)
    {
        super(paramSoapObject,paramExtSoapSerializationEnvelope);
        if (paramSoapObject == null)
        {
            return;
        }
        // The input is cast to both AttributeContainer and SoapObject; an input of any other type
        // throws ClassCastException.
        AttributeContainer propertyContainer = (AttributeContainer)paramSoapObject;
        {
            SoapObject soapObject=(SoapObject)(Object)paramSoapObject;
            if (propertyContainer.hasAttribute("emailPrimary"))
            {
                Object obj = propertyContainer.getAttribute("emailPrimary");
                if (obj!=null)
                {
                    // Boolean(String) is true only for "true" ignoring case, so "1" or "yes" give
                    // false.
                    this.emailPrimary=new java.lang.Boolean(obj.toString());
                }
            }
        };
    }
    @Override
    public int getAttributeCount()
    {
        return 1;
    }
    @Override
    public void getAttributeInfo(int paramInt, AttributeInfo paramAttributeInfo)
    {
        // The attribute sits at the superclass attribute count as index; with a count of 2 it is
        // index 2, while indices 0 and 1 go to the superclass. A null flag leaves the value unset.
        int size=super.getAttributeCount();
        if (paramInt==0+size)
        {
            paramAttributeInfo.name="emailPrimary";
            paramAttributeInfo.namespace="";
            if (this.emailPrimary!=null)
            {
                paramAttributeInfo.setValue(this.emailPrimary);
            }
        }
        if ( paramInt<size)
        {
            super.getAttributeInfo(paramInt, paramAttributeInfo);
        }
    }
    @Override
    public void setAttribute(AttributeInfo paramAttributeInfo)
    {
    }
    @Override
    public void getAttribute(int paramInt, AttributeInfo paramAttributeInfo)
    {
    }
}
