/*
 * Holds a shape given as up to three optional children: circular, polygonal and corridor. The
 * constructor reads each child by element name. The circular and corridor children are converted
 * through the envelope, while the polygonal child is built by its own constructor. The
 * KvmSerializable methods expose the three children at indices 0, 1 and 2 in that order.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class UasOperatingAreaShape extends AttributeContainer
  implements KvmSerializable
{
  public CircularAreaShape circularAreaShape;
  /**
   * Unlike the other two shapes, this field starts non-null. getProperty therefore returns a
   * default-constructed polygon at index 1 rather than NullSkip, unless the field is later set to
   * null.
   */
  public PolygonalAreashape polygonalAreaShape = new PolygonalAreashape();
  public CorridorAreaShape corridorAreaShape;

  public UasOperatingAreaShape()
  {
  }

  public UasOperatingAreaShape(Object source, ExtendedSoapSerializationEnvelope envelope)
  {
    if (source == null)
      return;
    SoapObject soapObject = (SoapObject)source;
    if (soapObject.hasProperty("circularAreaShape"))
      this.circularAreaShape = ((CircularAreaShape)envelope.get(soapObject.getProperty("circularAreaShape"), CircularAreaShape.class));
    if (soapObject.hasProperty("polygonalAreaShape"))
    {
      // The polygonal child skips envelope.get and is handed, together with the envelope, straight
      // to the PolygonalAreashape constructor, which replaces the default instance.
      Object polygonProperty = soapObject.getProperty("polygonalAreaShape");
      this.polygonalAreaShape = new PolygonalAreashape(polygonProperty, envelope);
    }
    if (soapObject.hasProperty("corridorAreaShape"))
      this.corridorAreaShape = ((CorridorAreaShape)envelope.get(soapObject.getProperty("corridorAreaShape"), CorridorAreaShape.class));
  }

  public Object getProperty(int index)
  {
    if (index == 0)
    {
      Object circular = this.circularAreaShape;
      if (circular == null)
        circular = SoapPrimitive.NullSkip;
      return circular;
    }
    if (index == 1)
    {
      Object polygonal = this.polygonalAreaShape;
      if (polygonal == null)
        polygonal = SoapPrimitive.NullSkip;
      return polygonal;
    }
    if (index == 2)
    {
      Object corridor = this.corridorAreaShape;
      if (corridor == null)
        corridor = SoapPrimitive.NullSkip;
      return corridor;
    }
    return null;
  }

  public int getPropertyCount()
  {
    return 3;
  }

  public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info)
  {
    if (index == 0)
    {
      info.type = CircularAreaShape.class;
      info.name = "circularAreaShape";
      info.namespace = "https://lmfsweb.afss.com/Website/schemas";
    }
    if (index == 1)
    {
      // This slot is declared to the serializer as a vector type rather than by the class of the
      // field.
      info.type = PropertyInfo.VECTOR_CLASS;
      info.name = "polygonalAreaShape";
      info.namespace = "https://lmfsweb.afss.com/Website/schemas";
    }
    if (index == 2)
    {
      info.type = CorridorAreaShape.class;
      info.name = "corridorAreaShape";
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
