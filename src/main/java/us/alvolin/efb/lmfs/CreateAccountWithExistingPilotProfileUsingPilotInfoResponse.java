/*
 * Carries a service response made of a success flag, text messages, CodedMessage entries and a
 * profile version. The constructor reads each of these from a ksoap2 SoapObject by name. The
 * KvmSerializable methods write them back through one index layout: slot 0 is the flag, slot 1 is
 * the version, then the text messages follow, and the coded messages come after them. The count,
 * value and info methods must use the same offsets, or entries are written under the wrong names.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CreateAccountWithExistingPilotProfileUsingPilotInfoResponse extends AttributeContainer implements KvmSerializable {
    /**
     * Stays false unless the response supplies returnStatus.
     */
    public Boolean returnStatus = false;
    public ArrayList<String> returnMessage = new ArrayList<>();
    public ArrayList<CodedMessage> returnCodedMessage = new ArrayList<>();
    /**
     * Null unless supplied; getProperty reports it as SoapPrimitive.NullSkip while null.
     */
    public String profileVersion;


    public CreateAccountWithExistingPilotProfileUsingPilotInfoResponse(){

    }

    public CreateAccountWithExistingPilotProfileUsingPilotInfoResponse(Object o, ExtendedSoapSerializationEnvelope envelope)
    {
        // A null source leaves all defaults in place.
        if (o == null)
            return;
        SoapObject soapObject = (SoapObject)o;
        Object property;
        int i;
        PropertyInfo info;
        if (soapObject.hasProperty("returnStatus"))
        {
            // The flag may come as SoapPrimitive text, where new Boolean treats only "true" in any
            // letter case as true, or as a Boolean already. Other types keep false.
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

        // All properties are scanned, because each returnMessage element is a separate property;
        // non-null ones are stored as text in their original order.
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
        // Coded messages are gathered the same way and converted with envelope.get into
        // CodedMessage objects.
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
            // Accepts SoapPrimitive text or a String; anything else keeps the version null.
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
     * Example: with 1 text message and 2 coded messages, index 2 returns returnMessage.get(0), and
     * indexes 3 and 4 return returnCodedMessage.get(0) and get(1). Indexes past 4 return null.
     */
    public Object getProperty(int index)
    {
        if (index == 0)
            return this.returnStatus;
        if (index == 1)
        {
            Object value;
            // Returning NullSkip rather than null lets ksoap2 leave out an unset version.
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
     * Fixed slots 0 and 1 plus one slot per message of either kind, which is 5 for the example in
     * getProperty.
     */
    public int getPropertyCount()
    {
        return 2 + this.returnMessage.size() + this.returnCodedMessage.size();
    }

    /**
     * Fills in the element name, type and schema namespace for each slot, following the same
     * offsets as getProperty.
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
