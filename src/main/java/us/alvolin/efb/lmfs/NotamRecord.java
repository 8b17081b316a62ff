/*
 * Maps one NOTAM record between ksoap2 SOAP objects and Java fields: issuer, month, type, number,
 * location, text in encoded and plain forms, an optional geometry and a category. The SOAP
 * constructor copies each child element it finds by name and hands the geometry element to the
 * envelope. Output goes through getPropertyCount, getPropertyInfo and getProperty, which list the
 * same twelve fields by index 0 to 11 in one fixed order. Every value except geometry is kept as
 * text, so no number parsing takes place here.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NotamRecord extends AttributeContainer implements KvmSerializable {
    /**
     * All fields start null, and a null field is left out when written.
     */
    public String issuer;
    public String issuanceMonth;
    public String notamType;
    public String notamNumber;
    public String notamLocation;
    public String notamLocationPlainText;
    public String notamTextEncoded;
    public String notamTextPlainText;
    public String encodedText;
    public String plainText;
    /**
     * The only field that is not a string; it is read through the envelope and written as a nested
     * object.
     */
    public GeodeticGeometryWS geometry;
    public String category;

    public NotamRecord() {
    }

    @Override
    public String getInnerText() {
        return null;
    }

    /**
     * Reads a parsed SoapObject; a null argument yields an empty record. An argument that is not a
     * SoapObject fails the casts with ClassCastException. An element that is missing or null keeps
     * its field null.
     */
    public NotamRecord(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;
        AttributeContainer attributeContainer = (AttributeContainer)soapObject;
        SoapObject object = (SoapObject)attributeContainer;
        if (object.hasProperty("issuer"))
        {
            Object property = object.getProperty("issuer");
            // The test matches the exact class, so a parsed primitive supplies its text and an
            // already converted String is taken as it is. Any other value type is skipped, and the
            // field stays null. Every text field below follows the same pattern.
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
        if (object.hasProperty("issuanceMonth"))
        {
            Object property = object.getProperty("issuanceMonth");
            if (property!=null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive = (SoapPrimitive)property;
                if(primitive.toString() != null)
                {
                    this.issuanceMonth = primitive.toString();
                }
            }
            else if (property!= null && property instanceof String){
                this.issuanceMonth = (String)property;
            }
        }
        if (object.hasProperty("notamType"))
        {
            Object property = object.getProperty("notamType");
            if (property!=null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive = (SoapPrimitive)property;
                if(primitive.toString() != null)
                {
                    this.notamType = primitive.toString();
                }
            }
            else if (property!= null && property instanceof String){
                this.notamType = (String)property;
            }
        }
        if (object.hasProperty("notamNumber"))
        {
            Object property = object.getProperty("notamNumber");
            if (property!=null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive = (SoapPrimitive)property;
                if(primitive.toString() != null)
                {
                    // The number is kept as text, so no value can fail to parse here.
                    this.notamNumber = primitive.toString();
                }
            }
            else if (property!= null && property instanceof String){
                this.notamNumber = (String)property;
            }
        }
        if (object.hasProperty("notamLocation"))
        {
            Object property = object.getProperty("notamLocation");
            if (property!=null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive = (SoapPrimitive)property;
                if(primitive.toString() != null)
                {
                    this.notamLocation = primitive.toString();
                }
            }
            else if (property!= null && property instanceof String){
                this.notamLocation = (String)property;
            }
        }
        if (object.hasProperty("notamLocationPlainText"))
        {
            Object property = object.getProperty("notamLocationPlainText");
            if (property!=null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive = (SoapPrimitive)property;
                if(primitive.toString() != null)
                {
                    this.notamLocationPlainText = primitive.toString();
                }
            }
            else if (property!= null && property instanceof String){
                this.notamLocationPlainText = (String)property;
            }
        }
        if (object.hasProperty("notamTextEncoded"))
        {
            Object property = object.getProperty("notamTextEncoded");
            if (property!=null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive = (SoapPrimitive)property;
                if(primitive.toString() != null)
                {
                    this.notamTextEncoded = primitive.toString();
                }
            }
            else if (property!= null && property instanceof String){
                this.notamTextEncoded = (String)property;
            }
        }
        if (object.hasProperty("notamTextPlainText"))
        {
            Object property = object.getProperty("notamTextPlainText");
            if (property!=null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive = (SoapPrimitive)property;
                if(primitive.toString() != null)
                {
                    this.notamTextPlainText = primitive.toString();
                }
            }
            else if (property!= null && property instanceof String){
                this.notamTextPlainText = (String)property;
            }
        }
        if (object.hasProperty("encodedText"))
        {
            Object property = object.getProperty("encodedText");
            if (property!=null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive = (SoapPrimitive)property;
                if(primitive.toString() != null)
                {
                    this.encodedText = primitive.toString();
                }
            }
            else if (property!= null && property instanceof String){
                this.encodedText = (String)property;
            }
        }
        if (object.hasProperty("plainText"))
        {
            Object property = object.getProperty("plainText");
            if (property!=null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive = (SoapPrimitive)property;
                if(primitive.toString() != null)
                {
                    this.plainText = primitive.toString();
                }
            }
            else if (property!= null && property instanceof String){
                this.plainText = (String)property;
            }
        }
        if (object.hasProperty("geometry"))
        {
            // The value goes to the envelope together with the target class, and the result is
            // cast. There is no null or type check here, so whatever the envelope returns for this
            // element ends up in geometry.
            Object property =object.getProperty("geometry");
            this.geometry = (GeodeticGeometryWS)envelope.get(property, GeodeticGeometryWS.class);
        }
        if (object.hasProperty("category"))
        {
            Object property = object.getProperty("category");
            if (property!=null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive = (SoapPrimitive)property;
                if(primitive.toString() != null)
                {
                    this.category = primitive.toString();
                }
            }
            else if (property!= null && property instanceof String){
                this.category = (String)property;
            }
        }
    }

    @Override
    public Object getProperty(int i) {
        // Each slot returns its field or SoapPrimitive.NullSkip. For example, a record with only
        // issuer set writes one element and skips the other eleven.
        if (i == 0){
            if (this.issuer != null){
                return this.issuer;
            }
            else {
                return SoapPrimitive.NullSkip;
            }
        }
        if (i == 1){
            if (this.issuanceMonth != null){
                return this.issuanceMonth;
            }
            else {
                return SoapPrimitive.NullSkip;
            }
        }
        if (i == 2){
            if (this.notamType != null){
                return this.notamType;
            }
            else {
                return SoapPrimitive.NullSkip;
            }
        }
        if (i == 3){
            if (this.notamNumber != null){
                return this.notamNumber;
            }
            else {
                return SoapPrimitive.NullSkip;
            }
        }
        if (i == 4){
            if (this.notamLocation != null){
                return this.notamLocation;
            }
            else {
                return SoapPrimitive.NullSkip;
            }
        }
        if (i == 5){
            if (this.notamLocationPlainText != null){
                return this.notamLocationPlainText;
            }
            else {
                return SoapPrimitive.NullSkip;
            }
        }
        if (i == 6){
            if (this.notamTextEncoded != null){
                return this.notamTextEncoded;
            }
            else {
                return SoapPrimitive.NullSkip;
            }
        }
        if (i == 7){
            if (this.notamTextPlainText != null){
                return this.notamTextPlainText;
            }
            else {
                return SoapPrimitive.NullSkip;
            }
        }
        if (i == 8){
            if (this.encodedText != null){
                return this.encodedText;
            }
            else {
                return SoapPrimitive.NullSkip;
            }
        }
        if (i == 9){
            if (this.plainText != null){
                return this.plainText;
            }
            else {
                return SoapPrimitive.NullSkip;
            }
        }
        // Index 10 returns the geometry object itself rather than text.
        if (i == 10){
            if (this.geometry != null){
                return this.geometry;
            }
            else {
                return SoapPrimitive.NullSkip;
            }
        }
        if (i == 11){
            if (this.category != null){
                return this.category;
            }
            else {
                return SoapPrimitive.NullSkip;
            }
        }
        // Any index outside 0..11 returns null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must be one more than the highest index in getProperty and getPropertyInfo. Adding a
        // field means extending both of them, this count and the constructor.
        return 12;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {

        // The index order here sets the element order in the written XML and must agree with
        // getProperty.
        if (i == 0){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "issuer";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (i == 1){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "issuanceMonth";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (i == 2){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "notamType";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (i == 3){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "notamNumber";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (i == 4){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "notamLocation";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (i == 5){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "notamLocationPlainText";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (i == 6){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "notamTextEncoded";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (i == 7){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "notamTextPlainText";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (i == 8){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "encodedText";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (i == 9){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "plainText";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (i == 10){
            // This is the only slot declared with a class other than string, so the serializer
            // treats the value as a structured object.
            info.type = GeodeticGeometryWS.class;
            info.name = "geometry";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (i == 11){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "category";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    /**
     * There is no text content; all data lives in child elements.
     */
    @Override
    public void setInnerText(String text) {
        return;

    }

    /**
     * Ignores its input; a record is filled only by the SOAP constructor or by setting the fields
     * directly.
     */
    @Override
    public void setProperty(int i, Object data) {
        return;

    }


}
