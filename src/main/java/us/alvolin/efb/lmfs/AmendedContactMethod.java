/*
 * Carries how an alert contact is reached: a communication method, its contact data and an
 * optional provider choice. The constructor copies the two text fields from a SoapObject and lets
 * the envelope build the nested provider choice. getPropertyCount, getPropertyInfo and getProperty
 * expose the same three fields to the serializer in a fixed order.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;

public class AmendedContactMethod extends org.ksoap2.serialization.AttributeContainer implements KvmSerializable {

	public String communicationMethod;
	public String contactData;
	public ProviderChoice providerChoice;
	
	public AmendedContactMethod ()
	{
		super();
	}
	
	/**
	 * Null input leaves every field null. Text values are read only when they are an exact
	 * SoapPrimitive or a String; any other type is ignored.
	 */
	public AmendedContactMethod (Object input, ExtendedSoapSerializationEnvelope envelope)
	{
		super();
		if (input == null)
			return;
		org.ksoap2.serialization.SoapObject soapObject=(org.ksoap2.serialization.SoapObject)input;
		if (soapObject.hasProperty("communicationMethod"))
		{
			Object obj = soapObject.getProperty("communicationMethod");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
				if(primitive.toString() != null){
					this.communicationMethod = primitive.toString();
				}
			}else if (obj!= null && obj instanceof java.lang.String){
				this.communicationMethod = (java.lang.String)obj;
			}
		}
		if (soapObject.hasProperty("contactData"))
		{
			Object obj = soapObject.getProperty("contactData");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
				if(primitive.toString() != null){
					this.contactData = primitive.toString();
				}
			}else if (obj!= null && obj instanceof java.lang.String){
				this.contactData = (java.lang.String)obj;
			}
		}
		if (soapObject.hasProperty("providerChoice"))
		{
			// The envelope converts this element into a ProviderChoice; if the element is absent,
			// the field stays null.
			this.providerChoice = (ProviderChoice)envelope.get(soapObject.getProperty("providerChoice"), ProviderChoice.class);
		}

	}

	/**
	 * The two text slots return their fields as is, null included, while a missing provider choice
	 * becomes NullSkip so that ksoap2 leaves that element out.
	 */
	@Override
	public Object getProperty(int i) {
		 if (i == 0) {return communicationMethod;}
         if (i == 1) {return contactData;}
         if (i == 2) {if (providerChoice != null) return providerChoice; else return SoapPrimitive.NullSkip;}
		return null;
	}

	/**
	 * Slot order 0 to 2 must match getProperty and the count of 3 returned by getPropertyCount.
	 */
	@Override
	public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info) {
		 if (i == 0) {info.type = PropertyInfo.STRING_CLASS;
         info.name = "communicationMethod";
         info.namespace= "https://lmfsweb.afss.com/Website/schemas";}
		 if (i == 1) {info.type = PropertyInfo.STRING_CLASS;
         info.name = "contactData";
         info.namespace= "https://lmfsweb.afss.com/Website/schemas";}
		 if (i == 2) {info.type = ProviderChoice.class;
         info.name = "providerChoice";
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
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void setInnerText(String text) {

	}
	


}
