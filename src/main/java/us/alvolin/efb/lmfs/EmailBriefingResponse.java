/*
 * Maps an email-briefing SOAP response to and from ksoap2's KvmSerializable model: a Boolean
 * status plus repeated text messages and coded messages. The constructor reads the status by name
 * and scans all children to collect each repeated element in document order. For writing, the
 * status sits at index 0, messages start at 1, and coded messages follow them. getPropertyCount,
 * getProperty and getPropertyInfo depend on that shared layout.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings("serial")
public class EmailBriefingResponse extends AttributeContainer implements KvmSerializable
{
    /**
     * Stays false unless a returnStatus element parses to true.
     */
    public Boolean returnStatus=false;
    public ArrayList<String> returnMessage=new ArrayList<String>();
    public ArrayList<CodedMessage> returnCodedMessage=new ArrayList<CodedMessage>();
    public EmailBriefingResponse()
    {
    }

    /**
     * A null obj keeps the defaults. Any other obj must be a SoapObject, or the cast throws
     * ClassCastException.
     */
    public EmailBriefingResponse(Object obj, ExtendedSoapSerializationEnvelope __envelope)
    {
        if (obj == null)
        {
            return;
        }
        SoapObject __obj = (SoapObject)(AttributeContainer)obj;
        if (__obj.hasProperty("returnStatus"))
        {
            Object __returnStatus = __obj.getProperty("returnStatus");
            if (__returnStatus != null) {
                // A SoapPrimitive is parsed from its text, so only "true" in any letter case
                // yields true. A ready Boolean is taken as is.
                if (__returnStatus.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = ((SoapPrimitive)__returnStatus);
                    if (j.toString() != null) {
                        returnStatus =  new Boolean(j.toString());
                    }
                }
                else if (__returnStatus instanceof Boolean) {
                    returnStatus = (Boolean)__returnStatus;
                }
            }
        }
        if (__obj.hasProperty("returnMessage"))
        {
            // Walks every child because the element may repeat. The list is replaced, and filled
            // only with non-null children named returnMessage, only when at least one such element
            // exists.
            int size = __obj.getPropertyCount();
            this.returnMessage=new ArrayList<String>();
            for (int i0=0;i0< size;i0++)
            {
                PropertyInfo info=new PropertyInfo();
                __obj.getPropertyInfo(i0,info);
                if ((info.getValue() != null)&&(info.name.equals("returnMessage"))) {
                    String s = info.getValue().toString();

                    this.returnMessage.add(s);
                }
            }
        }
        if (__obj.hasProperty("returnCodedMessage"))
        {
            int size = __obj.getPropertyCount();
            this.returnCodedMessage=new ArrayList<CodedMessage>();
            for (int i0=0;i0< size;i0++)
            {
                PropertyInfo info=new PropertyInfo();
                __obj.getPropertyInfo(i0,info);
                if ((info.getValue() != null)&&(info.name.equals("returnCodedMessage"))) {
                    // The envelope converts the raw child value, with CodedMessage as the target
                    // class.
                    CodedMessage j = (CodedMessage)__envelope.get(info.getValue(),CodedMessage.class);

                    this.returnCodedMessage.add(j);
                }
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) {

        // Example with 3 messages and 2 coded messages, for a count of 6: index 0 is the status
        // and 1 to 3 are messages.
        if (propertyIndex==0)
            return returnStatus;
        else if (propertyIndex >=1 && propertyIndex<1+this.returnMessage.size())
        {
            return this.returnMessage.get(propertyIndex-1);
        }
        else if (propertyIndex >=1+this.returnMessage.size() && propertyIndex<1+this.returnMessage.size()+this.returnCodedMessage.size())
        {
            // In that example, index 5 maps to returnCodedMessage.get(5-(1+3)), which is get(1).
            // Index 6 or more returns null.
            return this.returnCodedMessage.get(propertyIndex-(1+this.returnMessage.size()));
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // One status slot plus one slot per list entry.
        return 1+this.returnMessage.size()+this.returnCodedMessage.size();
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        if (index == 0)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "returnStatus";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        // These checks are independent, so at a shared boundary the later block wins. With 3
        // messages, index 4 first matches returnMessage and is then overwritten as
        // returnCodedMessage.
        if (index >=1 && index <=1+this.returnMessage.size())
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "returnMessage";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index >=1+this.returnMessage.size() && index <=1+this.returnMessage.size()+this.returnCodedMessage.size())
        {
            info.type = CodedMessage.class;
            info.name = "returnCodedMessage";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    @Override
    public String getInnerText() {
        // Returns no text content; the response is carried only by its child elements.
        return null;
    }

    @Override
    public void setInnerText(String s) {
    }

}
