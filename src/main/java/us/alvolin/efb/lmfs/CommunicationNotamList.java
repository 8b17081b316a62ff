/*
 * Adds a list of communication NOTAM records to the shared NGBWeatherBriefingCommon fields. The
 * base class parses and indexes its own fields. This class collects every communicationNotam child
 * as a NotamRecord through the envelope and appends the records after the base fields in the flat
 * ksoap2 property order.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class CommunicationNotamList extends NGBWeatherBriefingCommon implements KvmSerializable {

    public ArrayList<NotamRecord> communicationNotam = new ArrayList<NotamRecord>();

    public CommunicationNotamList(){
        super();

    }

    public CommunicationNotamList(Object o, ExtendedSoapSerializationEnvelope envelope){
        // The base constructor parses its fields before the null check here, so it also receives
        // null input.
        super(o, envelope);
        if (o == null)
            return;
        SoapObject soapObject = (SoapObject) o;
        if(soapObject.hasProperty("communicationNotam")){
            int i0, i1;
            // Scans all properties by name so repeated communicationNotam elements are all kept in
            // order; null values are skipped.
            for(i0=0, i1=soapObject.getPropertyCount(); i0< i1;i0++){
                PropertyInfo propertyInfo = new PropertyInfo();
                soapObject.getPropertyInfo(i0, propertyInfo);
                if(propertyInfo.getValue() != null && propertyInfo.name.equals("communicationNotam")){
                    NotamRecord record = (NotamRecord) envelope.get(propertyInfo.getValue(), NotamRecord.class);
                    communicationNotam.add(record);
                }
            }
        }
    }

    @Override
    public Object getProperty(int i) {
        int index = super.getPropertyCount();
        // List entries start right after the base fields: with a base count of 3 and 2 records,
        // index 3 maps to communicationNotam.get(0).
        if(i >= 0 + index && i < communicationNotam.size() + index) {
            return communicationNotam.get(i - (index + 0));
        }
        return super.getProperty(i);
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 0 + communicationNotam.size();
    }

    @Override
    public void setProperty(int i, Object value) {

    }


    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
        int index = super.getPropertyCount();
        if(i >= 0 + index && i <= index + communicationNotam.size()) {
            info.type = NotamRecord.class;
            info.name = "communicationNotam";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        // Called last, so any settings the base makes for index i override the ones above.
        super.getPropertyInfo(i, hashtable, info);
    }
    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String s) {

    }
}
