/*
 * Holds a section made of three strings followed by a repeated list of metars elements, and maps
 * it to and from ksoap2 SOAP messages. The constructor reads the strings by name and collects
 * every child named metars. The property methods put the three strings at indices 0 to 2 and one
 * list element at each index from 3 on, so getPropertyCount is 3 plus the list size.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MetarSection extends AttributeContainer 
        implements KvmSerializable
{
	public String sectionType;
    public String sectionHeading;
    public String summaryText;
    /**
     * Starts empty rather than null, so getPropertyCount and getProperty work on an object built
     * with the no-argument constructor.
     */
    public ArrayList<metars> metars = new ArrayList<metars>();
    
    
    

    public MetarSection ()
    {}

    public MetarSection (Object o, ExtendedSoapSerializationEnvelope envelope)
    {
    	// A null argument leaves the strings null and the list empty; any other argument must be a
    	// SoapObject or the cast throws.
    	if (o == null) return;
    	SoapObject soap = (SoapObject) o;
        if (soap.hasProperty("sectionType")) {
            Object obj = soap.getProperty("sectionType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null) {
                    sectionType = j.toString();
                }
            }else if (obj != null && obj instanceof String){
                sectionType = (String)obj;
            }
        }
        if (soap.hasProperty("sectionHeading")) {
            Object obj = soap.getProperty("sectionHeading");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null) {
                    sectionHeading = j.toString();
                }
            }else if (obj != null && obj instanceof String){
                sectionHeading = (String)obj;
            }
        }
        if (soap.hasProperty("summaryText")) {
            Object obj = soap.getProperty("summaryText");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null) {
                    summaryText = j.toString();
                }
            }else if (obj != null && obj instanceof String){
                summaryText = (String)obj;
            }
        }
        // hasProperty only checks that at least one metars child exists. The loop then visits
        // every child by position and keeps each one named metars, in document order, converting
        // it through the envelope. Children with a null value are skipped.
        if (soap.hasProperty("metars")) {
            int count = soap.getPropertyCount();
            this.metars = new ArrayList<>();
            for (int i = 0;i < count; i++)
            {
                PropertyInfo pi = new PropertyInfo();
                soap.getPropertyInfo(i,pi);
                if (pi.getValue() != null && pi.name.equals("metars")) {
                    metars Metars = (metars) envelope.get(pi.getValue(),metars.class);    
                    this.metars.add(Metars);
                }
            }
        }
        
    }

    @Override
    public Object getProperty(int index) {
    	if (index == 0){
    		return this.sectionType;
    	}
    	if (index == 1){
    		return this.sectionHeading;
    	}
    	if (index == 2){
    		return this.summaryText;
    	}
    	// Example: with two metars entries, index 3 returns the first and index 4 the second, and
    	// index 5 falls through to null.
    	if (index >= 3 && index < this.metars.size() + 3){
    		return this.metars.get(index-3);
    	}
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3 + metars.size();
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
    	if (index == 0){
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name = "sectionType";
    		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
    	} 
    	if (index == 1){
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name = "sectionHeading";
    		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
    	} 
    	if (index == 2){
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name = "summaryText";
    		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
    	} 
    	// Every list index is described with the same name and type, which is how one list is
    	// written out as repeated metars elements.
    	if (index >= 3 && index <= this.metars.size() + 3){
    		info.type = metars.class;
    		info.name = "metars";
    		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
    	}
    }

    @Override
    public String getInnerText() {
        return null;  
    }

    @Override
    public void setInnerText(String s) {
    }


}
