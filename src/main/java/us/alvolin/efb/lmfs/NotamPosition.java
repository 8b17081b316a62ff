/*
 * Holds a list of strings written as latLon elements, using the Vector itself as storage. The SOAP
 * constructor copies the child elements in order. For output, each list entry becomes one element,
 * so the property count always equals the list size.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NotamPosition extends Vector<String> implements KvmSerializable {

    public NotamPosition()  {
    }

    @Override
    public String getInnerText() {
        return null;
    }

    public NotamPosition(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;
        SoapObject object = (SoapObject)soapObject;
        int propertyCount = object.getPropertyCount();
        for (int i = 0; i < propertyCount; i++) {
            Object property = object.getProperty(i);
            // Only children that are AttributeContainer instances are kept, each as its toString
            // text; other values are skipped.
            if (property!=null && property instanceof AttributeContainer) {
                this.add(((AttributeContainer)object.getProperty(i)).toString());
            }
        }

    }

    @Override
    public Object getProperty(int i) {
        // A null entry is written as a nil element rather than left out. An index past the end
        // throws from Vector.get.
        if(this.get(i) != null)
        {
            return this.get(i);
        }
        else
        {
            return SoapPrimitive.NullNilElement;
        }
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {

        // Every index gets the same element name and string type.
        info.name = "latLon";
        info.type = PropertyInfo.STRING_CLASS;
        info.namespace = "https://lmfsweb.afss.com/Website/schemas";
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
