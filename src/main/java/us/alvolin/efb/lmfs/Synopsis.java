/*
 * Parses a surface-analysis synopsis reply. The NGBWeatherBriefingCommon parent first reads the
 * elements it shares with other briefing types, and then every child named SynopsisList is
 * collected into a list of NGBTextType entries. For serialization the parent's properties take the
 * leading indices and the synopsis entries are appended after them. For that reason each index
 * method asks the parent for its count first and offsets from there.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Surface Analysis Chart weather (additional information).
 */
public class Synopsis extends NGBWeatherBriefingCommon implements KvmSerializable

{
  /**
    * Textual synopsis details.
    */
  public ArrayList<NGBTextType> SynopsisList = new ArrayList<NGBTextType>();

  public Synopsis()
  {}

  public Synopsis(Object paramSoapObject, ExtendedSoapSerializationEnvelope envelope)
  {
    // The parent constructor receives the same input, null included, before this class checks for
    // null.
    super(paramSoapObject,envelope);
    if (paramSoapObject == null) return;

    SoapObject soapobj = (SoapObject)paramSoapObject;

    if (soapobj.hasProperty("SynopsisList"))
    {
      // All children are walked by position because SynopsisList repeats and may sit among the
      // parent's elements.
      int size = soapobj.getPropertyCount();
      SynopsisList = new ArrayList<NGBTextType>();

      for (int i0=0;i0<size;i0++)
      {
        PropertyInfo info = new PropertyInfo();
        soapobj.getPropertyInfo(i0, info);
        if (info.getValue()!=null && info.name.equals("SynopsisList"))
        {
          NGBTextType j = (NGBTextType)envelope.get(info.getValue(),NGBTextType.class);
          SynopsisList.add(j);
        }
      }
    }
  }

  @Override
  public Object getProperty(int propertyIndex)
  {
    int count = super.getPropertyCount();
    // If the parent reports 4 properties and there are 2 entries, indices 4 and 5 return the
    // entries and every other index goes to the parent.
    if (propertyIndex>=count && propertyIndex<SynopsisList.size()+count)
    {
      return SynopsisList.get(propertyIndex-count);
    }
    return super.getProperty(propertyIndex);
  }

  @Override
  public int getPropertyCount()
  {
  int c=super.getPropertyCount();
    // Parent count plus entry count, for example 4 + 2 = 6.
    return c+SynopsisList.size();
  }

  @Override
  public void setProperty(int arg0, Object arg1)
  {
    // nothing to do
  }

  @Override
  @SuppressWarnings("rawtypes")
  public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
  {
    int count = super.getPropertyCount();
    if (propertyIndex>=count && propertyIndex<=count+SynopsisList.size())
    {
      info.type = NGBTextType.class;
      info.name = "SynopsisList";
      info.namespace= "https://lmfsweb.afss.com/Website/schemas";
    }
    super.getPropertyInfo(propertyIndex, arg1, info);
  }

  @Override
  public String getInnerText()
  {
    return null;
  }

  @Override
  public void setInnerText(String s)
  {
    }
}
