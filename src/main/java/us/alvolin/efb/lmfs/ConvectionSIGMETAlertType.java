/*
 * Gives the convection SIGMET alert its own type but adds no fields. Parsing, the property count,
 * values and property descriptions all come from TextAlertBaseType, so its indexes are exactly
 * those of the base class.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ConvectionSIGMETAlertType extends TextAlertBaseType implements KvmSerializable{

    public ConvectionSIGMETAlertType(){
        super();

    }

    public ConvectionSIGMETAlertType(Object o, ExtendedSoapSerializationEnvelope envelope){
        // The base constructor does all parsing, null input included.
        super(o, envelope);
        if (o == null)
            return;
        SoapObject soapObject = (SoapObject) o;
    }

    @Override
    public Object getProperty(int i) {
        int index = super.getPropertyCount();
        // Every index is answered by the base class.
        return super.getProperty(i);
    }

    @Override
    public int getPropertyCount() {
        // Adds nothing to the base count.
        return super.getPropertyCount() + 0;
    }

    @Override
    public void setProperty(int i, Object value) {

    }


    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
        int index = super.getPropertyCount();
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
