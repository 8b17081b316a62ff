/*
 * Adds four string fields and a RunwayVisualRangeData block on top of the TafFieldsType fields,
 * and maps them to and from ksoap2 SOAP messages. The constructor lets TafFieldsType read its own
 * children first, then reads this class's children from the same SoapObject. When writing, the
 * parent's properties keep the low indices and these five follow them. Each index method therefore
 * first takes super.getPropertyCount as the offset and hands any index it does not match to the
 * parent.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MetarFieldsType extends TafFieldsType 
        implements KvmSerializable
{
	public String TempDew;
    public String RH;
    public String Altimeter;
    public String MSLP;
    public RunwayVisualRangeData rvrData;
    
    

    public MetarFieldsType ()
    {
    	
    }

    public MetarFieldsType (Object o, ExtendedSoapSerializationEnvelope envelope)
    {
    	// super runs before the null check, so a null argument also reaches the TafFieldsType
    	// constructor before this one returns.
    	super(o, envelope);
    	if (o == null) return;
    	SoapObject soap = (SoapObject) o;
        if (soap.hasProperty("TempDew")) {
            Object obj = soap.getProperty("TempDew");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null) {
                    TempDew = j.toString();
                }
            }else if (obj != null && obj instanceof String){
                TempDew = (String)obj;
            }
        }
        if (soap.hasProperty("RH")) {
            Object obj = soap.getProperty("RH");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null) {
                    RH = j.toString();
                }
            }else if (obj != null && obj instanceof String){
                RH = (String)obj;
            }
        }
         if (soap.hasProperty("Altimeter")) {
            Object obj = soap.getProperty("Altimeter");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null) {
                    Altimeter = j.toString();
                }
            }else if (obj != null && obj instanceof String){
                Altimeter = (String)obj;
            }
        }
         if (soap.hasProperty("MSLP")) {
            Object obj = soap.getProperty("MSLP");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null) {
                    MSLP = j.toString();
                }
            }else if (obj != null && obj instanceof String){
                MSLP = (String)obj;
            }
        }
         if (soap.hasProperty("rvrData")) {
             Object obj = soap.getProperty("rvrData");
             // The nested element is converted by the envelope without a prior null or type test.
             this.rvrData = (RunwayVisualRangeData)envelope.get(obj, RunwayVisualRangeData.class);
         }
    }

    @Override
    public Object getProperty(int index) {
    	// Worked example: if the parent reports 7 properties, TempDew is index 7, RH 8, Altimeter
    	// 9, MSLP 10 and rvrData 11, and getPropertyCount returns 12.
    	int pc = super.getPropertyCount();
    	if (index == pc+0){
    		return this.TempDew;
    	}
    	if (index == pc+1){
    		return this.RH;
    	}
    	if (index == pc+2){
    		return this.Altimeter;
    	}
    	if (index == pc+3){
    		return this.MSLP;
    	}   
    	if (index == pc+4){
    		// A null rvrData is sent as NullSkip so its element is omitted, while the null strings
    		// above are passed through as plain null.
    		return this.rvrData == null ? SoapPrimitive.NullSkip : this.rvrData;
    	}   
    	// Any index not matched above, including every index below pc, is answered by the parent.
    	return super.getProperty(index);
        
    }

    @Override
    public int getPropertyCount() {
        // The offsets stay consistent only while this equals the parent's count plus the five
        // indices handled here.
        return super.getPropertyCount() + 5;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
    	int pc = super.getPropertyCount();
    	if (index == pc+0){
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name = "TempDew";
    		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
    	} 
    	if (index == pc+1){
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name = "RH";
    		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
    	} 
    	if (index == pc+2){
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name = "Altimeter";
    		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
    	} 
    	if (index == pc+3){
    		info.type = PropertyInfo.STRING_CLASS;
    		info.name = "MSLP";
    		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
    	} 
    	if (index == pc+4){
    		info.type = RunwayVisualRangeData.class;
    		info.name = "rvrData";
    		info.namespace= "https://lmfsweb.afss.com/Website/schemas";
    	} 
    	// Called for every index, so indices below pc get their name and type from the parent.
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
