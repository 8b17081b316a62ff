/*
 * Holds an altitude range as two BigInteger bounds and converts them between ksoap2 SOAP elements
 * and Java numbers. Parsing reads maximum and minimum by name, from either SoapPrimitive text or
 * an existing BigInteger. Serialization writes them back as decimal strings at index 0 for maximum
 * and 1 for minimum.
 */
package us.alvolin.efb.lmfs;

import java.math.BigInteger;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AltitudeRangeType extends AttributeContainer implements KvmSerializable {
    //region Members
    public BigInteger maximum;
    public BigInteger minimum;
    //endregion

    //region	Constructors
    public AltitudeRangeType() {
    }


    public AltitudeRangeType(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;

        // A missing, null or differently typed child leaves its bound null; nothing enforces that
        // minimum does not exceed maximum.
        SoapObject obj = (SoapObject) soapObject;


        if (obj.hasProperty("maximum")) {
            Object obMaximum = obj.getProperty("maximum");
            if (obMaximum != null && obMaximum.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obMaximum;
                if (j.toString() != null) {
                    // new BigInteger accepts only an optional sign followed by digits, so text
                    // such as "1.5" or " 100" throws NumberFormatException and aborts
                    // construction.
                    this.maximum = new BigInteger(j.toString());
                }
            } else if (obMaximum != null && obMaximum instanceof BigInteger) {
                this.maximum = (BigInteger) obMaximum;
            }
        }

        if (obj.hasProperty("minimum")) {
            Object obMinimum = obj.getProperty("minimum");
            if (obMinimum != null && obMinimum.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obMinimum;
                if (j.toString() != null) {
                    this.minimum = new BigInteger(j.toString());
                }
            } else if (obMinimum != null && obMinimum instanceof BigInteger) {
                this.minimum = (BigInteger) obMinimum;
            }
        }

    }
    //endregion

    @Override
    public Object getProperty(int propertyIndex) {
        if(propertyIndex == 0){
            // Bounds go out as strings, which matches the STRING_CLASS type declared in
            // getPropertyInfo; a null bound becomes NullSkip and is left out of the output.
            return this.maximum != null ? this.maximum.toString() : SoapPrimitive.NullSkip;
        }
        else if(propertyIndex == 1){
            return this.minimum != null ? this.minimum.toString() : SoapPrimitive.NullSkip;
        }
        return null;
    }

    public void setProperty(int i, Object o) {

    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable hashtable, PropertyInfo propertyInfo) {
        if(propertyIndex == 0){propertyInfo.type = PropertyInfo.STRING_CLASS;
        propertyInfo.name = "maximum";
        propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }if(propertyIndex == 1){propertyInfo.type = PropertyInfo.STRING_CLASS;
        propertyInfo.name = "minimum";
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
        // Must match the two indices handled by getProperty and getPropertyInfo.
        return 2;
    }

    @Override
    public void setInnerText(String s)
    {

    }
}
