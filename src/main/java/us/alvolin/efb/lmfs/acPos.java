/*
 * Maps one aircraft position report between ksoap2's SOAP object model and plain Java fields. For
 * output, ksoap2 walks getPropertyCount, getProperty and getPropertyInfo to write the child
 * elements: Lat, Long, altitude, speed, heading, then one element per telemetry entry. It walks
 * getAttributeCount and getAttributeInfo to write ten attributes, so the same index must mean the
 * same item in each pair of methods. For input, the second constructor reads a SoapObject by
 * element and attribute name, and any field whose item is absent keeps its default. Nested
 * altitude, speed, heading and telemetry values are built through the envelope's get method.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.joda.time.DateTime;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.PropertyInfo;

public class acPos extends org.ksoap2.serialization.AttributeContainer implements org.ksoap2.serialization.KvmSerializable
{

	/**
	 * Latitude and longitude start at 0.0, so a report read without these elements still
	 * serializes numbers rather than null.
	 */
	public Double Lat = 0.0;;
	public Double Long=0.0;
	public altitude altitude;
	public speed speed;
	public heading heading;
	/**
	 * Starts empty instead of null because getPropertyCount and getProperty call size() on it; the
	 * input constructor replaces it with a new list when telemetry elements are present.
	 */
	public java.util.ArrayList<telemetryType> telemetry =new java.util.ArrayList<telemetryType>();
	public String esn;
	public String UnitID;
	public String source;
	public java.math.BigInteger PDOP;
	public java.math.BigInteger HDOP;
	public java.math.BigInteger VDOP;
	public java.math.BigInteger GDOP;
	public String dataCtr;
	public DateTime dataCtrDateTime;
	public DateTime dateTime;

	/**
	 * Five fixed children plus one per telemetry entry; for example, three entries give 8, with
	 * indexes 5 to 7 mapping to the telemetry list.
	 */
	public int getPropertyCount()
	{
		int cntTelemetry=telemetry.size();

		return 5+cntTelemetry;
	}

	public Object getProperty(int propertyIndex)
	{
		Object retval = null;
		if (propertyIndex==0){
		retval = this.Lat;
		}
		if (propertyIndex==1){
		retval = this.Long;
		}

		if (propertyIndex==2){
		// Values that carry units are sent as the SoapPrimitive built by getSimpleValue, which
		// holds the number as text and the units as an attribute; a missing object yields null.
		retval = null !=  this.altitude ? this.altitude.getSimpleValue() : null;
		}

		if (propertyIndex==3){
		retval = null !=  this.speed ? this.speed.getSimpleValue() : null;
		}

		if (propertyIndex==4){
		retval = null !=  this.heading ? this.heading.getSimpleValue() : null;
		}

		// Index 5 maps to telemetry.get(0), so with two entries index 6 is the last; an index
		// outside 0 to 4 and outside this range leaves retval null.
		int cntTelemetry=telemetry.size();
		if (propertyIndex>=5&&propertyIndex<5+cntTelemetry){
			retval=telemetry.get(propertyIndex-5);
		}
		return retval;

	}
		public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info)
	{

		if (propertyIndex==0){
		info.type = Double.class;
		info.name = "Lat";
		info.namespace= "https://www.aff.gov/affSchema";
		}	if (propertyIndex==1){
		info.type = Double.class;
		info.name = "Long";
		info.namespace= "https://www.aff.gov/affSchema";
		}

		if (propertyIndex==2){
		info.type = altitude.class;
		info.name = "altitude";
		info.namespace= "https://www.aff.gov/affSchema";
		}

		if (propertyIndex==3){
		info.type = speed.class;
		info.name = "speed";
		info.namespace= "https://www.aff.gov/affSchema";
		}

		if (propertyIndex==4){
		info.type = heading.class;
		info.name = "heading";
		info.namespace= "https://www.aff.gov/affSchema";
		}

		int cntTelemetry=telemetry.size();
		// Every telemetry entry reports the same element name, so the list is written as repeated
		// sibling elements in list order.
		if (propertyIndex>=5&&propertyIndex<=5+cntTelemetry){
			info.type = telemetryType.class;
			info.name = "telemetry";
			info.namespace= "https://www.aff.gov/affSchema";
		}

	}

	public void getAttribute(int index, AttributeInfo info)
	{

	}
	
	public void setAttribute(AttributeInfo info)
	{

	}

	/**
	 * Slots 0 to 9 here must stay in step with getAttributeCount; a null field still gets its name
	 * and namespace but sets no value on info.
	 */
	public void getAttributeInfo(int index, AttributeInfo info)
	{

		if(index==0){
		info.name = "esn";
		info.namespace= "https://www.aff.gov/affSchema";
		if (null != esn) info.setValue(esn);
		}
		if(index==1){
		info.name = "UnitID";
		info.namespace= "https://www.aff.gov/affSchema";
		if (null != UnitID) info.setValue(UnitID);
		}
		if(index==2){
		info.name = "source";
		info.namespace= "https://www.aff.gov/affSchema";
		if (null != source) info.setValue(source);
		}
		if(index==3){
		info.name = "PDOP";
		info.namespace= "https://www.aff.gov/affSchema";
		if (null != PDOP) info.setValue(PDOP);
		}
		if(index==4){
		info.name = "HDOP";
		info.namespace= "https://www.aff.gov/affSchema";
		if (null != HDOP) info.setValue(HDOP);
		}
		if(index==5){
		info.name = "VDOP";
		info.namespace= "https://www.aff.gov/affSchema";
		if (null != VDOP) info.setValue(VDOP);
		}
		if(index==6){
		info.name = "GDOP";
		info.namespace= "https://www.aff.gov/affSchema";
		if (null != GDOP) info.setValue(GDOP);
		}
		if(index==7){
		info.name = "dataCtr";
		info.namespace= "https://www.aff.gov/affSchema";
		if (null != dataCtr) info.setValue(dataCtr);
		}
		if(index==8){
		info.name = "dataCtrDateTime";
		info.namespace= "https://www.aff.gov/affSchema";
		if (null != dataCtrDateTime) info.setValue(dataCtrDateTime);
		}
		if(index==9){
		info.name = "dateTime";
		info.namespace= "https://www.aff.gov/affSchema";
		if (null != dateTime) info.setValue(dateTime);
		}
	}
	
	public void setProperty(int arg0, Object arg1)
	{

	}
	
	public int getAttributeCount()
	{
	// Must equal the number of index branches in getAttributeInfo.
	return 10;
	}
	
	public String getInnerText()
	{
	return null;
	}
	public void setInnerText(String s)
	{
		return;
	}
	public acPos()
	{
	}
	public acPos(Object input, ExtendedSoapSerializationEnvelope envelope)
	{
		if (input == null)
			return;

		// The input must be a SoapObject; anything else fails the second cast with a
		// ClassCastException.
		AttributeContainer inObj= (AttributeContainer) input;

			org.ksoap2.serialization.SoapObject soapObject=(org.ksoap2.serialization.SoapObject)inObj;

			if (soapObject.hasProperty("Lat"))
			{
				Object obj = (Object) soapObject.getProperty("Lat");

				// Lat is parsed from a SoapPrimitive's text or used directly if already a Double,
				// and any other shape keeps 0.0; text "12.5" gives 12.5, while non-numeric text
				// makes new Double throw NumberFormatException.
				if (obj != null && obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)){
					org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;if (j.toString() != null) {
					this.Lat = new Double(j.toString()); }
				}
				else if (obj!= null && obj instanceof Double){
					this.Lat = (Double)obj;
				}
			}
			
			if (soapObject.hasProperty("Long"))
			{
				Object obj = (Object) soapObject.getProperty("Long");

				if (obj != null && obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)){
					org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;if (j.toString() != null) {
					this.Long = new Double(j.toString()); }
				}
				else if (obj!= null && obj instanceof Double){
					this.Long = (Double)obj;
				}
			}

			if (soapObject.hasProperty("altitude"))
			{
				Object obj = (Object) soapObject.getProperty("altitude");

				// Only a SoapPrimitive is converted, by the envelope into an altitude; any other
				// shape leaves the field null.
				if (obj != null && obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)){
					org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;if (j.toString() != null) {
					this.altitude = (altitude) envelope.get(j,altitude.class); }
				}
			}

			if (soapObject.hasProperty("speed"))
			{
				Object obj = (Object) soapObject.getProperty("speed");

				if (obj != null && obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)){
					org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;if (j.toString() != null) {
					this.speed = (speed) envelope.get(j,speed.class); }
				}
			}

			if (soapObject.hasProperty("heading"))
			{
				Object obj = (Object) soapObject.getProperty("heading");

				if (obj != null && obj.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class)){
					org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) obj;if (j.toString() != null) {
					this.heading = (heading) envelope.get(j,heading.class); }
				}
			}

			if (soapObject.hasProperty("telemetry"))
			{
				// telemetry is a repeated element, so collect every property with that name
				int sz = soapObject.getPropertyCount();
				this.telemetry= new java.util.ArrayList<telemetryType>();
				// Scanning by index keeps document order and skips entries with a null value,
				// while the name check passes over other children such as Lat.
				for (int i = 0; i< sz; i++){
					org.ksoap2.serialization.PropertyInfo propertyInfo=new org.ksoap2.serialization.PropertyInfo();
					soapObject.getPropertyInfo(i,propertyInfo);
					if (null != propertyInfo.getValue() && propertyInfo.name.equals("telemetry")){
						telemetryType j =(telemetryType) envelope.get(propertyInfo.getValue(),telemetryType.class);
						this.telemetry.add(j);
					}
				}
			}







  // Attributes are copied as text; a missing attribute or a null value leaves the field null.
  if (inObj.hasAttribute("esn")){
  Object obj = (Object) inObj.getAttribute("esn");
  if (null != obj) { 
  this.esn = obj.toString();
  }
  }

  if (inObj.hasAttribute("UnitID")){
  Object obj = (Object) inObj.getAttribute("UnitID");
  if (null != obj) { 
  this.UnitID = obj.toString();
  }
  }

  if (inObj.hasAttribute("source")){
  Object obj = (Object) inObj.getAttribute("source");
  if (null != obj) { 
  this.source = obj.toString();
  }
  }

  if (inObj.hasAttribute("PDOP")){
  Object obj = (Object) inObj.getAttribute("PDOP");
  if (null != obj) { 
  // The DOP attributes must be whole numbers: "2" gives 2, while "1.5" makes the BigInteger
  // constructor throw NumberFormatException and aborts construction.
  this.PDOP =  new java.math.BigInteger(obj.toString());
  }
  }

  if (inObj.hasAttribute("HDOP")){
  Object obj = (Object) inObj.getAttribute("HDOP");
  if (null != obj) { 
  this.HDOP =  new java.math.BigInteger(obj.toString());
  }
  }

  if (inObj.hasAttribute("VDOP")){
  Object obj = (Object) inObj.getAttribute("VDOP");
  if (null != obj) { 
  this.VDOP =  new java.math.BigInteger(obj.toString());
  }
  }

  if (inObj.hasAttribute("GDOP")){
  Object obj = (Object) inObj.getAttribute("GDOP");
  if (null != obj) { 
  this.GDOP =  new java.math.BigInteger(obj.toString());
  }
  }

  if (inObj.hasAttribute("dataCtr")){
  Object obj = (Object) inObj.getAttribute("dataCtr");
  if (null != obj) { 
  this.dataCtr = obj.toString();
  }
  }

  if (inObj.hasAttribute("dataCtrDateTime")){
  Object obj = (Object) inObj.getAttribute("dataCtrDateTime");
  if (null != obj) { 
  // Timestamp text is converted by Helper.ConvertFromWebService; toString already returns a
  // String, so the cast changes nothing.
  this.dataCtrDateTime = Helper.ConvertFromWebService((String) obj.toString());
  }
  }

  if (inObj.hasAttribute("dateTime")){
  Object obj = (Object) inObj.getAttribute("dateTime");
  if (null != obj) { 
  this.dateTime = Helper.ConvertFromWebService((String) obj.toString());
  }
  }

	}
}
