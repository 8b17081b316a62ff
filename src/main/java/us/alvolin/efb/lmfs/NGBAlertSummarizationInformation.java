/*
 * Maps an alert's summary (text, start and end times, passing information and notes) between a
 * SOAP element and a Java object through ksoap2's KvmSerializable. The parsing constructor reads
 * each child by name and turns time text into Joda DateTime values through
 * Helper.ConvertFromWebService. It leaves the nested passing information to the envelope. On
 * output the two times are declared and sent as strings, so times travel as text on both the read
 * and the write side. Indexes 0 to 4 must line up across getProperty, getPropertyCount and
 * getPropertyInfo.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NGBAlertSummarizationInformation extends AttributeContainer implements KvmSerializable
{

    /**
     * The summary text.
     */
    public String summaryText;

    /**
     * The alert start time.
     */
    public DateTime alertStartTime;

    /**
     * The alert end time.
     */
    public DateTime alertEndTime;

    /**
     * Information about the passing of the alert.
     */
    public PassingInformation alertPassingInformation;

    /**
     * Additional notes or warnings about the alert.
     */
    public String additionalNotesOrWarnings;

    public NGBAlertSummarizationInformation()
    {
    }

    /**
     * A null argument returns at once with every field null, and a child absent from the element
     * also leaves its field null.
     */
    public NGBAlertSummarizationInformation(Object paramObject, ExtendedSoapSerializationEnvelope soapEnvelope) 
    {
        if (paramObject == null)
            return;

        SoapObject soapObject = (SoapObject) paramObject;

        if (soapObject.hasProperty("summaryText"))
        {
            Object obj = soapObject.getProperty("summaryText");
            // The exact-class check sends only a plain SoapPrimitive down the text path; a String
            // is stored directly and any other value is ignored.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if(j.toString() != null)
                        this.summaryText = j.toString();
            }
            else if (obj != null && obj instanceof String)
            {
                this.summaryText = (String) obj;
            }
        }

        if (soapObject.hasProperty("alertStartTime"))
        {
            Object obj = soapObject.getProperty("alertStartTime");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                // The element text is handed to Helper.ConvertFromWebService to build the
                // DateTime, while a value that is already a DateTime is stored without conversion.
                if(j.toString() != null)
                        this.alertStartTime = Helper.ConvertFromWebService(j.toString());
            }
            else if (obj != null && obj instanceof DateTime)
            {
                this.alertStartTime = (DateTime) obj;
            }
        }

        if (soapObject.hasProperty("alertEndTime"))
        {
            Object obj = soapObject.getProperty("alertEndTime");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                // The end time is read the same way as the start time, so both fields depend on
                // the same conversion helper.
                if(j.toString() != null)
                        this.alertEndTime = Helper.ConvertFromWebService(j.toString());
            }
            else if (obj != null && obj instanceof DateTime)
            {
                this.alertEndTime = (DateTime) obj;
            }
        }

        if (soapObject.hasProperty("alertPassingInformation"))
        {
            // The envelope builds the nested PassingInformation from this child, guided by the
            // class argument.
            this.alertPassingInformation =(PassingInformation) soapEnvelope.get( soapObject.getProperty("alertPassingInformation"), PassingInformation.class);
        }

        if (soapObject.hasProperty("additionalNotesOrWarnings"))
        {
            Object obj = soapObject.getProperty("additionalNotesOrWarnings");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if(j.toString() != null)
                        this.additionalNotesOrWarnings = j.toString();
            }
            else if (obj != null && obj instanceof String)
            {
                this.additionalNotesOrWarnings = (String) obj;
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) 
    {
        if(propertyIndex == 0)
            return summaryText;
        if(propertyIndex == 1)
            return alertStartTime != null ? alertStartTime.toString() : SoapPrimitive.NullSkip;
        if(propertyIndex == 2)
            return alertEndTime != null ? alertEndTime.toString() : SoapPrimitive.NullSkip;
        if(propertyIndex == 3)
            return alertPassingInformation != null ? alertPassingInformation : SoapPrimitive.NullSkip;
        // A null notes field becomes NullSkip, so the element is omitted instead of being written
        // empty.
        if(propertyIndex == 4)
            return additionalNotesOrWarnings != null ? additionalNotesOrWarnings : SoapPrimitive.NullSkip;
        
        return null;
    }

    @Override
    public int getPropertyCount() 
    {
        // Must match indexes 0 to 4 handled by getProperty and getPropertyInfo, since the
        // serializer asks for exactly this many.
        return 5;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) 
    {
        if(index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "summaryText";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index == 1)
        {
            // Declared as a string type rather than DateTime because getProperty hands the
            // serializer the time's text.
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "alertStartTime";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "alertEndTime";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index == 3)
        {
            // Index 3 is the only entry that is not a string. Its type is the same
            // PassingInformation class the constructor asks the envelope to build.
            info.type = PassingInformation.class;
            info.name = "alertPassingInformation";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index == 4)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "additionalNotesOrWarnings";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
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
