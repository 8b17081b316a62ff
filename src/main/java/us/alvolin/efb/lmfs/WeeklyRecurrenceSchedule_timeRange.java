/*
 * Holds the start and end time of day for a weekly schedule. Parsing turns each time element into
 * a Joda LocalTime through Helper.ConvertFromWebServiceTime. Writing sends each back as text from
 * LocalTime.toString, declared as a string property.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WeeklyRecurrenceSchedule_timeRange extends AttributeContainer
				implements KvmSerializable {

	public org.joda.time.LocalTime startTimeOfDay;
	public org.joda.time.LocalTime endTimeOfDay;
	
	public WeeklyRecurrenceSchedule_timeRange()
	{
		super();
	}
	
	public WeeklyRecurrenceSchedule_timeRange(Object o, ExtendedSoapSerializationEnvelope serializer)
    {
		if(o == null)
			return;
		SoapObject soapObject=(SoapObject) o;
		if(soapObject.hasProperty("startTimeOfDay"))
		{
			Object obj = soapObject.getProperty("startTimeOfDay");
			
			// A primitive's text is converted by the helper; a value already decoded as a
			// LocalTime is stored directly, and anything else leaves the field null.
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					this.startTimeOfDay = us.alvolin.efb.lmfs.Helper.ConvertFromWebServiceTime(j.toString());
			}
			else if (obj!= null && obj instanceof org.joda.time.LocalTime){
				this.startTimeOfDay = (org.joda.time.LocalTime)obj;
			}

		}
		if(soapObject.hasProperty("endTimeOfDay"))
		{
			Object obj = soapObject.getProperty("endTimeOfDay");
			
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					this.endTimeOfDay = us.alvolin.efb.lmfs.Helper.ConvertFromWebServiceTime(j.toString());
			}
			else if (obj!= null && obj instanceof org.joda.time.LocalTime){
				this.endTimeOfDay = (org.joda.time.LocalTime)obj;
			}

		}

	}

	@Override
	public Object getProperty(int index) {
		switch(index)
		{
		// Joda's toString gives the ISO form with milliseconds, so 14:30 is written as
		// 14:30:00.000; a null time is skipped through NullSkip.
		case 0: return this.startTimeOfDay== null ? SoapPrimitive.NullSkip :this.startTimeOfDay.toString();
		case 1: return this.endTimeOfDay== null ? SoapPrimitive.NullSkip :this.endTimeOfDay.toString();
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Always two: start at index 0 and end at index 1, matching getProperty and
		// getPropertyInfo.
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if(index == 0)
		{
			// Declared as a string because getProperty hands out the time's text rather than the
			// LocalTime object.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "startTimeOfDay";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 1)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "endTimeOfDay";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}

	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
	
	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String innerText) {
		
	}

}
