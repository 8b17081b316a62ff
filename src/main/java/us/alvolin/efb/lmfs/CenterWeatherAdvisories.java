/*
 * Adds a list of adverse-condition entries to the fields inherited from NGBWeatherBriefingCommon.
 * The SOAP constructor lets the superclass decode its part, then builds the list from every child
 * named CenterWeatherAdvisoryList, each converted by the envelope. For serialization, the list
 * entries are numbered after the superclass's properties, so every index calculation starts from
 * the superclass count.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class CenterWeatherAdvisories extends NGBWeatherBriefingCommon implements KvmSerializable
{
    /**
     * The list starts empty so the count and index arithmetic work for an object built without a
     * source.
     */
    public ArrayList<WSNGBAdverseCondition> CenterWeatherAdvisoryList= new ArrayList<WSNGBAdverseCondition>();


    public CenterWeatherAdvisories() {
    }


    @SuppressWarnings("unchecked")
    public CenterWeatherAdvisories(Object source, ExtendedSoapSerializationEnvelope mEnvelope) {
        super(source, mEnvelope);
        if (source == null)
            return;
            SoapObject soapObject = (SoapObject)source;
        if (soapObject.hasProperty("CenterWeatherAdvisoryList")) {
            // Every child element is scanned, since repeated entries are siblings sharing the
            // name; document order is kept.
            int count_CenterWeatherAdvisoryList = soapObject.getPropertyCount();
            this.CenterWeatherAdvisoryList = new ArrayList<WSNGBAdverseCondition>();
            for(int i=0; i<count_CenterWeatherAdvisoryList; i++)
            {
                PropertyInfo info=new PropertyInfo();
                Object obj = null;
                soapObject.getPropertyInfo(i,info);
                if(info.getValue()!= null && info.name.equals("CenterWeatherAdvisoryList")) {
                    obj = (WSNGBAdverseCondition) mEnvelope.get(info.getValue(), WSNGBAdverseCondition.class);
                    this.CenterWeatherAdvisoryList.add((WSNGBAdverseCondition) obj);
                }
            }
        }

    }

    @Override
    public Object getProperty(int index) {
        // With 4 superclass properties and 2 entries, index 4 gives entry 0 and index 5 gives
        // entry 1, while indexes 0–3 go to the superclass.
        int offset = super.getPropertyCount()-0;
            if (index >=(offset) && index<(offset+this.CenterWeatherAdvisoryList.size())){
                return this.CenterWeatherAdvisoryList.get(index-offset);
            }
            return super.getProperty(index);
    }

    @Override
    public int getPropertyCount() {
        return (super.getPropertyCount()+0+ this.CenterWeatherAdvisoryList.size());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        int offset = super.getPropertyCount()-0;
            // The upper bound here is inclusive, and after this block the call still goes to the
            // superclass with the same index.
            if (index>=(offset) && index<=(offset+this.CenterWeatherAdvisoryList.size())){
                info.type = WSNGBAdverseCondition.class;
                info.name = "CenterWeatherAdvisoryList";
                info.namespace= "https://lmfsweb.afss.com/Website/schemas";
            }
                super.getPropertyInfo(index, properties, info);
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String text) {
    }
}
