/*
 * Holds a schedule with two optional children: a continuous time period and a periodic schedule.
 * The constructor reads each child by element name from a parsed SOAP node and leaves the
 * conversion to the envelope. When the object is written, getProperty, getPropertyCount and
 * getPropertyInfo describe the same two slots at indices 0 and 1, and the index order must match
 * across all three methods.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class UasOperatingAreaSchedule extends AttributeContainer
  implements KvmSerializable
{
  public TimePeriod continuousSchedule;
  public UasOperatingAreaSchedule_periodicSchedule periodicSchedule;

  public UasOperatingAreaSchedule()
  {
  }

  /**
   * A null source leaves both fields null. A non-null source must be a SoapObject or the cast
   * throws ClassCastException. A child missing from the node keeps its null default.
   */
  public UasOperatingAreaSchedule(Object source, ExtendedSoapSerializationEnvelope envelope)
  {
    if (source == null)
      return;
    SoapObject soapObject = (SoapObject)source;
    if (soapObject.hasProperty("continuousSchedule"))
      this.continuousSchedule = ((TimePeriod)envelope.get(soapObject.getProperty("continuousSchedule"), TimePeriod.class));
    if (soapObject.hasProperty("periodicSchedule"))
      this.periodicSchedule = ((UasOperatingAreaSchedule_periodicSchedule)envelope.get(soapObject.getProperty("periodicSchedule"), UasOperatingAreaSchedule_periodicSchedule.class));
  }

  /**
   * A null field is returned as SoapPrimitive.NullSkip, the ksoap2 marker for leaving an element
   * out of the output. Indices other than 0 and 1 give null.
   */
  public Object getProperty(int index)
  {
    if (index == 0)
    {
      Object continuous = this.continuousSchedule;
      if (continuous == null)
        continuous = SoapPrimitive.NullSkip;
      return continuous;
    }
    if (index == 1)
    {
      Object periodic = this.periodicSchedule;
      if (periodic == null)
        periodic = SoapPrimitive.NullSkip;
      return periodic;
    }
    return null;
  }

  public int getPropertyCount()
  {
    return 2;
  }

  public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info)
  {
    if (index == 0)
    {
      info.type = TimePeriod.class;
      info.name = "continuousSchedule";
      info.namespace = "https://lmfsweb.afss.com/Website/schemas";
    }
    if (index == 1)
    {
      info.type = UasOperatingAreaSchedule_periodicSchedule.class;
      info.name = "periodicSchedule";
      info.namespace = "https://lmfsweb.afss.com/Website/schemas";
    }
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
