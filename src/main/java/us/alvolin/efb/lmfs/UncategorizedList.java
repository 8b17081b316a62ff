/*
 * Holds a list of NOTAM records on top of the fields of NGBWeatherBriefingCommon. The superclass
 * parses its fields first, and then each matching child is converted through the envelope. The
 * list entries follow the parent's properties in one flat index space, so every index and count
 * here is offset by super.getPropertyCount().
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class UncategorizedList extends NGBWeatherBriefingCommon
  implements KvmSerializable
{
  public ArrayList<NotamRecord> uncategorized = new ArrayList();

  public UncategorizedList()
  {
  }

  public UncategorizedList(Object source, ExtendedSoapSerializationEnvelope envelope)
  {
    super(source, envelope);
    if (source == null)
      return;
    SoapObject soapObject = (SoapObject)source;
    if (soapObject.hasProperty("uncategorized"))
    {
      int count = soapObject.getPropertyCount();
      ArrayList list = new ArrayList();
      // repeated "uncategorized" elements each become one list entry
      for (int j = 0; ; j++)
      {
        // The field is reassigned on every pass, so once the element name is present it ends up as
        // this new list even if no child yields a record. When the name is absent, the initial
        // empty list stays.
        this.uncategorized = list;
        if (j >= count)
          break;
        PropertyInfo info = new PropertyInfo();
        soapObject.getPropertyInfo(j, info);
        if ((info.getValue() != null) && (info.name.equals("uncategorized")))
        {
          NotamRecord record = (NotamRecord)envelope.get(info.getValue(), NotamRecord.class);
          list.add(record);
        }
      }
    }
  }

  /**
   * Example: with 3 parent properties and 2 records, indices 3 and 4 return records 0 and 1, and
   * getPropertyCount gives 5. Other indices go to the superclass.
   */
  public Object getProperty(int index)
  {
    int i = super.getPropertyCount() + 0;
    if ((index >= i) && (index < i + this.uncategorized.size()))
      return this.uncategorized.get(index - i);
    return super.getProperty(index);
  }

  public int getPropertyCount()
  {
    return 0 + super.getPropertyCount() + this.uncategorized.size();
  }

  public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info)
  {
    int i = 0 + super.getPropertyCount();
    if ((index >= i) && (index <= i + this.uncategorized.size()))
    {
      info.type = NotamRecord.class;
      info.name = "uncategorized";
      info.namespace = "https://lmfsweb.afss.com/Website/schemas";
    }
    super.getPropertyInfo(index, hashtable, info);
  }

  public String getInnerText()
  {
    return null;
  }

  public void setInnerText(String text)
  {
  }

  public void setProperty(int index, Object value)
  {
  }
}
