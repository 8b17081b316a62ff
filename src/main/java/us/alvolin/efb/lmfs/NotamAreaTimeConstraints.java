/*
 * Holds one time window of a NOTAM area: optional start and end dates kept as raw text, optional
 * daily start and end times, and a list of day codes. The constructor finds each child by name, so
 * children may arrive in any order. It collects every codeDay child into the list through
 * Enums.NotamCodeDay.fromString. For writing, startDate, endDate, dailyStart and dailyEnd take
 * indices 0 to 3, and each day code follows; this differs from the order in which the constructor
 * reads them.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NotamAreaTimeConstraints  extends AttributeContainer implements KvmSerializable {
    /**
     * Kept exactly as received; no date parsing happens here.
     */
    public String startDate;
    public String endDate;
    public NotamTime dailyStart;
    public NotamTime dailyEnd;
    public java.util.ArrayList<Enums.NotamCodeDay> codeDay;
    
    public NotamAreaTimeConstraints(){
    	codeDay = new java.util.ArrayList<Enums.NotamCodeDay>();
    };

    public NotamAreaTimeConstraints (Object inObj, ExtendedSoapSerializationEnvelope envelope) {
        // Created before the null check, so a null input still gives an empty list that
        // getPropertyCount can size.
        codeDay = new java.util.ArrayList<Enums.NotamCodeDay>();
        if (inObj == null)
            return;
        SoapObject soapObject = (SoapObject)inObj;
        if (soapObject.hasProperty("startDate"))
        {
            Object property =  soapObject.getProperty("startDate");
            // Text is taken from a SoapPrimitive, or used as is when the envelope already produced
            // a String; any other type leaves startDate null.
            if (property!= null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) property;
                if(primitive.toString()!= null)
                {
                    this.startDate = primitive.toString() ;
                }
            }
            else if (property!= null && property instanceof String){
                this.startDate = (String)property;
            }
        }
        if (soapObject.hasProperty("endDate"))
        {
            Object property =  soapObject.getProperty("endDate");
            // Same handling as startDate: only a SoapPrimitive or a String sets endDate.
            if (property!= null && property.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) property;
                if(primitive.toString()!= null)
                {
                    this.endDate = primitive.toString() ;
                }
            }
            else if (property!= null && property instanceof String){
                this.endDate = (String)property;
            }
        }
        if (soapObject.hasProperty("codeDay"))
        {
            int size = soapObject.getPropertyCount();
            this.codeDay = new java.util.ArrayList<Enums.NotamCodeDay>();
            // Each codeDay child's text is mapped to the enum and appended, so two codeDay
            // children give a two-entry list in reply order.
            for(int i0=0;i0<size;i0++)
            {
                PropertyInfo info=new PropertyInfo();
                soapObject.getPropertyInfo(i0, info); 
                if(info.getValue()!= null && info.name.equals("codeDay")){
                    Enums.NotamCodeDay day = Enums.NotamCodeDay.fromString(info.getValue().toString()); 
                    this.codeDay.add(day); 
                } 
            }
        }
        if (soapObject.hasProperty("dailyStart"))
        {
            Object property =  soapObject.getProperty("dailyStart");
            // Converted through envelope.get, and stays null if the child is absent.
            this.dailyStart = (NotamTime)envelope.get(property, NotamTime.class); 
        }
        if (soapObject.hasProperty("dailyEnd"))
        {
            Object property =  soapObject.getProperty("dailyEnd");
            this.dailyEnd = (NotamTime)envelope.get(property, NotamTime.class); 
        }
    }
    public Object getProperty(int index) {
        if( index==0 )
            return startDate;
        else if( index== 1 )
            return endDate;
        else if( index== 2 )
            return dailyStart;
        else if( index== 3 )
            return dailyEnd;
        else if( index >= 4 && index <  (codeDay.size()+4) )
            return codeDay.get(index-4);
        return null;
    }
    public int getPropertyCount() {
        return (codeDay.size()+4) ;
    }
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable hashtable, PropertyInfo info) {
        if(index==0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "startDate";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index==1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "endDate";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index==2)
        {
            info.type = NotamTime.class;
            info.name = "dailyStart";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if(index==3)
        {
            info.type = NotamTime.class;
            info.name = "dailyEnd";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        // Day codes are declared here as strings, while getProperty hands back the enum values.
        if( index>=4 && index<= ( codeDay.size()+4 ))
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "codeDay";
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
