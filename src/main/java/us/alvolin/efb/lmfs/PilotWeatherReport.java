/*
 * Holds one pilot weather report as plain fields and moves it between Java and a kSOAP2 object
 * graph. The two-argument constructor reads each named child of a SoapObject. It accepts either a
 * SoapPrimitive, converted from its text, or a value that already has the field's type, and it
 * leaves fields absent from the input at their defaults. For output, getPropertyCount,
 * getPropertyInfo and getProperty share one numbering: indices 0 to 13 are the scalar fields in a
 * fixed order, and every index from 14 on is one PIREPLocation entry, so the three methods must be
 * changed together. setProperty and setInnerText do nothing, so values reach the object only
 * through the constructor or direct field assignment.
 */
package us.alvolin.efb.lmfs;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Extends AttributeContainer so XML attributes can travel with the object, while the element
 * content is exposed through the index-based KvmSerializable methods.
 */
public class PilotWeatherReport extends AttributeContainer implements KvmSerializable {

    /**
     * Starts empty rather than null, so getPropertyCount and getProperty can call size() on an
     * object that was never deserialized; the SOAP constructor replaces it only when a
     * PIREPLocation child is present.
     */
    public ArrayList<GeographicPositionSpec> PIREPLocation = new ArrayList<GeographicPositionSpec>();
    public DateTime PIREPTime;
    /**
     * Filled by new BigInteger from the element text, so text that is not a plain integer (for
     * example "35.0") throws NumberFormatException out of the constructor.
     */
    public java.math.BigInteger FlightLevel;
    public String AircraftType;
    public String SkyCover;
    public String Visibility;
    public String AirTemperature;
    public String WindsAloft;
    public String Turbulence;
    public String Icing;
    public String Remarks;
    public String NearestReportingStation;
    public DateTime FilingTime;
    public String RawPilotWeatherReport;

    /**
     * Defaults to ROUTINE_PIREPTYPE, so a report built without a PIREPPriority element still has a
     * priority, and is not urgent.
     */
    public Enums.PIREPType PIREPPriority = Enums.PIREPType.ROUTINE_PIREPTYPE;


