/*
 * Carries a filed level, made of a unit and up to two whole-number values, to and from ksoap2 SOAP
 * messages. The two-argument constructor reads each element that is present and turns its text
 * into the units enum or a BigInteger. getPropertyCount, getPropertyInfo and getProperty then
 * write the same three fields back out as text, indexed 0 to 2 in that order.
 */
package us.alvolin.efb.lmfs;

import java.math.BigInteger;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NASFiledLevel extends AttributeContainer implements KvmSerializable {

    /**
     * Starts as NAS_FLIGHT_LEVEL, so a missing units element, or one holding a value of another
     * type, keeps this value instead of leaving the field null.
     */
    public Enums.NASFiledLevel_nasLevelUnits nasLevelUnits = Enums.NASFiledLevel_nasLevelUnits.NAS_FLIGHT_LEVEL;
    public BigInteger nasLevelValue;
    public BigInteger nasLevelValue2;

    public NASFiledLevel() {
    }

    public NASFiledLevel(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;
        SoapObject soap = (SoapObject)soapObject;
        if (soap.hasProperty("nasLevelUnits"))
        {
            Object obj = soap.getProperty("nasLevelUnits");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null){
                    // Text is mapped through the enum's fromString, and its result replaces the
                    // default.
                    nasLevelUnits = Enums.NASFiledLevel_nasLevelUnits.fromString(j.toString());
                }
            }
            else if (obj!= null && obj instanceof Enums.NASFiledLevel_nasLevelUnits){
                nasLevelUnits = (Enums.NASFiledLevel_nasLevelUnits) obj;
            }
        }
        if (soap.hasProperty("nasLevelValue"))
        {
            Object obj = soap.getProperty("nasLevelValue");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null){
                    // Text such as "350" becomes the value 350. Text that is not a base-10 integer
                    // makes the BigInteger constructor throw NumberFormatException, which escapes
                    // this constructor.
                    nasLevelValue = new BigInteger(j.toString());
                }
            }
            else if (obj!= null && obj instanceof BigInteger){
                nasLevelValue = (BigInteger) obj;
            }
        }
        if (soap.hasProperty("nasLevelValue2"))
        {
            Object obj = soap.getProperty("nasLevelValue2");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null){
                    nasLevelValue2 = new BigInteger(j.toString());
                }
            }
            else if (obj!= null && obj instanceof BigInteger){
                nasLevelValue2 = (BigInteger) obj;
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        // Every value is sent as its toString text, matching the STRING_CLASS types declared in
        // getPropertyInfo; for example, nasLevelValue 350 goes out as "350". An unset value
        // becomes SoapPrimitive.NullSkip, so it is omitted, and an index outside 0 to 2 gives
        // null.
        if (index == 0)
        {
            return nasLevelUnits != null?nasLevelUnits.toString():SoapPrimitive.NullSkip;
        }
        if (index == 1)
        {
            return nasLevelValue != null?nasLevelValue.toString():SoapPrimitive.NullSkip;
        }
        if (index == 2)
        {
            return nasLevelValue2 != null?nasLevelValue2.toString():SoapPrimitive.NullSkip;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // Declares all three elements as strings, in the same 0 to 2 order that getProperty uses,
        // and any other index leaves info unchanged.
        if (index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "nasLevelUnits";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "nasLevelValue";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "nasLevelValue2";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    @Override
    public void setProperty(int jndex, Object arg1) {

    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String s) {

    }
}
