/*
 * Carries six on/off notification settings as a ksoap2-serializable object. Each flag starts as
 * false, and the two-argument constructor overwrites a flag only when a received SoapObject has
 * that element in a readable form. getPropertyCount, getProperty and getPropertyInfo present the
 * same six flags by index 0 to 5, in declaration order, each typed as a boolean. Because of the
 * false defaults, every flag has a value to write even if it was never set from a response.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NotificationCategory extends org.ksoap2.serialization.AttributeContainer implements org.ksoap2.serialization.KvmSerializable{

    /**
     * The fields are boxed Boolean values set to false at the start; assigning null would make
     * getProperty return null for that index.
     */
    public Boolean preflightAdvisory = false;

    public Boolean inflightAdvisory = false;

    public Boolean easyActivateClose = false;

    public Boolean closureReminder = false;

    public Boolean trackingAdvisory = false;

    public Boolean atcNotices = false;

    public NotificationCategory()
    {
    }

    /**
     * Reads each flag from obj. A null obj returns at once and keeps all six flags at false, and
     * an obj that is not a SoapObject fails at the cast. An element missing from the response, or
     * one whose value is neither a SoapPrimitive nor a Boolean, leaves that flag at its current
     * value.
     */
    public NotificationCategory(Object obj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (obj == null)
            return;
        AttributeContainer inObj = (AttributeContainer)obj;
        SoapObject soapObject = (SoapObject)inObj;
        if (soapObject.hasProperty("preflightAdvisory"))
        {
            Object property = soapObject.getProperty("preflightAdvisory");
            // A SoapPrimitive is converted with the Boolean(String) constructor, which gives true
            // only for the text true in any letter case. So TRUE gives true, while 1 or yes gives
            // false.
            if (property != null && property.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)property).toString() != null){
                preflightAdvisory = new Boolean(((SoapPrimitive)property).toString());
            }
            else if (property != null && property instanceof java.lang.Boolean){
                preflightAdvisory = (Boolean) property;
            }
        }
        if (soapObject.hasProperty("inflightAdvisory"))
        {
            Object property = soapObject.getProperty("inflightAdvisory");
            if (property != null && property.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)property).toString() != null){
                inflightAdvisory = new Boolean(((SoapPrimitive)property).toString());
            }
            else if (property != null && property instanceof java.lang.Boolean){
                inflightAdvisory = (Boolean) property;
            }
        }
        if (soapObject.hasProperty("easyActivateClose"))
        {
            Object property = soapObject.getProperty("easyActivateClose");
            if (property != null && property.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)property).toString() != null){
                easyActivateClose = new Boolean(((SoapPrimitive)property).toString());
            }
            else if (property != null && property instanceof java.lang.Boolean){
                easyActivateClose = (Boolean) property;
            }
        }
        if (soapObject.hasProperty("closureReminder"))
        {
            Object property = soapObject.getProperty("closureReminder");
            if (property != null && property.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)property).toString() != null){
                closureReminder = new Boolean(((SoapPrimitive)property).toString());
            }
            else if (property != null && property instanceof java.lang.Boolean){
                closureReminder = (Boolean) property;
            }
        }
        if (soapObject.hasProperty("trackingAdvisory"))
        {
            Object property = soapObject.getProperty("trackingAdvisory");
            if (property != null && property.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)property).toString() != null){
                trackingAdvisory = new Boolean(((SoapPrimitive)property).toString());
            }
            else if (property != null && property instanceof java.lang.Boolean){
                trackingAdvisory = (Boolean) property;
            }
        }
        // atcNotices is read the same way and is the last flag, index 5 in the methods below.
        if (soapObject.hasProperty("atcNotices"))
        {
            Object property = soapObject.getProperty("atcNotices");
            if (property != null && property.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)property).toString() != null){
                atcNotices = new Boolean(((SoapPrimitive)property).toString());
            }
            else if (property != null && property instanceof java.lang.Boolean){
                atcNotices = (Boolean) property;
            }
        }
    }

    /**
     * Returns the flag for the index in declaration order, or null for an index outside 0 to 5.
     */
    @Override
    public Object getProperty(int propertyIndex)
    {
        if (propertyIndex==0)
        {
            return this.preflightAdvisory;
        }
        if (propertyIndex==1)
        {
            return this.inflightAdvisory;
        }
        if (propertyIndex==2)
        {
            return this.easyActivateClose;
        }
        if (propertyIndex==3)
        {
            return this.closureReminder;
        }
        if (propertyIndex==4)
        {
            return this.trackingAdvisory;
        }
        if (propertyIndex==5)
        {
            return this.atcNotices;
        }
        return null;
    }

    /**
     * Has to match the six indices that getProperty and getPropertyInfo handle.
     */
    @Override
    public int getPropertyCount()
    {
        return 6;
    }

    /**
     * Ignores its arguments, so the flags change only through the parsing constructor or direct
     * assignment.
     */
    @Override
    public void setProperty(int index, Object value)
    {
    }

    /**
     * Gives each index its element name, the shared namespace and the boolean type. An index
     * outside 0 to 5 leaves info as passed, and the properties table is not read.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
    {
        if (propertyIndex==0)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "preflightAdvisory";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==1)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "inflightAdvisory";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==2)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "easyActivateClose";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==3)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "closureReminder";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==4)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "trackingAdvisory";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==5)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "atcNotices";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }
    
    /**
     * Returns null, since the object has no text content of its own, only the six child elements.
     */
    @Override
	public String getInnerText() {
		return null;
	}
    
    /**
     * Discards any text passed in.
     */
    @Override
	public void setInnerText(String text) {
	}
}
