/*
 * Binds an element with six optional text forms and one nested AltitudeBlock between a ksoap2
 * SoapObject and public fields. The two-argument constructor reads each child only if it is
 * present, converts the nested block through the envelope, and leaves absent ones null. For
 * writing, getProperty and getPropertyInfo share a fixed order that differs from the field
 * declarations: altitudeFL, altitudeOTP, altitudeOTPFL, altitudeVFR, altitudeVFRFL, altitudeABVFL,
 * then altitudeBlock at index 6. Each unset field is handed over as SoapPrimitive.NullSkip.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NASAltitude
extends AttributeContainer
implements KvmSerializable
{

    public String altitudeOTP;
    public String altitudeVFR;
    public String altitudeFL;
    /**
     * The only non-string member; it is converted by the envelope rather than read as text.
     */
    public AltitudeBlock altitudeBlock;
    public String altitudeOTPFL;
    public String altitudeVFRFL;
    public String altitudeABVFL;

    //default constructor
    public NASAltitude()
    {
    }

    //constructor to clone the object based on the SoapObject passed
    public NASAltitude(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        // Bypass construction if no object is passed
        if (soapObject == null)
            return;
        // A null source returns early with every field null. A source that is not a SoapObject
        // throws ClassCastException here.
        AttributeContainer rootSoap = (AttributeContainer) soapObject;
        SoapObject object = (SoapObject)rootSoap;
        if (object.hasProperty("altitudeFL"))
        {
            Object obj = object.getProperty("altitudeFL");
            // For altitudeFL the fallback takes any non-null object through toString, so a value
            // unpacked to a number or another type is still kept as text.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) object.getProperty("altitudeFL");
                if(primitive.toString()!=null)
                    altitudeFL = primitive.toString() ;
            }
            else if (obj!= null){
                altitudeFL = obj.toString();
            }
        }

        if (object.hasProperty("altitudeOTP"))
        {
            Object obj = object.getProperty("altitudeOTP");
            // Unlike altitudeFL, the fallback here accepts only a String, so a value of any other
            // type is dropped and the field stays null.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) object.getProperty("altitudeOTP");
                if(primitive.toString()!=null)
                    altitudeOTP = primitive.toString() ;
            }
            else if (obj!= null && obj instanceof String){
                altitudeOTP = (String)  obj;
            }
        }

        if (object.hasProperty("altitudeOTPFL"))
        {
            Object obj = object.getProperty("altitudeOTPFL");
            // Like altitudeFL, any non-null value that is not a plain SoapPrimitive is kept
            // through toString.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) object.getProperty("altitudeOTPFL");
                if(primitive.toString()!=null)
                    altitudeOTPFL = primitive.toString() ;
            }
            else if (obj!= null){
                altitudeOTPFL = obj.toString();
            }
        }

        if (object.hasProperty("altitudeVFR"))
        {
            Object obj = object.getProperty("altitudeVFR");
            // Same String-only fallback as altitudeOTP.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) object.getProperty("altitudeVFR");
                if(primitive.toString()!=null)
                    altitudeVFR = primitive.toString() ;
            }
            else if (obj!= null && obj instanceof String){
                altitudeVFR = (String)  obj;
            }
        }

        if (object.hasProperty("altitudeVFRFL"))
        {
            Object obj = object.getProperty("altitudeVFRFL");
            // Same toString fallback as altitudeFL.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) object.getProperty("altitudeVFRFL");
                if(primitive.toString()!=null)
                    altitudeVFRFL = primitive.toString() ;
            }
            else if (obj!= null){
                altitudeVFRFL = obj.toString();
            }
        }

        if (object.hasProperty("altitudeABVFL"))
        {
            Object obj = object.getProperty("altitudeABVFL");
            // Same toString fallback as altitudeFL.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) object.getProperty("altitudeABVFL");
                if(primitive.toString()!=null)
                    altitudeABVFL = primitive.toString() ;
            }
            else if (obj!= null){
                altitudeABVFL = obj.toString();
            }
        }

        if (object.hasProperty("altitudeBlock")){
            this.altitudeBlock = (AltitudeBlock) envelope.get(object.getProperty("altitudeBlock"), AltitudeBlock.class);
        }
    }

    /**
     * Every index from 0 to 6 substitutes SoapPrimitive.NullSkip for a null field. For example, an
     * object with only altitudeVFR set returns NullSkip at every index except 3. Indices past 6
     * return null.
     */
    public Object getProperty(int index) {

        if (index == 0)
            return (Object) ((this.altitudeFL == null)?(Object)SoapPrimitive.NullSkip:(Object) this.altitudeFL);

        if (index == 1)
            return (Object) ((this.altitudeOTP == null)?(Object)SoapPrimitive.NullSkip:(Object) this.altitudeOTP);

        if (index == 2)
            return (Object) ((this.altitudeOTPFL == null)?(Object)SoapPrimitive.NullSkip:(Object) this.altitudeOTPFL);

        if (index == 3)
            return (Object) ((this.altitudeVFR == null)?(Object)SoapPrimitive.NullSkip:(Object) this.altitudeVFR);

        if (index == 4)
            return (Object) ((this.altitudeVFRFL == null)?(Object)SoapPrimitive.NullSkip:(Object) this.altitudeVFRFL);

        if (index == 5)
            return (Object) ((this.altitudeABVFL == null)?(Object)SoapPrimitive.NullSkip:(Object) this.altitudeABVFL);

        if (index == 6)
            return (Object) ((this.altitudeBlock == null)?(Object)SoapPrimitive.NullSkip:(Object) this.altitudeBlock);

        return null;
    }

    public int getPropertyCount() {
        // Seven entries, indices 0 to 6, matching both getProperty and getPropertyInfo.
        return 7;
    }

    /**
     * Indices 0 to 5 are strings and index 6 is the nested AltitudeBlock. This mapping must stay
     * in step with getProperty, since the writer pairs each value with the name given at the same
     * index.
     */
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable hashtable, PropertyInfo info) {
        if (propertyIndex == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "altitudeFL";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";


        }

        if (propertyIndex == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "altitudeOTP";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }

        if (propertyIndex == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "altitudeOTPFL";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }

        if (propertyIndex == 3)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "altitudeVFR";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }

        if (propertyIndex == 4)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "altitudeVFRFL";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }

        if (propertyIndex == 5)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "altitudeABVFL";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }

        if (propertyIndex == 6)
        {
            info.type = AltitudeBlock.class;
            info.name = "altitudeBlock";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    public void setInnerText(String text) {
        // Nothing to do here
    }

    public void setProperty(int index, Object value) {
        // This method just needs a stub, no implementation is required
    }

    public String getInnerText()
    {
        return null;
    }
}
