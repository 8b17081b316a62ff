/*
 * Holds a list of WSNGBAdverseCondition entries on top of the fields NGBWeatherBriefingCommon
 * handles. The list is read from a ksoap2 SoapObject and exposed again through KvmSerializable.
 * The base class's properties take the first indexes and the list entries follow, so the count,
 * value and info methods share one offset.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ConvectiveSigmets extends NGBWeatherBriefingCommon implements KvmSerializable {
    public ArrayList<WSNGBAdverseCondition> convectiveSigmetList = new ArrayList<>();

    public ConvectiveSigmets(){

    }

    public ConvectiveSigmets(Object o, ExtendedSoapSerializationEnvelope envelope)
    {
        // The base class parses its own fields before the null check, so it also receives a null
        // o.
        super(o, envelope);

        if (o == null)
            return;
        SoapObject soapObject = (SoapObject)o;
        // Scans every property and keeps each non-null convectiveSigmetList element, converted
        // through envelope.get, in document order. When there are none, the list stays empty.
        if (soapObject.hasProperty("convectiveSigmetList"))
        {
            int count = soapObject.getPropertyCount();
            this.convectiveSigmetList = new ArrayList();
            int i = 0;
            while (true)
            {
                if (i >= count)
                    break;
                PropertyInfo info = new PropertyInfo();
                soapObject.getPropertyInfo(i, info);
                if ((info.getValue() != null) && (info.name.equals("convectiveSigmetList")))
                {
                    WSNGBAdverseCondition condition = (WSNGBAdverseCondition)envelope.get(info.getValue(), WSNGBAdverseCondition.class);
                    this.convectiveSigmetList.add(condition);
                }
                i++;
            }
        }
    }

    public String getInnerText()
    {
        return null;
    }

    /**
     * Example: with 3 base properties and 2 entries, index 3 returns convectiveSigmetList.get(0)
     * and index 4 returns get(1). Lower indexes go to the base class.
     */
    public Object getProperty(int index)
    {
        int i = super.getPropertyCount();
        if ((index >= i) && (index < i + this.convectiveSigmetList.size()))
            return this.convectiveSigmetList.get(index - i);
        return super.getProperty(index);
    }

    /**
     * The base count plus one per condition, which is 5 in the example above.
     */
    public int getPropertyCount()
    {
        int i = super.getPropertyCount() + 0;
        return i + this.convectiveSigmetList.size();
    }

    /**
     * Names list indexes convectiveSigmetList with type WSNGBAdverseCondition and then hands the
     * same info to the base class.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        int i = super.getPropertyCount() + 0;
        if ((index >= i) && (index <= i + this.convectiveSigmetList.size()))
        {
            info.type = WSNGBAdverseCondition.class;
            info.name = "convectiveSigmetList";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        super.getPropertyInfo(index, properties, info);
    }

    public void setInnerText(String text)
    {
    }

    public void setProperty(int index, Object value)
    {
    }
}
