/*
 * Adds a delta flag, carried as an XML attribute rather than an element, to PilotWeatherReport.
 * The superclass constructor parses the shared report content, and this constructor then reads the
 * delta attribute. The property methods forward to the superclass, so elements are written exactly
 * as the parent defines them. getAttributeInfo places delta at the index equal to the superclass's
 * attribute count and forwards lower indices to the superclass.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("serial")
public class CurrentWx_pirep extends PilotWeatherReport implements KvmSerializable
{
    /**
     * Parsed from the attribute text, so only "true" in any letter case sets it. It stays false
     * when the attribute is absent.
     */
    public Boolean delta=false;

    public CurrentWx_pirep()
    {
    }

    public CurrentWx_pirep(Object obj, ExtendedSoapSerializationEnvelope __envelope) {
        // Runs before the null check, so the superclass also receives a null obj.
        super(obj, __envelope);
        if (obj == null)
        {
            return;
        }
        // The same object is used as an AttributeContainer to read the delta attribute.
        AttributeContainer __obj = (AttributeContainer)obj;
        SoapObject __soapObj = (SoapObject)__obj;
        if (__obj.hasAttribute("delta"))
        {
            Object __delta = __obj.getAttribute("delta");
            if (__delta != null)
            {
                delta =  new Boolean(__delta.toString());
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) {

        super.getPropertyCount();
        return super.getProperty(propertyIndex);
    }

    @Override
    public int getPropertyCount() {
        return 0+super.getPropertyCount();
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        super.getPropertyCount();
        super.getPropertyInfo(index, arg1, info);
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
        return 0+1;
    }

    @Override
    public void getAttribute(int index, AttributeInfo info)
    {
    }

    @Override
    public void getAttributeInfo(int index, AttributeInfo info)
    {
        int superCount = super.getAttributeCount();
        // If the superclass reports 3 attributes, index 3 is delta and indices 0 to 2 go to the
        // superclass.
        if (index == 0+superCount)
        {
            info.name="delta";
            info.namespace="";
            // A null delta leaves the name set but no value.
            if( delta!=null)
                info.setValue(delta);
        }
        if (index < superCount) {
            super.getAttributeInfo(index, info);
        }
    }

    @Override
    public void setAttribute(AttributeInfo info) {
    }
}
