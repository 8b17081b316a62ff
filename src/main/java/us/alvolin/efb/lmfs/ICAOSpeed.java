/*
 * Holds a speed as two text fields and one decimal field, and maps them to and from ksoap2 SOAP
 * data. The response constructor fills each field by element name. getProperty, getPropertyInfo
 * and getPropertyCount expose the same three fields by index 0 to 2 for writing, and each unset
 * field is sent as NullSkip so that it is omitted.
 */
package us.alvolin.efb.lmfs;

import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ICAOSpeed extends AttributeContainer implements KvmSerializable  
{
	public String speedKnots;
	public BigDecimal speedMach;
	public String speedKPH;
	
	public ICAOSpeed ()
	{
		super();	
	}
	
	
	public ICAOSpeed (Object response, ExtendedSoapSerializationEnvelope envelope)
	{
		super();
		if (response == null)
			return;
		SoapObject obj = (SoapObject)(AttributeContainer)response;
		if (obj.hasProperty("speedKnots"))
		{
			Object property =  obj.getProperty("speedKnots");
			// Unlike the decimal field, the two text fields accept any other non-null property by
			// calling its toString, not only a String.
			if (property!= null && property.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString() != null){
					this.speedKnots = primitive.toString();
				}
			}
			else if (property!= null){
				this.speedKnots = property.toString();
			}
		}
		
		if (obj.hasProperty("speedMach"))
		{
			Object property =  obj.getProperty("speedMach");
			if (property!= null && property.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString() != null){
					// BigDecimal keeps the scale of the text, so "0.78" stays 0.78 and prints back
					// as "0.78"; non-numeric text throws NumberFormatException.
					this.speedMach = new BigDecimal(primitive.toString());
				}
			}
			else if (property!= null && property instanceof BigDecimal){
				// Only a value already of type BigDecimal is taken here; any other type leaves
				// speedMach null.
				this.speedMach = (BigDecimal)property;
			}
		}
		
		if (obj.hasProperty("speedKPH"))
		{
			Object property =  obj.getProperty("speedKPH");
			if (property!= null && property.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString() != null){
					this.speedKPH = primitive.toString();
				}
			}
			else if (property!= null){
				this.speedKPH = property.toString();
			}
		}
		
		
	}
	


	@Override
	public Object getProperty(int index) 
	{
		
		if(index == 0)
		{
			
			if(this.speedKnots == null)
				return SoapPrimitive.NullSkip;
			return this.speedKnots; 
		}
		
		if(index == 1)
		{
			// Mach is written as text, matching the STRING_CLASS type at index 1 in
			// getPropertyInfo.
			if (this.speedMach != null)
				return this.speedMach.toString(); 
			return SoapPrimitive.NullSkip;
		}
		
		if(index == 2)
		{
			if(this.speedKPH == null)
				return SoapPrimitive.NullSkip;
			return this.speedKPH; 
		}
		
		// Indices other than 0 to 2 give null.
		return null;
	}

	@Override
	public int getPropertyCount() 
	{
		
	    // Kept equal to the three index branches in getProperty and getPropertyInfo.
	    return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info)
	{
			
		if(index == 0)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "speedKnots";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		
		
		if(index == 1)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "speedMach";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		
		if(index == 2)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "speedKPH";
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
