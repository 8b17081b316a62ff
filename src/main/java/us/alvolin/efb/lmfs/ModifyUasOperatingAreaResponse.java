/*
 * Reads a reply from a ksoap2 SoapObject that carries a boolean status, any number of CodedMessage
 * entries and one UasOperatingArea. For writing, index 0 is the status, index 1 is the operating
 * area and indices from 2 on are the messages. As a result, getPropertyCount, getProperty and
 * getPropertyInfo all depend on the current list size.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ModifyUasOperatingAreaResponse
extends AttributeContainer
implements KvmSerializable
{
    public Boolean returnStatus = false;
    public ArrayList<CodedMessage> returnCodedMessage;
    public UasOperatingArea uasOperatingArea;

    //default constructor
    public ModifyUasOperatingAreaResponse()
    {
        super();
        // The list is created in both constructors, before the null check, so getPropertyCount and
        // getProperty can call size() even on an object built from null.
        this.returnCodedMessage = new ArrayList<CodedMessage>();
    }

    //constructor to clone the object based on the SoapObject passed
    public ModifyUasOperatingAreaResponse(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        super();
        this.returnCodedMessage = new ArrayList<CodedMessage>();
        // Bypass construction if no object is passed
        if (soapObject == null)
            return;

        // The source must be a SoapObject; any other type throws ClassCastException here.
        AttributeContainer rootSoap = (AttributeContainer) soapObject;
        SoapObject object = (SoapObject)rootSoap;
        if (object.hasProperty("returnStatus"))
        {
            Object obj = object.getProperty("returnStatus");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                // Parsed with Boolean(String): "true" in any letter case gives true, and any other
                // text gives false.
                SoapPrimitive primitive =(SoapPrimitive) object.getProperty("returnStatus");
                if(primitive.toString()!=null)
                    returnStatus = new Boolean(primitive.toString()) ;
            }
            else if (obj!= null && obj instanceof Boolean){
                returnStatus = (Boolean)  obj;
            }
        }

        if (object.hasProperty("returnCodedMessage"))
        {
            // Scans every child of the element and keeps each non-null one named
            // returnCodedMessage, in document order. Other children such as returnStatus fail the
            // name test and are skipped.
            int length = object.getPropertyCount();
            //Allocate memory for the results
            this.returnCodedMessage = new ArrayList<CodedMessage>();
            //Retrieve each object in the collection
            for (int i=0;i<length;i++)
            {
                PropertyInfo prop = new PropertyInfo();
                object.getPropertyInfo(i, prop);
                if (prop.getValue() != null && prop.name.equals("returnCodedMessage"))
                {
                    CodedMessage message = (CodedMessage) envelope.get(prop.getValue(), CodedMessage.class);
                    //create the object from the child
                    this.returnCodedMessage.add(message);
                }
            }
        }

        if (object.hasProperty("uasOperatingArea"))
        {
            Object property = object.getProperty("uasOperatingArea");
            this.uasOperatingArea = (UasOperatingArea) envelope.get(property, UasOperatingArea.class);
        }
    }

    public Object getProperty(int index) {

        if (index == 0)
            return this.returnStatus;

        // An unset operating area is returned as SoapPrimitive.NullSkip instead of null.
        if (index == 1)
            return (Object) ((this.uasOperatingArea == null)?(Object)SoapPrimitive.NullSkip:(Object) this.uasOperatingArea);

        // Example: with 3 messages the count is 5, and indices 2, 3 and 4 return messages 0, 1 and
        // 2. Anything beyond that returns null.
        if (index >= 2 && index < (this.returnCodedMessage.size() + 2))
            return this.returnCodedMessage.get(index - 2);

        return null;
    }

    public int getPropertyCount() {
        return (2 + this.returnCodedMessage.size());
    }

    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable hashtable, PropertyInfo info) {

        if (propertyIndex == 0)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "returnStatus";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";

        }

        if (propertyIndex == 1)
        {
            info.type = UasOperatingArea.class;
            info.name = "uasOperatingArea";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }

        // Every index from 2 up is described as a CodedMessage under the one shared name
        // returnCodedMessage, so each message gets the same element name.
        if (propertyIndex >= 2 && propertyIndex <= (2 + this.returnCodedMessage.size()))
        {
            info.type = CodedMessage.class;
            info.name = "returnCodedMessage";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    public void setInnerText(String text) {
        // Nothing to do here
    }

    public void setProperty(int index, Object value) {
        // This method just needs a stub, no implementation is required
    }

    public String getInnerText()
    {
        return null;
    }
}
