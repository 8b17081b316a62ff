/*
 * Holds three optional BriefingData sections of a SOAP element. The two-argument constructor fills
 * them from a ksoap2 SoapObject, and getProperty and getPropertyInfo describe them back to the
 * ksoap2 writer by index. Indices 0, 1 and 2 map to nhcBulletins, convectiveOutlook and
 * volcanicAshAdvisory in both methods, and the count is fixed at three.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Misc
extends AttributeContainer
implements KvmSerializable
{
    public BriefingData nhcBulletins;
    public BriefingData convectiveOutlook;
    public BriefingData volcanicAshAdvisory;



    //default constructor
    public Misc()
    {
        super();
    }

    //constructor to clone the object based on the SoapObject passed
    public Misc(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        super();

        // Bypass construction if no object is passed
        if (soapObject == null)
            return;

        // The source must be a SoapObject; any other type throws ClassCastException at these
        // casts.
        AttributeContainer rootSoap = (AttributeContainer) soapObject;

        SoapObject object = (SoapObject)rootSoap;
        // Each section is optional. A missing child leaves its field null, and a present one is
        // converted by the envelope into a BriefingData.
        if (object.hasProperty("nhcBulletins"))
        {
            Object property = object.getProperty("nhcBulletins");
            nhcBulletins = (BriefingData) envelope.get(property, BriefingData.class);
        }

        if (object.hasProperty("convectiveOutlook"))
        {
            Object property = object.getProperty("convectiveOutlook");
            convectiveOutlook = (BriefingData) envelope.get(property, BriefingData.class);
        }

        if (object.hasProperty("volcanicAshAdvisory"))
        {
            Object property = object.getProperty("volcanicAshAdvisory");
            volcanicAshAdvisory = (BriefingData) envelope.get(property, BriefingData.class);
        }
    }

    /**
     * Unset sections come back as plain null, not as SoapPrimitive.NullSkip, and any index past 2
     * also returns null.
     */
    public Object getProperty(int index)
    {
        if (index == 0)
            return this.nhcBulletins;

        if (index == 1)
            return this.convectiveOutlook;

        if (index == 2)
            return this.volcanicAshAdvisory;

        return null;
    }

    public int getPropertyCount()
    {
        return 3;
    }

    /**
     * An index outside 0 to 2 leaves info untouched.
     */
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable hashtable, PropertyInfo info) {
        if (propertyIndex == 0)
        {
            info.type = BriefingData.class;
            info.name = "nhcBulletins";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }

        if (propertyIndex == 1)
        {
            info.type = BriefingData.class;
            info.name = "convectiveOutlook";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }

        if (propertyIndex == 2)
        {
            info.type = BriefingData.class;
            info.name = "volcanicAshAdvisory";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    public void setInnerText(String text) {
        // Nothing to do here
    }

    public void setProperty(int index, Object value) {
        // This method just needs a stub, no implementation is required
    }

    public String getInnerText()
    {
        return null;
    }
}
