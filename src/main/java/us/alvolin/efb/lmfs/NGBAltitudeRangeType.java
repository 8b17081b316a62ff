/*
 * Extends the properties of AltitudeRangeType with one string field, qualifier, for reading and
 * writing with ksoap2. The base class's properties keep their indexes, and the new field is
 * appended at the index equal to the base count. Each index-based method therefore checks for that
 * slot first and hands every other index to the base.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NGBAltitudeRangeType extends AltitudeRangeType implements KvmSerializable
{

    /**
     * The qualifier.
     */
    public String qualifier;

    public NGBAltitudeRangeType()
    {
    }

    public NGBAltitudeRangeType(Object paramObject, ExtendedSoapSerializationEnvelope soapEnvelope) 
    {
        // Java requires the super call to come first, so the same object reaches the
        // AltitudeRangeType constructor before this class's null check runs.
        super(paramObject, soapEnvelope);
        if (paramObject == null)
            return;

        SoapObject soapObject = (SoapObject) paramObject;

        if (soapObject.hasProperty("qualifier"))
        {
            Object obj = soapObject.getProperty("qualifier");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if(j.toString() != null)
                        this.qualifier = j.toString();
            }
            else if (obj != null && obj instanceof String)
            {
                this.qualifier = (String) obj;
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) 
    {
        // The new field takes the slot just past the base properties. If the base reports 4,
        // qualifier is index 4 and getPropertyCount returns 5.
        if(propertyIndex == super.getPropertyCount() + 0)
            return qualifier != null ? qualifier : SoapPrimitive.NullSkip;
        
        return super.getProperty(propertyIndex);
    }

    @Override
    public int getPropertyCount() {
            // Adds one to the base count so the serializer asks for the appended qualifier slot as
            // well.
            return super.getPropertyCount() + 1;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) 
    {
        // Fills the info for the appended slot, then always passes the same index on to the base
        // as well.
        if(index == super.getPropertyCount() + 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "qualifier";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        super.getPropertyInfo(index, arg1, info);
    }

    @Override
    public void setProperty(int arg0, Object arg1) 
    {

    }

    @Override
    public String getInnerText() {
            return null;
    }

    @Override
    public void setInnerText(String s) {
    }
}
