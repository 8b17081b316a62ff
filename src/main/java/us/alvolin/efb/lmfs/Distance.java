/*
 * Holds a distance, as a unit plus a float value, for ksoap2 SOAP exchange. The constructor reads
 * both child elements, converting text through the unit enum's fromString and through Float
 * parsing. Writing emits the unit as a string at index 0 and the value at index 1, under a fixed
 * count of two.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings("serial")
public class Distance extends AttributeContainer implements KvmSerializable
{
    /**
     * NAUTICAL_MILE and 0.0 remain when obj is null or an element is missing.
     */
    public Enums.Distance_distanceUnit distanceUnit =Enums.Distance_distanceUnit.NAUTICAL_MILE;
    public Float distanceValue =0.0f;
    public Distance()
    {
    }

    public Distance(Object obj, ExtendedSoapSerializationEnvelope __envelope)
    {
        if (obj == null)
        {
            return;
        }
        SoapObject __obj = (SoapObject)(AttributeContainer)obj;
        if (__obj.hasProperty("distanceUnit"))
        {
            Object __distanceUnit = __obj.getProperty("distanceUnit");
            if (__distanceUnit != null) {
                if (__distanceUnit.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = ((SoapPrimitive)__distanceUnit);
                    if (j.toString() != null) {
                        // Text goes through fromString. A value already typed as the enum is taken
                        // as is.
                        distanceUnit =  Enums.Distance_distanceUnit.fromString(j.toString());
                    }
                }
                else if (__distanceUnit instanceof Enums.Distance_distanceUnit) {
                    distanceUnit = (Enums.Distance_distanceUnit)__distanceUnit;
                }
            }
        }
        if (__obj.hasProperty("distanceValue"))
        {
            Object __distanceValue = __obj.getProperty("distanceValue");
            if (__distanceValue != null) {
                if (__distanceValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = ((SoapPrimitive)__distanceValue);
                    if (j.toString() != null) {
                        // Text that is not a valid float makes the Float constructor throw
                        // NumberFormatException out of this constructor.
                        distanceValue =  new Float(j.toString());
                    }
                }
                else if (__distanceValue instanceof Float) {
                    distanceValue = (Float)__distanceValue;
                }
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) {

        if (propertyIndex==0)
            return distanceUnit !=null? distanceUnit.toString():SoapPrimitive.NullSkip;
        if (propertyIndex==1)
            return distanceValue;
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        if (index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "distanceUnit";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 1)
        {
            // Float.class as the type, since the value is written as a boxed Float.
            info.type = Float.class;
            info.name = "distanceValue";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String s) {
    }

}
