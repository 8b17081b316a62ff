/*
 * Holds a low and high altitude as raw strings, with no numeric parsing, and maps them to and from
 * ksoap2 SOAP elements. Index 0 is altitudeLow and index 1 is altitudeHigh in every serialization
 * method.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AltitudeBlock extends AttributeContainer implements KvmSerializable {
    //region	Members
    public String altitudeLow;
    public String altitudeHigh;
    //endregion

    //region	Constructors
    public AltitudeBlock() {
    }


    public AltitudeBlock(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;

        // Values are kept as text, so the format is whatever the service sends; nothing here
        // checks that the low value is below the high one.
        SoapObject obj = (SoapObject) soapObject;

        if (obj.hasProperty("altitudeLow")) {
            Object obAltitudeLow = obj.getProperty("altitudeLow");
            if (obAltitudeLow != null && obAltitudeLow.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obAltitudeLow;
                if (j.toString() != null) {
                    this.altitudeLow = j.toString();
                }
            } else if (obAltitudeLow != null) {
                this.altitudeLow = obAltitudeLow.toString();
            }
        }

        if (obj.hasProperty("altitudeHigh")) {
            Object obAltitudeHigh = obj.getProperty("altitudeHigh");
            if (obAltitudeHigh != null && obAltitudeHigh.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obAltitudeHigh;
                if (j.toString() != null) {
                    this.altitudeHigh = j.toString();
                }
            } else if (obAltitudeHigh != null) {
                this.altitudeHigh = obAltitudeHigh.toString();
            }
        }

    }
    //endregion

    @Override
    public Object getProperty(int propertyIndex) {
        if(propertyIndex == 0){
            // Null values are returned as null rather than SoapPrimitive.NullSkip.
            return this.altitudeLow;
        }
        else if(propertyIndex == 1){
            return this.altitudeHigh;
        }
        // Indices other than 0 and 1 return null.
        return null;
    }

    public void setProperty(int i, Object o) {

    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable hashtable, PropertyInfo propertyInfo) {
        if(propertyIndex == 0){propertyInfo.type = PropertyInfo.STRING_CLASS;
        propertyInfo.name = "altitudeLow";
        propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }if(propertyIndex == 1){propertyInfo.type = PropertyInfo.STRING_CLASS;
        propertyInfo.name = "altitudeHigh";
        propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    @Override
    public String getInnerText()
    {
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void setInnerText(String s)
    {

    }
}
