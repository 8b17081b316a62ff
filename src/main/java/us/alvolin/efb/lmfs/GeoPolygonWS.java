/*
 * Maps a SOAP polygon element, made of repeated coordinate children, onto a ksoap2 KvmSerializable
 * object. Reading collects every child named point, in document order, into the point list.
 * Writing exposes one index per list entry after the base properties, and getProperty and
 * getPropertyInfo resolve each index back to that entry.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class GeoPolygonWS extends GeodeticGeometryWS implements KvmSerializable {
	public ArrayList<GeodeticCoordinates> point = new ArrayList<GeodeticCoordinates>();

	public GeoPolygonWS(){
		// Default constructor
	}
	@SuppressWarnings("unchecked")
	public GeoPolygonWS(Object value, ExtendedSoapSerializationEnvelope envelope){
		super(value, envelope);
		if(null == value){
			return;
		}
		SoapObject obj = (SoapObject)value;
		if(obj.hasProperty("point")){
			GeodeticCoordinates localPoint;
			// Children are scanned by position rather than fetched by name, because a name lookup
			// would return only one of the repeated point elements. Null-valued children and
			// children with other names are skipped.
			int size = obj.getPropertyCount();
			point  = new ArrayList<GeodeticCoordinates>(); 
			for(int i0=0;i0< size;i0++)
			{
				PropertyInfo info=new PropertyInfo();
				obj.getPropertyInfo(i0,info);
				if(null == info.getValue()){
					continue;
				}
				if (info.name.equals("point")){
					localPoint = (GeodeticCoordinates) envelope.get(info.getValue(),GeodeticCoordinates.class);
					point.add(localPoint);
				}
			}
		}
	}
	
	@Override
	public Object getProperty(int index) {
		if (index >= 0+super.getPropertyCount()&& index<point.size()+0+super.getPropertyCount()){
			// Example: with zero base properties and three points, indices 0 to 2 return
			// point.get(0) to point.get(2), and index 3 falls through to the base.
			return point.get(index-0-super.getPropertyCount());
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {

		return 0+super.getPropertyCount()+point.size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index >= 0+super.getPropertyCount()&& index<=point.size()+0+super.getPropertyCount()){
			info.type = GeodeticCoordinates.class;
			info.name = "point";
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
