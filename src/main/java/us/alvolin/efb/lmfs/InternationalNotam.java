/*
 * Maps a SOAP element that describes the NOTAMs for one location: an isEmpty flag, a location
 * type, a location, and any number of repeated notamRecord children. The constructor pulls the
 * scalar values by name and collects each repeated child in document order, converting it through
 * the envelope. On output the properties are laid out as three fixed slots followed by one slot
 * per record.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings({"unchecked", "rawtypes"})
public class InternationalNotam extends AttributeContainer implements KvmSerializable {
    // Defaults to false when the element lacks isEmpty.
    public Boolean isEmpty=false;
    public String locationType;
    public String location;
    // Starts empty, so the property count is 3 even when no records were parsed.
    public ArrayList<NotamRecord> notamRecord=new ArrayList<NotamRecord>();

    public InternationalNotam(){
    }

    public InternationalNotam(Object source, ExtendedSoapSerializationEnvelope envelope){
        int i;

        if (source == null)
            return;
        AttributeContainer inObj=(AttributeContainer)source;
        SoapObject soapObject=(SoapObject)inObj;
        if (soapObject.hasProperty("isEmpty"))
        {
            Object obj = soapObject.getProperty("isEmpty");
            // The isEmpty text is parsed by Boolean, so only "true", ignoring case, yields true. A
            // value that is already a Boolean is used directly.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    isEmpty = new Boolean(primitive.toString());
                }
            }else if (obj!= null && obj instanceof Boolean){
                isEmpty = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("locationType"))
        {
            Object obj = soapObject.getProperty("locationType");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    locationType = primitive.toString();
                }
            }else if (obj!= null && obj instanceof String){
                locationType = (String) obj;
            }
        }
        if (soapObject.hasProperty("location"))
        {
            Object obj = soapObject.getProperty("location");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    location = primitive.toString();
                }
            }else if (obj!= null && obj instanceof String){
                location = (String) obj;
            }
        }
        // hasProperty only shows that at least one notamRecord exists. The loop then walks every
        // child by index, so each same-named repeated element is picked up in document order.
        if (soapObject.hasProperty("notamRecord"))
        {
            int propertyCount = soapObject.getPropertyCount();
            notamRecord=new ArrayList<NotamRecord>();
            for(i=0; i<propertyCount;i++){
                PropertyInfo info = new PropertyInfo();
                soapObject.getPropertyInfo(i,info);
                if(info.getValue() != null && info.name.equals("notamRecord")){
                    // envelope.get converts the raw child into a NotamRecord. Children whose value
                    // is null are skipped and never reach the list.
                    NotamRecord record=(NotamRecord) envelope.get(info.getValue(), NotamRecord.class);
                    notamRecord.add(record);
                }
            }
        }


    }

    @Override
    public Object getProperty(int index) {
        if(index==0){
            return isEmpty;
        }else if(index==1){
            return locationType;
        }else if(index==2){
            return location;
        }else if(index>=3 && index<(notamRecord.size()+3)){
            return notamRecord.get(index-3);
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Three fixed fields plus one slot per record, so 2 records give 5.
        return 3+notamRecord.size();
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        if(index==0){
            // Indices 0 to 2 describe the scalar fields in the same order getProperty returns
            // them.
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "isEmpty";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index==1){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "locationType";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index==2){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "location";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index>=3 && index<= (notamRecord.size()+3)){
            // Every record slot is described with the same name, so the records serialize as
            // repeated notamRecord elements.
            info.type = NotamRecord.class;
            info.name = "notamRecord";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }

    }
    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String text) {
    }
}
