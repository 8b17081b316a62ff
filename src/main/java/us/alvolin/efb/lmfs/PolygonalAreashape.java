/*
 * Represents a polygon as a Vector of GeographicPositionSpec vertices that kSOAP2 can read and
 * write. The constructor turns each AttributeContainer child of a SoapObject into a vertex, in
 * order. On output each index is one vertex element named "vertex".
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Because the class is itself the Vector, its elements are its only state, and getPropertyCount is
 * simply size().
 */
public class PolygonalAreashape extends Vector<GeographicPositionSpec> implements KvmSerializable {

    public PolygonalAreashape()
    {
        super();
    }
    public PolygonalAreashape(Object SoapObject, ExtendedSoapSerializationEnvelope esse)
    {
        if (SoapObject == null)
        {
            return;
        }
        SoapObject inst = (SoapObject) SoapObject;
        // Children that are null or not an AttributeContainer, such as plain text values, are
        // dropped, so there can be fewer vertices than children.
        for (int i = 0; i < inst.getPropertyCount(); i++)
        {
            Object ob = inst.getProperty(i);
            if (ob != null && ob instanceof AttributeContainer)
            {
                GeographicPositionSpec j = (GeographicPositionSpec) esse.get((AttributeContainer) inst.getProperty(i), GeographicPositionSpec.class);
                this.add(j);
            }
        }
    }
    /**
     * An index outside 0 to size()-1 throws from Vector.get; a stored null vertex is written as
     * SoapPrimitive.NullNilElement instead of being omitted.
     */
    @Override
    public Object getProperty(int propertyIndex)
    {
        if (this.get(propertyIndex) != null)
        {
            return this.get(propertyIndex);
        }
        else
        {
            return SoapPrimitive.NullNilElement;
        }
    }
    @Override
    public int getPropertyCount()
    {
        return this.size();
    }
    @Override
    public void setProperty(int arg0, Object arg1)
    {
    }
    /**
     * One name, type and namespace serve for every index, since every child is a vertex.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo info)
    {
        info.name = "vertex";
        info.type = GeographicPositionSpec.class;
        info.namespace = "https://lmfsweb.afss.com/Website/schemas";
    }



    @Override
    public String getInnerText()
    {
        return null;
    }
    @Override
    public void setInnerText(String arg0)
    {
    }
}
