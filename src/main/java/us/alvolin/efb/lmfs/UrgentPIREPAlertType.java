/*
 * An alert subtype of TextAlertBaseType that declares nothing of its own. The constructor
 * delegates all parsing to the base, and every property query is answered by the superclass using
 * the same indices. The element count and order therefore always equal the base type's, and
 * changes belong in the base class rather than here.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class UrgentPIREPAlertType extends TextAlertBaseType
  implements KvmSerializable
{
  public UrgentPIREPAlertType()
  {
  }

  public UrgentPIREPAlertType(Object source, ExtendedSoapSerializationEnvelope envelope)
  {
    super(source, envelope);
    if (source == null)
      return;
    SoapObject soapObject = (SoapObject)source;
  }

  public Object getProperty(int index)
  {
    super.getPropertyCount();
    return super.getProperty(index);
  }

  public int getPropertyCount()
  {
    return 0 + super.getPropertyCount();
  }

  public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info)
  {
    super.getPropertyCount();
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
