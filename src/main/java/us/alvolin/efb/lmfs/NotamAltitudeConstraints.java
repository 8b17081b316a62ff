/*
 * Holds the optional lower and upper altitude bounds of a NOTAM area. Each bound is read only when
 * its child arrives as a plain SoapPrimitive, and it is then converted through envelope.get;
 * otherwise the bound stays null. When written, each bound becomes a SoapPrimitive through
 * NotamAltitude.getSimpleValue, so its unit attribute is kept.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NotamAltitudeConstraints extends AttributeContainer implements KvmSerializable {

    public NotamAltitude MinAltitude;
    public NotamAltitude MaxAltitude;

    public NotamAltitudeConstraints(){};
    public NotamAltitudeConstraints(Object inObj, ExtendedSoapSerializationEnvelope envelope) {
        if (inObj == null)
            return;
        SoapObject soapObject = (SoapObject)inObj;
        if (soapObject.hasProperty("MinAltitude"))
        {
            Object property =  soapObject.getProperty("MinAltitude");
            // The exact class is compared, so a SoapObject or any subclass of SoapPrimitive leaves
            // MinAltitude null.
            if (property!= null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) property;
                if(primitive.toString()!= null)
                {
                    this.MinAltitude = (NotamAltitude)envelope.get(primitive, NotamAltitude.class);
                }
            }
        }
        if (soapObject.hasProperty("MaxAltitude"))
        {
            Object property =  soapObject.getProperty("MaxAltitude");
            if (property!= null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) property;
                if(primitive.toString()!= null)
                {
                    // Same rule as MinAltitude: only a plain SoapPrimitive with non-null text is
                    // converted.
                    this.MaxAltitude = (NotamAltitude)envelope.get(primitive, NotamAltitude.class);
                }
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        // Returns the rebuilt primitive rather than the NotamAltitude itself, for example text
        // "3000" with a unit attribute; a missing bound gives null.
        if( index==0 )
            return MinAltitude != null ? MinAltitude.getSimpleValue() : null;
        else if(index == 1)
            return MaxAltitude != null ? MaxAltitude.getSimpleValue() : null;
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Fixed at two, whether or not the bounds are present.
        return 2;
    }

    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable hashtable, PropertyInfo info) {
        if(index==0)
        {
            info.type = NotamAltitude.class;
            info.name = "MinAltitude";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index==1)
        {
            info.type = NotamAltitude.class;
            info.name = "MaxAltitude";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {        
    }

    /**
     * Indexed writes are ignored; data comes only from the parsing constructor.
     */
    public void setProperty(int index, Object value) {
    }
}
