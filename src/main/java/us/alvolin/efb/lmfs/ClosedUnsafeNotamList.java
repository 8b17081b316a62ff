/*
 * Extends the shared NGBWeatherBriefingCommon fields with a list of ClosedUnsafeNotam entries. The
 * base class parses and indexes its own fields first. This class then collects every
 * ClosedUnsafeNotam child through the envelope and places the entries after the base fields in the
 * flat ksoap2 property order.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ClosedUnsafeNotamList extends NGBWeatherBriefingCommon implements KvmSerializable {

    /**
     * The field shares its name with the element class; in expressions such as
     * ClosedUnsafeNotam.add the field wins, while ClosedUnsafeNotam.class still names the type.
     */
    public ArrayList<ClosedUnsafeNotam> ClosedUnsafeNotam = new ArrayList<ClosedUnsafeNotam>();

    public ClosedUnsafeNotamList(){
        super();

    }

    public ClosedUnsafeNotamList(Object o, ExtendedSoapSerializationEnvelope envelope){
        // The base constructor runs first, on null input too, before the null check here returns.
        super(o, envelope);
        if (o == null)
            return;
        SoapObject soapObject = (SoapObject) o;
        if(soapObject.hasProperty("ClosedUnsafeNotam")){
            int i0, i1;
            for(i0=0, i1=soapObject.getPropertyCount(); i0< i1;i0++){
                PropertyInfo propertyInfo = new PropertyInfo();
                soapObject.getPropertyInfo(i0, propertyInfo);
                if(propertyInfo.getValue() != null && propertyInfo.name.equals("ClosedUnsafeNotam")){
                    ClosedUnsafeNotam notam = (ClosedUnsafeNotam) envelope.get(propertyInfo.getValue(), ClosedUnsafeNotam.class);
                    ClosedUnsafeNotam.add(notam);
                }
            }
        }
    }


    @Override
    public Object getProperty(int i) {
        int index = super.getPropertyCount();
        // Indexes below the base count go to the base; if the base reports 3 properties and the
        // list holds 2 entries, index 4 returns ClosedUnsafeNotam.get(1).
        if(i >= 0 + index && i < ClosedUnsafeNotam.size() + index) {
            return ClosedUnsafeNotam.get(i - (index + 0));
        }
        return super.getProperty(i);
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 0 + ClosedUnsafeNotam.size();
    }

    @Override
    public void setProperty(int i, Object value) {

    }


    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
        int index = super.getPropertyCount();
        if(i >= 0 + index && i <= index + ClosedUnsafeNotam.size()) {
            info.type = ClosedUnsafeNotam.class;
            info.name = "ClosedUnsafeNotam";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        // Runs after the list branch, so whatever the base sets for index i takes precedence.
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
