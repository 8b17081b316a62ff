/*
 * Maps a message made of a boolean status and four repeated lists: text messages, coded messages,
 * alerts and NGBAlert entries. The parsing constructor takes the status from its child's text. It
 * fills each list by scanning every child of the SoapObject for that list's element name, and
 * passes complex entries to the envelope's get method. For writing, the status and the lists share
 * one flat index space: slot 0 is the status, followed by each list in turn. getPropertyCount,
 * getProperty and getPropertyInfo must therefore all compute offsets from the same list sizes.
 * setProperty ignores input.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * returnStatus starts false, and all four lists start empty rather than null. The index arithmetic
 * below therefore works even on an object that was never parsed.
 */
public class RetrieveAlertByFlightIdResponse extends AttributeContainer implements KvmSerializable {
    // Simple properties
    public Boolean returnStatus = false;
    // Complex properties
    public java.util.ArrayList<String> returnMessage = new java.util.ArrayList<String>();
    public java.util.ArrayList<CodedMessage> returnCodedMessage = new java.util.ArrayList<CodedMessage>();
    public java.util.ArrayList<AlertBaseType> alerts = new java.util.ArrayList<AlertBaseType>();
    public java.util.ArrayList<NGBAlert> ngbAlerts = new java.util.ArrayList<NGBAlert>();

    // Default constructor
    public RetrieveAlertByFlightIdResponse() {
        super();

    }

