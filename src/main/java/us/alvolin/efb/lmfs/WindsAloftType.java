/*
 * Models one winds-aloft product: a validity window (start date, start and end time), an effective
 * date-time, a list of per-location WindsAloftByLocation records, and a delta attribute. The
 * constructor reads the temporal child elements either as SoapPrimitive text converted by the
 * Helper methods or as objects already of the target Joda type. It collects every non-null
 * windsAloftData child through envelope.get and reads delta from the element's attributes. For
 * serialization, indexes 0 to 3 are the four temporal values as text and indexes 4 onward are the
 * location records. Attribute index 0 is delta.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WindsAloftType extends AttributeContainer implements KvmSerializable
{
	
	public org.joda.time.DateTime effectiveDayTime;
	
	public org.joda.time.LocalDate validStartDate;
	
	public org.joda.time.LocalTime validStartTime;
	
	public org.joda.time.LocalTime validEndTime;
	
	public java.util.ArrayList<WindsAloftByLocation> windsAloftData = new java.util.ArrayList<WindsAloftByLocation>();
	/**
	 * delta stays false unless the source element carries a delta attribute.
	 */
	public java.lang.Boolean delta = false;
	

	public WindsAloftType ()
	{
	}
	
	public WindsAloftType (Object paramObj, ExtendedSoapSerializationEnvelope envelope)
	{
		if(paramObj == null) return;
		int size;
		// The same object is cast twice: the AttributeContainer view is used for the delta
		// attribute, and the SoapObject view for child elements.
		AttributeContainer attribContainer = (AttributeContainer)paramObj;
		SoapObject soapObject = (SoapObject)(AttributeContainer)paramObj;


		if(soapObject.hasProperty("validStartDate"))
		{
			Object validStartDate_obj = null;
			validStartDate_obj = soapObject.getProperty("validStartDate");
			// Only an exact SoapPrimitive takes the Helper conversion path. An already-typed
			// LocalDate is stored as is. Any other type, or a missing element, leaves the field
			// null.
			if(validStartDate_obj!= null && validStartDate_obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) validStartDate_obj;
					if(j.toString() != null)
						this.validStartDate = Helper.ConvertFromWebServiceDate(j.toString());
				}
			else if(validStartDate_obj!= null && validStartDate_obj instanceof org.joda.time.LocalDate){
				this.validStartDate = (org.joda.time.LocalDate)validStartDate_obj;
			}
		}


		if(soapObject.hasProperty("validStartTime"))
		{
			Object validStartTime_obj = null;
			validStartTime_obj = soapObject.getProperty("validStartTime");
			if(validStartTime_obj!= null && validStartTime_obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) validStartTime_obj;
					if(j.toString() != null)
						this.validStartTime = Helper.ConvertFromWebServiceTime(j.toString());
				}
			else if(validStartTime_obj!= null && validStartTime_obj instanceof org.joda.time.LocalTime){
				this.validStartTime = (org.joda.time.LocalTime)validStartTime_obj;
			}
		}


		if(soapObject.hasProperty("validEndTime"))
		{
			Object validEndTime_obj = null;
			validEndTime_obj = soapObject.getProperty("validEndTime");
			if(validEndTime_obj!= null && validEndTime_obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) validEndTime_obj;
					if(j.toString() != null)
						this.validEndTime = Helper.ConvertFromWebServiceTime(j.toString());
				}
			else if(validEndTime_obj!= null && validEndTime_obj instanceof org.joda.time.LocalTime){
				this.validEndTime = (org.joda.time.LocalTime)validEndTime_obj;
			}
		}


		if(soapObject.hasProperty("effectiveDayTime"))
		{
			Object effectiveDayTime_obj = null;
			effectiveDayTime_obj = soapObject.getProperty("effectiveDayTime");
			if(effectiveDayTime_obj!= null && effectiveDayTime_obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j =(SoapPrimitive) effectiveDayTime_obj;
					if(j.toString() != null)
						this.effectiveDayTime = Helper.ConvertFromWebService(j.toString());
				}
			else if(effectiveDayTime_obj!= null && effectiveDayTime_obj instanceof org.joda.time.DateTime){
				this.effectiveDayTime = (org.joda.time.DateTime)effectiveDayTime_obj;
			}
		}


		if(soapObject.hasProperty("windsAloftData"))
		{
			// Like the other list readers, this scans every child, including the four temporal
			// ones, and keeps only the non-null values named windsAloftData.
			size = soapObject.getPropertyCount();
			this.windsAloftData = new java.util.ArrayList<WindsAloftByLocation>();
			for(int propertyCount = 0; propertyCount < size; propertyCount++) 
			{
				PropertyInfo propertyInfo = new PropertyInfo(); 
				soapObject.getPropertyInfo(propertyCount, propertyInfo);
				if(propertyInfo.getValue() != null && propertyInfo.name.equals("windsAloftData"))
				{				
					WindsAloftByLocation windsAloftDataType = (WindsAloftByLocation)envelope.get(propertyInfo.getValue(), WindsAloftByLocation.class);
					this.windsAloftData.add(windsAloftDataType);
				}
			}
		}
		
		
		if(attribContainer.hasAttribute("delta"))
		{
			Object delta_object = null;
			delta_object = (Object)attribContainer.getAttribute("delta");
			// new Boolean(String) yields true only for the text "true" in any letter case. Any
			// other text sets delta to false.
			if(delta_object!=null)	this.delta= new Boolean(delta_object.toString());

		}
	}
	@Override
	
	public Object getProperty(int arg0) 
	{
	
		if(arg0 == 0)
		{
			// Each temporal value is sent as its Joda toString ISO-8601 text, matching the
			// STRING_CLASS types declared in getPropertyInfo. A null value becomes the NullSkip
			// marker.
			return this.validStartDate!=null?this.validStartDate.toString():SoapPrimitive.NullSkip;
		}
		else if(arg0 == 1)
		{
			return this.validStartTime!=null?this.validStartTime.toString():SoapPrimitive.NullSkip;
		}
		else if(arg0 == 2)
		{
			return this.validEndTime!=null?this.validEndTime.toString():SoapPrimitive.NullSkip;
		}
		else if(arg0 == 3)
		{
			return this.effectiveDayTime!=null?this.effectiveDayTime.toString():SoapPrimitive.NullSkip;
		}
		else if(arg0 >= 4 && arg0 < this.windsAloftData.size()+4)
			return this.windsAloftData.get(arg0 - 4);
		return null;

	}

	@Override
	public int getPropertyCount() 
	{
		// There are four fixed temporal slots plus one slot per location record. This must match
		// the ranges in getProperty.
		return 4+this.windsAloftData.size();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo info) 
	{
	
		if(arg0 == 0)
		{
		
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "validStartDate";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		
		}
		if(arg0 == 1)
		{
	
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "validStartTime";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		
		}
		if(arg0 == 2)
		{
		
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "validEndTime";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		
		}
		if(arg0 == 3)
		{
		
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "effectiveDayTime";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		
		}
		if(arg0 >= 4 && arg0 <=this.windsAloftData.size()+4)
		{
			info.type = WindsAloftByLocation.class;
			info.name="windsAloftData";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}		
	}

	@Override
	public void getAttributeInfo(int arg0, AttributeInfo info) 
	{
		// Only index 0 is described, since getAttributeCount reports one attribute. The name delta
		// has an empty namespace, and its value is set only when delta is non-null.
		if(arg0 == 0)
		{
			info.name = "delta";
			info.namespace= "";
			if(this.delta != null)
				info.setValue(this.delta);
		}
	}

	@Override
	public void getAttribute(int index, AttributeInfo info) 
	{
	}

	@Override
	public int getAttributeCount() 
	{
		return 1;
	}

	@Override
	public String getInnerText() {

		return null;
	}

	@Override
	public void setAttribute(AttributeInfo arg2) 
	{
	}

	@Override
	public void setInnerText(String arg0) {
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}

}
