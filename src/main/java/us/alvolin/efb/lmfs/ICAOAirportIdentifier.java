/*
 * Carries an airport's location identifier and a latitude/longitude string as two SOAP properties.
 * The constructor parses them by name, and the index-based methods expose them as 0 and 1 so
 * ksoap2 can write them.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;



public class ICAOAirportIdentifier extends AttributeContainer implements KvmSerializable
	{

	public String locationIdentifier ;
	public String latLong ;

	public ICAOAirportIdentifier(){}

	/**
	 * Null input leaves both fields null. Each named child is kept only when it is an exact
	 * SoapPrimitive, stored through toString, or a String, and other value types are skipped.
	 */
	public ICAOAirportIdentifier(Object soapObject,ExtendedSoapSerializationEnvelope __envelope)
		{
		if (soapObject == null)
		  return;
		SoapObject __rootObj = (SoapObject)soapObject;

		if (__rootObj.hasProperty("locationIdentifier"))
			{
				Object obj = __rootObj.getProperty("locationIdentifier");		
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					  locationIdentifier = j.toString();
				}
				else if (obj != null && obj instanceof String)
				{
					locationIdentifier = (String) obj;
				}
			} 
		if (__rootObj.hasProperty("latLong"))
			{
				Object obj = __rootObj.getProperty("latLong");		
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					  latLong = j.toString();
				}
				else if (obj != null && obj instanceof String)
				{
					latLong = (String) obj;
				}
			} 

		
		}

	
	@Override
	public Object getProperty(int propertyIndex) {
		// locationIdentifier is returned as is, even when null, while a null latLong becomes
		// SoapPrimitive.NullSkip so ksoap2 omits it. Indices other than 0 and 1 give null.
		if (propertyIndex==0)
			return this.locationIdentifier;
		if (propertyIndex==1)
			return this.latLong != null ? this.latLong : SoapPrimitive.NullSkip;
		return null;
		}	
	@Override
	public int getPropertyCount() {
		// Limits the indices ksoap2 asks for to 0 and 1, matching getProperty and getPropertyInfo.
		return 2;
		}
	
	@Override
	public void setProperty(int index, Object value)
		 {		
			} 		
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		// Both properties are strings in the shared schema namespace, and any other index leaves
		// info untouched.
		if (propertyIndex==0)
			{info.type = PropertyInfo.STRING_CLASS;
			info.name = "locationIdentifier";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			}
		if (propertyIndex==1)
			{info.type = PropertyInfo.STRING_CLASS;
			info.name = "latLong";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			} 
		}

	/* (non-Javadoc)
	 * @see org.ksoap2.serialization.AttributeContainer#getInnerText()
	 */
	@Override
	public String getInnerText() {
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
