/*
 * Extends the SOAP properties of NotamRecord with one string field, obstructionMsl, for ksoap2
 * reading and writing. The base properties stay at their indexes, and obstructionMsl is appended
 * at the position equal to the base count. Every index-based method checks that position first and
 * lets NotamRecord answer for the rest.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NGBObstructionNotam extends NotamRecord implements KvmSerializable
{

    /**
     * The obstruction msl.
     */
    public String obstructionMsl;

    public NGBObstructionNotam()
    {
    }

    public NGBObstructionNotam(Object paramObject, ExtendedSoapSerializationEnvelope soapEnvelope) 
    {
        // Runs the NotamRecord constructor on the same object first, as Java requires. The null
        // guard after it only protects this class's own parsing.
        super(paramObject, soapEnvelope);
        if (paramObject == null)
            return;

        SoapObject soapObject = (SoapObject) paramObject;

        // The value is kept as the raw element text; no numeric parsing is done here.
        if (soapObject.hasProperty("obstructionMsl"))
        {
            Object obj = soapObject.getProperty("obstructionMsl");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if(j.toString() != null)
                        this.obstructionMsl = j.toString();
            }
            else if (obj != null && obj instanceof String)
            {
                this.obstructionMsl = (String) obj;
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) 
    {
        // If NotamRecord reports 10 properties, obstructionMsl is index 10 and indexes 0 to 9 are
        // answered by the base.
        if(propertyIndex == super.getPropertyCount() + 0)
            return obstructionMsl != null ? obstructionMsl : SoapPrimitive.NullSkip;
        
        return super.getProperty(propertyIndex);
    }

    @Override
    public int getPropertyCount() {
            // Adds the single appended slot to the base count.
            return super.getPropertyCount() + 1;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // Sets the name and string type for the appended slot, then always calls the base with the
        // same index.
        if(index == super.getPropertyCount() + 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "obstructionMsl";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        super.getPropertyInfo(index, arg1, info);
    }

    @Override
    public void setProperty(int arg0, Object arg1) {

    }

    @Override
    public String getInnerText() {
            return null;
    }

    @Override
    public void setInnerText(String s) {
    }
}
