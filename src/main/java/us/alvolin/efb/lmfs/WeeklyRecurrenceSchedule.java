/*
 * Describes a weekly recurring schedule: an optional time range, two optional flags for all-day
 * and sunrise-to-sunset, and one yes/no flag per weekday. The three optional values travel as
 * child elements. The weekday flags travel as XML attributes on the schedule element, so they are
 * handled by the attribute methods rather than the property methods. Property indices 0 to 2 and
 * attribute indices 0 to 6 must stay aligned across their getters, info methods and counts.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WeeklyRecurrenceSchedule extends AttributeContainer
				implements KvmSerializable {

	public WeeklyRecurrenceSchedule_timeRange timeRange;
	/**
	 * is24Hour and isSunriseToSunset have no default, so null means the element was absent and
	 * getProperty then skips it.
	 */
	public java.lang.Boolean is24Hour;
	public java.lang.Boolean isSunriseToSunset;
	/**
	 * Weekday flags default to false, so a missing attribute reads as not scheduled on that day.
	 */
	public java.lang.Boolean Sun = false;
	public java.lang.Boolean Mon = false;
	public java.lang.Boolean Tue = false;
	public java.lang.Boolean Wed = false;
	public java.lang.Boolean Thu = false;
	public java.lang.Boolean Fri = false;
	public java.lang.Boolean Sat = false;
	
	public WeeklyRecurrenceSchedule()
	{
		super();
	}
	
	public WeeklyRecurrenceSchedule(Object o, ExtendedSoapSerializationEnvelope serializer)
    {
		if(o == null)
			return;
		SoapObject soapObject=(SoapObject) o;
		// The same parsed object is viewed as an AttributeContainer to reach the day attributes,
		// which SoapObject inherits in ksoap2.
		AttributeContainer ac = (AttributeContainer)o;
		Object attribute = null;
		if(soapObject.hasProperty("timeRange"))
		{
			Object obj = soapObject.getProperty("timeRange");
			this.timeRange = (WeeklyRecurrenceSchedule_timeRange)serializer.get(obj, WeeklyRecurrenceSchedule_timeRange.class);
		}
		if(soapObject.hasProperty("is24Hour"))
		{
			Object obj = soapObject.getProperty("is24Hour");
			
			// new Boolean(String) yields true only for the text true in any letter case, so 1 or
			// yes gives false; a value already decoded as a Boolean is kept as is.
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					this.is24Hour = new Boolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				this.is24Hour = (Boolean)obj;
			}

		}
		if(soapObject.hasProperty("isSunriseToSunset"))
		{
			Object obj = soapObject.getProperty("isSunriseToSunset");
			
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					this.isSunriseToSunset = new Boolean(j.toString());
			}
			else if (obj!= null && obj instanceof Boolean){
				this.isSunriseToSunset = (Boolean)obj;
			}

		}
		// Each day attribute present is parsed the same way, so Sun="TRUE" sets true and Sun="1"
		// sets false; an absent attribute keeps the false default.
		if(ac.hasAttribute("Sun"))
		{
			attribute = ac.getAttribute("Sun");
			if(attribute != null)
				this.Sun = new Boolean(attribute.toString());
		}
		if(ac.hasAttribute("Mon"))
		{
			attribute = ac.getAttribute("Mon");
			if(attribute != null)
				this.Mon = new Boolean(attribute.toString());
		}
		if(ac.hasAttribute("Tue"))
		{
			attribute = ac.getAttribute("Tue");
			if(attribute != null)
				this.Tue = new Boolean(attribute.toString());
		}
		if(ac.hasAttribute("Wed"))
		{
			attribute = ac.getAttribute("Wed");
			if(attribute != null)
				this.Wed = new Boolean(attribute.toString());
		}
		if(ac.hasAttribute("Thu"))
		{
			attribute = ac.getAttribute("Thu");
			if(attribute != null)
				this.Thu = new Boolean(attribute.toString());
		}
		if(ac.hasAttribute("Fri"))
		{
			attribute = ac.getAttribute("Fri");
			if(attribute != null)
				this.Fri = new Boolean(attribute.toString());
		}
		if(ac.hasAttribute("Sat"))
		{
			attribute = ac.getAttribute("Sat");
			if(attribute != null)
				this.Sat = new Boolean(attribute.toString());
		}

	}

	@Override
	public Object getProperty(int index) {
		switch(index)
		{
		// Index order matches getPropertyInfo: 0 timeRange, 1 is24Hour, 2 isSunriseToSunset; null
		// values return NullSkip so their elements are left out.
		case 0: return this.timeRange== null ? SoapPrimitive.NullSkip :this.timeRange;
		case 1: return this.is24Hour== null ? SoapPrimitive.NullSkip :this.is24Hour;
		case 2: return this.isSunriseToSunset== null ? SoapPrimitive.NullSkip :this.isSunriseToSunset;
		}
		return null;
	}

	@Override
	public int getAttributeCount() {
		
		// Seven attributes, one per weekday, indexed 0 for Sun through 6 for Sat in
		// getAttributeInfo.
		return 7;
	}

	@Override
	public int getPropertyCount() {
		// Only the three child elements count as properties; the weekday flags are reported
		// separately as attributes.
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if(index == 0)
		{
			info.type = WeeklyRecurrenceSchedule_timeRange.class;
			info.name = "timeRange";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 1)
		{
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "is24Hour";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 2)
		{
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isSunriseToSunset";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}

	}

	@Override
	public void getAttribute(int index, AttributeInfo attributeInfo) { }

	@Override
	public void getAttributeInfo(int index, AttributeInfo attributeInfo) {
		// Attributes are written without a namespace; a value is set only when the flag is
		// non-null, which the false defaults ensure unless a caller assigns null.
		if(index == 0)
		{
			attributeInfo.name = "Sun";
			attributeInfo.namespace = "";
			if(Sun != null)
				attributeInfo.setValue(Sun);
		}
		if(index == 1)
		{
			attributeInfo.name = "Mon";
			attributeInfo.namespace = "";
			if(Mon != null)
				attributeInfo.setValue(Mon);
		}
		if(index == 2)
		{
			attributeInfo.name = "Tue";
			attributeInfo.namespace = "";
			if(Tue != null)
				attributeInfo.setValue(Tue);
		}
		if(index == 3)
		{
			attributeInfo.name = "Wed";
			attributeInfo.namespace = "";
			if(Wed != null)
				attributeInfo.setValue(Wed);
		}
		if(index == 4)
		{
			attributeInfo.name = "Thu";
			attributeInfo.namespace = "";
			if(Thu != null)
				attributeInfo.setValue(Thu);
		}
		if(index == 5)
		{
			attributeInfo.name = "Fri";
			attributeInfo.namespace = "";
			if(Fri != null)
				attributeInfo.setValue(Fri);
		}
		if(index == 6)
		{
			attributeInfo.name = "Sat";
			attributeInfo.namespace = "";
			if(Sat != null)
				attributeInfo.setValue(Sat);
		}
	}

	@Override
	public void setAttribute(AttributeInfo attributeInfo) { }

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
