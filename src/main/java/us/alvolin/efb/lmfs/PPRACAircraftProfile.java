/*
 * Extends the aircraft profile with one XML attribute, aircraftPrimary, while reusing the
 * superclass element properties unchanged. The SOAP constructor reads the attribute through the
 * AttributeContainer interface after the superclass has read the elements, and getAttributeInfo
 * reports it at the index just after the superclass attributes.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class PPRACAircraftProfile extends ACAircraftProfile implements KvmSerializable
{
    /**
     * Defaults to false and stays false when the attribute is absent or null.
     */
    public java.lang.Boolean aircraftPrimary=false;

    public PPRACAircraftProfile() {}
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
    public PPRACAircraftProfile(Object paramSoapObject, ExtendedSoapSerializationEnvelope paramExtSoapSerializationEnvelope)
    {
        super(paramSoapObject,paramExtSoapSerializationEnvelope);
        if (paramSoapObject == null)
        {
            return;
        }
        // The input is cast both to AttributeContainer and to SoapObject; a value of another type
        // throws ClassCastException.
        AttributeContainer propertyContainer = (AttributeContainer)paramSoapObject;
        {
            SoapObject soapObject=(SoapObject)(Object)paramSoapObject;
            if (propertyContainer.hasAttribute("aircraftPrimary"))
            {
                Object obj = propertyContainer.getAttribute("aircraftPrimary");
                if (obj!=null)
                {
                    // The Boolean(String) constructor gives true only for "true" in any letter
                    // case, so text such as "1" or "yes" yields false.
                    this.aircraftPrimary=new java.lang.Boolean(obj.toString());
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
        // The attribute's index is the superclass attribute count; with a count of 0 it is index
        // 0, and lower indices are passed to the superclass. A null flag leaves the value unset.
        int size=super.getAttributeCount();
        if (paramInt==0+size)
        {
            paramAttributeInfo.name="aircraftPrimary";
            paramAttributeInfo.namespace="";
            if (this.aircraftPrimary!=null)
            {
                paramAttributeInfo.setValue(this.aircraftPrimary);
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
