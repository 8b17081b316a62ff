/*
 * Maps a SOAP element holding a list of nested geometry shapes onto a ksoap2 KvmSerializable
 * object. Because it is itself a geometry, one list can hold another. Reading converts each child
 * named shape through the envelope as GeodeticGeometryWS and appends it in document order. Writing
 * exposes one property per list entry after the base properties.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class GeoShapeListWS extends GeodeticGeometryWS implements KvmSerializable {
	public ArrayList<GeodeticGeometryWS> shape = new ArrayList<GeodeticGeometryWS>();

	public GeoShapeListWS(){
		// Default constructor
	}
	@SuppressWarnings("unchecked")
	public GeoShapeListWS(Object value, ExtendedSoapSerializationEnvelope envelope){
		super(value, envelope);
		if(null == value){
			return;
		}
		SoapObject obj = (SoapObject)value;
		if(obj.hasProperty("shape")){
			GeodeticGeometryWS localShape;
			// Walks every child by position, since repeated shape elements share a name. Null
			// values and other names are skipped, and the list is replaced only when some shape
			// child exists.
			int size = obj.getPropertyCount();
			shape  = new ArrayList<GeodeticGeometryWS>(); 
			for(int i0=0;i0< size;i0++)
			{
				PropertyInfo info=new PropertyInfo();
				obj.getPropertyInfo(i0,info);
				if(null == info.getValue()){
					continue;
				}
				if (info.name.equals("shape")){
					localShape = (GeodeticGeometryWS) envelope.get(info.getValue(),GeodeticGeometryWS.class);
					shape.add(localShape);
				}
			}
		}
	}
	
	@Override
	public Object getProperty(int index) {
		// Example: with two shapes and a base count of zero, index 1 returns shape.get(1) and
		// index 2 goes to the base, which gives null.
		if (index >= 0+super.getPropertyCount()&& index<shape.size()+0+super.getPropertyCount()){
			return shape.get(index-0-super.getPropertyCount());
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {

		return 0+super.getPropertyCount()+shape.size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index >= 0+super.getPropertyCount()&& index<=shape.size()+0+super.getPropertyCount()){
			info.type = GeodeticGeometryWS.class;
			info.name = "shape";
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
