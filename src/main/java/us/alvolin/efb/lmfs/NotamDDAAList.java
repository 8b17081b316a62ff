/*
 * Extends the shared weather-briefing base with a list of NotamSection entries. The entries are
 * collected from every child named NotamSection and placed after the base class's properties in
 * the KvmSerializable index layout. Each index method offsets by super.getPropertyCount().
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class NotamDDAAList extends NGBWeatherBriefingCommon implements KvmSerializable {

    /**
     * The field shares its type's name. In expressions such as NotamSection.size() the name means
     * this field, while casts, generics and NotamSection.class refer to the type.
     */
    public java.util.ArrayList<NotamSection> NotamSection;

    public NotamDDAAList(){
        NotamSection = new java.util.ArrayList<NotamSection>();
    }
    
    public NotamDDAAList(Object inObj, ExtendedSoapSerializationEnvelope envelope) {
        // The base constructor gets inObj before the null check here, so it sees a null input as
        // well.
        super(inObj, envelope);
        NotamSection = new java.util.ArrayList<NotamSection>();
        if (inObj == null)
            return;
        SoapObject soapObject = (SoapObject)inObj;
        if (soapObject.hasProperty("NotamSection"))
        {
            int size = soapObject.getPropertyCount();
            this.NotamSection = new java.util.ArrayList<NotamSection>();
            // Every child is scanned, and each one named NotamSection is converted by envelope.get
            // and appended in reply order.
            for(int i0=0;i0<size;i0++)
            {
                PropertyInfo info=new PropertyInfo(); 
                soapObject.getPropertyInfo(i0, info); 
                if(info.getValue()!= null && info.name.equals("NotamSection")){
                    NotamSection section = (NotamSection)envelope.get(info.getValue(), NotamSection.class); 
                    this.NotamSection.add(section); 
                } 
            }
        }
    }
    public Object getProperty(int index) {
        int baseIndex = 0;
        baseIndex += super.getPropertyCount();
        // Example: a base count of 4 and three sections give indices 4 to 6 for
        // NotamSection.get(0) to get(2); any other index is handed to the base class.
        if( index >= baseIndex && index <  NotamSection.size()+baseIndex )
            return NotamSection.get(index-baseIndex);
        else
            return super.getProperty(index);
    }

    public int getPropertyCount() {
        int baseIndex = 0;
        baseIndex += super.getPropertyCount();
        return baseIndex + NotamSection.size();
    }

    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable hashtable, PropertyInfo info) {
        int baseIndex = 0;
        baseIndex += super.getPropertyCount();        
        if( index>=baseIndex && index<=(NotamSection.size()+baseIndex) )
        {
            info.type = NotamSection.class;
            info.name = "NotamSection";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        // Runs for every index after the section block, so base-class indices take their
        // description from the superclass.
        super.getPropertyInfo(index, hashtable, info);
    }

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {        
    }

    public void setProperty(int index, Object value) {
    }

}
