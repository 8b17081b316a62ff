/*
 * Converts an operating area record between a ksoap2 SoapObject and Java fields. The record holds
 * three text values (identifier, version stamp and state), three nested objects for shape,
 * schedule and altitude, and a repeated list of submittedNotam strings. The parsing constructor
 * reads each child by name. It turns the state text into an enum through
 * Enums.UasOperatingAreaState.fromString and hands each nested object to the envelope's get method
 * for its own type. For writing, getPropertyCount, getProperty and getPropertyInfo expose one flat
 * index space: six fixed slots followed by one slot per submittedNotam entry. setProperty ignores
 * input.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;

public class PublicUasOperatingArea extends AttributeContainer implements KvmSerializable {
    // Simple properties
    public String uasFlightIdentifier;
    public String versionStamp;
    /**
     * Stays PENDING when the source has no uoaState child, or when its value is null or neither a
     * SoapPrimitive nor an enum value.
     */
    public Enums.UasOperatingAreaState uoaState = Enums.UasOperatingAreaState.PENDING;
    // Complex properties
    public UasOperatingAreaShape uasOperatingAreaShape;
    public UasOperatingAreaSchedule uasOperatingAreaSchedule;
    public UasOperatingAreaAltitude uasOperatingAreaAltitude;
    /**
     * Starts empty rather than null, so getPropertyCount and getProperty can take its size on an
     * object that was never parsed.
     */
    public java.util.ArrayList<String> submittedNotam = new java.util.ArrayList<String>();

    // Default constructor
    public PublicUasOperatingArea() {
        super();

    }

    // Reads the fields from a SOAP object
    public PublicUasOperatingArea(Object obj, ExtendedSoapSerializationEnvelope envelope) {
        super();

        // A null source leaves every field at its default. A non-null source that is not a
        // SoapObject makes the cast throw ClassCastException.
        if (obj == null) {return;
        } else {
            org.ksoap2.serialization.SoapObject obj2 = (org.ksoap2.serialization.SoapObject) obj;
            if (obj2.hasProperty("uasFlightIdentifier"))
            {
                Object j =  obj2.getProperty("uasFlightIdentifier");
                if (j!=null)
                {
                    if (j.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                        org.ksoap2.serialization.SoapPrimitive j2 = (org.ksoap2.serialization.SoapPrimitive) j;
                        if (j2.toString() != null) {
                            this.uasFlightIdentifier = j2.toString();
                        }
                    } else if (j instanceof java.lang.String) {
                        this.uasFlightIdentifier = (java.lang.String) j;
                    }
                }
            }
            if (obj2.hasProperty("versionStamp"))
            {
                Object j =  obj2.getProperty("versionStamp");
                if (j!=null)
                {
                    if (j.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                        org.ksoap2.serialization.SoapPrimitive j2 = (org.ksoap2.serialization.SoapPrimitive) j;
                        if (j2.toString() != null) {
                            this.versionStamp = j2.toString();
                        }
                    } else if (j instanceof java.lang.String) {
                        this.versionStamp = (java.lang.String) j;
                    }
                }
            }
            if (obj2.hasProperty("uoaState"))
            {
                Object j =  obj2.getProperty("uoaState");
                if (j!=null)
                {
                    if (j.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                        org.ksoap2.serialization.SoapPrimitive j2 = (org.ksoap2.serialization.SoapPrimitive) j;
                        if (j2.toString() != null) {
                            // The element text goes to fromString. What comes back for unknown
                            // text is decided in that method.
                            this.uoaState = Enums.UasOperatingAreaState.fromString(j2.toString());
                        }
                    } else if (j instanceof Enums.UasOperatingAreaState) {
                        this.uoaState = (Enums.UasOperatingAreaState) j;
                    }
                }
            }
            if (obj2.hasProperty("uasOperatingAreaShape"))
            {
                Object j = obj2.getProperty("uasOperatingAreaShape");
                // There is no null check on the child here. Whatever value it holds is passed to
                // envelope.get, which builds the nested shape object. The schedule and altitude
                // blocks work the same way.
                this.uasOperatingAreaShape = (UasOperatingAreaShape) envelope.get(j, UasOperatingAreaShape.class);
            }
            if (obj2.hasProperty("uasOperatingAreaSchedule"))
            {
                Object j = obj2.getProperty("uasOperatingAreaSchedule");
                this.uasOperatingAreaSchedule = (UasOperatingAreaSchedule) envelope.get(j, UasOperatingAreaSchedule.class);
            }
            if (obj2.hasProperty("uasOperatingAreaAltitude"))
            {
                Object j = obj2.getProperty("uasOperatingAreaAltitude");
                this.uasOperatingAreaAltitude = (UasOperatingAreaAltitude) envelope.get(j, UasOperatingAreaAltitude.class);
            }
            if (obj2.hasProperty("submittedNotam"))
            {
                // hasProperty only confirms that at least one submittedNotam child exists. The
                // loop then walks every child of the element, whatever its name, and keeps those
                // named submittedNotam, so repeated sibling elements are gathered in document
                // order. For example, children [uasFlightIdentifier, submittedNotam A, uoaState,
                // submittedNotam B] give the list [A, B].
                int size = ((org.ksoap2.serialization.SoapObject)obj2).getPropertyCount();
                this.submittedNotam = new java.util.ArrayList<String>();
                for (int i0=0;i0< size;i0++)
                {
                    org.ksoap2.serialization.PropertyInfo ii = new org.ksoap2.serialization.PropertyInfo();
                    ((org.ksoap2.serialization.SoapObject)obj2).getPropertyInfo(i0,ii);
                    // Children with a null value are dropped, and each kept value is turned into
                    // text with toString.
                    if ((ii.getValue()!= null)&&(ii.name.equals("submittedNotam")))
                    {
                        String j = ii.getValue().toString();
                        this.submittedNotam.add(j);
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
            // Null text and null nested objects are returned as plain null. Only uoaState is
            // swapped for NullSkip when it is null, which makes the envelope leave that element
            // out.
            return this.uasFlightIdentifier;
        }
        else if (propertyIndex==1)
        {
            return this.versionStamp;
        }
        else if (propertyIndex==2)
        {
            return (this.uoaState!=null) ? this.uoaState.toString():SoapPrimitive.NullSkip;
        } else if (propertyIndex==3)
        {
            return this.uasOperatingAreaShape;
        } else if (propertyIndex==4)
        {
            return this.uasOperatingAreaSchedule;
        } else if (propertyIndex==5)
        {
            return this.uasOperatingAreaAltitude;
        } else if (propertyIndex >= 6 && propertyIndex < this.submittedNotam.size()+6) {
            // Slots from 6 onward index into submittedNotam. With three entries the count is 9,
            // and index 8 returns submittedNotam.get(2). Any index at or past the count falls
            // through to null.
            return this.submittedNotam.get(propertyIndex-6);
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // This count grows with submittedNotam, so the serializer asks for one slot per entry
        // after the six fixed ones.
        return 6+ this.submittedNotam.size();
    }

        @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if (propertyIndex==0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "uasFlightIdentifier";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "versionStamp";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "uoaState";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==3) {
            // The nested types are given as their classes, so the envelope serializes them as
            // complex elements rather than text.
            info.type = UasOperatingAreaShape.class;
            info.name = "uasOperatingAreaShape";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==4) {
            info.type = UasOperatingAreaSchedule.class;
            info.name = "uasOperatingAreaSchedule";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==5) {
            info.type = UasOperatingAreaAltitude.class;
            info.name = "uasOperatingAreaAltitude";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        // Slots from 6 onward are each described as another submittedNotam string. The list is
        // therefore written as repeated sibling elements, not inside a wrapper element.
        if (propertyIndex >= 6 && propertyIndex <= this.submittedNotam.size()+6) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "submittedNotam";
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
