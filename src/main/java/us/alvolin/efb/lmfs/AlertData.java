/*
 * A Vector of AdverseConditionWS that parses from, and serializes as, a sequence of
 * adverseConditions elements. Each list position is one SOAP property.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AlertData extends Vector<AdverseConditionWS> implements KvmSerializable {
    // region Constructors
    public AlertData() {
    }


    @SuppressWarnings("unchecked")
    public AlertData(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;

        SoapObject obj = (SoapObject) soapObject;
        int sz = obj.getPropertyCount();

        for (int i = 0; i < sz; i++) {
            Object ob2 = (Object) obj.getProperty(i);
            // Only complex children are converted; a null child is dropped, so list positions may
            // not match the child positions in the source.
            if (ob2 != null && ob2 instanceof AttributeContainer) {
                add((AdverseConditionWS) envelope.get(obj.getProperty(i), AdverseConditionWS.class));
            }
        }
    }


    // endregion

    public Object getProperty(int arg0) {
        // A null entry is written as a nil element. An index at or past size() throws from
        // Vector.get.
        return this.get(arg0) != null ? this.get(arg0) : SoapPrimitive.NullNilElement;
    }

    @SuppressWarnings("rawtypes")
    public int getPropertyCount() {
        return this.size();
    }

    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // Every index gets the same name and type, so all entries serialize as repeated
        // adverseConditions elements.
        info.name = "adverseConditions";
        info.type = AdverseConditionWS.class;
        info.namespace = "https://lmfsweb.afss.com/Website/schemas";
    }

    public void setProperty(int index, Object arg1) {
    }

    @Override
    public String getInnerText()
    {
        return null;
    }

    @Override
    public void setInnerText(String s)
    {

    }
}
