/*
 * Turns a SOAP element with repeated airspaceNotam children into a list of NotamRecord objects,
 * and exposes that list again through ksoap2's index-based KvmSerializable contract. The parent
 * class reads and indexes its own common fields first. The list entries are appended after those
 * fields, so indices below the parent's count go to the parent and the next airspaceNotam.size()
 * indices map to the list in order.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class AirspaceNotamList extends NGBWeatherBriefingCommon implements KvmSerializable {

    //#region Members
    public ArrayList<NotamRecord> airspaceNotam = new ArrayList<NotamRecord>();
    //#endregion

    public AirspaceNotamList() {}

    public AirspaceNotamList(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        super(soapObject, envelope);
        if (soapObject == null)
            return;
        SoapObject obj = (SoapObject)soapObject;

        // The list is replaced only when at least one airspaceNotam child exists. Otherwise the
        // empty list from the field initializer is kept, so parsing does not leave it null.
        if (obj.hasProperty("airspaceNotam")) {
            // Every child is scanned, including the ones the parent reads, so entries are picked
            // out by name rather than by position.
            int sz = obj.getPropertyCount();
            airspaceNotam = new ArrayList<NotamRecord>();
            for (int i = 0; i < sz; i++) {
                PropertyInfo info = new PropertyInfo();
                obj.getPropertyInfo(i, info);

                if (info.getValue() != null) {
                    if (info.name.equals("airspaceNotam")) {
                        NotamRecord j = (NotamRecord) envelope.get(info.getValue(), NotamRecord.class);
                        airspaceNotam.add(j);
                    }
                }
            }
        }
    }

    @Override
    public Object getProperty(int i) {

        int offset = 0;

        offset = super.getPropertyCount();

        // With 3 parent properties and 2 notices, indices 3 and 4 return list entries 0 and 1.
        if (i >= offset && i < offset + airspaceNotam.size()) {
            return airspaceNotam.get(i - offset);
        }

        return super.getProperty(i);
    }

    @Override
    public void setProperty(int i, Object o) {

    }

    @Override
    public int getPropertyCount() {
        int offset = 0;

        offset = super.getPropertyCount();
        return offset + airspaceNotam.size();
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        int offset = 0;

        offset = super.getPropertyCount();

        if (i >= offset && i <= offset + airspaceNotam.size()) {
            propertyInfo.type = NotamRecord.class;
            propertyInfo.name = "airspaceNotam";
            propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }

        super.getPropertyInfo(i, hashtable, propertyInfo);
    }


    @Override
    public String getInnerText()
    {
        return null;
    }

    @Override
    public void setInnerText(String text)
    {

    }
}
