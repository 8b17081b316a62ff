/*
 * Serves as the common base for the geometry types and contributes no properties of its own.
 * Subclasses start their own indices at this class's getPropertyCount, which is zero, and pass
 * unknown indices here. Here getProperty returns null and getPropertyInfo leaves info unchanged.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class GeodeticGeometryWS extends AttributeContainer implements KvmSerializable {
	public GeodeticGeometryWS(){
		// Default constructor
	}
	public GeodeticGeometryWS(Object value, ExtendedSoapSerializationEnvelope envelope){
		if(null == value){
			return;
		}
		SoapObject obj = (SoapObject)value;
	}
	
	@Override
	public Object getProperty(int index) {
		return null;
	}

	@Override
	public int getPropertyCount() {

		return 0;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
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
