/*
 * Describes a special use airspace: its name, type, active time window, altitude band and altitude
 * reference, mapped between ksoap2 SoapObject children and typed fields. The envelope constructor
 * reads each child by name, turning text into enums, Joda DateTime values and BigInteger
 * altitudes. getProperty turns the fields back into text at fixed indexes 0 to 6. Fields whose
 * child is absent keep their initial values.
 */
package us.alvolin.efb.lmfs;

import java.math.BigInteger;
import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SUAType extends AttributeContainer implements KvmSerializable 
{
	
	public String airspaceName;
	/**
	 * Field initializers run before either constructor body. An element missing from the reply
	 * therefore leaves ALERT_AREA, zero altitudes and FL in place, while airspaceName, activeFrom
	 * and activeTo stay null.
	 */
	public Enums.SpecialUseAirspaceType airspaceType = Enums.SpecialUseAirspaceType.ALERT_AREA;
	public DateTime activeFrom;
	public DateTime activeTo;
	public BigInteger altitudeFrom = BigInteger.ZERO;
	public BigInteger altitudeTo = BigInteger.ZERO;
	public Enums.SUAType_altitudeType altitudeType = Enums.SUAType_altitudeType.FL;
	public SUAType() 
	{
	}
	
	/**
	 * A null source keeps those initial values; any non-null source must be a SoapObject.
	 */
	public SUAType(Object paramObj, ExtendedSoapSerializationEnvelope __envelope) {
		if (paramObj == null)
			return;
		SoapObject soapObject = (SoapObject)paramObj;
		if (soapObject.hasProperty("airspaceName")){
			Object property =  soapObject.getProperty("airspaceName");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive = (SoapPrimitive) property;
				if (primitive.toString() != null){
				this.airspaceName = primitive.toString();}
			}
			else if (property != null && property instanceof String){
				this.airspaceName = (String) property;
				}
			}
		if (soapObject.hasProperty("airspaceType")){
			Object property =  soapObject.getProperty("airspaceType");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive = (SoapPrimitive) property;
				if (primitive.toString() != null){
				// Enum text goes through Enums.SpecialUseAirspaceType.fromString. A value already
				// of that enum type is assigned directly, and any other type keeps the default.
				this.airspaceType = Enums.SpecialUseAirspaceType.fromString(primitive.toString());}
			}
			else if (property != null && property instanceof Enums.SpecialUseAirspaceType){
				this.airspaceType = (Enums.SpecialUseAirspaceType) property;
				}
			}
		if (soapObject.hasProperty("activeFrom")){
			Object property =  soapObject.getProperty("activeFrom");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive = (SoapPrimitive) property;
				if (primitive.toString() != null){
				// Time text is converted by Helper.ConvertFromWebService; activeTo below follows
				// the same two paths.
				this.activeFrom = Helper.ConvertFromWebService(primitive.toString());}
			}
			else if (property != null && property instanceof DateTime){
				this.activeFrom = (DateTime) property;
				}
			}
		if (soapObject.hasProperty("activeTo")){
			Object property =  soapObject.getProperty("activeTo");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive = (SoapPrimitive) property;
				if (primitive.toString() != null){
				this.activeTo = Helper.ConvertFromWebService(primitive.toString());}
			}
			else if (property != null && property instanceof DateTime){
				this.activeTo = (DateTime) property;
				}
			}
		if (soapObject.hasProperty("altitudeFrom")){
			Object property =  soapObject.getProperty("altitudeFrom");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive = (SoapPrimitive) property;
				if (primitive.toString() != null){
				// BigInteger parsing accepts only an optionally signed decimal integer. "12000"
				// works, while "12,000" or "12.5" throws NumberFormatException out of the
				// constructor.
				this.altitudeFrom = new BigInteger(primitive.toString());}
			}
			else if (property != null && property instanceof BigInteger){
				this.altitudeFrom = (BigInteger) property;
				}
			}
		if (soapObject.hasProperty("altitudeTo")){
			Object property =  soapObject.getProperty("altitudeTo");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive = (SoapPrimitive) property;
				if (primitive.toString() != null){
				this.altitudeTo = new BigInteger(primitive.toString());}
			}
			else if (property != null && property instanceof BigInteger){
				this.altitudeTo = (BigInteger) property;
				}
			}
		if (soapObject.hasProperty("altitudeType")){
			Object property =  soapObject.getProperty("altitudeType");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive = (SoapPrimitive) property;
				if (primitive.toString() != null){
				// altitudeType follows the same enum rule with Enums.SUAType_altitudeType, keeping
				// FL when the value has another type.
				this.altitudeType = Enums.SUAType_altitudeType.fromString(primitive.toString());}
			}
			else if (property != null && property instanceof Enums.SUAType_altitudeType){
				this.altitudeType = (Enums.SUAType_altitudeType) property;
				}
			}
	
	}

	public Object getProperty(int index) {
		
		//Return the right variable depending upon index passed.
		if(index == 0){
			// The name is returned as is, null included, while each later index returns text or
			// NullSkip.
			return this.airspaceName;
		}
		if(index == 1){
			if (this.airspaceType == null){
				return SoapPrimitive.NullSkip;
			}
			return this.airspaceType.toString();
		}
		if(index == 2){
			if (this.activeFrom == null){
				return SoapPrimitive.NullSkip;
			}
			// Joda's DateTime.toString writes ISO 8601 text with milliseconds and offset, and that
			// text is what gets sent.
			return this.activeFrom.toString();
		}
		if(index == 3){
			if (this.activeTo == null){
				return SoapPrimitive.NullSkip;
			}
			return this.activeTo.toString();
		}
		if(index == 4){
			if (this.altitudeFrom == null){
				return SoapPrimitive.NullSkip;
			}
			// Altitudes go out as plain decimal text, so BigInteger.ZERO is written as "0".
			return this.altitudeFrom.toString();
		}
		if(index == 5){
			if (this.altitudeTo == null){
				return SoapPrimitive.NullSkip;
			}
			return this.altitudeTo.toString();
		}
		if(index == 6){
			if (this.altitudeType == null){
				return SoapPrimitive.NullSkip;
			}
			return this.altitudeType.toString();
		}
		return null;
	}

	public int getPropertyCount() {
		// Fixed at seven however many fields are null. Null fields other than airspaceName are
		// marked NullSkip rather than dropped from the count.
		return 7;
	}

	/**
	 * Every index is declared STRING_CLASS, dates, numbers and enums included, because getProperty
	 * hands each of them over as text.
	 */
	public void getPropertyInfo(int index, Hashtable __table, PropertyInfo info) 
	{
		if(index == 0){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "airspaceName";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 1){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "airspaceType";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 2){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "activeFrom";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 3){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "activeTo";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 4){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "altitudeFrom";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 5){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "altitudeTo";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 6){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "altitudeType";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		
	}

	public void setProperty(int index, Object arg1)
	{
	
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
