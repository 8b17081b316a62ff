/*
 * Extends the public summary type with one string field, the identifier. Parsing, counting and
 * describing properties all run the superclass first. The identifier sits in the slot just after
 * the parent's properties, so its index is super.getPropertyCount(). For example, with 4 parent
 * properties the identifier is index 4 and the count is 5.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class UasOperatingAreaSummary extends PublicUasOperatingAreaSummary
  implements KvmSerializable
{
  public String UasOperatingAreaIdentifier;

  public UasOperatingAreaSummary()
  {
  }

  /**
   * The superclass parses its fields before the null check, so super still receives a null source.
   * The identifier comes from a plain SoapPrimitive's text or from a String value; any other type
   * leaves it null.
   */
  public UasOperatingAreaSummary(Object source, ExtendedSoapSerializationEnvelope envelope)
  {
    super(source, envelope);
    if (source == null)
      return;
    SoapObject soapObject = (SoapObject)source;
    if (soapObject.hasProperty("UasOperatingAreaIdentifier"))
    {
      Object property = soapObject.getProperty("UasOperatingAreaIdentifier");
      if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
      {
        SoapPrimitive primitive = (SoapPrimitive)property;
        if (primitive.toString() != null)
          this.UasOperatingAreaIdentifier = primitive.toString();
      }
      else if ((property != null) && ((property instanceof String)))
      {
        this.UasOperatingAreaIdentifier = ((String)property);
      }
    }
  }

  public Object getProperty(int index)
  {
    if (index == 0 + super.getPropertyCount())
      return this.UasOperatingAreaIdentifier;
    return super.getProperty(index);
  }

  public int getPropertyCount()
  {
    return 1 + super.getPropertyCount();
  }

  public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info)
  {
    if (index == 0 + super.getPropertyCount())
    {
      info.type = PropertyInfo.STRING_CLASS;
      info.name = "UasOperatingAreaIdentifier";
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
