/*
 * Maps a create-pilot-profile SOAP response to and from ksoap2's KvmSerializable property model.
 * The parsing constructor reads a SoapObject by element name: it turns primitives into a Boolean
 * status and a String version, and gathers repeated message and coded-message elements into lists.
 * For writing, getPropertyCount, getProperty and getPropertyInfo share one flat index layout. The
 * status is at 0, the version at 1, then each text message, then each coded message, so the three
 * methods must change together.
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
public class CreatePilotProfileResponse extends AttributeContainer implements KvmSerializable
{
    /**
     * Stays false unless a returnStatus element is present and parses to true.
     */
    public Boolean returnStatus=false;
    public String profileVersion;
    /**
     * The lists start empty so the size sums used for indexing work even when no such element
     * arrives.
     */
    public ArrayList<String> returnMessage=new ArrayList<String>();
    public ArrayList<CodedMessage> returnCodedMessage=new ArrayList<CodedMessage>();
    public CreatePilotProfileResponse()
    {
    }

    /**
     * With a null obj every field keeps its default. Any other obj must be a SoapObject, or the
     * cast below throws ClassCastException.
     */
    public CreatePilotProfileResponse(Object obj, ExtendedSoapSerializationEnvelope __envelope)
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
                // A SoapPrimitive is parsed from its text, so only "true" in any letter case gives
                // true and any other text gives false. A value that is already a Boolean is taken
                // as is.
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
            // Scans every child instead of calling getProperty, because the element can repeat.
            // Each non-null child named returnMessage is appended in document order, and other
            // children are skipped by the name check.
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
                    // The envelope builds each coded message from the raw child value, with
                    // CodedMessage as the target class.
                    CodedMessage j = (CodedMessage)__envelope.get(info.getValue(),CodedMessage.class);

                    this.returnCodedMessage.add(j);
                }
            }
        }
        if (__obj.hasProperty("profileVersion"))
        {
            Object __profileVersion = __obj.getProperty("profileVersion");
            if (__profileVersion != null) {
                if (__profileVersion.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = ((SoapPrimitive)__profileVersion);
                    if (j.toString() != null) {
                        profileVersion = j.toString();
                    }
                }
                else if (__profileVersion instanceof String) {
                    profileVersion = (String)__profileVersion;
                }
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) {

        // Layout example with 2 messages and 1 coded message: index 0 is the status, 1 is the
        // version, 2 and 3 are messages, and 4 is the coded message.
        if (propertyIndex==0)
            return returnStatus;
        if (propertyIndex==1)
            return profileVersion!=null?profileVersion:SoapPrimitive.NullSkip;
        else if (propertyIndex >=2 && propertyIndex<2+this.returnMessage.size())
        {
            return this.returnMessage.get(propertyIndex-2);
        }
        else if (propertyIndex >=2+this.returnMessage.size() && propertyIndex<2+this.returnMessage.size()+this.returnCodedMessage.size())
        {
            // With 2 messages, index 4 maps to returnCodedMessage.get(4-(2+2)), which is get(0).
            // Any index past the count falls through to null.
            return this.returnCodedMessage.get(propertyIndex-(2+this.returnMessage.size()));
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Two fixed slots plus one slot per list entry; 2 messages and 1 coded message give 5.
        return 2+this.returnMessage.size()+this.returnCodedMessage.size();
    }

    /**
     * Ignores its arguments; fields are filled by the parsing constructor or set directly.
     */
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
        if (index == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "profileVersion";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        // These checks are independent and run in order, so where two ranges share a boundary the
        // later block wins. With 2 messages, index 4 first matches returnMessage and is then
        // overwritten as returnCodedMessage.
        if (index >=2 && index <=2+this.returnMessage.size())
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "returnMessage";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index >=2+this.returnMessage.size() && index <=2+this.returnMessage.size()+this.returnCodedMessage.size())
        {
            info.type = CodedMessage.class;
            info.name = "returnCodedMessage";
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
