/*
 * Holds three lists of NGBTextType entries (day one, day two and day three) on top of the fields
 * NGBWeatherBriefingCommon handles, and moves them between this object and a ksoap2 SoapObject.
 * The parsing constructor lets the base class read its own fields first and then collects every
 * repeated element for each list name. For writing, the KvmSerializable methods use one flat index
 * space: the base class's properties come first, then the day-one, day-two and day-three entries
 * in that order. getPropertyCount, getProperty and getPropertyInfo must all use the same offsets.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ConvectiveOutlooks extends NGBWeatherBriefingCommon implements KvmSerializable {
    public ArrayList<NGBTextType> DayOneList = new ArrayList<>();
    public ArrayList<NGBTextType> DayTwoList = new ArrayList<>();
    public ArrayList<NGBTextType> DayThreeList = new ArrayList<>();

    /**
     * Leaves all three lists empty, ready to be filled in code.
     */
    public ConvectiveOutlooks(){

    }

    public ConvectiveOutlooks(Object o, ExtendedSoapSerializationEnvelope envelope)
    {
        // The base class parses its inherited fields before the null check below, so it also
        // receives a null o.
        super(o, envelope);

        if (o == null)
            return;
        SoapObject soapObject = (SoapObject)o;
        // A list element may repeat under one name, so each block scans every property of the
        // SoapObject. It keeps each one whose name matches and whose value is not null, converts
        // it through envelope.get and adds it in document order. If the name is absent, the field
        // keeps its empty initial list.
        if (soapObject.hasProperty("DayOneList"))
        {
            int count = soapObject.getPropertyCount();
            this.DayOneList = new ArrayList();
            int i = 0;
            while (true)
            {
                if (i >= count)
                    break;
                PropertyInfo info = new PropertyInfo();
                soapObject.getPropertyInfo(i, info);
                if ((info.getValue() != null) && (info.name.equals("DayOneList")))
                {
                    NGBTextType text = (NGBTextType)envelope.get(info.getValue(), NGBTextType.class);
                    this.DayOneList.add(text);
                }
                i++;
            }
        }
        // Same scan for the day-two entries. Properties named [DayOneList, DayTwoList, DayOneList]
        // give two day-one entries and one here.
        if (soapObject.hasProperty("DayTwoList"))
        {
            int count = soapObject.getPropertyCount();
            this.DayTwoList = new ArrayList();
            int i = 0;
            while (true)
            {
                if (i >= count)
                    break;
                PropertyInfo info = new PropertyInfo();
                soapObject.getPropertyInfo(i, info);
                if ((info.getValue() != null) && (info.name.equals("DayTwoList")))
                {
                    NGBTextType text = (NGBTextType)envelope.get(info.getValue(), NGBTextType.class);
                    this.DayTwoList.add(text);
                }
                i++;
            }
        }
        // Same scan for the day-three entries; matching by name means the three lists may be
        // interleaved in the response.
        if (soapObject.hasProperty("DayThreeList"))
        {
            int count = soapObject.getPropertyCount();
            this.DayThreeList = new ArrayList();
            int i = 0;
            while (true)
            {
                if (i >= count)
                    break;
                PropertyInfo info = new PropertyInfo();
                soapObject.getPropertyInfo(i, info);
                if ((info.getValue() != null) && (info.name.equals("DayThreeList")))
                {
                    NGBTextType text = (NGBTextType)envelope.get(info.getValue(), NGBTextType.class);
                    this.DayThreeList.add(text);
                }
                i++;
            }
        }
    }

    /**
     * There is no text content; everything is carried in properties.
     */
    public String getInnerText()
    {
        return null;
    }

    /**
     * Maps a flat index to the list that owns it. Example: with 2 base properties and lists of 3,
     * 1 and 2 entries, index 4 returns DayOneList.get(2), index 5 returns DayTwoList.get(0) and
     * index 6 returns DayThreeList.get(0). Indexes 0 and 1 go to the base class.
     */
    public Object getProperty(int index)
    {
        int i = super.getPropertyCount();
        if ((index >= i) && (index < i + this.DayOneList.size()))
            return this.DayOneList.get(index - i);
        if ((index >= i + this.DayOneList.size()) && (index < i + this.DayOneList.size() + this.DayTwoList.size()))
            return this.DayTwoList.get(index - (i + this.DayOneList.size()));
        if ((index >= i + this.DayOneList.size() + this.DayTwoList.size()) && (index < i + this.DayOneList.size() + this.DayTwoList.size() + this.DayThreeList.size()))
            return this.DayThreeList.get(index - (i + this.DayOneList.size() + this.DayTwoList.size()));
        return super.getProperty(index);
    }

    /**
     * The base count plus all three list sizes, which is 8 for the example in getProperty.
     */
    public int getPropertyCount()
    {
        int i = super.getPropertyCount() + 0;
        return i + this.DayOneList.size() + this.DayTwoList.size() + this.DayThreeList.size();
    }

    /**
     * Names each index after its list element, with NGBTextType as the type and the schema
     * namespace, using getProperty's offsets, and then passes the same info on to the base class.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        int i = super.getPropertyCount() + 0;
        if ((index >= i) && (index <= i + this.DayOneList.size()))
        {
            info.type = NGBTextType.class;
            info.name = "DayOneList";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if ((index >= i + this.DayOneList.size()) && (index <= i + this.DayOneList.size() + this.DayTwoList.size()))
        {
            info.type = NGBTextType.class;
            info.name = "DayTwoList";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if ((index >= i + this.DayOneList.size() + this.DayTwoList.size()) && (index <= i + this.DayOneList.size() + this.DayTwoList.size() + this.DayThreeList.size()))
        {
            info.type = NGBTextType.class;
            info.name = "DayThreeList";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        super.getPropertyInfo(index, properties, info);
    }

    public void setInnerText(String text)
    {
    }

    /**
     * Incoming values are not stored; the lists are filled only by the parsing constructor or
     * directly in code.
     */
    public void setProperty(int index, Object value)
    {
    }
}
