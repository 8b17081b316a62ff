/*
 * Carries an operating area record as six text values over ksoap2: an identifier, a version stamp,
 * a state and three summary strings for shape, schedule and altitude. The parsing constructor
 * reads each named child of a SoapObject, accepts either a SoapPrimitive or an already-typed
 * value, and leaves missing children at their defaults. For writing, getProperty and
 * getPropertyInfo expose the six values at fixed indexes 0 to 5, with uoaState sent as its
 * toString text. getPropertyCount always returns 6, and setProperty ignores input.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;

public class PublicUasOperatingAreaSummary extends AttributeContainer implements KvmSerializable {
    // Simple properties
    public String uasFlightIdentifier;
    public String versionStamp;
    public String areaShapeSummary;
    public String operatingScheduleSummary;
    public String operatingAltitudeSummary;
    /**
     * Defaults to PENDING and keeps that value when the uoaState child is missing, null, or of any
     * type other than SoapPrimitive or the enum.
     */
    public Enums.UasOperatingAreaState uoaState = Enums.UasOperatingAreaState.PENDING;

    // Default constructor
    public PublicUasOperatingAreaSummary() {
        super();

    }

    // Reads the fields from a SOAP object
    public PublicUasOperatingAreaSummary(Object obj, ExtendedSoapSerializationEnvelope envelope) {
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
                    // This is an exact class test. A value whose class is a subclass of
                    // SoapPrimitive does not match here and also fails the String test below, so
                    // the field stays unchanged.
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
                            // The element text is mapped to the enum by fromString. Its result for
                            // text that matches no constant is decided in that method.
                            this.uoaState = Enums.UasOperatingAreaState.fromString(j2.toString());
                        }
                    } else if (j instanceof Enums.UasOperatingAreaState) {
                        // An enum value already placed in the SoapObject is used as it is.
                        this.uoaState = (Enums.UasOperatingAreaState) j;
                    }
                }
            }
            // The three summary fields follow the same text pattern. The order of these blocks
            // does not matter, because each one looks up its child by name.
            if (obj2.hasProperty("areaShapeSummary"))
            {
                Object j =  obj2.getProperty("areaShapeSummary");
                if (j!=null)
                {
                    if (j.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                        org.ksoap2.serialization.SoapPrimitive j2 = (org.ksoap2.serialization.SoapPrimitive) j;
                        if (j2.toString() != null) {
                            this.areaShapeSummary = j2.toString();
                        }
                    } else if (j instanceof java.lang.String) {
                        this.areaShapeSummary = (java.lang.String) j;
                    }
                }
            }
            if (obj2.hasProperty("operatingScheduleSummary"))
            {
                Object j =  obj2.getProperty("operatingScheduleSummary");
                if (j!=null)
                {
                    if (j.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                        org.ksoap2.serialization.SoapPrimitive j2 = (org.ksoap2.serialization.SoapPrimitive) j;
                        if (j2.toString() != null) {
                            this.operatingScheduleSummary = j2.toString();
                        }
                    } else if (j instanceof java.lang.String) {
                        this.operatingScheduleSummary = (java.lang.String) j;
                    }
                }
            }
            if (obj2.hasProperty("operatingAltitudeSummary"))
            {
                Object j =  obj2.getProperty("operatingAltitudeSummary");
                if (j!=null)
                {
                    if (j.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                        org.ksoap2.serialization.SoapPrimitive j2 = (org.ksoap2.serialization.SoapPrimitive) j;
                        if (j2.toString() != null) {
                            this.operatingAltitudeSummary = j2.toString();
                        }
                    } else if (j instanceof java.lang.String) {
                        this.operatingAltitudeSummary = (java.lang.String) j;
                    }
                }
            }
        }
    }

    // Accessor methods
        @Override
    public Object getProperty(int propertyIndex) {
        // The index order here must match getPropertyInfo. Index 2 is uoaState in both, placed
        // before the summaries even though the constructor reads it third.
        if (propertyIndex==0)
        {
            return this.uasFlightIdentifier;
        }
        else if (propertyIndex==1)
        {
            return this.versionStamp;
        }
        else if (propertyIndex==2)
        {
            // A null state becomes SoapPrimitive.NullSkip, so the element is left out. For the
            // other five slots a null field is returned as plain null.
            return (this.uoaState!=null) ? this.uoaState.toString():SoapPrimitive.NullSkip;
        } else if (propertyIndex==3)
        {
            return this.areaShapeSummary;
        } else if (propertyIndex==4)
        {
            return this.operatingScheduleSummary;
        } else if (propertyIndex==5)
        {
            return this.operatingAltitudeSummary;
        }
        // Any index outside 0 to 5 returns null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // The count is fixed at 6 because this record has no repeated children.
        return 6;
    }

        @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        // Each index gets the element name the constructor reads, so a record written out can be
        // read back by name. All six are typed as strings, including uoaState.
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
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "areaShapeSummary";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==4) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "operatingScheduleSummary";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex==5) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "operatingAltitudeSummary";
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
