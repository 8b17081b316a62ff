/*
 * Holds a NOTAM altitude as a whole number with a unit attribute, read from an element with simple
 * text content. When written, it is rebuilt as a SoapPrimitive carrying the same attribute. It is
 * not KvmSerializable, so containers call getSimpleValue to serialise it.
 */
package us.alvolin.efb.lmfs;

import java.math.BigInteger;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.SoapPrimitive;

public class NotamAltitude
{
    /**
     * These defaults stay in place when the input is null or carries no unit attribute.
     */
    public BigInteger value=BigInteger.ZERO;
    public Enums.NotamAltitude_unit unit = Enums.NotamAltitude_unit.F;

    public NotamAltitude() {};

    public NotamAltitude(Object inObj, ExtendedSoapSerializationEnvelope envelope) {
        if (inObj == null)
            return;
        AttributeContainer partialContainer = (AttributeContainer)inObj;
        if( partialContainer != null ){
            // The element's text is parsed as a whole number: "5000" becomes 5000, while "5000.5"
            // throws NumberFormatException.
            this.value = new BigInteger(partialContainer.toString());
        }
        if (partialContainer.hasAttribute("unit"))
        {
            Object attribute = partialContainer.getAttribute("unit");
            if(attribute != null){
                this.unit = Enums.NotamAltitude_unit.fromString(attribute.toString());
            }
        }
    }

    public Object getSimpleValue()
    {
        // A null value is written as empty text.
        SoapPrimitive sp = new SoapPrimitive("https://lmfsweb.afss.com/Website/schemas",
                "value",
                (this.value==null) ? "" : this.value.toString());
        // The unit is attached as an attribute with an empty namespace, beside the text value.
        if (this.unit != null){
            AttributeInfo info = new AttributeInfo();
            info.setName("unit");
            info.setValue(unit);
            info.setNamespace("");
            sp.addAttribute(info);
        }
        return (Object)sp;
    }
}
