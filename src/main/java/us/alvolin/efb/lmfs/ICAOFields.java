/*
 * Groups eight SOAP properties: flight rules and other info as strings, plus four airport
 * identifiers, a speed and an altitude held as their own nested types. The constructor reads the
 * string children directly. It passes each nested child, with its target class, to the envelope's
 * get and casts the result. getProperty, getPropertyCount and getPropertyInfo then expose all
 * eight by index 0 to 7 so ksoap2 can write the object.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;



public class ICAOFields extends AttributeContainer implements KvmSerializable
	{

	public String flightRules ;
	public ICAOAirportIdentifier departureAerodrome ;
	public ICAOAirportIdentifier destinationAerodrome ;
	public ICAOAirportIdentifier altDestination1 ;
	public ICAOAirportIdentifier altDestination2 ;
	public ICAOSpeed speed ;
	public ICAOAltitude altitude ;
	public String otherInfo ;

	public ICAOFields(){}

	public ICAOFields(Object soapObject,ExtendedSoapSerializationEnvelope __envelope)
		{
		// A null input leaves every field null, nested ones included, and a non-null input must be
		// a SoapObject.
		if (soapObject == null)
		  return;
		SoapObject __rootObj = (SoapObject)soapObject;

		// flightRules and otherInfo keep only an exact SoapPrimitive, through toString, or a
		// String, and any other value type leaves them null.
		if (__rootObj.hasProperty("flightRules"))
			{
				Object obj = __rootObj.getProperty("flightRules");		
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					  flightRules = j.toString();
				}
				else if (obj != null && obj instanceof String)
				{
					flightRules = (String) obj;
				}
			} 
		// Nested children are not type-checked here. The raw value goes with the wanted class to
		// __envelope.get, and the cast throws ClassCastException if the returned object is of
		// another class.
		if (__rootObj.hasProperty("departureAerodrome"))
			{
				Object j = __rootObj.getProperty("departureAerodrome");
				departureAerodrome = (ICAOAirportIdentifier) __envelope.get(j,ICAOAirportIdentifier.class);
			} 

		// An absent child leaves this field null, which getProperty returns as is for index 2.
		if (__rootObj.hasProperty("destinationAerodrome"))
			{
				Object j = __rootObj.getProperty("destinationAerodrome");
				destinationAerodrome = (ICAOAirportIdentifier) __envelope.get(j,ICAOAirportIdentifier.class);
			} 

		if (__rootObj.hasProperty("altDestination1"))
			{
				Object j = __rootObj.getProperty("altDestination1");
				altDestination1 = (ICAOAirportIdentifier) __envelope.get(j,ICAOAirportIdentifier.class);
			} 

		if (__rootObj.hasProperty("altDestination2"))
			{
				Object j = __rootObj.getProperty("altDestination2");
				altDestination2 = (ICAOAirportIdentifier) __envelope.get(j,ICAOAirportIdentifier.class);
			} 

		if (__rootObj.hasProperty("speed"))
			{
				Object j = __rootObj.getProperty("speed");
				speed = (ICAOSpeed) __envelope.get(j,ICAOSpeed.class);
			} 

		if (__rootObj.hasProperty("altitude"))
			{
				Object j = __rootObj.getProperty("altitude");
				altitude = (ICAOAltitude) __envelope.get(j,ICAOAltitude.class);
			} 

		if (__rootObj.hasProperty("otherInfo"))
			{
				Object obj = __rootObj.getProperty("otherInfo");		
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					  otherInfo = j.toString();
				}
				else if (obj != null && obj instanceof String)
				{
					otherInfo = (String) obj;
				}
			} 

		
		}

	
	@Override
	public Object getProperty(int propertyIndex) {
		// Indices 0 to 2 return the field even when null, while 3 to 7 turn a null field into
		// SoapPrimitive.NullSkip so ksoap2 leaves that element out. Example: with only altitude
		// unset, index 6 gives NullSkip, the other seven give their values, and index 8 gives
		// null.
		if (propertyIndex==0)
			return this.flightRules;
		if (propertyIndex==1)
			return this.departureAerodrome;
		if (propertyIndex==2)
			return this.destinationAerodrome;
		if (propertyIndex==3)
			return this.altDestination1 != null ? this.altDestination1 : SoapPrimitive.NullSkip;
		if (propertyIndex==4)
			return this.altDestination2 != null ? this.altDestination2 : SoapPrimitive.NullSkip;
		if (propertyIndex==5)
			return this.speed != null ? this.speed : SoapPrimitive.NullSkip;
		if (propertyIndex==6)
			return this.altitude != null ? this.altitude : SoapPrimitive.NullSkip;
		if (propertyIndex==7)
			return this.otherInfo != null ? this.otherInfo : SoapPrimitive.NullSkip;
		return null;
		}	
	@Override
	public int getPropertyCount() {
		// Eight matches indices 0 to 7, and the index order is the order in which elements are
		// written.
		return 8;
		}
	
	@Override
	public void setProperty(int index, Object value)
		 {		
			} 		
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		if (propertyIndex==0)
			{info.type = PropertyInfo.STRING_CLASS;
			info.name = "flightRules";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			}
		if (propertyIndex==1)
			{info.type = ICAOAirportIdentifier.class;
			info.name = "departureAerodrome";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			} 
		if (propertyIndex==2)
			{info.type = ICAOAirportIdentifier.class;
			info.name = "destinationAerodrome";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			} 
		if (propertyIndex==3)
			{info.type = ICAOAirportIdentifier.class;
			info.name = "altDestination1";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			} 
		if (propertyIndex==4)
			{info.type = ICAOAirportIdentifier.class;
			info.name = "altDestination2";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			} 
		if (propertyIndex==5)
			{info.type = ICAOSpeed.class;
			info.name = "speed";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			} 
		if (propertyIndex==6)
			{info.type = ICAOAltitude.class;
			info.name = "altitude";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			} 
		if (propertyIndex==7)
			{info.type = PropertyInfo.STRING_CLASS;
			info.name = "otherInfo";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
			} 
		}

	/* (non-Javadoc)
	 * @see org.ksoap2.serialization.AttributeContainer#getInnerText()
	 */
	@Override
	public String getInnerText() {
		// No text content: the element consists only of its child properties.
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
