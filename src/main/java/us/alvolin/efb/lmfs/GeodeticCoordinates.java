/*
 * Holds one latitude and longitude pair read from or written to a SOAP message through ksoap2. The
 * reading constructor fills each field independently. The writing side exposes two indexed
 * properties, latitude at 0 and longitude at 1, in the same order in getProperty and
 * getPropertyInfo.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GeodeticCoordinates extends AttributeContainer implements KvmSerializable {
	/**
	 * Stays 0.0f when the incoming element is absent, or when it carries a value that is neither a
	 * SoapPrimitive nor a Float.
	 */
	public Float latitude = 0.0f;

	public Float longitude = 0.0f;

	public GeodeticCoordinates(){
		// Default constructor
	}
	public GeodeticCoordinates(Object value, ExtendedSoapSerializationEnvelope envelope){
		if(null == value){
			return;
		}

		SoapObject obj = (SoapObject)value;
		if(obj.hasProperty("latitude")){
			Object property = obj.getProperty("latitude");
			// A SoapPrimitive carries the element text, so that text is parsed: 37.5 becomes
			// 37.5f. Non-numeric text makes the Float constructor throw NumberFormatException out
			// of this constructor.
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString() != null){
					latitude = new Float(primitive.toString());
				}
			}else if (property!= null && property instanceof Float){
				latitude = (Float) property;
			}
		}
		if(obj.hasProperty("longitude")){
			Object property = obj.getProperty("longitude");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString() != null){
					longitude = new Float(primitive.toString());
				}
			}else if (property!= null && property instanceof Float){
				longitude = (Float) property;
			}
		}
	}
	
	@Override
	public Object getProperty(int index) {
		if (index==0){
			return this.latitude;
		}
		if (index==1){
			return this.longitude;
		}
		// Indices other than 0 and 1 yield null, and getPropertyInfo leaves info untouched for
		// them.
		return null;
	}

	@Override
	public int getPropertyCount() {

		return 0+2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index==0){
			info.type = Float.class;
			info.name = "latitude";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==1){
			info.type = Float.class;
			info.name = "longitude";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	@Override
	public String getInnerText() {

		return null;
	}

	@Override
	public void setInnerText(String text) {
		
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
		
	}

}
