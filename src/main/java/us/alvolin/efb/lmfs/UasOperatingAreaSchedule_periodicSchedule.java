/*
 * Holds the periodic form of a schedule: a weekly recurrence plus optional start and end dates.
 * The constructor reads the three children by name. It converts date text through Helper and also
 * accepts values that are already LocalDate. The KvmSerializable methods expose the same fields at
 * indices 0 to 2, and dates are written back as text produced by LocalDate.toString().
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.joda.time.LocalDate;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class UasOperatingAreaSchedule_periodicSchedule extends AttributeContainer
  implements KvmSerializable
{
  public WeeklyRecurrenceSchedule recurrenceSchedule;
  public LocalDate startDate;
  public LocalDate endDate;

  public UasOperatingAreaSchedule_periodicSchedule()
  {
  }

  /**
   * A null source leaves every field null. Each date child is accepted in one of two forms. A
   * SoapPrimitive has its text converted by Helper.ConvertFromWebServiceDate, and a LocalDate is
   * used as is. A child of any other type is ignored, so the field stays null.
   */
  public UasOperatingAreaSchedule_periodicSchedule(Object source, ExtendedSoapSerializationEnvelope envelope)
  {
    if (source == null)
      return;
    SoapObject soapObject = (SoapObject)source;
    Object property;
    if (soapObject.hasProperty("recurrenceSchedule"))
      this.recurrenceSchedule = ((WeeklyRecurrenceSchedule)envelope.get(soapObject.getProperty("recurrenceSchedule"), WeeklyRecurrenceSchedule.class));
    if (soapObject.hasProperty("startDate"))
    {
      property = soapObject.getProperty("startDate");
      // The getClass().equals test matches only a plain SoapPrimitive, not a subclass of it.
      if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
      {
        SoapPrimitive startPrimitive = (SoapPrimitive)property;
        if (startPrimitive.toString() != null)
          this.startDate = Helper.ConvertFromWebServiceDate(startPrimitive.toString());
      }
      else if ((property != null) && ((property instanceof LocalDate)))
      {
        this.startDate = ((LocalDate)property);
      }
    }
    if (soapObject.hasProperty("endDate"))
    {
      property = soapObject.getProperty("endDate");
      if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
      {
        SoapPrimitive endPrimitive = (SoapPrimitive)property;
        if (endPrimitive.toString() != null)
          this.endDate = Helper.ConvertFromWebServiceDate(endPrimitive.toString());
      }
      else if ((property != null) && ((property instanceof LocalDate)))
      {
        this.endDate = ((LocalDate)property);
      }
    }
  }

  /**
   * A date is returned as Joda's ISO year-month-day text, and a null date becomes NullSkip so the
   * element is omitted. The recurrence schedule at index 0 is returned as is, even when it is
   * null.
   */
  public Object getProperty(int index)
  {
    if (index == 0)
      return this.recurrenceSchedule;
    if (index == 1)
    {
      if (this.startDate != null)
        return this.startDate.toString();
      return SoapPrimitive.NullSkip;
    }
    if (index == 2)
    {
      if (this.endDate != null)
        return this.endDate.toString();
      return SoapPrimitive.NullSkip;
    }
    return null;
  }

  public int getPropertyCount()
  {
    return 3;
  }

  /**
   * Both date slots are declared as strings, matching the text that getProperty returns for them.
   */
  public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info)
  {
    if (index == 0)
    {
      info.type = WeeklyRecurrenceSchedule.class;
      info.name = "recurrenceSchedule";
      info.namespace = "https://lmfsweb.afss.com/Website/schemas";
    }
    if (index == 1)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "startDate";
      info.namespace = "https://lmfsweb.afss.com/Website/schemas";
    }
    if (index == 2)
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "endDate";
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
