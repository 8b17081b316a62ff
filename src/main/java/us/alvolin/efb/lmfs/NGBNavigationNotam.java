/*
 * Adds one string field, navaidType, to the SOAP properties of NotamRecord for reading and writing
 * through ksoap2. The inherited properties keep their positions, and navaidType is placed at the
 * index equal to the base count. Each index-based method here checks that single slot and
 * delegates every other index to NotamRecord.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NGBNavigationNotam extends NotamRecord implements KvmSerializable
{

    /**
     * The navaid type.
     */
    public String navaidType;

    public NGBNavigationNotam()
    {
    }

    public NGBNavigationNotam(Object paramObject, ExtendedSoapSerializationEnvelope soapEnvelope) 
    {
        // Java requires the super call to be the first statement, so the shared record properties
        // are handed to NotamRecord before the null check.
        super(paramObject, soapEnvelope);
        if (paramObject == null)
            return;

        SoapObject soapObject = (SoapObject) paramObject;

        if (soapObject.hasProperty("navaidType"))
        {
            Object obj = soapObject.getProperty("navaidType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if(j.toString() != null)
                        this.navaidType = j.toString();
            }
            else if (obj != null && obj instanceof String)
            {
                this.navaidType = (String) obj;
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) 
    {
        // With a base count of, say, 10, navaidType is index 10 and all lower indexes go to
        // NotamRecord.
        if(propertyIndex == super.getPropertyCount() + 0)
            return navaidType != null ? navaidType : SoapPrimitive.NullSkip;
        
        return super.getProperty(propertyIndex);
    }

    @Override
    public int getPropertyCount() {
            // One more than the base count, which covers the appended navaidType slot.
            return super.getPropertyCount() + 1;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) 
    {
        // Describes navaidType for its slot, then hands the same index to the base on every call.
        if(index == super.getPropertyCount() + 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "navaidType";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        super.getPropertyInfo(index, arg1, info);
    }

    @Override
    public void setProperty(int arg0, Object arg1) 
    {

    }

    @Override
    public String getInnerText() {
            return null;
    }

    @Override
    public void setInnerText(String s) {
    }
}
