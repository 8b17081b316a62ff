/*
 * Groups NotamRecord objects under a section heading and converts the group to and from SOAP. On
 * input, the constructor reads the heading and every child element named NotamRecord. On output,
 * index 0 is the heading and indexes 1 to n are the records in list order, so the property count
 * grows with the list.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NotamSection extends AttributeContainer implements KvmSerializable {
    /**
     * The field has the same name as its element type. In expressions such as NotamRecord.add,
     * Java resolves the name to this field, while NotamRecord.class and casts refer to the type.
     */
    public ArrayList<NotamRecord> NotamRecord = new ArrayList();
    public String sectionHeading;

    public NotamSection() {
    }

    @Override
    public String getInnerText() {
        return null;
    }

    public NotamSection(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;
        AttributeContainer attributeContainer = (AttributeContainer)soapObject;
        SoapObject object = (SoapObject)attributeContainer;
        if (object.hasProperty("sectionHeading"))
        {
            Object property =object.getProperty("sectionHeading");
            if (property!=null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive = (SoapPrimitive)property;
                if(primitive.toString() != null)
                {
                    this.sectionHeading = primitive.toString();
                }
            }
            else if (property!= null && property instanceof String){
                this.sectionHeading = (String)property;
            }
        }
        // hasProperty only shows that at least one record exists. The loop then scans all
        // children, because several of them share the same name; it keeps their order and skips
        // null values.
        if (object.hasProperty("NotamRecord"))
        {
            int propertyCount = object.getPropertyCount();
            // Replaces any earlier list, so the instance holds only the parsed records.
            this.NotamRecord = new ArrayList();
            for(int i=0; i<propertyCount; ++i) {
                PropertyInfo info = new PropertyInfo();
                object.getPropertyInfo(i, info);
                if (info.getValue() != null && info.name.equals("NotamRecord")) {
                    NotamRecord record = (NotamRecord)envelope.get(info.getValue(),NotamRecord.class);
                    NotamRecord.add(record);
                }
            }
        }
    }

    @Override
    public Object getProperty(int i) {
        // The heading is returned as it is, even when null. For example, with three records the
        // count is 4 and index 2 returns the second record.
        if (i == 0){
            return this.sectionHeading;
        }
        if (i >= 1 && i < 1+ NotamRecord.size()) {
            return this.NotamRecord.get(i - 1);
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 1 + NotamRecord.size();
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {

        if (i == 0){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "sectionHeading";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (i >= 1 && i <= 1+ NotamRecord.size()){
            info.type = NotamRecord.class;
            info.name = "NotamRecord";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    @Override
    public void setInnerText(String text) {
        return;

    }

    @Override
    public void setProperty(int i, Object data) {
        return;

    }

}
