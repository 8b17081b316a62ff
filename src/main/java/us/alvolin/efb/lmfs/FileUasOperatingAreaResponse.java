/*
 * Extends the modify-area response with one optional boolean named bogus, placed after all
 * properties of ModifyUasOperatingAreaResponse. The parent constructor parses the shared fields
 * first, and this class then reads bogus from the same SOAP object. On writing, bogus takes the
 * index equal to the parent's count, and every other index is passed to the parent.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Response to a request to file a UAS operating area
 *
 */
public class FileUasOperatingAreaResponse extends ModifyUasOperatingAreaResponse implements KvmSerializable
{
    public Boolean bogus;
    public FileUasOperatingAreaResponse()
    {
    }
    public FileUasOperatingAreaResponse(Object o,ExtendedSoapSerializationEnvelope envelope)
    {
        super(o,envelope);
        if (o == null)
            return;
        AttributeContainer inObj=(AttributeContainer)o;
        SoapObject soapObject=(SoapObject)inObj;
        if (soapObject.hasProperty("bogus"))
        {
            Object obj= soapObject.getProperty("bogus");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    // Only the text "true", in any letter case, yields true; any other text yields
                    // false.
                    this.bogus = new Boolean(primitive.toString());
                }
            }
            else if (obj!= null && obj instanceof Boolean){
                this.bogus = (Boolean) obj;
            }
        }
    }

    /**
     * Example: if the parent reports 5 properties, index 5 returns bogus, or NullSkip when it is
     * unset so the element is omitted. Indexes 0 to 4 come from the parent.
     */
    @Override
    public Object getProperty(int index) {
        int adj=0;
        if (index == adj+super.getPropertyCount())
        {
            return this.bogus == null? SoapPrimitive.NullSkip : this.bogus;
        }
        return super.getProperty(index);
    }

    @Override
    public int getPropertyCount() {
        return 1+super.getPropertyCount();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // The info for bogus is set first, and the same index is then still passed to the parent.
        if (index == super.getPropertyCount()+0)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "bogus";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        super.getPropertyInfo(index,properties,info);
    }


    @Override
    public void setProperty(int index, Object value) {

    }

    @Override
    public void setInnerText(String s)
    {

    }


    @Override
    public String getInnerText()
    {
        return null;
    }
}
