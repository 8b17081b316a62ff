/*
 * Converts one SOAP element between a ksoap2 SoapObject and public fields. The two-argument
 * constructor reads four child values, one nested MetarFieldsType and the isSpecial attribute.
 * getProperty, getPropertyCount and getPropertyInfo hand the same data back to the ksoap2 writer
 * by index. Indices 0 to 4 must agree between getProperty and getPropertyInfo, because the writer
 * pairs each value with the name and type given at the same index. The setters are empty, so
 * values arrive only through the constructor or by assigning the fields directly.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MetarType
extends AttributeContainer
implements KvmSerializable
{
    /**
     * Read from text through Helper.ConvertFromWebService and written back with DateTime.toString,
     * which gives Joda's ISO 8601 form.
     */
    public DateTime issuanceInstant;

    /*
     * Flag for special reports, carried as the "isSpecial" attribute
     */
    public Boolean isSpecial = false;


    public String metarTafBriefingFormat;

    public String rawMetar;

    public MetarFieldsType metarFields;
    public String icaoLocation;



//default constructor
    public MetarType()
    {
        super();
    }

    //constructor to clone the object based on the SoapObject passed
    public MetarType(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        super();
        // A null source leaves every field at its default, so isSpecial stays false and the other
        // fields stay null.
        if (soapObject == null)
            return;
        // The source must be a SoapObject; any other type fails here with ClassCastException
        // before any field is set.
        AttributeContainer rootSoap = (AttributeContainer) soapObject;
        SoapObject object = (SoapObject)rootSoap;
        if (object.hasProperty("icaoLocation"))
        {
            Object obj = object.getProperty("icaoLocation");
            // The exact-class test takes plain SoapPrimitive values and reads their text. A value
            // already unpacked to String goes to the second branch, and any other type leaves the
            // field null.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) object.getProperty("icaoLocation");
                if(primitive.toString()!=null)
                    icaoLocation = primitive.toString() ;
            }
            else if (obj!= null && obj instanceof String){
                icaoLocation = (String)  obj;
            }
        }

        if (object.hasProperty("issuanceInstant"))
        {
            Object obj = object.getProperty("issuanceInstant");
            // Text goes through Helper.ConvertFromWebService, while a value already unpacked to a
            // Joda DateTime is kept as is.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) object.getProperty("issuanceInstant");
                if(primitive.toString()!=null)
                    issuanceInstant =  Helper.ConvertFromWebService(primitive.toString());
            }
            else if (obj!= null && obj instanceof DateTime){
                issuanceInstant =  (DateTime) obj;
            }
        }

        if (object.hasProperty("metarTafBriefingFormat"))
        {
            Object obj = object.getProperty("metarTafBriefingFormat");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) object.getProperty("metarTafBriefingFormat");
                if(primitive.toString()!=null)
                    metarTafBriefingFormat = primitive.toString() ;
            }
            else if (obj!= null && obj instanceof String){
                metarTafBriefingFormat = (String)  obj;
            }
        }

        if (object.hasProperty("rawMetar"))
        {
            Object obj = object.getProperty("rawMetar");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) object.getProperty("rawMetar");
                if(primitive.toString()!=null)
                    rawMetar = primitive.toString() ;
            }
            else if (obj!= null && obj instanceof String){
                rawMetar = (String)  obj;
            }
        }

        if (object.hasProperty("metarFields"))
        {
            Object property = object.getProperty("metarFields");
            // The nested element is handed to the envelope with its target class and the result is
            // cast, which throws ClassCastException if the envelope returns another type.
            this.metarFields = (MetarFieldsType) envelope.get(property, MetarFieldsType.class);
        }


        // isSpecial is an attribute of the element, not a child, so it is read from the
        // AttributeContainer side.
        if (rootSoap.hasAttribute("isSpecial"))
        {
            Object attr = rootSoap.getAttribute("isSpecial");
            if (attr != null)
            {
                // Boolean(String) gives true only for "true" in any letter case: "TRUE" gives
                // true, while "1" or "yes" give false.
                isSpecial = new Boolean(attr.toString());
            }
        }
    }

    /**
     * Indices 0 and 2 return the field as is, even when null. Indices 1, 3 and 4 return
     * SoapPrimitive.NullSkip when the field is unset, and any index past 4 returns null.
     */
    public Object getProperty(int index) {

        if (index == 0)
            return this.icaoLocation;

        if (index == 1)
            return (this.issuanceInstant != null)? (Object) this.issuanceInstant.toString():(Object)SoapPrimitive.NullSkip;

        if (index == 2)
            return this.metarTafBriefingFormat;

        if (index == 3)
            return (Object) ((this.rawMetar == null)?(Object)SoapPrimitive.NullSkip:(Object) this.rawMetar);

        if (index == 4)
            return (Object) ((this.metarFields == null)?(Object)SoapPrimitive.NullSkip:(Object) this.metarFields);
        return null;
    }

    public int getPropertyCount() {
        // Fixed at five, matching indices 0 to 4 in getProperty and getPropertyInfo.
        return 5;
    }

    /**
     * issuanceInstant is typed as a string because getProperty hands over its text, not the
     * DateTime. An index outside 0 to 4 leaves info unchanged.
     */
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable hashtable, PropertyInfo info) {
        switch(propertyIndex){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "icaoLocation";
                info.namespace= "https://lmfsweb.afss.com/Website/schemas";
                break;

            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "issuanceInstant";
                info.namespace= "https://lmfsweb.afss.com/Website/schemas";
                break;

            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "metarTafBriefingFormat";
                info.namespace= "https://lmfsweb.afss.com/Website/schemas";
                break;

            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "rawMetar";
                info.namespace= "https://lmfsweb.afss.com/Website/schemas";
                break;

            case 4:
                info.type = MetarFieldsType.class;
                info.name = "metarFields";
                info.namespace= "https://lmfsweb.afss.com/Website/schemas";
                break;
        }
    }

    public void setAttribute(AttributeInfo info) {
        // no implementation needed
    }

    public void setInnerText(String text) {
        // no implementation needed
    }

    public void setProperty(int index, Object value) {
        // This method just needs a stub, no implementation is required
    }

    public void getAttribute(int index, AttributeInfo info)
    {
        // No Implementation needed here
    }

    public int getAttributeCount()
    {
        // The single attribute is isSpecial, described by getAttributeInfo at index 0.
        return 1;
    }

    public String getInnerText()
    {
        return null;
    }

    public void getAttributeInfo(int index, AttributeInfo info)
    {
        if (index == 0)
        {
            info.name = "isSpecial";
            info.namespace="";
            // When isSpecial is null, the name is still filled in but no value is set.
            if (isSpecial != null)
            {
                info.setValue(isSpecial);
            }
        }
    }
}
