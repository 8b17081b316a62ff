/*
 * Holds one navigation log: an ordered list of fixes, a still-air distance and an average wind
 * component. These are read from a SOAP element and written back through the KvmSerializable index
 * protocol. The constructor picks children by name, collects every navLogFix element, and converts
 * the nested types through envelope.get. For writing, the two scalar fields take indices 0 and 1,
 * and the fixes follow from index 2.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NavLogResponseType extends AttributeContainer implements KvmSerializable {

    /**
     * Initialised at declaration, so both constructors, including the no-arg one, leave a non-null
     * list.
     */
    public java.util.ArrayList<NavLogFix> navLogFix = new java.util.ArrayList<NavLogFix>( );
    public Distance stillAirDistance;
    public Float avgWindComponent;
    
    public NavLogResponseType(){};
    /**
     * A null input returns early with navLogFix empty and both scalar fields null.
     */
    public NavLogResponseType(Object inObj, ExtendedSoapSerializationEnvelope envelope) {
        if (inObj == null)
            return;
        SoapObject soapObject = (SoapObject)inObj;
        if (soapObject.hasProperty("navLogFix"))
        {
            int size = soapObject.getPropertyCount();
            this.navLogFix = new java.util.ArrayList<NavLogFix>();
            // Every child is scanned, and each one named navLogFix is converted and appended,
            // keeping reply order.
            for(int i0=0;i0<size;i0++)
            {
                PropertyInfo info=new PropertyInfo(); 
                soapObject.getPropertyInfo(i0, info); 
                if(info.getValue()!= null && info.name.equals("navLogFix")){
                    NavLogFix fix = (NavLogFix)envelope.get(info.getValue(), NavLogFix.class); 
                    this.navLogFix.add(fix); 
                } 
            }
        }
        if (soapObject.hasProperty("stillAirDistance"))
        {
            Object property =  soapObject.getProperty("stillAirDistance");
            this.stillAirDistance = (Distance)envelope.get(property, Distance.class); 
        }
        if (soapObject.hasProperty("avgWindComponent"))
        {
            Object property =  soapObject.getProperty("avgWindComponent");
            if (property!= null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) property;
                if(primitive.toString()!= null)
                {
                    // new Float(String) turns "-12.5" into -12.5 and throws NumberFormatException
                    // for text that is not a number, such as "abc".
                    this.avgWindComponent = new Float (primitive.toString());
                }
            }
            else if (property!= null && property instanceof Float){
                this.avgWindComponent = (Float)property;
            }
        }
    }
    public Object getProperty(int index) {
        if( index==0 )
        {
            // An absent value is returned as SoapPrimitive.NullSkip rather than null, and the
            // ksoap2 writer omits that element instead of writing it empty.
            return (stillAirDistance == null) ? SoapPrimitive.NullSkip :stillAirDistance;
        }
        else if( index== 1 )
        {
            return (avgWindComponent == null) ? SoapPrimitive.NullSkip :avgWindComponent;
        }
        else if( index >= 2 && index <  (navLogFix.size()+2) )
        {
            return navLogFix.get(index-2);
        }
        return null;
    }
    public int getPropertyCount() {
        return (navLogFix.size()+2) ;
    }
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable hashtable, PropertyInfo info) {
        if(index==0)
        {
            info.type = Distance.class;
            info.name = "stillAirDistance";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index==1)
        {
            info.type = Float.class;
            info.name = "avgWindComponent";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if( index>=2 && index<= ( navLogFix.size()+2 ))
        {
            info.type = NavLogFix.class;
            info.name = "navLogFix";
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
