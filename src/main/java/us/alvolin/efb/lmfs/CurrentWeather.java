/*
 * Groups two BriefingData parts, METAR and pilot reports, for ksoap2 SOAP exchange. The
 * constructor asks the envelope to build each part from its matching child element. Writing
 * exposes METAR at index 0 and pilotReports at index 1, under a fixed count of two.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("serial")
public class CurrentWeather extends AttributeContainer implements KvmSerializable
{
    public BriefingData pilotReports;
    public BriefingData METAR;
    public CurrentWeather()
    {
    }

    public CurrentWeather(Object obj, ExtendedSoapSerializationEnvelope __envelope)
    {
        if (obj == null)
        {
            return;
        }
        // Any non-SoapObject obj fails this cast with ClassCastException.
        SoapObject __obj = (SoapObject)(AttributeContainer)obj;
        if (__obj.hasProperty("METAR"))
        {
            Object __METAR = (Object) __obj.getProperty("METAR");
            // Converted by the envelope with BriefingData as the target class. When the element is
            // absent, the field stays null and getProperty returns null for its index.
            METAR = (BriefingData)__envelope.get(__METAR, BriefingData.class);
        }
        if (__obj.hasProperty("pilotReports"))
        {
            Object __pilotReports = (Object) __obj.getProperty("pilotReports");
            pilotReports = (BriefingData)__envelope.get(__pilotReports, BriefingData.class);
        }
    }

    @Override
    public Object getProperty(int propertyIndex) {

        if (propertyIndex==0)
            return METAR;
        if (propertyIndex==1)
            return pilotReports;
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Fixed at two, matching the indices 0 and 1 handled by getProperty and getPropertyInfo.
        return 2;
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        if (index == 0)
        {
            info.type = BriefingData.class;
            info.name = "METAR";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 1)
        {
            info.type = BriefingData.class;
            info.name = "pilotReports";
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
