/*
 * Describes a corridor as a list of GeographicPositionSpec end points plus a Float width, read
 * from a ksoap2 SoapObject and written back through KvmSerializable. It has no inherited fields,
 * so its index space starts at 0: the width is at index 0 and each end point follows from index 1.
 * Parsing is by element name, so the width may come before or after the points in the response.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CorridorAreaShape extends AttributeContainer implements KvmSerializable {

    public ArrayList<GeographicPositionSpec> endPoint = new ArrayList<>();
    public Float corridorWidth = 0.0f;

    public CorridorAreaShape(){

    }

    public CorridorAreaShape(Object o, ExtendedSoapSerializationEnvelope envelope)
    {
        // With no source object the defaults stay: no end points and a width of 0.0.
        if (o == null)
            return;
        {
            SoapObject soapObject = (SoapObject)o;
            // End points repeat under one name, so every property is scanned and each non-null
            // endPoint is converted through envelope.get in document order.
            if (soapObject.hasProperty("endPoint"))
            {
                int count = soapObject.getPropertyCount();
                this.endPoint = new ArrayList();
                int i = 0;
                while (true)
                {
                    if (i >= count)
                        break;
                    PropertyInfo info = new PropertyInfo();
                    soapObject.getPropertyInfo(i, info);
                    if ((info.getValue() != null) && (info.name.equals("endPoint")))
                    {
                        GeographicPositionSpec spec = (GeographicPositionSpec)envelope.get(info.getValue(), GeographicPositionSpec.class);
                        this.endPoint.add(spec);
                    }
                    i++;
                }
            }
            Object property;
            // The width arrives either as SoapPrimitive text, parsed with new Float (non-numeric
            // text throws NumberFormatException), or as a Float already. Any other type keeps 0.0.
            if (soapObject.hasProperty("corridorWidth"))
            {
                property = soapObject.getProperty("corridorWidth");
                if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
                {
                    SoapPrimitive primitive = (SoapPrimitive)property;
                    if (primitive.toString() != null)
                    {
                        this.corridorWidth = new Float(primitive.toString());
                    }
                }
                else if ((property != null) && ((property instanceof Float)))
                    this.corridorWidth = ((Float)property);
            }
        }
    }

    public String getInnerText()
    {
        return null;
    }

    /**
     * Example: with 2 end points, index 0 returns the width, index 1 returns endPoint.get(0) and
     * index 2 returns endPoint.get(1). Index 3 or more returns null.
     */
    public Object getProperty(int index)
    {
        if (index == 0)
            return this.corridorWidth;
        if ((index >= 1) && (index < this.endPoint.size() + 1))
            return this.endPoint.get(index - 1);
        return null;
    }

    /**
     * One slot for the width plus one per end point, which is 3 in the example above.
     */
    public int getPropertyCount()
    {
        return 1 + this.endPoint.size();
    }

    /**
     * Gives slot 0 the Float type and the name corridorWidth, and gives the end-point slots
     * GeographicPositionSpec, all in one schema namespace.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        if (index == 0)
        {
            info.type = Float.class;
            info.name = "corridorWidth";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if ((index >= 1) && (index <= 1 + this.endPoint.size()))
        {
            info.type = GeographicPositionSpec.class;
            info.name = "endPoint";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    public void setInnerText(String text)
    {
    }

    public void setProperty(int index, Object value)
    {
    }

}