    /**
     * Leaves every field at its declared default, for building a report in code before serializing
     * it.
     */
    public PilotWeatherReport()
    {
        super();
    }
    /**
     * Builds a report from a deserialized SoapObject, with esse used to convert nested complex
     * elements.
     */
    public PilotWeatherReport(Object SoapObject, ExtendedSoapSerializationEnvelope esse)
    {
        super();
        // A null input yields the same state as the no-argument constructor: ROUTINE priority, an
        // empty location list and every other field null.
        if (SoapObject == null)
        {
            return;
        }
        // The argument is cast without a type check, so a non-null value that is not a SoapObject
        // raises ClassCastException here.
        SoapObject inst = (SoapObject) SoapObject;
        // Every scalar block below follows the same pattern: a missing element or a null value
        // keeps the default, a SoapPrimitive is converted from its text, a value of the field's
        // own type is taken as is, and any other type is ignored without error.
        if (inst.hasProperty("PIREPPriority"))
        {
            Object obj = inst.getProperty("PIREPPriority");
            if (obj == null)
            {
            }
            else if (obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                {
                    // The raw element text is handed to Enums.PIREPType.fromString; how an
                    // unrecognised name is handled is decided there, not here.
                    this.PIREPPriority = Enums.PIREPType.fromString(j.toString());
                }
            }
            else if (obj instanceof Enums.PIREPType)
            {
                // Covers an envelope that has already mapped the element to the enum type.
                this.PIREPPriority = (Enums.PIREPType) obj;
            }
        }
        if (inst.hasProperty("PIREPLocation"))
        {
            // Walks every child, not just the first match, because repeated PIREPLocation elements
            // appear as separate properties sharing one name; matches are kept in document order
            // and children with a null value are skipped.
            int contentCount = inst.getPropertyCount();
            this.PIREPLocation = new ArrayList<GeographicPositionSpec>();
            for (int ii = 0; ii < contentCount; ii++)
            {
                PropertyInfo inf = new PropertyInfo();
                inst.getPropertyInfo(ii, inf);
                if (inf.getValue() != null)
                {
                    if (inf.name.equals("PIREPLocation"))
                    {
                        // Each matching child is converted through esse.get and cast to
                        // GeographicPositionSpec, so the envelope decides how the nested element
                        // is read.
                        GeographicPositionSpec j = (GeographicPositionSpec) esse.get(inf.getValue(), GeographicPositionSpec.class);
                        this.PIREPLocation.add(j);
                    }
                }
            }
        }
        if (inst.hasProperty("PIREPTime"))
        {
            Object obj = inst.getProperty("PIREPTime");
            if (obj == null)
            {
            }
            else if (obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                {
                    // Date text goes through Helper.ConvertFromWebService instead of being parsed
                    // here, so PIREPTime and FilingTime both follow whatever format rules that
                    // helper applies.
                    this.PIREPTime = Helper.ConvertFromWebService(j.toString());
                }
            }
            else if (obj instanceof DateTime)
            {
                // Covers an envelope that already produced a Joda DateTime for this element.
                this.PIREPTime = (DateTime) obj;
            }
        }
        if (inst.hasProperty("FlightLevel"))
        {
            Object obj = inst.getProperty("FlightLevel");
            if (obj == null)
            {
            }
            else if (obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                {
                    this.FlightLevel = new BigInteger(j.toString());
                }
            }
            else if (obj instanceof java.math.BigInteger)
            {
                this.FlightLevel = (java.math.BigInteger) obj;
            }
        }
        if (inst.hasProperty("AircraftType"))
        {
            Object obj = inst.getProperty("AircraftType");
            if (obj == null)
            {
            }
            else if (obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                {
                    // String fields keep the element text exactly as received, with no trimming or
                    // validation.
                    this.AircraftType = j.toString();
                }
            }
            else if (obj instanceof String)
            {
                this.AircraftType = (String) obj;
            }
        }
        if (inst.hasProperty("SkyCover"))
        {
            Object obj = inst.getProperty("SkyCover");
            if (obj == null)
            {
            }
            else if (obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                {
                    this.SkyCover = j.toString();
                }
            }
            else if (obj instanceof String)
            {
                this.SkyCover = (String) obj;
            }
        }
        if (inst.hasProperty("Visibility"))
        {
            Object obj = inst.getProperty("Visibility");
            if (obj == null)
            {
            }
            else if (obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                {
                    this.Visibility = j.toString();
                }
            }
            else if (obj instanceof String)
            {
                this.Visibility = (String) obj;
            }
        }
        if (inst.hasProperty("AirTemperature"))
        {
            Object obj = inst.getProperty("AirTemperature");
            if (obj == null)
            {
            }
            else if (obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                {
                    this.AirTemperature = j.toString();
                }
            }
            else if (obj instanceof String)
            {
                this.AirTemperature = (String) obj;
            }
        }
        if (inst.hasProperty("WindsAloft"))
        {
            Object obj = inst.getProperty("WindsAloft");
            if (obj == null)
            {
            }
            else if (obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                {
                    this.WindsAloft = j.toString();
                }
            }
            else if (obj instanceof String)
            {
                this.WindsAloft = (String) obj;
            }
        }
        if (inst.hasProperty("Turbulence"))
        {
            Object obj = inst.getProperty("Turbulence");
            if (obj == null)
            {
            }
            else if (obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                {
                    this.Turbulence = j.toString();
                }
            }
            else if (obj instanceof String)
            {
                this.Turbulence = (String) obj;
            }
        }
        if (inst.hasProperty("Icing"))
        {
            Object obj = inst.getProperty("Icing");
            if (obj == null)
            {
            }
            else if (obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                {
                    this.Icing = j.toString();
                }
            }
            else if (obj instanceof String)
            {
                this.Icing = (String) obj;
            }
        }
        if (inst.hasProperty("Remarks"))
        {
            Object obj = inst.getProperty("Remarks");
            if (obj == null)
            {
            }
            else if (obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                {
                    this.Remarks = j.toString();
                }
            }
            else if (obj instanceof String)
            {
                this.Remarks = (String) obj;
            }
        }
        if (inst.hasProperty("NearestReportingStation"))
        {
            Object obj = inst.getProperty("NearestReportingStation");
            if (obj == null)
            {
            }
            else if (obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                {
                    this.NearestReportingStation = j.toString();
                }
            }
            else if (obj instanceof String)
            {
                this.NearestReportingStation = (String) obj;
            }
        }
        if (inst.hasProperty("FilingTime"))
        {
            Object obj = inst.getProperty("FilingTime");
            if (obj == null)
            {
            }
            else if (obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                {
                    this.FilingTime = Helper.ConvertFromWebService(j.toString());
                }
            }
            else if (obj instanceof DateTime)
            {
                this.FilingTime = (DateTime) obj;
            }
        }
        if (inst.hasProperty("RawPilotWeatherReport"))
        {
            Object obj = inst.getProperty("RawPilotWeatherReport");
            if (obj == null)
            {
            }
            else if (obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if (j.toString() != null)
                {
                    this.RawPilotWeatherReport = j.toString();
                }
            }
            else if (obj instanceof String)
            {
                this.RawPilotWeatherReport = (String) obj;
            }
        }
    }
    /**
     * Returns the value to write at one index of the layout described by getPropertyInfo; a null
     * field generally yields SoapPrimitive.NullSkip, which marks the element to be skipped rather
     * than written as empty.
     */
    @Override
    public Object getProperty(int propertyIndex)
    {
        if (propertyIndex == 0)
        {
            if (this.PIREPPriority != null)
            {
                // The enum is sent as its toString text, matching the STRING_CLASS type declared
                // for index 0.
                return this.PIREPPriority.toString();
            }
            else
            {
                return SoapPrimitive.NullSkip;
            }
        }
        if (propertyIndex == 1)
        {
            if (this.PIREPTime != null)
            {
                // Joda's DateTime.toString gives ISO 8601 text with its offset, which is what is
                // written for this element and for FilingTime.
                return this.PIREPTime.toString();
            }
            else
            {
                return SoapPrimitive.NullSkip;
            }
        }
        if (propertyIndex == 2)
        {
            if (this.FlightLevel != null)
            {
                // FlightLevel is sent as decimal text, so a value of 350 is written as "350".
                return this.FlightLevel.toString();
            }
            else
            {
                return SoapPrimitive.NullSkip;
            }
        }
        // AircraftType is returned as is, so when it is null this returns null instead of
        // NullSkip; NearestReportingStation at index 11 behaves the same way.
        if (propertyIndex == 3)
        {
            return this.AircraftType;
        }
        if (propertyIndex == 4)
        {
            if (this.SkyCover == null)
            {
                return SoapPrimitive.NullSkip;
            }
            return this.SkyCover;
        }
        if (propertyIndex == 5)
        {
            if (this.Visibility == null)
            {
                return SoapPrimitive.NullSkip;
            }
            return this.Visibility;
        }
        if (propertyIndex == 6)
        {
            if (this.AirTemperature == null)
            {
                return SoapPrimitive.NullSkip;
            }
            return this.AirTemperature;
        }
        if (propertyIndex == 7)
        {
            if (this.WindsAloft == null)
            {
                return SoapPrimitive.NullSkip;
            }
            return this.WindsAloft;
        }
        if (propertyIndex == 8)
        {
            if (this.Turbulence == null)
            {
                return SoapPrimitive.NullSkip;
            }
            return this.Turbulence;
        }
        if (propertyIndex == 9)
        {
            if (this.Icing == null)
            {
                return SoapPrimitive.NullSkip;
            }
            return this.Icing;
        }
        if (propertyIndex == 10)
        {
            if (this.Remarks == null)
            {
                return SoapPrimitive.NullSkip;
            }
            return this.Remarks;
        }
        if (propertyIndex == 11)
        {
            return this.NearestReportingStation;
        }
        if (propertyIndex == 12)
        {
            if (this.FilingTime != null)
            {
                return this.FilingTime.toString();
            }
            else
            {
                return SoapPrimitive.NullSkip;
            }
        }
        if (propertyIndex == 13)
        {
            if (this.RawPilotWeatherReport == null)
            {
                return SoapPrimitive.NullSkip;
            }
            return this.RawPilotWeatherReport;
        }
        // Indices from 14 on map to list positions: with two locations, index 14 returns the
        // first, 15 the second, and 16 falls through to null.
        if ((propertyIndex >= 14) && (propertyIndex < this.PIREPLocation.size() + 14))
        {
            return this.PIREPLocation.get(propertyIndex - 14);
        }
        return null;
    }
    /**
     * Fourteen fixed slots plus one per location, so two locations give 16; fixed slots are
     * counted even when their field is null, since getProperty supplies NullSkip or null for them.
     */
    @Override
    public int getPropertyCount()
    {
        return 14 + this.PIREPLocation.size();
    }
    /**
     * Left empty, so setting values by index has no effect on the fields.
     */
    @Override
    public void setProperty(int arg0, Object arg1)
    {
    }
    /**
     * Fills name, type and namespace for one index; scalar slots are all declared STRING_CLASS,
     * including the enum, the dates and FlightLevel, because getProperty converts each of them to
     * text.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
    {
        if (propertyIndex == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PIREPPriority";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PIREPTime";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FlightLevel";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex == 3)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "AircraftType";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex == 4)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SkyCover";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex == 5)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Visibility";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex == 6)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "AirTemperature";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex == 7)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "WindsAloft";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex == 8)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Turbulence";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex == 9)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Icing";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex == 10)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Remarks";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex == 11)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "NearestReportingStation";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex == 12)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FilingTime";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex == 13)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "RawPilotWeatherReport";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        // Any index from 14 upward is described as a PIREPLocation element of type
        // GeographicPositionSpec, matching the slots getProperty fills from the list.
        if ((propertyIndex >= 14) && propertyIndex <=(this.PIREPLocation.size() + 14))
        {
            info.type = GeographicPositionSpec.class;
            info.name = "PIREPLocation";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }



    /**
     * The report carries no text content of its own, only child elements, and setInnerText below
     * discards whatever it is given.
     */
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
