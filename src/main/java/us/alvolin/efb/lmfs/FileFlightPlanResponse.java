/*
 * Turns the reply to a flight plan filing into typed fields and can describe those fields back to
 * the ksoap2 serializer. The parsing constructor reads a status flag, two scalar strings and two
 * repeated elements. It collects the repeated ones by scanning every child of the response and
 * keeping those with a matching name, and it converts coded messages through the envelope. When
 * written, properties are indexed as status, version stamp and flight identifier, then each
 * information message, then each coded message. The index ranges therefore shift with the current
 * list sizes.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Returns response to request to file a flight plan
 *
 */
public class FileFlightPlanResponse extends AttributeContainer implements KvmSerializable
{
    /**
     * Defaults to false in both constructors, so a response without the element reads as a failed
     * operation.
     */
    public Boolean returnStatus;//Operation return status
    public ArrayList<String> returnMessage;//Optional list of information messages
    public ArrayList<CodedMessage> returnCodedMessage;//Optional list of parsable messages
    public String versionStamp;
    public String flightIdentifier;//The NAS flight identifier of the generated flight plan


    /**
     * Starts with a false status and empty lists, so getPropertyCount and getProperty can use the
     * list sizes without null checks.
     */
    public FileFlightPlanResponse()
    {
        this.returnStatus = false;
        this.returnMessage = new ArrayList<String>();
        this.returnCodedMessage = new ArrayList<CodedMessage>();
    }
    public FileFlightPlanResponse(Object o, ExtendedSoapSerializationEnvelope envelope)
    {
        // Defaults are set before the null check, so even a null input yields empty lists instead
        // of null ones.
        this.returnStatus = false;
        this.returnMessage = new ArrayList<String>();
        this.returnCodedMessage = new ArrayList<CodedMessage>();
        if (o == null)
            return;
        AttributeContainer inObj=(AttributeContainer)o;
        SoapObject soapObject=(SoapObject)inObj;
        if (soapObject.hasProperty("returnStatus"))
        {
            Object obj= soapObject.getProperty("returnStatus");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    // The Boolean string constructor ignores case, so "true" or "TRUE" gives true,
                    // while any other text, including "1", gives false.
                    this.returnStatus = new Boolean(primitive.toString());
                }
            }
            else if (obj!= null && obj instanceof Boolean){
                this.returnStatus = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("returnMessage"))
        {
            // Repeated elements appear as several children with the same name, so every child is
            // inspected by position rather than fetched once by name. Their order in the response
            // is kept.
            int numInfo = soapObject.getPropertyCount();
            this.returnMessage = new ArrayList<String>();
            for (int i = 0; i < numInfo; i++)
            {
                PropertyInfo pi = new PropertyInfo();
                soapObject.getPropertyInfo(i, pi);

                if (pi.getValue() != null && pi.name.equals("returnMessage"))
                {
                    String mess = pi.getValue().toString();
                    this.returnMessage.add(mess);
                }
            }

        }
        if (soapObject.hasProperty("returnCodedMessage"))
        {
            int numInfo = soapObject.getPropertyCount();
            this.returnCodedMessage = new ArrayList<CodedMessage>();
            for (int i = 0; i < numInfo; i++)
            {
                PropertyInfo pi = new PropertyInfo();
                soapObject.getPropertyInfo(i, pi);

                if (pi.getValue() != null && pi.name.equals("returnCodedMessage"))
                {
                    // Each matching child is handed to the envelope with CodedMessage as the
                    // target class, and the result is cast and appended.
                    CodedMessage message = (CodedMessage)envelope.get(pi.getValue(),CodedMessage.class);
                    this.returnCodedMessage.add(message);
                }
            }

        }
        if (soapObject.hasProperty("versionStamp"))
        {
            Object obj= soapObject.getProperty("versionStamp");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    this.versionStamp = primitive.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                this.versionStamp = (String) obj;
            }
        }
        if (soapObject.hasProperty("flightIdentifier"))
        {
            Object obj= soapObject.getProperty("flightIdentifier");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                if(primitive.toString() != null){
                    this.flightIdentifier = primitive.toString();
                }
            }
            else if (obj!= null && obj instanceof String){
                this.flightIdentifier = (String) obj;
            }
        }
    }
    /**
     * Example: with two information messages and one coded message, indexes 3 and 4 return
     * messages 0 and 1. Index 5 returns coded message 5 - (3 + 2) = 0, and index 6 or more returns
     * null.
     */
    @Override
    public Object getProperty(int index) {

        if (index == 0)
        {
            return this.returnStatus;
        }
        if (index == 1)
        {
            return this.versionStamp;
        }
        if (index == 2)
        {
            return this.flightIdentifier;
        }
        if ((index >= 3) && (index < 3 + this.returnMessage.size()))
        {
            return this.returnMessage.get(index - 3);
        }
        if ((index >= 3 + this.returnMessage.size()) && (index < 3 + this.returnMessage.size() + this.returnCodedMessage.size()))
        {
            return this.returnCodedMessage.get(index - (3 + this.returnMessage.size()));
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Three fixed properties plus one per list entry; the example above gives 3 + 2 + 1 = 6.
        return 3 + this.returnMessage.size() + this.returnCodedMessage.size();
    }

    /**
     * Indexes 0 to 2 carry their own names and types. Higher indexes are named returnMessage or
     * returnCodedMessage according to which list range they fall in, measured from the current
     * returnMessage size.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        if (index == 0)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "returnStatus";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "versionStamp";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (index == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "flightIdentifier";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if ((index >= 3) && index <= (3 + this.returnMessage.size()))
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "returnMessage";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        // At index 3 + returnMessage.size() both range checks hold, and this later block
        // overwrites the first. That index is therefore described as a coded message, just as
        // getProperty returns one.
        if ((index >= 3 + this.returnMessage.size()) && (index <= 3 + this.returnMessage.size() + this.returnCodedMessage.size()))
        {
            info.type = CodedMessage.class;
            info.name = "returnCodedMessage";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }


    /**
     * Ignored; the object is filled only through its constructor and public fields.
     */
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
