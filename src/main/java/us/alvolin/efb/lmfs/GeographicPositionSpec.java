/*
 * Maps a SOAP position element carrying a geodetic point and a named location, each optional, onto
 * a ksoap2 KvmSerializable object. The reading constructor converts whichever children are present
 * through the envelope and leaves absent ones null. For writing, index 0 is geodeticPosition and
 * index 1 is namedLocation in both getProperty and getPropertyInfo.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

// Specify a position using either a named location or a
// geodetic point position.
public class GeographicPositionSpec extends AttributeContainer implements KvmSerializable {
	//geodetic point specification
	public GeodeticCoordinates geodeticPosition;

	//named location
	public NamedLocationType namedLocation;

	public GeographicPositionSpec(){
		// Default constructor
	}
	public GeographicPositionSpec(Object value, ExtendedSoapSerializationEnvelope envelope){
		if(null == value){
			return;
		}
		SoapObject obj = (SoapObject)value;
		if(obj.hasProperty("geodeticPosition")){
			geodeticPosition = (GeodeticCoordinates) envelope.get(obj.getProperty("geodeticPosition"),GeodeticCoordinates.class);
		}
		if(obj.hasProperty("namedLocation")){
			namedLocation = (NamedLocationType) envelope.get(obj.getProperty("namedLocation"),NamedLocationType.class);
		}
	}
	
	@Override
	public Object getProperty(int index) {
		if (index==0){
			// A null field is reported as SoapPrimitive.NullSkip rather than null. NullSkip is the
			// ksoap2 marker that tells the serializer to omit the element, so an unset field
			// produces no empty element.
			return null!= this.geodeticPosition? this.geodeticPosition: SoapPrimitive.NullSkip;
		}
		if (index==1){
			return null!= this.namedLocation? this.namedLocation: SoapPrimitive.NullSkip;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {

		// The count stays 2 even when a field is unset; leaving that element out relies on the
		// NullSkip values returned above.
		return 0+2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index==0){
			info.type = GeodeticCoordinates.class;
			info.name = "geodeticPosition";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index==1){
			info.type = NamedLocationType.class;
			info.name = "namedLocation";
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
