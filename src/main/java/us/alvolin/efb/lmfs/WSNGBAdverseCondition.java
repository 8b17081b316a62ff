/*
 * Holds one adverse weather condition reported against a route, read from and written to a SOAP
 * element through ksoap2. The parsing constructor copies up to six optional child elements into
 * public fields. It hands nested types to the envelope's get method and parses the two distances
 * itself. getProperty, getPropertyInfo and getPropertyCount describe the same six fields by a
 * shared index from 0 to 5, which the serializer walks when writing, so the three methods must
 * stay in step.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WSNGBAdverseCondition extends AttributeContainer
        implements KvmSerializable {

    public NGBTextType text;

    public NGBAltitudeRangeType altitudeRange;

    /**
     * Nullable; stays null when the element is absent or its value is neither a primitive nor a
     * Float.
     */
    public Float shortestLateralDistanceOfConditionToRoute;

    public GeodeticGeometryWS geometry;

    public Float finalDistanceAlongRoute;

    public NGBSummarizationInformation ngbSummarizationInformation;


    public WSNGBAdverseCondition()
    {
        super();
    }

    public WSNGBAdverseCondition(Object o, ExtendedSoapSerializationEnvelope serializer)
    {

        super();
        // A null source leaves every field null, the same as the no-argument constructor.
        if(o == null)
            return;
        SoapObject soapObject=(SoapObject) o;

        if(soapObject.hasProperty("text"))
        {
            Object obj = soapObject.getProperty("text");
            // Conversion of the nested element is left to the envelope's get, given the target
            // class.
            this.text = (NGBTextType)serializer.get(obj, NGBTextType.class);
        }

        if(soapObject.hasProperty("altitudeRange"))
        {
            Object obj = soapObject.getProperty("altitudeRange");
            this.altitudeRange = (NGBAltitudeRangeType)serializer.get(obj, NGBAltitudeRangeType.class);
        }

        if(soapObject.hasProperty("shortestLateralDistanceOfConditionToRoute"))
        {
            Object obj = soapObject.getProperty("shortestLateralDistanceOfConditionToRoute");

            // The exact-class test sends only plain SoapPrimitive values through text parsing, so
            // text such as 12.5 becomes 12.5f, while text that is not a number makes the Float
            // constructor throw NumberFormatException out of this constructor; a value already
            // decoded as a Float is taken as is.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null)
                    this.shortestLateralDistanceOfConditionToRoute = new Float(j.toString());
            }
            else if (obj!= null && obj instanceof Float){
                this.shortestLateralDistanceOfConditionToRoute = (Float)obj;
            }

        }

        if(soapObject.hasProperty("geometry"))
        {
            Object obj = soapObject.getProperty("geometry");
            this.geometry = (GeodeticGeometryWS)serializer.get(obj, GeodeticGeometryWS.class);
        }

        if(soapObject.hasProperty("finalDistanceAlongRoute"))
        {
            Object obj = soapObject.getProperty("finalDistanceAlongRoute");

            // Parsed the same way as the lateral distance above.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null)
                    this.finalDistanceAlongRoute = new Float(j.toString());
            }
            else if (obj!= null && obj instanceof Float){
                this.finalDistanceAlongRoute = (Float)obj;
            }

        }

        if(soapObject.hasProperty("ngbSummarizationInformation"))
        {
            Object obj = soapObject.getProperty("ngbSummarizationInformation");
            this.ngbSummarizationInformation = (NGBSummarizationInformation)serializer.get(obj, NGBSummarizationInformation.class);
        }

    }



    @Override
    public Object getProperty(int index) {

        switch(index)
        {
            // Null fields return the NullSkip marker, which ksoap2 treats as an element to leave
            // out of the output instead of writing an empty or nil element.
            case 0: return this.text == null ? SoapPrimitive.NullSkip : this.text;
            case 1: return this.altitudeRange == null ? SoapPrimitive.NullSkip : this.altitudeRange;
            case 2: return this.shortestLateralDistanceOfConditionToRoute == null ? SoapPrimitive.NullSkip : this.shortestLateralDistanceOfConditionToRoute;
            case 3: return this.geometry == null ? SoapPrimitive.NullSkip : this.geometry;
            case 4: return this.finalDistanceAlongRoute == null ? SoapPrimitive.NullSkip : this.finalDistanceAlongRoute;
            case 5: return this.ngbSummarizationInformation == null ? SoapPrimitive.NullSkip : this.ngbSummarizationInformation;

        }

        // Any index outside 0 to 5 yields null.
        return null;

    }

    @Override
    public int getPropertyCount()
    {
        // Fixed at six because every field has a slot whether or not it is null; absent ones are
        // skipped through NullSkip.
        return 6;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

        // Each index sets the element name, type and namespace the serializer uses for the value
        // getProperty returns at that index; an index with no match leaves info untouched.
        if(index == 0)
        {
            info.type = NGBTextType.class;
            info.name = "text";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }

        if(index == 1)
        {
            info.type = NGBAltitudeRangeType.class;
            info.name = "altitudeRange";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }

        if(index == 2)
        {
            info.type = java.lang.Float.class;
            info.name = "shortestLateralDistanceOfConditionToRoute";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }

        if(index == 3)
        {
            info.type = GeodeticGeometryWS.class;
            info.name = "geometry";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }

        if(index == 4)
        {
            info.type = java.lang.Float.class;
            info.name = "finalDistanceAlongRoute";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }

        if(index == 5)
        {
            info.type = NGBSummarizationInformation.class;
            info.name = "ngbSummarizationInformation";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }

    }

    @Override
    public void setProperty(int index, Object value) {

    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String innerText) {

    }


}
