/*
 * Maps a person's name between a SOAP element and four string fields for ksoap2. The two-argument
 * constructor reads child properties by name from a parsed SoapObject. getProperty,
 * getPropertyCount and getPropertyInfo describe the same four properties by index 0 to 3 so the
 * envelope can write the object back out, so their index order and names must stay in step with
 * the names the constructor reads.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;



public class HumanName extends AttributeContainer implements KvmSerializable
	{

	public String lastName ;
	public String firstName ;
	public String middleInitial ;
	public String nameSuffix ;

	public HumanName(){}

	/**
	 * A null input leaves every field null, and any other input must be a SoapObject or the cast
	 * throws ClassCastException.
	 */
	public HumanName(Object soapObject,ExtendedSoapSerializationEnvelope __envelope)
		{
		if (soapObject == null)
		  return;
		SoapObject __rootObj = (SoapObject)soapObject;

		if (__rootObj.hasProperty("lastName"))
			{
				Object obj = __rootObj.getProperty("lastName");		
				// Only an exact SoapPrimitive, stored through toString, or a String is taken. Any
				// other value type, including a SoapPrimitive subclass, leaves the field null, and
				// the same rule repeats for the three names below.
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					   lastName = j.toString();
				}
				else if (obj != null && obj instanceof String)
				{
					lastName = (String) obj;
				}
			} 
		if (__rootObj.hasProperty("firstName"))
			{
				Object obj = __rootObj.getProperty("firstName");		
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					  firstName = j.toString();
				}
				else if (obj != null && obj instanceof String)
				{
					firstName = (String) obj;
				}
			} 
		if (__rootObj.hasProperty("middleInitial"))
			{
				Object obj = __rootObj.getProperty("middleInitial");		
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					  middleInitial = j.toString();
				}
				else if (obj != null && obj instanceof String)
				{
					middleInitial = (String) obj;
				}
			} 
		if (__rootObj.hasProperty("nameSuffix"))
			{
				Object obj = __rootObj.getProperty("nameSuffix");		
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					  nameSuffix = j.toString();
				}
				else if (obj != null && obj instanceof String)
				{
					nameSuffix = (String) obj;
				}
			} 

		
		}

	
	@Override
	public Object getProperty(int propertyIndex) {
		if (propertyIndex==0)
			return this.lastName;
		if (propertyIndex==1)
			return this.firstName != null ? this.firstName : SoapPrimitive.NullSkip;
		if (propertyIndex==2)
			return this.middleInitial != null ? this.middleInitial : SoapPrimitive.NullSkip;
		if (propertyIndex==3)
			return this.nameSuffix != null ? this.nameSuffix : SoapPrimitive.NullSkip;
		return null;
		}	
	@Override
	public int getPropertyCount() {
		// Must equal the indices handled by getProperty and getPropertyInfo, here 0 to 3.
		return 4;
		}
	
	/**
	 * Discards the value, so only the parsing constructor or direct field writes fill the object.
	 */
	@Override
	public void setProperty(int index, Object value)
		 {		
			} 		
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		if (propertyIndex==0)
			{info.type = PropertyInfo.STRING_CLASS;
			info.name = "lastName";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			}
		if (propertyIndex==1)
			{info.type = PropertyInfo.STRING_CLASS;
			info.name = "firstName";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			} 
		if (propertyIndex==2)
			{info.type = PropertyInfo.STRING_CLASS;
			info.name = "middleInitial";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			} 
		if (propertyIndex==3)
			{info.type = PropertyInfo.STRING_CLASS;
			info.name = "nameSuffix";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			} 
		}

	/* (non-Javadoc)
	 * @see org.ksoap2.serialization.AttributeContainer#getInnerText()
	 */
	@Override
	public String getInnerText() {
		// Null here means the element has no text of its own besides its child properties.
		return null;
		}

	/* (non-Javadoc)
	 * @see org.ksoap2.serialization.AttributeContainer#setInnerText(java.lang.String)
	 */
	@Override
	public void setInnerText(String s)
		{
	
		}

	}
