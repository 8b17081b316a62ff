/*
 * Extends ModifyUasOperatingAreaResponse with one extra Boolean property, bogus, placed after
 * every property of the parent. The parsing constructor lets the parent read the response first
 * and then reads bogus from the same SoapObject. The indexed accessors put bogus at the index
 * equal to the parent's property count and pass all other indices to the parent.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AmendUasOperatingAreaResponse extends ModifyUasOperatingAreaResponse implements KvmSerializable {
    /**
     * Stays null when the response has no bogus element; getProperty then returns NullSkip so the
     * element is omitted.
     */
    public Boolean bogus;

    public AmendUasOperatingAreaResponse(){
        super();
    }
    public AmendUasOperatingAreaResponse(Object headerU, ExtendedSoapSerializationEnvelope __envelope){
        super(headerU,__envelope);
        // Returning here avoids calling hasProperty on a null response.
        if(headerU==null)return;
        SoapObject soapObject = (SoapObject)headerU;
        if (soapObject.hasProperty("bogus"))  {
            Object obj = soapObject.getProperty("bogus");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString()!=null){
                    this.bogus = new Boolean(j.toString());
                }
            }
            else if (obj!= null && obj instanceof Boolean){
                this.bogus = (Boolean) obj;
            }
        }
    }




        @Override
        public Object getProperty(int i) {
            // Example: if the parent reports 5 properties, indices 0 to 4 go to the parent and
            // index 5 returns bogus.
            if(i==super.getPropertyCount()+0){
                return bogus==null?SoapPrimitive.NullSkip:bogus;
            }
            return super.getProperty(i);
        }

        @Override
        public void setProperty(int i, Object o) {
            return;
        }

        @Override
        public int getPropertyCount() {
            // One more than the parent, for the appended bogus slot.
            return super.getPropertyCount()+1;
        }

        @Override
        public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
            if(i==super.getPropertyCount()+0){
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "bogus";
                propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
            }
            super.getPropertyInfo(i,hashtable,propertyInfo);
        }


        public String getInnerText() {
            return null;
        }

        public void setInnerText(String s) {

        }
    }
