/*
 * Extends the operating-area modification response with one optional Boolean named bogus, read by
 * name after the superclass has decoded its own fields. In the serialization methods this value
 * sits right after the superclass's properties, at the index equal to the superclass count.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * This class represents the data structure used to return the results of an operating
 * area cancellation request.
 */
public class CancelUasOperatingAreaResponse extends ModifyUasOperatingAreaResponse implements KvmSerializable
{
    public Boolean bogus;


    public CancelUasOperatingAreaResponse() {
    }


    @SuppressWarnings("unchecked")
    public CancelUasOperatingAreaResponse(Object source, ExtendedSoapSerializationEnvelope envelope) {
        // The superclass reads its fields first and also receives a null source.
        super(source, envelope);
        if (source == null)
            return;
            SoapObject soapObject = (SoapObject)source;
            if (soapObject.hasProperty("bogus"))
            {
                Object obj = soapObject.getProperty("bogus");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                    SoapPrimitive primitive =(SoapPrimitive) obj;
                    if(primitive.toString() != null) {
                        // Only text equal to "true" in any case gives true; other text gives
                        // false.
                        this.bogus = new Boolean(primitive.toString());
                }
                }
                else if (obj!= null && obj instanceof Boolean){
                    this.bogus = (Boolean)obj;
                }
            }
    }

    @Override
    public Object getProperty(int index) {
            // For example, if the superclass reports 3 properties, index 3 is bogus and indexes
            // 0–2 go to the superclass.
            int offset = super.getPropertyCount();
            if (index == offset+0){
                // A null flag is returned as the NullSkip marker rather than as null.
                return  (bogus == null ? SoapPrimitive.NullSkip:bogus);
            }
            return super.getProperty(index);
    }

    @Override
    public int getPropertyCount() {
        return (super.getPropertyCount()+1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
            int offset = super.getPropertyCount();
                // After info is filled for the extra slot, the call still passes every index to
                // the superclass, and whatever it does with that index decides the final contents.
                if (index == offset+0){
                    info.type = PropertyInfo.BOOLEAN_CLASS;
                    info.name = "bogus";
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