    // Reads the fields from a SOAP object
    public RetrieveAlertByFlightIdResponse(Object obj, ExtendedSoapSerializationEnvelope envelope) {
        super();

        // A null source leaves the status false and the lists empty. A non-null source that is not
        // a SoapObject makes the cast throw ClassCastException.
        if (obj == null) {return;
        } else {
            org.ksoap2.serialization.SoapObject obj2 = (org.ksoap2.serialization.SoapObject) obj;
            if (obj2.hasProperty("returnStatus"))
            {
                Object j =  obj2.getProperty("returnStatus");
                if (j!=null)
                {
                    if (j.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)) {
                        org.ksoap2.serialization.SoapPrimitive j2 = (org.ksoap2.serialization.SoapPrimitive) j;
                        if (j2.toString() != null) {
                            // Boolean(String) yields true only for the text "true" in any letter
                            // case. The text "false", "1" or any other text yields false.
                            this.returnStatus = new java.lang.Boolean(j2.toString());
                        }
                    } else if (j instanceof java.lang.Boolean) {
                        this.returnStatus = (java.lang.Boolean) j;
                    }
                }
            }
            if (obj2.hasProperty("returnMessage"))
            {
                // hasProperty only checks that one returnMessage child exists. The loop then
                // visits every child of the element, of any name, and keeps those called
                // returnMessage. The list thus holds their text, taken with toString, in document
                // order.
                int size = ((org.ksoap2.serialization.SoapObject)obj2).getPropertyCount();
                this.returnMessage = new java.util.ArrayList<String>();
                for (int i0=0;i0< size;i0++)
                {
                    org.ksoap2.serialization.PropertyInfo ii = new org.ksoap2.serialization.PropertyInfo();
                    ((org.ksoap2.serialization.SoapObject)obj2).getPropertyInfo(i0,ii);
                    if ((ii.getValue()!= null)&&(ii.name.equals("returnMessage")))
                    {
                        String j = ii.getValue().toString();
                        this.returnMessage.add(j);
                    }
                }
            }
            if (obj2.hasProperty("returnCodedMessage"))
            {
                int size = ((org.ksoap2.serialization.SoapObject)obj2).getPropertyCount();
                this.returnCodedMessage = new java.util.ArrayList<CodedMessage>();
                for (int i0=0;i0< size;i0++)
                {
                    org.ksoap2.serialization.PropertyInfo ii = new org.ksoap2.serialization.PropertyInfo();
                    ((org.ksoap2.serialization.SoapObject)obj2).getPropertyInfo(i0,ii);
                    // Children with a null value are skipped. Each matching child is passed to
                    // envelope.get to build a CodedMessage, and whatever it returns is added to
                    // the list.
                    if ((ii.getValue()!= null)&&(ii.name.equals("returnCodedMessage")))
                    {
                        Object j = ii.getValue();
                        if (j!=null) {
                            CodedMessage j2 = (CodedMessage)envelope.get(j, CodedMessage .class);;
                            this.returnCodedMessage.add(j2);
                        }
                    }
                }
            }
            // The alerts and ngbAlerts blocks repeat the same pattern. Each block walks the whole
            // child list again on its own, independent of the other blocks.
            if (obj2.hasProperty("alerts"))
            {
                int size = ((org.ksoap2.serialization.SoapObject)obj2).getPropertyCount();
                this.alerts = new java.util.ArrayList<AlertBaseType>();
                for (int i0=0;i0< size;i0++)
                {
                    org.ksoap2.serialization.PropertyInfo ii = new org.ksoap2.serialization.PropertyInfo();
                    ((org.ksoap2.serialization.SoapObject)obj2).getPropertyInfo(i0,ii);
                    if ((ii.getValue()!= null)&&(ii.name.equals("alerts")))
                    {
                        Object j = ii.getValue();
                        if (j!=null) {
                            AlertBaseType j2 = (AlertBaseType)envelope.get(j, AlertBaseType .class);;
                            this.alerts.add(j2);
                        }
                    }
                }
            }
            if (obj2.hasProperty("ngbAlerts"))
            {
                int size = ((org.ksoap2.serialization.SoapObject)obj2).getPropertyCount();
                this.ngbAlerts = new java.util.ArrayList<NGBAlert>();
                for (int i0=0;i0< size;i0++)
                {
                    org.ksoap2.serialization.PropertyInfo ii = new org.ksoap2.serialization.PropertyInfo();
                    ((org.ksoap2.serialization.SoapObject)obj2).getPropertyInfo(i0,ii);
                    if ((ii.getValue()!= null)&&(ii.name.equals("ngbAlerts")))
                    {
                        Object j = ii.getValue();
                        if (j!=null) {
                            NGBAlert j2 = (NGBAlert)envelope.get(j, NGBAlert .class);;
                            this.ngbAlerts.add(j2);
                        }
                    }
                }
            }
        }
    }

    // Accessor methods
        @Override
    public Object getProperty(int propertyIndex) {
        // List entries follow slot 0 back to back. With 2 messages, 1 coded message, 3 alerts and
        // 1 NGB alert the count is 8. Indexes 1 and 2 are the messages, 3 is the coded message, 4
        // to 6 are the alerts and 7 is the NGB alert. For example, index 5 returns alerts.get(5 -
        // (1+2+1)), which is alerts.get(1).
        if (propertyIndex==0)
        {
            return this.returnStatus;
        } else if (propertyIndex >= 1 && propertyIndex < 1 + this.returnMessage.size()) {
            return this.returnMessage.get(propertyIndex - 1);
        } else if (propertyIndex >= 1+ this.returnMessage.size() && propertyIndex < 1 + this.returnMessage.size()+ this.returnCodedMessage.size()) {
            return this.returnCodedMessage.get(propertyIndex - (1+ this.returnMessage.size()));
        } else if (propertyIndex >= 1+ this.returnMessage.size()+ this.returnCodedMessage.size() && propertyIndex < 1+ this.returnMessage.size()+ this.returnCodedMessage.size()+ this.alerts.size()) {
            return this.alerts.get(propertyIndex - (1+ this.returnMessage.size()+ this.returnCodedMessage.size()));
        } else if (propertyIndex >= 1+ this.returnMessage.size()+ this.returnCodedMessage.size()+ this.alerts.size() && propertyIndex < 1+ this.returnMessage.size()+ this.returnCodedMessage.size()+ this.alerts.size()+ this.ngbAlerts.size()) {
            return this.ngbAlerts.get(propertyIndex - (1+ this.returnMessage.size()+ this.returnCodedMessage.size()+ this.alerts.size()));
        }
        // Any index at or past the total count returns null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // This must use the same sizes as getProperty. Adding a list means adding its size here
        // and a matching range in both index methods.
        return 1+ this.returnMessage.size()+ this.returnCodedMessage.size()+ this.alerts.size()+ this.ngbAlerts.size();
    }

        @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        // Index 0 is typed Boolean, so the status is written as its true or false text.
        if (propertyIndex==0) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "returnStatus";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        // Each list's block of indexes is labeled with that list's element name and item type.
        // Every entry is therefore written as a repeated sibling element rather than inside a
        // wrapper.
        if (propertyIndex >= 1 && propertyIndex <= 1 + this.returnMessage.size()) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "returnMessage";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex >= 1+ this.returnMessage.size() && propertyIndex <= 1+ this.returnMessage.size()+ this.returnCodedMessage.size()) {
            info.type = CodedMessage.class;
            info.name = "returnCodedMessage";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex >= 1+ this.returnMessage.size()+ this.returnCodedMessage.size() && propertyIndex <= 1+ this.returnMessage.size()+ this.returnCodedMessage.size()+ this.alerts.size()) {
            info.type = AlertBaseType.class;
            info.name = "alerts";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
        if (propertyIndex >= 1+ this.returnMessage.size()+ this.returnCodedMessage.size()+ this.alerts.size() && propertyIndex <= 1+ this.returnMessage.size()+ this.returnCodedMessage.size()+ this.alerts.size()+ this.ngbAlerts.size()) {
            info.type = NGBAlert.class;
            info.name = "ngbAlerts";
            info.namespace= "https://lmfsweb.afss.com/Website/schemas";
        }
    }

        @Override
    public void setProperty(int arg0, Object arg1) {
        //NOP
        }
    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String s) {

    }
}
