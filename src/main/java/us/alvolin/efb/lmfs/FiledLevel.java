/*
 * Holds a flight level in two optional forms, ICAO and NAS, each a nested object. The constructor
 * has the envelope convert each child that is present into its typed class. The three property
 * methods expose the two forms at indexes 0 and 1, substituting NullSkip for an absent form so the
 * serializer omits it.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Filed level, in ICAO and NAS form
 *
 */
public class FiledLevel extends AttributeContainer implements KvmSerializable
{
    public ICAOFiledLevel icaoFiledLevel;
    public NASFiledLevel nasFiledLevel;

    public FiledLevel()
    {
    }
    /**
     * A null input, or a missing child, leaves the corresponding field null.
     */
    public FiledLevel(Object o,ExtendedSoapSerializationEnvelope envelope)
    {
        if (o == null)
            return;
        AttributeContainer inObj=(AttributeContainer)o;
        SoapObject soapObject=(SoapObject)inObj;
        if (soapObject.hasProperty("icaoFiledLevel"))
        {
            // The envelope is given the raw child value and the target class, and its result is
            // cast to ICAOFiledLevel.
            this.icaoFiledLevel = (ICAOFiledLevel) envelope.get(soapObject.getProperty("icaoFiledLevel"),ICAOFiledLevel.class);
        }
        if (soapObject.hasProperty("nasFiledLevel"))
        {
            this.nasFiledLevel = (NASFiledLevel) envelope.get(soapObject.getProperty("nasFiledLevel"),NASFiledLevel.class);
        }
    }
    @Override
    public Object getProperty(int index) {

        if (index == 0)
        {
            return this.icaoFiledLevel == null? SoapPrimitive.NullSkip : this.icaoFiledLevel;
        }
        if (index == 1)
        {
            return this.nasFiledLevel == null? SoapPrimitive.NullSkip : this.nasFiledLevel;
        }
        // Any index other than 0 or 1 returns null; getPropertyCount limits writing to those two.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        if (index == 0)
        {
            info.type = ICAOFiledLevel.class;
            info.name = "icaoFiledLevel";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 1)
        {
            info.type = NASFiledLevel.class;
            info.name = "nasFiledLevel";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }


    /**
     * Writes by index are ignored.
     */
    @Override
    public void setProperty(int index, Object value) {

    }

    @Override
    public void setInnerText(String s)
    {

    }


    @Override
    public String getInnerText()
    {
        return null;
    }
}
