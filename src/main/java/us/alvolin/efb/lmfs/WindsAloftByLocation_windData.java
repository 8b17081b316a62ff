/*
 * Holds one wind reading (altitude, speed, direction, temperature) parsed from a SOAP element and
 * served back to the ksoap2 serializer by index. Each child element is accepted either as a
 * SoapPrimitive whose text is parsed into a number, or as an object that is already of the field's
 * type. A missing element leaves the field at its initial value. For output, indexes 0 to 3 map to
 * altitude, speed, direction and temperature, and getPropertyInfo names them in the same order.
 */
package us.alvolin.efb.lmfs;

import java.math.BigInteger;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WindsAloftByLocation_windData extends AttributeContainer implements KvmSerializable
{
	
	/**
	 * speed, direction and altitude start at zero and temperature starts null, so a reading with
	 * no temperature element keeps temperature null while other missing values read as 0.
	 */
	public java.lang.Float speed = 0.0f;
	
	public java.lang.Float temperature;
	
	public java.math.BigInteger altitude= BigInteger.ZERO;
	
	public java.lang.Float direction = 0.0f;
	

	public WindsAloftByLocation_windData ()
	{
	}
	
	public WindsAloftByLocation_windData (Object paramObj, ExtendedSoapSerializationEnvelope envelope)
	{
		if(paramObj == null) return;
		
		
		SoapObject soapObject = (SoapObject)(AttributeContainer)paramObj;

		if(soapObject.hasProperty("altitude"))
		{
			Object altitude_obj = null;
			altitude_obj = soapObject.getProperty("altitude");
			// The class check is exact, so only a plain SoapPrimitive takes the text path. Its
			// text is parsed by the BigInteger or Float constructor, which throws
			// NumberFormatException on non-numeric text.
			if(altitude_obj!= null && altitude_obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) altitude_obj;
					if(j.toString() != null)
						this.altitude = new java.math.BigInteger(j.toString());
				}
			else if(altitude_obj!= null && altitude_obj instanceof java.math.BigInteger)
				this.altitude = (java.math.BigInteger)altitude_obj;
		}
		
		
		if(soapObject.hasProperty("speed"))
		{
			Object speed_obj = null;
			speed_obj = soapObject.getProperty("speed");
			if(speed_obj!= null && speed_obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) speed_obj;
					if(j.toString() != null)
						this.speed = new java.lang.Float(j.toString());
				}
			else if(speed_obj!= null && speed_obj instanceof java.lang.Float)
				this.speed = (java.lang.Float)speed_obj;
		}
		
		if(soapObject.hasProperty("direction"))
		{
			Object direction_obj = null;
			direction_obj = soapObject.getProperty("direction");
			if(direction_obj!= null && direction_obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) direction_obj;
					if(j.toString() != null)
						this.direction = new java.lang.Float(j.toString());
				}
			else if(direction_obj!= null && direction_obj instanceof java.lang.Float)
				this.direction = (java.lang.Float)direction_obj;
		}
		
		if(soapObject.hasProperty("temperature"))
		{
			Object temperature_obj = null;
			temperature_obj = soapObject.getProperty("temperature");
			if(temperature_obj!= null && temperature_obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) temperature_obj;
					if(j.toString() != null)
						this.temperature = new java.lang.Float(j.toString());
				}
			else if(temperature_obj!= null && temperature_obj instanceof java.lang.Float)
				this.temperature = (java.lang.Float)temperature_obj;
		}

	}
	@Override
	
	public Object getProperty(int arg0) 
	{
	
		// The order here must match getPropertyInfo: 0 altitude, 1 speed, 2 direction, 3
		// temperature. Any other index gives null.
		if(arg0 == 0)
		{
			// Altitude is sent as decimal text, matching the STRING_CLASS type declared for index
			// 0. For example, a parsed "30000" returns "30000". A null altitude returns ksoap2's
			// NullSkip marker.
			return this.altitude!=null?this.altitude.toString():SoapPrimitive.NullSkip;
		}
		else if(arg0 == 1)
		{
			return this.speed;
		}
		else if(arg0 == 2)
		{
			return this.direction;
		}
		else if(arg0 == 3)
		{
			// Only temperature gets the NullSkip marker when null, because it is the only Float
			// that starts out null.
			return this.temperature==null?SoapPrimitive.NullSkip:this.temperature;
		}
		return null;

	}

	@Override
	public int getPropertyCount() 
	{
		return 4;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo info) 
	{
	
		if(arg0 == 0)
		{
		
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "altitude";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		
		}
		if(arg0 == 1)
		{
			info.type=Float.class;
			info.name="speed";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(arg0 == 2)
		{
			info.type=Float.class;
			info.name="direction";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(arg0 == 3)
		{
			info.type=Float.class;
			info.name="temperature";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
	}

	@Override
	public String getInnerText() {

		return null;
	}

	@Override
	public void setInnerText(String arg0) {
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}

}
