/*
 * A recently filed IFR route taken from a SOAP element, with a use count, minimum and maximum
 * filed altitudes and a last departure time. The constructor reads the route text first, then
 * parses the three integers with Integer.parseInt and the time through
 * Helper.ConvertFromWebService. Each field also accepts a value that already has the field's type.
 * On write, index 0 is the route, 1 to 3 are the integers and 4 is the time as text. getProperty
 * and getPropertyInfo must keep that order, which differs from the field declaration order.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ATCRecentIFRRoute extends AttributeContainer implements KvmSerializable{

	/**
	 * The integers default to zero, so a missing child reads as 0. Because the constructor stores
	 * only parsed values or non-null Integer instances, they cannot become null through it.
	 */
	public Integer count = 0;
	public Integer minimumFiledAltitude = 0;
	public Integer maximumFiledAltitude = 0;
	/**
	 * The route and the time stay null when their child is absent.
	 */
	public String route;
	public DateTime lastDepartureTime;
	
	public ATCRecentIFRRoute(){}
	
	public ATCRecentIFRRoute(Object o, ExtendedSoapSerializationEnvelope envelope){
		// A null source keeps the defaults: zeros and null.
		if (o == null) return;
		SoapObject object = (SoapObject)o;
		if (object.hasProperty("route"))
		{
			Object property = object.getProperty("route");
			if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
			{
				SoapPrimitive primitive = (SoapPrimitive)property;
				if (primitive.toString() != null){
					this.route = primitive.toString();
				}
			}
			else if ((property != null) && ((property instanceof String)))
			{
				this.route = (String)property;
			}
		}
		if (object.hasProperty("count"))
		{
			Object property = object.getProperty("count");
			if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
			{
				SoapPrimitive primitive = (SoapPrimitive)property;
				if (primitive.toString() != null){
					// Integer.parseInt accepts an optional sign and digits, such as "17" or "-3".
					// Text like "17.0", or a number beyond the int range such as "3000000000",
					// throws NumberFormatException out of the constructor.
					this.count = Integer.parseInt(primitive.toString());
				}
			}
			else if ((property != null) && ((property instanceof Integer)))
			{
				this.count = (Integer)property;
			}
		}
		if (object.hasProperty("minimumFiledAltitude"))
		{
			Object property = object.getProperty("minimumFiledAltitude");
			if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
			{
				SoapPrimitive primitive = (SoapPrimitive)property;
				if (primitive.toString() != null){
					// The same parsing rule applies here; an altitude such as "12000" parses to
					// 12000.
					this.minimumFiledAltitude = Integer.parseInt(primitive.toString());
				}
			}
			else if ((property != null) && ((property instanceof Integer)))
			{
				this.minimumFiledAltitude = (Integer)property;
			}
		}
		if (object.hasProperty("maximumFiledAltitude"))
		{
			Object property = object.getProperty("maximumFiledAltitude");
			if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
			{
				SoapPrimitive primitive = (SoapPrimitive)property;
				if (primitive.toString() != null){
					// The same parsing rule applies, so a non-integer maximum also aborts
					// construction.
					this.maximumFiledAltitude = Integer.parseInt(primitive.toString());
				}
			}
			else if ((property != null) && ((property instanceof Integer)))
			{
				this.maximumFiledAltitude = (Integer)property;
			}
		}
		if (object.hasProperty("lastDepartureTime"))
		{
			Object property = object.getProperty("lastDepartureTime");
			if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
			{
				SoapPrimitive primitive = (SoapPrimitive)property;
				if (primitive.toString() != null){
					// Text times go through Helper.ConvertFromWebService; a DateTime value is used
					// directly below.
					this.lastDepartureTime = Helper.ConvertFromWebService(primitive.toString());
				}
			}
			else if ((property != null) && ((property instanceof DateTime)))
			{
				this.lastDepartureTime = (DateTime)property;
			}
		}
				
	}
	
	/**
	 * The route comes first on write, even though it is declared after the three integers.
	 */
	public Object getProperty(int i){
		if (i == 0){
			return route;
		}
		if (i == 1){
			return count;
		}
		if (i == 2){
			return minimumFiledAltitude;
		}
		if (i == 3){
			return maximumFiledAltitude;
		}
		if (i == 4){
			// The time is sent as Joda's ISO 8601 text, matching STRING_CLASS at index 4; null
			// becomes the NullSkip marker.
			return lastDepartureTime != null ? lastDepartureTime.toString() : SoapPrimitive.NullSkip;
		}
		// Any index outside 0 to 4 yields null.
		return null;
	}

	public int getPropertyCount(){
		return 5;
	}

	/**
	 * The three integers declare INTEGER_CLASS, while the route and the time declare STRING_CLASS;
	 * the index order must match getProperty.
	 */
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info){
		if (i == 0){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "route";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (i == 1){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "count";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (i == 2){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "minimumFiledAltitude";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (i == 3){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "maximumFiledAltitude";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (i == 4){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "lastDepartureTime";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	/**
	 * Values set through ksoap2 are ignored; fields change only via the constructor or direct
	 * assignment.
	 */
	public void setProperty(int i, Object o){
	}
	
	public String getInnerText(){
		return null;
	}
	
	public void setInnerText(String s) { }
	
}
