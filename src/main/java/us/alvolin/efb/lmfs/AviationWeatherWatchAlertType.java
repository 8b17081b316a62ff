/*
 * Text alert type that adds no fields of its own: decoding and every serialization call go to
 * TextAlertBaseType, so its property count, values and metadata are exactly the superclass's.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class AviationWeatherWatchAlertType extends TextAlertBaseType implements KvmSerializable
{


    public AviationWeatherWatchAlertType() {
    }


    @SuppressWarnings("unchecked")
    public AviationWeatherWatchAlertType(Object source, ExtendedSoapSerializationEnvelope mEnvelope) {
        // The superclass decodes all fields and also handles a null source.
        super(source, mEnvelope);
        if (source == null)
            return;
        SoapObject soapObject = (SoapObject)source;
    }

    @Override
    public Object getProperty(int index) {
            super.getPropertyCount();
            return super.getProperty(index);
    }

    @Override
    public int getPropertyCount() {
        // Zero properties are added to the superclass count, which keeps the index layout
        // unchanged.
        return (super.getPropertyCount()+0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
            super.getPropertyCount();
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
