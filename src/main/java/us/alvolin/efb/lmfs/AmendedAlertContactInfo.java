/*
 * Holds a notification category and a contact method for an alert contact. The constructor builds
 * both from a ksoap2 SoapObject through the envelope, and the serializer sees them as two ordered
 * slots, category first.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class AmendedAlertContactInfo extends org.ksoap2.serialization.AttributeContainer implements KvmSerializable {
	public NotificationCategory notificationCategory;
	public AmendedContactMethod contactMethod;
	
	public AmendedAlertContactInfo ()
	{
		super();
	}
	
	/**
	 * Null input yields an object with both fields null; a missing element leaves its field null.
	 */
	public AmendedAlertContactInfo (Object input, ExtendedSoapSerializationEnvelope envelope)
	{
		super();
		if (input == null)
			return;
		org.ksoap2.serialization.SoapObject soapObject=(org.ksoap2.serialization.SoapObject)input;
		if (soapObject.hasProperty("notificationCategory"))
		{
			this.notificationCategory = (NotificationCategory)envelope.get(soapObject.getProperty("notificationCategory"), NotificationCategory.class);
		}
		if (soapObject.hasProperty("contactMethod"))
		{
			this.contactMethod = (AmendedContactMethod)envelope.get(soapObject.getProperty("contactMethod"), AmendedContactMethod.class);
		}

	}

	/**
	 * Both fields are returned as is, so a null field goes to the serializer as null rather than
	 * NullSkip.
	 */
	@Override
	public Object getProperty(int i) {
		 if (i == 0) {return notificationCategory;}
         if (i == 1) {return contactMethod;}
         return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	/**
	 * Names and types here must stay index-aligned with getProperty: slot 0 is the category, slot
	 * 1 the contact method.
	 */
	@Override
	public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
		 if (i == 0) {info.type = NotificationCategory.class;
         info.name = "notificationCategory";
         info.namespace= "https://lmfsweb.afss.com/Website/schemas";}
		 if (i == 1) {info.type = AmendedContactMethod.class;
         info.name = "contactMethod";
         info.namespace= "https://lmfsweb.afss.com/Website/schemas";}
		
	}

	@Override
	public void setProperty(int i, Object value) {
		
	}



	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String text) {

	}
	


}
