/*
 * Holds one time value and its kind as a ksoap2-serializable object. The two-argument constructor
 * reads a received SoapObject into the public fields, and the KvmSerializable methods give the
 * same two fields back to the ksoap2 writer by index. getPropertyCount, getProperty and
 * getPropertyInfo must agree: index 0 is Time, index 1 is TimeType, and both are written as
 * strings.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NotamTime extends org.ksoap2.serialization.AttributeContainer implements org.ksoap2.serialization.KvmSerializable{

    public String Time;

    public Enums.NotamTimeType TimeType;

    public NotamTime()
    {
    }

    /**
     * Reads Time and TimeType from a parsed SoapObject. A null obj leaves both fields null, and an
     * obj that is not a SoapObject fails at the cast with ClassCastException. A missing element
     * leaves its field untouched.
     */
    public NotamTime(Object obj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (obj == null)
            return;
        AttributeContainer inObj = (AttributeContainer) obj;
        SoapObject soapObject = (SoapObject)inObj;
        if (soapObject.hasProperty("Time"))
        {
            Object property = soapObject.getProperty("Time");
            // Only an exact SoapPrimitive is read through toString. A value already converted to a
            // String is taken as it is, and any other type leaves Time unset.
            if (property != null && property.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)property).toString() != null){
                Time = ((SoapPrimitive)property).toString();
            }
            else if (property != null && property instanceof java.lang.String){
                Time = (String) property;
            }
        }
        if (soapObject.hasProperty("TimeType"))
        {
            Object property = soapObject.getProperty("TimeType");
            if (property != null && property.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)property).toString() != null){
                TimeType = Enums.NotamTimeType.fromString(((SoapPrimitive)property).toString());
            }
            else if (property != null && property instanceof Enums.NotamTimeType){
                TimeType = (Enums.NotamTimeType) property;
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex)
    {
        if (propertyIndex==0)
        {
            return this.Time;
        }
        if (propertyIndex==1)
        {
            // An unset TimeType yields NullSkip, so its element is left out of the output. A null
            // Time, by contrast, is returned as plain null.
            return this.TimeType != null ? this.TimeType.toString() : SoapPrimitive.NullSkip;
        }
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        return 2;
    }

    @Override
    public void setProperty(int index, Object value)
    {
    }

    @Override
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info)
    {
        if (propertyIndex==0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Time";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "TimeType";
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
