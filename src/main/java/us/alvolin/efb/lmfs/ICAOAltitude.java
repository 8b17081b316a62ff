/*
 * Holds five string altitude properties that the ICAO fields type nests, and converts them from
 * and to SOAP through ksoap2. The constructor reads each child by name from a parsed SoapObject,
 * while getProperty, getPropertyCount and getPropertyInfo expose the same five by index 0 to 4 for
 * writing. Unlike the other property types here, all five are optional on output: a null field is
 * skipped rather than written.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;



public class ICAOAltitude extends AttributeContainer implements KvmSerializable
	{

	public String altitudeTypeF ;
	public String altitudeTypeS ;
	public String altitudeTypeA ;
	public String altitudeTypeM ;
	public String altitudeVFR ;

	public ICAOAltitude(){}

	public ICAOAltitude(Object soapObject,ExtendedSoapSerializationEnvelope __envelope)
		{
		// A null input leaves all five fields null; otherwise the input must be a SoapObject.
		if (soapObject == null)
		  return;
		SoapObject __rootObj = (SoapObject)soapObject;

		if (__rootObj.hasProperty("altitudeTypeF"))
			{
				Object obj = __rootObj.getProperty("altitudeTypeF");		
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					  altitudeTypeF = j.toString();
				}
				else if (obj != null)
				{
					altitudeTypeF = obj.toString();
				}
			} 
		if (__rootObj.hasProperty("altitudeTypeS"))
			{
				Object obj = __rootObj.getProperty("altitudeTypeS");		
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					  altitudeTypeS = j.toString();
				}
				else if (obj != null)
				{
					altitudeTypeS = obj.toString();
				}
			} 
		if (__rootObj.hasProperty("altitudeTypeA"))
			{
				Object obj = __rootObj.getProperty("altitudeTypeA");		
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					  altitudeTypeA = j.toString();
				}
				else if (obj != null)
				{
					altitudeTypeA = obj.toString();
				}
			} 
		if (__rootObj.hasProperty("altitudeTypeM"))
			{
				Object obj = __rootObj.getProperty("altitudeTypeM");		
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					  altitudeTypeM = j.toString();
				}
				else if (obj != null)
				{
					altitudeTypeM = obj.toString();
				}
			} 
		if (__rootObj.hasProperty("altitudeVFR"))
			{
				Object obj = __rootObj.getProperty("altitudeVFR");		
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					  altitudeVFR = j.toString();
				}
				else if (obj != null && obj instanceof String)
				{
					altitudeVFR = (String) obj;
				}
			} 

		
		}

	
	@Override
	public Object getProperty(int propertyIndex) {
		// Example: if only altitudeVFR is set, indices 0 to 3 return NullSkip and index 4 returns
		// its string, so only that element is written. An index of 5 or more returns null.
		if (propertyIndex==0)
			return this.altitudeTypeF != null ? this.altitudeTypeF : SoapPrimitive.NullSkip;
		if (propertyIndex==1)
			return this.altitudeTypeS != null ? this.altitudeTypeS : SoapPrimitive.NullSkip;
		if (propertyIndex==2)
			return this.altitudeTypeA != null ? this.altitudeTypeA : SoapPrimitive.NullSkip;
		if (propertyIndex==3)
			return this.altitudeTypeM != null ? this.altitudeTypeM : SoapPrimitive.NullSkip;
		if (propertyIndex==4)
			return this.altitudeVFR != null ? this.altitudeVFR : SoapPrimitive.NullSkip;
		return null;
		}	
	@Override
	public int getPropertyCount() {
		// Five matches the indices 0 to 4 in getProperty and getPropertyInfo, and changing one
		// without the others shifts or drops elements.
		return 5;
		}
	
	@Override
	public void setProperty(int index, Object value)
		 {		
			} 		
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		// Every index maps to a string in the shared schema namespace, and an index outside 0 to 4
		// leaves info unchanged.
		if (propertyIndex==0)
			{info.type = PropertyInfo.STRING_CLASS;
			info.name = "altitudeTypeF";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			}
		if (propertyIndex==1)
			{info.type = PropertyInfo.STRING_CLASS;
			info.name = "altitudeTypeS";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			} 
		if (propertyIndex==2)
			{info.type = PropertyInfo.STRING_CLASS;
			info.name = "altitudeTypeA";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			} 
		if (propertyIndex==3)
			{info.type = PropertyInfo.STRING_CLASS;
			info.name = "altitudeTypeM";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			} 
		if (propertyIndex==4)
			{info.type = PropertyInfo.STRING_CLASS;
			info.name = "altitudeVFR";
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
