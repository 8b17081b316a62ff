/*
 * Maps a SOAP geometry element holding one coordinate pair onto a ksoap2 KvmSerializable object.
 * The reading constructor lets the base class handle its part, then converts an optional location
 * child through the envelope. When writing, the serializer walks indices up to getPropertyCount,
 * and location sits right after the base properties.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class GeoPointWS extends GeodeticGeometryWS implements KvmSerializable {
	public GeodeticCoordinates location;

	public GeoPointWS(){
		// Default constructor
	}
	public GeoPointWS(Object value, ExtendedSoapSerializationEnvelope envelope){
		super(value, envelope);
		if(null == value){
			return;
		}
		SoapObject obj = (SoapObject)value;
		if(obj.hasProperty("location")){
			location = (GeodeticCoordinates) envelope.get(obj.getProperty("location"),GeodeticCoordinates.class);
		}
	}
	
	@Override
	public Object getProperty(int index) {
		// The base reports zero properties, so index 0 is location. Any other index goes to the
		// base, which returns null.
		if (index==0+super.getPropertyCount()){
			return this.location;
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {

		return 0+super.getPropertyCount()+1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index==0+super.getPropertyCount()){
			info.type = GeodeticCoordinates.class;
			info.name = "location";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		super.getPropertyInfo(index, properties, info);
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
