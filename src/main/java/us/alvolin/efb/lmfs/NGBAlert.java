/*
 * Maps one alert element of a SOAP message to and from a Java object through the ksoap2
 * KvmSerializable contract. The parsing constructor pulls each named child out of a SoapObject. It
 * converts text primitives itself and hands nested complex children to the envelope's get method
 * along with the target class. For output, getPropertyCount, getPropertyInfo and getProperty
 * describe the same six fields in one fixed index order, from 0 for alert through 5 for
 * alertGraphicURL. All three methods must be kept in step whenever a field is added or moved.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NGBAlert extends AttributeContainer implements KvmSerializable
{

    /**
     * The alert base info.
     */
    public AlertBaseType alert;

    /**
     * The alert type.
     */
    public Enums.AlertType alertType;

    /**
     * The geometry.
     */
    public GeodeticGeometryWS geometry;

    /**
     * The final distance along route.
     */
    public Float finalDistanceAlongRoute;

    /**
     * The ngb alert summarization information.
     */
    public NGBAlertSummarizationInformation ngbAlertSummarizationInformation;

    /**
     * The alert graphic url.
     */
    public String alertGraphicURL;

    /**
     * Leaves every field null, so until callers assign them, getProperty reports each field as
     * SoapPrimitive.NullSkip.
     */
    public NGBAlert()
    {
    }

    /**
     * Reads a property only when the element carries it, so a missing child leaves its field null.
     * A null argument returns at once with all fields null, and any argument that is not a
     * SoapObject fails the cast below with a ClassCastException.
     */
    public NGBAlert(Object paramObject, ExtendedSoapSerializationEnvelope soapEnvelope) 
    {
        if (paramObject == null)
            return;

        SoapObject soapObject = (SoapObject) paramObject;

        if (soapObject.hasProperty("alert"))
        {
            // Nested complex types are converted by the envelope rather than here;
            // AlertBaseType.class tells it which class to build.
            this.alert =(AlertBaseType) soapEnvelope.get( soapObject.getProperty("alert"), AlertBaseType.class);
        }

        if (soapObject.hasProperty("alertType"))
        {
            Object obj = soapObject.getProperty("alertType");
            // The exact-class test means only a plain SoapPrimitive takes the text path. A value
            // that is already an Enums.AlertType is stored as is, and any other object leaves the
            // field null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                // The enum constant is looked up from the element text by
                // Enums.AlertType.fromString.
                if(j.toString() != null)
                        this.alertType = Enums.AlertType.fromString(j.toString());
            }
            else if (obj != null && obj instanceof Enums.AlertType)
            {
                this.alertType = (Enums.AlertType) obj;
            }
        }

        if (soapObject.hasProperty("geometry"))
        {
            this.geometry =(GeodeticGeometryWS) soapEnvelope.get( soapObject.getProperty("geometry"), GeodeticGeometryWS.class);
        }

        if (soapObject.hasProperty("finalDistanceAlongRoute"))
        {
            Object obj = soapObject.getProperty("finalDistanceAlongRoute");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                // The text goes through the Float(String) constructor, so "12.5" becomes 12.5f,
                // while non-numeric text throws NumberFormatException out of this constructor.
                if(j.toString() != null)
                    this.finalDistanceAlongRoute = new Float(j.toString());
            }
            else if (obj != null && obj instanceof Float)
            {
                this.finalDistanceAlongRoute = (Float) obj;
            }
        }

        if (soapObject.hasProperty("ngbAlertSummarizationInformation"))
        {
            this.ngbAlertSummarizationInformation =(NGBAlertSummarizationInformation) soapEnvelope.get( soapObject.getProperty("ngbAlertSummarizationInformation"), NGBAlertSummarizationInformation.class);
        }

        if (soapObject.hasProperty("alertGraphicURL"))
        {
            Object obj = soapObject.getProperty("alertGraphicURL");
            // The URL is kept as the raw element text with no parsing or checking.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j = (SoapPrimitive) obj;
                if(j.toString() != null)
                        this.alertGraphicURL = j.toString();
            }
            else if (obj != null && obj instanceof String)
            {
                this.alertGraphicURL = (String) obj;
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) 
    {
        // Each index returns its field or, when that field is null, SoapPrimitive.NullSkip, the
        // ksoap2 marker for an element to leave out of the output. Indexes outside 0 to 5 fall
        // through to null.
        if(propertyIndex == 0)
            return alert != null ? alert : SoapPrimitive.NullSkip;
        // The enum goes out as its toString text, which matches the STRING_CLASS type that
        // getPropertyInfo declares for index 1.
        if(propertyIndex == 1)
            return alertType != null ? alertType.toString() : SoapPrimitive.NullSkip;
        if(propertyIndex == 2)
            return geometry != null ? geometry : SoapPrimitive.NullSkip;
        if(propertyIndex == 3)
            return finalDistanceAlongRoute != null ? finalDistanceAlongRoute : SoapPrimitive.NullSkip;
        if(propertyIndex == 4)
            return ngbAlertSummarizationInformation != null ? ngbAlertSummarizationInformation : SoapPrimitive.NullSkip;
        if(propertyIndex == 5)
            return alertGraphicURL != null ? alertGraphicURL : SoapPrimitive.NullSkip;
        
        return null;
    }

    @Override
    public int getPropertyCount() 
    {
        // Must equal the number of indexes handled by getProperty and getPropertyInfo, because the
        // serializer walks indexes 0 to count minus 1.
        return 6;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // Supplies the Java type, element name and namespace for one index. These names must match
        // the ones the constructor looks up with hasProperty for the same field to be read and
        // written.
        if(index == 0)
        {
            info.type = AlertBaseType.class;
            info.name = "alert";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "alertType";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index == 2)
        {
            info.type = GeodeticGeometryWS.class;
            info.name = "geometry";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index == 3)
        {
            info.type = Float.class;
            info.name = "finalDistanceAlongRoute";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index == 4)
        {
            info.type = NGBAlertSummarizationInformation.class;
            info.name = "ngbAlertSummarizationInformation";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index == 5)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "alertGraphicURL";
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
