/*
 * Holds a list of MetarSection objects on top of the NGBWeatherBriefingCommon fields and maps them
 * to and from ksoap2 SOAP messages. Each list element becomes one repeated metarSection property
 * placed after the parent's properties, so the property count grows with the list.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class MetarList extends NGBWeatherBriefingCommon 
        implements KvmSerializable
{
	public ArrayList<MetarSection> metarSection = new ArrayList<MetarSection>();
    

    public MetarList ()
    {}
    public MetarList (Object o, ExtendedSoapSerializationEnvelope envelope)
    {
    	super(o,envelope);
    	if (o == null) return;
    	SoapObject soap = (SoapObject) o;
        // The name test only gates the loop. The loop then scans every child by position and keeps
        // each one named metarSection, so repeated elements are collected in document order. With
        // none, the list stays empty.
        if (soap.hasProperty("metarSection")) {
            int count = soap.getPropertyCount();
            this.metarSection = new ArrayList<>();
            for (int i = 0;i < count; i++)
            {
                PropertyInfo pi = new PropertyInfo();
                soap.getPropertyInfo(i,pi);
                if (pi.getValue() != null && pi.name.equals("metarSection")) {
                    MetarSection section = (MetarSection) envelope.get(pi.getValue(),MetarSection.class);    
                    this.metarSection.add(section);
                }
            }
        }
        
    }

    @Override
    public Object getProperty(int index) {
    	int pc = super.getPropertyCount();
    	// Example: with 3 parent properties and 2 sections, indices 3 and 4 return sections 0 and
    	// 1, and getPropertyCount is 5.
    	if (index >= pc+0 && index < this.metarSection.size() + pc){
    		return this.metarSection.get(index-0 - pc);
    	}
        return super.getProperty(index);
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 0 + metarSection.size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
    	int pc = super.getPropertyCount();
    	if (index >= pc && index <= pc + this.metarSection.size()){
    		info.type = MetarSection.class;
    		info.name = "metarSection";
    		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
    	}
         super.getPropertyInfo(index,arg1,info);
    }

    @Override
    public String getInnerText() {
        return null;  
    }

    @Override
    public void setInnerText(String s) {
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }


}
