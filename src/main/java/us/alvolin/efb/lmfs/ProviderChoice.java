/*
 * Maps an element with two optional text children, cellPhoneProvider and specialDeviceProvider, to
 * and from Java fields for ksoap2. The second constructor reads both children out of a parsed
 * SoapObject. The serializer then uses getPropertyCount, getPropertyInfo and getProperty to write
 * the same two children back at indexes 0 and 1, in one schema namespace. setProperty ignores
 * input, so values arrive only through the parsing constructor or by setting the public fields
 * directly.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;

public class ProviderChoice extends AttributeContainer implements KvmSerializable {
    // Simple properties
    public String cellPhoneProvider;
    public String specialDeviceProvider;

    // Default constructor
    public ProviderChoice() {
        super();

    }

    // Reads the fields from a SOAP object
    public ProviderChoice(Object obj, ExtendedSoapSerializationEnvelope envelope) {
        super();

        // A null source leaves both fields null. A non-null source that is not a SoapObject makes
        // the cast below throw ClassCastException.
        if (obj == null) {return;
        } else {
            org.ksoap2.serialization.SoapObject obj2 = (org.ksoap2.serialization.SoapObject) obj;
            if (obj2.hasProperty("cellPhoneProvider"))
            {
                Object j =  obj2.getProperty("cellPhoneProvider");
                if (j!=null)
                {
                    // This is an exact class match. A SoapPrimitive carries the element text,
                    // which is taken through toString. A plain String is also accepted. Any other
                    // value type leaves the field as it was.
                    if (j.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                        org.ksoap2.serialization.SoapPrimitive j2 = (org.ksoap2.serialization.SoapPrimitive) j;
                        if (j2.toString() != null) {
                            this.cellPhoneProvider = j2.toString();
                        }
                    } else if (j instanceof java.lang.String) {
                        this.cellPhoneProvider = (java.lang.String) j;
                    }
                }
            }
            if (obj2.hasProperty("specialDeviceProvider"))
            {
                Object j =  obj2.getProperty("specialDeviceProvider");
                if (j!=null)
                {
                    if (j.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                        org.ksoap2.serialization.SoapPrimitive j2 = (org.ksoap2.serialization.SoapPrimitive) j;
                        if (j2.toString() != null) {
                            this.specialDeviceProvider = j2.toString();
                        }
                    } else if (j instanceof java.lang.String) {
                        this.specialDeviceProvider = (java.lang.String) j;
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
            // A null field becomes SoapPrimitive.NullSkip, the ksoap2 marker that makes the
            // envelope leave the element out of the output.
            return (this.cellPhoneProvider==null)? SoapPrimitive.NullSkip:this.cellPhoneProvider;
        }
        else if (propertyIndex==1)
        {
            return (this.specialDeviceProvider==null)? SoapPrimitive.NullSkip:this.specialDeviceProvider;
        }
        // Any index other than 0 or 1 yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

        @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        // Both entries are typed as strings, so the envelope writes them as simple text elements.
        // The names must match the ones the constructor looks up.
        if (propertyIndex==0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "cellPhoneProvider";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "specialDeviceProvider";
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
