/*
 * Maps one SOAP element to a ksoap2 serializable object and back: the element holds a single alert
 * string plus a delta attribute. The parsing constructor reads the named child and the attribute.
 * When the envelope writes the object out, the KvmSerializable getters expose the same alert as
 * property 0 and delta as attribute 0.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings({"unchecked", "rawtypes"})
public class IndicatedSigmetAlertType extends AttributeContainer implements KvmSerializable {
    // Stays null when the element has no alert child.
    public String alert;
    // Defaults to false and keeps that value when the delta attribute is absent.
    public Boolean delta=false;

    public IndicatedSigmetAlertType(){
    }

    // Builds the object from a parsed response node. A null source leaves the defaults in place.
    // Any source that is not a SoapObject makes the casts throw ClassCastException.
    public IndicatedSigmetAlertType(Object source, ExtendedSoapSerializationEnvelope envelope){
        if (source == null)
            return;
        AttributeContainer inObj=(AttributeContainer)source;
        SoapObject soapObject=(SoapObject)inObj;
        if (soapObject.hasProperty("alert"))
        {
            Object obj = soapObject.getProperty("alert");
            // The child may arrive as a SoapPrimitive (its text content) or already as a String.
            // Any other value type leaves alert unset.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    alert = primitive.toString();
                }
            }else if (obj!= null && obj instanceof String){
                alert = (String) obj;
            }
        }
        if (inObj.hasAttribute("delta")) {
            Object obj = inObj.getAttribute("delta");
            if (obj!=null) {
                // Boolean parses the text case-insensitively, so "TRUE" gives true and any other
                // text, such as "1" or "yes", gives false.
                delta = new Boolean(obj.toString());
            }
        }

    }
    @Override
    public Object getProperty(int index) {
        if(index==0){
            return alert;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Index 0 is the only property. Any other index leaves info exactly as the caller passed
        // it.
        if(index==0){
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "alert";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }

    }
    @Override
    public int getAttributeCount() {
        return 1;
    }
    @Override
    public void getAttribute(int index, AttributeInfo info) {
    }
    @Override
    public void setAttribute(AttributeInfo info) {
    }

    @Override
    public void getAttributeInfo(int index, AttributeInfo info) {
        if (index==0) {
            // The attribute carries an empty namespace, unlike the alert property, which uses the
            // schema namespace.
            info.name="delta";
            info.namespace="";
            if (delta!=null) info.setValue(delta);
        }
    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String text) {
    }
}
