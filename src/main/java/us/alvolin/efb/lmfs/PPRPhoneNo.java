/*
 * Extends the phone number type with one XML attribute, phoneNoPrimary, keeping the superclass
 * element properties unchanged. The SOAP constructor reads the attribute through
 * AttributeContainer after the superclass has read its elements, and getAttributeInfo reports it
 * at the index following the superclass attributes.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class PPRPhoneNo extends PhoneNo implements KvmSerializable
{
    /**
     * Starts as false and remains false when the attribute is absent or null.
     */
    public java.lang.Boolean phoneNoPrimary=false;

    public PPRPhoneNo() {}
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
    public PPRPhoneNo(Object paramSoapObject, ExtendedSoapSerializationEnvelope paramExtSoapSerializationEnvelope)
    {
        super(paramSoapObject,paramExtSoapSerializationEnvelope);
        if (paramSoapObject == null)
        {
            return;
        }
        // The input is cast to AttributeContainer and to SoapObject; an input of another type
        // throws ClassCastException.
        AttributeContainer propertyContainer = (AttributeContainer)paramSoapObject;
        {
            SoapObject soapObject=(SoapObject)(Object)paramSoapObject;
            if (propertyContainer.hasAttribute("phoneNoPrimary"))
            {
                Object obj = propertyContainer.getAttribute("phoneNoPrimary");
                if (obj!=null)
                {
                    // Boolean(String) yields true only for "true" in any case, so texts like "1"
                    // or "Y" become false.
                    this.phoneNoPrimary=new java.lang.Boolean(obj.toString());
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
        // The attribute's index equals the superclass attribute count; with a count of 1 it is
        // index 1, and index 0 is handed to the superclass. A null flag leaves the value unset.
        int size=super.getAttributeCount();
        if (paramInt==0+size)
        {
            paramAttributeInfo.name="phoneNoPrimary";
            paramAttributeInfo.namespace="";
            if (this.phoneNoPrimary!=null)
            {
                paramAttributeInfo.setValue(this.phoneNoPrimary);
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
