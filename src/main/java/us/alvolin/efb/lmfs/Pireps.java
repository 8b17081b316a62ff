/*
 * Extends the shared weather-briefing base type with a repeated list of pirep elements, each read
 * as a WSNGBAdverseCondition. The constructor lets the superclass read its own fields first and
 * then collects every child named pirep in document order. On output the list takes the indices
 * just after the superclass's own count, and lower indices are answered by the superclass.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class Pireps extends NGBWeatherBriefingCommon implements KvmSerializable {

    /**
     * Starts empty so the index arithmetic works on an object that was never deserialized; it is
     * replaced only when a pirep child exists.
     */
    public ArrayList<WSNGBAdverseCondition> pirep = new ArrayList<WSNGBAdverseCondition>();
    public Pireps()
    {
        super();
    }
    public Pireps(Object SoapObject, ExtendedSoapSerializationEnvelope esse)
    {
        super(SoapObject, esse);
        if (SoapObject == null)
        {
            return;
        }
        SoapObject inst = (SoapObject) SoapObject;

        if (inst.hasProperty("pirep"))
        {
            // All children are scanned because repeated pirep elements appear as separate
            // same-named properties; null-valued children are skipped.
            int contentCount = inst.getPropertyCount();
            this.pirep = new ArrayList<WSNGBAdverseCondition>();
            for (int ii = 0; ii < contentCount; ii++)
            {
                PropertyInfo inf = new PropertyInfo();
                inst.getPropertyInfo(ii, inf);
                if (inf.getValue() != null)
                {
                    if (inf.name.equals("pirep"))
                    {
                        WSNGBAdverseCondition j = (WSNGBAdverseCondition) esse.get(inf.getValue(), WSNGBAdverseCondition.class);
                        this.pirep.add(j);
                    }
                }
            }
        }
    }
    /**
     * If the superclass exposes 3 properties, index 3 returns pirep.get(0), index 4 returns
     * pirep.get(1), and indices 0 to 2 go to the superclass.
     */
    @Override
    public Object getProperty(int propertyIndex)
    {
        int last = super.getPropertyCount();
        int first = 0 + last;
        if ((propertyIndex >= first) && (propertyIndex < first + this.pirep.size()))
        {
            return this.pirep.get(propertyIndex - first);
        }
        return super.getProperty(propertyIndex);
    }
    @Override
    public int getPropertyCount()
    {
        return super.getPropertyCount() +0+ this.pirep.size();
    }
    @Override
    public void setProperty(int arg0, Object arg1)
    {
    }
    /**
     * Sets the pirep description for indices in the list's range and then always passes the call
     * to the superclass as well.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
    {
        int last = super.getPropertyCount();
        int first = 0 + last;
        if ((propertyIndex >= first) && propertyIndex <=(first + this.pirep.size()))
        {
            info.type = WSNGBAdverseCondition.class;
            info.name = "pirep";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        super.getPropertyInfo(propertyIndex,arg1,info);
    }



    @Override
    public String getInnerText()
    {
        return null;
    }
    @Override
    public void setInnerText(String arg0)
    {
    }
}
