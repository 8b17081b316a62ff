/*
 * Carries a service response made of a status flag, free-text messages, CodedMessage entries and a
 * profile version. The constructor reads each field from a ksoap2 SoapObject by element name, so
 * element order in the response does not matter. The KvmSerializable methods use fixed slots: the
 * status at 0, the profile version at 1, then the messages, then the coded messages.
 * getPropertyCount, getProperty and getPropertyInfo must keep these offsets in step.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CreateAccountWithExistingPilotProfileUsingEmailResponse extends AttributeContainer implements KvmSerializable {
    /**
     * Defaults to false when the response has no returnStatus.
     */
    public Boolean returnStatus = false;
    public ArrayList<String> returnMessage = new ArrayList<>();
    public ArrayList<CodedMessage> returnCodedMessage = new ArrayList<>();
    /**
     * Stays null when absent; getProperty then substitutes ksoap2's NullSkip marker.
     */
    public String profileVersion;

    public CreateAccountWithExistingPilotProfileUsingEmailResponse(){
        super();
    }

    public CreateAccountWithExistingPilotProfileUsingEmailResponse(Object o, ExtendedSoapSerializationEnvelope envelope)
    {
        // With no source object, every field keeps its default.
        if (o == null)
            return;
        SoapObject soapObject = (SoapObject)o;
        Object property;
        int i;
        PropertyInfo info;
        if (soapObject.hasProperty("returnStatus"))
        {
            // new Boolean(text) gives true only for the text "true" in any letter case, so any
            // other text, such as "1", yields false.
            property = soapObject.getProperty("returnStatus");
            if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
            {
                SoapPrimitive primitive = (SoapPrimitive)property;
                if (primitive.toString() != null)
                {
                    this.returnStatus = new Boolean(primitive.toString());
                }
            }
            else if ((property != null) && ((property instanceof Boolean)))
                this.returnStatus = ((Boolean)property);
        }

        // Messages repeat under one name, so every property is scanned. Each non-null
        // returnMessage is kept as its toString text, in document order.
        if (soapObject.hasProperty("returnMessage"))
        {
            int count = soapObject.getPropertyCount();
            this.returnMessage = new ArrayList();
            i = 0;
            while (true)
            {
                if (i >= count)
                    break;
                info = new PropertyInfo();
                soapObject.getPropertyInfo(i, info);
                if ((info.getValue() != null) && (info.name.equals("returnMessage")))
                {
                    String message = info.getValue().toString();
                    this.returnMessage.add(message);
                }
                i++;
            }
        }
        // Same scan for coded messages, each converted to CodedMessage through envelope.get; with
        // none present the list stays empty.
        if (soapObject.hasProperty("returnCodedMessage"))
        {
            int count = soapObject.getPropertyCount();
            this.returnCodedMessage = new ArrayList();
            i = 0;
            while (true)
            {
                if (i >= count)
                    break;
                info = new PropertyInfo();
                soapObject.getPropertyInfo(i, info);
                if ((info.getValue() != null) && (info.name.equals("returnCodedMessage")))
                {
                    CodedMessage codedMessage = (CodedMessage)envelope.get(info.getValue(), CodedMessage.class);
                    this.returnCodedMessage.add(codedMessage);
                }
                i++;
            }
        }
        if (soapObject.hasProperty("profileVersion"))
        {
            // Taken as text from a SoapPrimitive, or used directly if it is already a String.
            // Other types leave it null.
            property = soapObject.getProperty("profileVersion");
            if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
            {
                SoapPrimitive primitive = (SoapPrimitive)property;
                if (primitive.toString() != null)
                {
                    this.profileVersion = primitive.toString();
                }
            }
            else if ((property != null) && ((property instanceof String)))
                this.profileVersion = ((String)property);
        }
    }

    public String getInnerText()
    {
        return null;
    }

    /**
     * Example: with 2 messages and 1 coded message, index 0 is the status and 1 is the profile
     * version. Indexes 2 and 3 are returnMessage.get(0) and get(1), index 4 is
     * returnCodedMessage.get(0) (4 minus 2 minus 2), and 5 or more returns null.
     */
    public Object getProperty(int index)
    {
        if (index == 0)
            return this.returnStatus;
        if (index == 1)
        {
            Object value;
            // A null version becomes SoapPrimitive.NullSkip, ksoap2's marker for leaving an
            // element out, instead of a null value.
            if (this.profileVersion == null)
                value = SoapPrimitive.NullSkip;
            else
                value = this.profileVersion;

            return value;

        }
        if ((index >= 2) && (index < this.returnMessage.size() + 2))
            return this.returnMessage.get(index - 2);
        if ((index >= this.returnMessage.size() + 2) && (index < this.returnMessage.size() + 2 + this.returnCodedMessage.size()))
            return this.returnCodedMessage.get(index - (2 + this.returnMessage.size()));
        return null;
    }

    /**
     * Two fixed slots plus both list sizes, which is 5 in the example above.
     */
    public int getPropertyCount()
    {
        return 2 + this.returnMessage.size() + this.returnCodedMessage.size();
    }

    /**
     * Describes each slot with getProperty's layout. The fixed slots get the types Boolean and
     * String, and the list slots get String or CodedMessage, all in one schema namespace.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        if (index == 0)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "returnStatus";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "profileVersion";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if ((index >= 2) && (index <= 2 + this.returnMessage.size()))
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "returnMessage";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
        if ((index >= 2 + this.returnMessage.size()) && (index <= 2 + this.returnMessage.size() + this.returnCodedMessage.size()))
        {
            info.type = CodedMessage.class;
            info.name = "returnCodedMessage";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    public void setInnerText(String text)
    {
    }

    public void setProperty(int index, Object value)
    {
    }
}
