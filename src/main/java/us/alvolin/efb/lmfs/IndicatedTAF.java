/*
 * Adds a delta flag, carried as an XML attribute, to the terminal forecast type. The superclass
 * constructor parses all forecast content first, and this constructor then reads only the
 * attribute. Property access is handed to the superclass unchanged, while attribute info places
 * delta after the superclass's own attributes.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings({"unchecked", "rawtypes"})
public class IndicatedTAF extends TerminalAreaForecast implements KvmSerializable {
    public Boolean delta=false;
    public IndicatedTAF(){
    }

    public IndicatedTAF(Object source, ExtendedSoapSerializationEnvelope envelope){
        // Must run before anything else. It parses the forecast fields from the same source, and
        // it also receives a null source.
        super(source,envelope);
        if (source == null)
            return;
        AttributeContainer inObj=(AttributeContainer)source;
        SoapObject soapObject=(SoapObject)inObj;
        if (inObj.hasAttribute("delta")) {
            Object obj = inObj.getAttribute("delta");
            if (obj!=null) {
                // Only text equal to "true", ignoring case, sets the flag. Any other text sets
                // false, and an absent attribute keeps the default false.
                delta = new Boolean(obj.toString());
            }
        }
    }
    @Override
    public Object getProperty(int index) {
        int p0=super.getPropertyCount()+0;
        return super.getProperty(index);
    }

    @Override
    public int getPropertyCount() {
        int rt= super.getPropertyCount()+0;
        return rt;
    }
    @Override
    public int getAttributeCount() {
        return 1;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        int p0=super.getPropertyCount()+0;
        super.getPropertyInfo(index, properties, info);
    }
    @Override
    public void getAttribute(int index, AttributeInfo info) {
    }
    @Override
    public void setAttribute(AttributeInfo info) {
    }

    @Override
    public void getAttributeInfo(int index, AttributeInfo info) {
        int p0=super.getAttributeCount()+0;
        // Delta's attribute slot comes right after the superclass's own attributes. If the
        // superclass reports 2, indices 0 and 1 go to it and index 2 becomes delta.
        if (index==p0) {
            info.name="delta";
            info.namespace="";
            if (delta!=null) info.setValue(delta);
        }
        if (index<(p0))
            super.getAttributeInfo(index,info);
    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String text) {
    }
}
