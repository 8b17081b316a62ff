/*
 * Holds a list of adverse-condition entries added after the common fields of
 * NGBWeatherBriefingCommon. The constructor lets the superclass parse first, then collects each
 * matching child through the envelope. The KvmSerializable methods place the list entries directly
 * after the parent's properties in one flat index sequence.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class UrgentPilotReports extends NGBWeatherBriefingCommon
  implements KvmSerializable
{
  public ArrayList<WSNGBAdverseCondition> urgentPilotReportList = new ArrayList();

  public UrgentPilotReports()
  {
  }

  public UrgentPilotReports(Object source, ExtendedSoapSerializationEnvelope envelope)
  {
    super(source, envelope);
    if (source == null)
      return;
    SoapObject soapObject = (SoapObject)source;
    if (soapObject.hasProperty("urgentPilotReportList"))
    {
      int count = soapObject.getPropertyCount();
      ArrayList list = new ArrayList();
      // repeated "urgentPilotReportList" elements each become one list entry
      for (int j = 0; ; j++)
      {
        // The field is reassigned on each pass, so it holds the fresh list whenever the element
        // name occurs, even when no child yields a non-null value. If the name never occurs, the
        // initial empty list remains.
        this.urgentPilotReportList = list;
        if (j >= count)
          break;
        PropertyInfo info = new PropertyInfo();
        soapObject.getPropertyInfo(j, info);
        if ((info.getValue() != null) && (info.name.equals("urgentPilotReportList")))
        {
          WSNGBAdverseCondition condition = (WSNGBAdverseCondition)envelope.get(info.getValue(), WSNGBAdverseCondition.class);
          list.add(condition);
        }
      }
    }
  }

  /**
   * Example: if the parent reports 4 properties and the list has 3 entries, indices 4 to 6 return
   * entries 0 to 2 and the count is 7. Index 2 falls to the superclass.
   */
  public Object getProperty(int index)
  {
    int i = super.getPropertyCount() + 0;
    if ((index >= i) && (index < i + this.urgentPilotReportList.size()))
      return this.urgentPilotReportList.get(index - i);
    return super.getProperty(index);
  }

  public int getPropertyCount()
  {
    return 0 + super.getPropertyCount() + this.urgentPilotReportList.size();
  }

  public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info)
  {
    int i = 0 + super.getPropertyCount();
    if ((index >= i) && (index <= i + this.urgentPilotReportList.size()))
    {
      info.type = WSNGBAdverseCondition.class;
      info.name = "urgentPilotReportList";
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
