/*
 * Holds a filed level as a units enum plus a whole-number value, and maps it to and from ksoap2
 * SOAP data. The response constructor reads each element by name from a SoapObject. getProperty,
 * getPropertyInfo and getPropertyCount describe the same two elements by index for serialization,
 * so index 0 and index 1 must mean the same field in all three methods.
 */
package us.alvolin.efb.lmfs;

import java.math.BigInteger;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ICAOFiledLevel extends AttributeContainer implements KvmSerializable  
{
	
	/**
	 * Defaults to FLIGHT_LEVEL. That value is kept when a response lacks the element or carries it
	 * in a form neither branch of the constructor accepts.
	 */
	public us.alvolin.efb.lmfs.Enums.ICAOFiledLevel_icaoLevelUnits icaoLevelUnits = us.alvolin.efb.lmfs.Enums.ICAOFiledLevel_icaoLevelUnits.FLIGHT_LEVEL;
	public BigInteger icaoLevelValue;
	
	public ICAOFiledLevel ()
	{
		super();	
	}
	
	
	public ICAOFiledLevel (Object response, ExtendedSoapSerializationEnvelope envelope)
	{
		super();
		if (response == null)
			return;
		// A response that is not a SoapObject fails here with ClassCastException.
		SoapObject obj = (SoapObject)(AttributeContainer)response;
		if (obj.hasProperty("icaoLevelUnits"))
		{
			Object property =  obj.getProperty("icaoLevelUnits");
			// getClass().equals matches SoapPrimitive exactly, so a subclass instance falls
			// through to the else-if branch.
			if (property!= null && property.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString() != null){
                    this.icaoLevelUnits = Enums.ICAOFiledLevel_icaoLevelUnits.fromString( primitive.toString());
				}
			}
			else if (property!= null && property instanceof Enums.ICAOFiledLevel_icaoLevelUnits){
				this.icaoLevelUnits = (Enums.ICAOFiledLevel_icaoLevelUnits)property;
			}
		}
		
		if (obj.hasProperty("icaoLevelValue"))
		{
			Object property =  obj.getProperty("icaoLevelValue");
			if (property!= null && property.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString() != null){
					// Text such as "350" becomes BigInteger 350; non-integer text throws
					// NumberFormatException out of the constructor.
					this.icaoLevelValue = new BigInteger( primitive.toString());
				}
			}
			else if (property!= null && property instanceof BigInteger){
				this.icaoLevelValue = (BigInteger)property;
			}
		}
		
		
		
	}
	


	@Override
	public Object getProperty(int index) 
	{
		
		if(index == 0)
		{
			if (this.icaoLevelUnits != null)
				return this.icaoLevelUnits.toString();
			// Returning NullSkip instead of null lets the serializer leave the element out when
			// the field is unset.
			return SoapPrimitive.NullSkip;
		}
		
		
		if(index == 1)
		{
			if (this.icaoLevelValue != null)
				return this.icaoLevelValue.toString();
			return SoapPrimitive.NullSkip;
		}
		
		
		return null;
	}

	@Override
	public int getPropertyCount() 
	{
		
	    return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info)
	{
			
		if(index == 0)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "icaoLevelUnits";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		
		
		if(index == 1)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "icaoLevelValue";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		
	}

	@Override
	public void setProperty(int index, Object value)
	{
		
	}


	@Override
	public String getInnerText() 
	{
		return null;
	}


	@Override
	public void setInnerText(String text) 
	{
		
	}

}
