/*
 * Holds a list of per-location international NOTAM entries on top of the fields of the common
 * weather briefing base. The base constructor parses its own fields first, and this constructor
 * then collects each InternationalNotam child. Property indices put the base's properties first
 * and the notams after them, offset by the base's count.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings({"unchecked", "rawtypes"})
public class InternationalNotamList extends NGBWeatherBriefingCommon implements KvmSerializable {
    // Starts empty, so the property count equals the base count when no notams were parsed.
    public ArrayList<InternationalNotam> InternationalNotam=new ArrayList<InternationalNotam>();

    public InternationalNotamList(){
    }

    public InternationalNotamList(Object source, ExtendedSoapSerializationEnvelope envelope){
        // Base parsing runs first, even for a null source.
        super(source,envelope);
        int i;
        if (source == null)
            return;
        AttributeContainer inObj=(AttributeContainer)source;
        SoapObject soapObject=(SoapObject)inObj;
        // Scans every child by index and keeps each one named InternationalNotam, in document
        // order, converted through the envelope. A child with a null value is skipped.
        if (soapObject.hasProperty("InternationalNotam"))
        {
            int propertyCount = soapObject.getPropertyCount();
            InternationalNotam=new ArrayList<InternationalNotam>();
            for(i=0; i<propertyCount;i++){
                PropertyInfo info = new PropertyInfo();
                soapObject.getPropertyInfo(i,info);
                if(info.getValue() != null && info.name.equals("InternationalNotam")){
                    InternationalNotam notam=(InternationalNotam) envelope.get(info.getValue(), InternationalNotam.class);
                    InternationalNotam.add(notam);
                }
            }
        }


    }

    @Override
    public Object getProperty(int index) {
        int p0= super.getPropertyCount()+0;
        // If the base has 4 properties and 2 notams exist, indices 4 and 5 give notams 0 and 1.
        // Lower indices, and any index past the notams, go to the base.
        if (index>=p0 && index<InternationalNotam.size()+p0)
            return InternationalNotam.get(index-p0);
        return super.getProperty(index);
    }

    @Override
    public int getPropertyCount() {
        // Base properties plus one slot per notam.
        int rt= super.getPropertyCount()+0+InternationalNotam.size();
        return rt;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        int p0=super.getPropertyCount()+0;
        if(index>=p0 && index<=(p0+InternationalNotam.size()) ){
            // Each notam slot is named InternationalNotam, so the entries serialize as repeated
            // elements of that name.
            info.type = InternationalNotam.class;
            info.name = "InternationalNotam";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        super.getPropertyInfo(index, properties, info);
    }
    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String text) {
    }
}
