/*
 * Pairs a notification category with a contact method, both nested complex elements, for ksoap2
 * SOAP exchange. The constructor hands each child element to the envelope for conversion.
 * Serialization exposes index 0 as notificationCategory and index 1 as contactMethod.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class AlertContactInfo extends AttributeContainer  implements KvmSerializable {


    //region	Members
    public NotificationCategory notificationCategory;
    public ContactMethod contactMethod;
    //endregion

    //region	Constructors
    public AlertContactInfo() {
    }


    public AlertContactInfo(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {


        if (soapObject == null)
            return;

        // Each child is looked up by name, so element order in the message does not matter. A
        // missing child leaves its field null.
        SoapObject obj = (SoapObject) soapObject;

        if (obj.hasProperty("notificationCategory")) {
            this.notificationCategory = (NotificationCategory) envelope.get(obj.getProperty("notificationCategory"), NotificationCategory.class);

        }

        if (obj.hasProperty("contactMethod")) {
            this.contactMethod = (ContactMethod) envelope.get(obj.getProperty("contactMethod"), ContactMethod.class);

        }

    }
    //endregion

    @Override
    public Object getProperty(int propertyIndex) {
        if(propertyIndex == 0){
            // Unlike most sibling types, null fields are returned directly rather than as
            // SoapPrimitive.NullSkip.
            return this.notificationCategory;
        }
        else if(propertyIndex == 1){
            return this.contactMethod;
        }
        // Indices other than 0 and 1 return null.
        return null;
    }

    public void setProperty(int i, Object o) {

    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable hashtable, PropertyInfo propertyInfo) {
        if(propertyIndex == 0){propertyInfo.type = NotificationCategory.class;
        propertyInfo.name = "notificationCategory";
        propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }if(propertyIndex == 1){propertyInfo.type = ContactMethod.class;
        propertyInfo.name = "contactMethod";
        propertyInfo.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
    }

    @Override
    public String getInnerText()
    {
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void setInnerText(String s)
    {

    }
}
