/*
 * Models one location's group of NOTAM records together with an emptiness flag, the location and
 * its type. The parsing constructor fills the three single values from a ksoap2 SoapObject and
 * collects every notamRecord child, in order, through the envelope. For ksoap2 the fields appear
 * as a flat indexed list: isEmpty at 0, locationType at 1, location at 2, then one index per
 * record.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ClosedUnsafeNotam extends AttributeContainer implements KvmSerializable{

    /**
     * Defaults to false when the element is absent, so a missing flag reads as not empty.
     */
    public Boolean isEmpty = false;
    public String locationType;
    public String location;
    public ArrayList<NotamRecord> notamRecord = new ArrayList<NotamRecord>();

    public ClosedUnsafeNotam(){

    }

    /**
     * Null input returns with defaults; non-null input must be a SoapObject or the cast throws.
     */
    public ClosedUnsafeNotam(Object o, ExtendedSoapSerializationEnvelope envelope){
        if (o == null)
            return;
        SoapObject soapObject = (SoapObject) o;
        if(soapObject.hasProperty("isEmpty")){
            Object obj = soapObject.getProperty("isEmpty");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    // Only text equal to "true", ignoring case, sets the flag; any other text,
                    // such as "1", leaves it false.
                    isEmpty = new Boolean(primitive.toString());
                }
            } else if (obj != null && obj instanceof Boolean){
                isEmpty = (Boolean) obj;
            }
        }

        if(soapObject.hasProperty("locationType")){
            Object obj = soapObject.getProperty("locationType");
            // SoapPrimitive text is used as the string, a value already decoded to String is cast,
            // and anything else leaves the field null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    locationType = primitive.toString();
                }
            } else if (obj != null && obj instanceof String){
                locationType = (String) obj;
            }
        }

        if(soapObject.hasProperty("location")){
            Object obj = soapObject.getProperty("location");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    location = primitive.toString();
                }
            } else if (obj != null && obj instanceof String){
                location = (String) obj;
            }
        }

        if(soapObject.hasProperty("notamRecord")){
            int i0, i1;
            // Each property is checked by name so that all notamRecord entries are kept,
            // duplicates included, in the order they arrive; entries with a null value are
            // skipped.
            for(i0=0, i1=soapObject.getPropertyCount(); i0< i1;i0++){
                PropertyInfo propertyInfo = new PropertyInfo();
                soapObject.getPropertyInfo(i0, propertyInfo);
                if(propertyInfo.getValue() != null && propertyInfo.name.equals("notamRecord")){
                    NotamRecord record = (NotamRecord) envelope.get(propertyInfo.getValue(), NotamRecord.class);
                    notamRecord.add(record);
                }
            }
        }
    }

    @Override
    public Object getProperty(int i) {
        if(i == 0) {
            return isEmpty;
        }
        if(i == 1) {
            return locationType;
        }
        if(i == 2) {
            return location;
        }
        // Records follow the three fixed slots: with 2 records, index 3 gives notamRecord.get(0),
        // index 4 gives get(1), and index 5 gives null.
        if(i >= 3 && i < notamRecord.size() + 3) {
            return notamRecord.get(i - (3));
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Three fixed fields plus one per record, so 2 records give 5, the same layout getProperty
        // uses.
        return 3 + notamRecord.size();
    }

    @Override
    public void setProperty(int i, Object value) {

    }


    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
        // Supplies the name, type and namespace ksoap2 needs for the element at index i, in the
        // same index order as getProperty.
        if(i == 0){
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "isEmpty";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(i == 1){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "locationType";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(i == 2){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "location";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if(i >= 3 && i <= notamRecord.size() + 3) {
            info.type = NotamRecord.class;
            info.name = "notamRecord";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String s) {

    }
}
