/*
 * Holds a pair of float values, radial and distance, and converts them to and from a ksoap2
 * SoapObject. The parsing constructor turns each child's text into a Float. The serializer reads
 * the two values back at indexes 0 and 1 as Float-typed elements. Both start at 0.0, so a child
 * missing from the source leaves zero rather than null.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class RadialAndDistanceType extends AttributeContainer implements KvmSerializable {
    // Simple properties
    public Float radial = 0.0f;
    /**
     * Like radial, this starts at 0.0 and keeps that value unless a distance child with a
     * SoapPrimitive or Float value is parsed.
     */
    public Float distance = 0.0f;

    // Default constructor
    public RadialAndDistanceType() {
        super();

    }

    // Reads the fields from a SOAP object
    public RadialAndDistanceType(Object obj, ExtendedSoapSerializationEnvelope envelope) {
        super();

        // A null source leaves both values at 0.0. A non-null source that is not a SoapObject
        // makes the cast throw ClassCastException.
        if (obj == null) {return;
        } else {
            org.ksoap2.serialization.SoapObject obj2 = (org.ksoap2.serialization.SoapObject) obj;
            if (obj2.hasProperty("radial"))
            {
                Object j =  obj2.getProperty("radial");
                if (j!=null)
                {
                    if (j.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                        org.ksoap2.serialization.SoapPrimitive j2 = (org.ksoap2.serialization.SoapPrimitive) j;
                        if (j2.toString() != null) {
                            // The text is parsed with the Float(String) constructor, so "12.5"
                            // becomes 12.5. Text that is not a number throws NumberFormatException
                            // out of this constructor.
                            this.radial = new java.lang.Float(j2.toString());
                        }
                    } else if (j instanceof java.lang.Float) {
                        this.radial = (java.lang.Float) j;
                    }
                }
            }
            if (obj2.hasProperty("distance"))
            {
                Object j =  obj2.getProperty("distance");
                if (j!=null)
                {
                    if (j.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                        org.ksoap2.serialization.SoapPrimitive j2 = (org.ksoap2.serialization.SoapPrimitive) j;
                        if (j2.toString() != null) {
                            this.distance = new java.lang.Float(j2.toString());
                        }
                    } else if (j instanceof java.lang.Float) {
                        this.distance = (java.lang.Float) j;
                    }
                }
            }
        }
    }

    // Accessor methods
        @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex==0)
        {
            // The value is returned as it is. A field set to null by direct assignment reaches the
            // envelope as null, not as NullSkip.
            return this.radial;
        }
        else if (propertyIndex==1)
        {
            return this.distance;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

        @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if (propertyIndex==0) {
            // Typed as Float, so the envelope writes the value as numeric text under the name the
            // constructor reads.
            info.type = java.lang.Float.class;
            info.name = "radial";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==1) {
            info.type = java.lang.Float.class;
            info.name = "distance";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }

        @Override
    public void setProperty(int arg0, Object arg1) {
        //NOP
        }
    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String s) {

    }
}
