/*
 * Holds the identifying parts of a NOTAM (issuer, series, number, year and part) and maps them to
 * and from SOAP through ksoap2. The SOAP constructor reads each named child element of a
 * SoapObject into a field. For writing, getPropertyCount, getPropertyInfo and getProperty describe
 * the same five fields by index 0 to 4, so the three methods must keep the same order. The numeric
 * fields travel as decimal text in both directions.
 */
package us.alvolin.efb.lmfs;

import java.math.BigInteger;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NotamId extends AttributeContainer implements KvmSerializable {
    public String issuer;
    public String notamSeriesId;
    /**
     * Number and year start at zero, so an instance built without them still writes "0" for each.
     * partNumber starts null and is left out of the output instead.
     */
    public BigInteger notamNumber = BigInteger.ZERO;
    public BigInteger notamYear = BigInteger.ZERO;
    public BigInteger partNumber;

    public NotamId() {
    }

    /**
     * There is no text content; all data lives in child elements.
     */
    @Override
    public String getInnerText() {
        return null;
    }

    /**
     * Fills fields from a parsed SoapObject, and a null argument leaves the defaults. Each element
     * is optional: one that is missing, null or of another type keeps the field's prior value. An
     * argument that is not a SoapObject throws ClassCastException at the cast. The envelope is not
     * read here.
     */
    public NotamId(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;
        SoapObject object = (SoapObject)soapObject;
        if (object.hasProperty("issuer"))
        {
            Object property = object.getProperty("issuer");
            // The test matches the exact class, so a parsed primitive supplies its text and a
            // value already converted to String is used directly. Any other value type is ignored.
            if (property!=null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive = (SoapPrimitive)property;
                if(primitive.toString() != null)
                {
                    this.issuer = primitive.toString();
                }
            }
            else if (property!= null && property instanceof String){
                this.issuer = (String)property;
            }
        }
        if (object.hasProperty("notamSeriesId"))
        {
            Object property = object.getProperty("notamSeriesId");
            if (property!=null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive = (SoapPrimitive)property;
                if(primitive.toString() != null)
                {
                    this.notamSeriesId = primitive.toString();
                }
            }
            else if (property!= null && property instanceof String){
                this.notamSeriesId = (String)property;
            }
        }
        if (object.hasProperty("notamNumber"))
        {
            Object property = object.getProperty("notamNumber");
            if (property!=null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive = (SoapPrimitive)property;
                if(primitive.toString() != null)
                {
                    // Text that is not a decimal integer, such as "12A", makes the BigInteger
                    // constructor throw NumberFormatException, which aborts the whole constructor.
                    this.notamNumber = new BigInteger(primitive.toString());
                }
            }
            else if (property!= null && property instanceof BigInteger){
                this.notamNumber = (BigInteger)property;
            }
        }
        if (object.hasProperty("notamYear"))
        {
            Object property = object.getProperty("notamYear");
            if (property!=null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive = (SoapPrimitive)property;
                if(primitive.toString() != null)
                {
                    this.notamYear = new BigInteger(primitive.toString());
                }
            }
            else if (property!= null && property instanceof BigInteger){
                this.notamYear = (BigInteger)property;
            }
        }
        if (object.hasProperty("partNumber"))
        {
            Object property = object.getProperty("partNumber");
            if (property!=null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive = (SoapPrimitive)property;
                if(primitive.toString() != null)
                {
                    this.partNumber = new BigInteger(primitive.toString());
                }
            }
            else if (property!= null && property instanceof BigInteger){
                this.partNumber = (BigInteger)property;
            }
        }
    }

    @Override
    public Object getProperty(int i) {
        // Indexes 0 and 1 return the strings as they are, even when null. The numeric slots below
        // return SoapPrimitive.NullSkip for null, so ksoap2 leaves that element out.
        if (i == 0){
            return this.issuer;
        }
        if (i == 1){
            return this.notamSeriesId;
        }
        if (i == 2){
            // For example, a notamNumber of 42 is written as the text "42".
            if (this.notamNumber != null){
                return this.notamNumber.toString();
            }
            else {
                return SoapPrimitive.NullSkip;
            }
        }
        if (i == 3){
            if (this.notamYear != null){
                return this.notamYear.toString();
            }
            else {
                return SoapPrimitive.NullSkip;
            }
        }
        if (i == 4){
            if (this.partNumber != null){
                return this.partNumber.toString();
            }
            else {
                return SoapPrimitive.NullSkip;
            }
        }
        // Any index outside 0..4 returns null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indexes handled by getProperty and getPropertyInfo.
        return 5;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {

        // All five slots are declared as strings, which is why getProperty turns the BigInteger
        // values into text with toString.
        if (i == 0){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "issuer";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (i == 1){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "notamSeriesId";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (i == 2){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "notamNumber";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (i == 3){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "notamYear";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (i == 4){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "partNumber";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    @Override
    public void setInnerText(String text) {
        return;

    }

    /**
     * Ignores its input; values enter only through the SOAP constructor or by setting the fields
     * directly.
     */
    @Override
    public void setProperty(int i, Object data) {
        return;

    }
}
