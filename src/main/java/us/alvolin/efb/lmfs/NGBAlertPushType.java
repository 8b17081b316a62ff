/*
 * Carries the alerts pushed for one flight between a SOAP element and a Java object through
 * ksoap2's KvmSerializable. The two string fields sit at fixed indexes 0 and 1, and the alert list
 * follows from index 2, so the property count grows with the list. The parsing constructor turns
 * each repeated alert element into an NGBAlert through the envelope. The output methods lay the
 * same list back out as repeated elements under the same name.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NGBAlertPushType extends AttributeContainer implements KvmSerializable
{

    /**
     * The flight identifier.
     */
    public String flightIdentifier;

    /**
     * The flight version stamp.
     */
    public String flightVersionStamp;

    /**
     * The ngb alerts.
     */
    public ArrayList<NGBAlert> ngbAlerts = new ArrayList<NGBAlert>();

    public NGBAlertPushType()
    {
    }

    public NGBAlertPushType(Object paramObject, ExtendedSoapSerializationEnvelope soapEnvelope) 
    {
        if (paramObject == null)
            return;

        SoapObject soapObject = (SoapObject) paramObject;

        if (soapObject.hasProperty("flightIdentifier"))
        {
            Object obj = soapObject.getProperty("flightIdentifier");
            // Only a plain SoapPrimitive is turned into text; a String value is taken as is, and
            // any other value leaves the field null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if(j.toString() != null)
                        this.flightIdentifier = j.toString();
            }
            else if (obj != null && obj instanceof String)
            {
                this.flightIdentifier = (String) obj;
            }
        }

        if (soapObject.hasProperty("flightVersionStamp"))
        {
            Object obj = soapObject.getProperty("flightVersionStamp");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if(j.toString() != null)
                        this.flightVersionStamp = j.toString();
            }
            else if (obj != null && obj instanceof String)
            {
                this.flightVersionStamp = (String) obj;
            }
        }

        if (soapObject.hasProperty("ngbAlerts"))
        {
            // the alerts appear as repeated "ngbAlerts" elements directly on this object
            int size = soapObject.getPropertyCount();
            // Replaces the initial list, so the result holds only the alerts parsed from this
            // element.
            ngbAlerts = new ArrayList<NGBAlert>();
            // Walks every property, not just the alerts, and keeps those named "ngbAlerts" in
            // document order. For example, the two identifiers plus three alerts give a size of 5
            // and a list of three entries. Entries with a null value are skipped.
            for (int i0 = 0; i0 < size; i0++)
            {
                PropertyInfo info = new PropertyInfo();
                soapObject.getPropertyInfo(i0, info);
                if(info.getValue() != null && info.name.equals("ngbAlerts"))
                {
                    NGBAlert j = (NGBAlert) soapEnvelope.get( info.getValue(), NGBAlert.class);
                    ngbAlerts.add(j);
                }
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) 
    {
        if(propertyIndex == 0)
            return flightIdentifier;
        if(propertyIndex == 1)
            return flightVersionStamp;
        // Alert k sits at index k + 2, so with three alerts, indexes 2, 3 and 4 return list items
        // 0, 1 and 2.
        if(propertyIndex >= 2 && propertyIndex < ngbAlerts.size() + 2)
            return ngbAlerts.get(propertyIndex - 2);
        
        
        return null;
    }

    @Override
    public int getPropertyCount() 
    {
        // Two fixed fields plus one entry per alert, for example 5 when there are three alerts.
        return 2 + ngbAlerts.size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) 
    {
        if(index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "flightIdentifier";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "flightVersionStamp";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        // Every index from 2 upward is described as an NGBAlert named "ngbAlerts", which makes
        // each list item go out as a repeated element of that name.
        if(index >= 2 && index <= ngbAlerts.size() + 2)
        {
            info.type = NGBAlert.class;
            info.name = "ngbAlerts";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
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
