/*
 * Represents a complex polygon as a list of GeoPolygonWS parts on top of GeodeticGeometryWS,
 * converting it to and from SOAP with ksoap2. After the base class reads its part of the node,
 * every child named polygon is turned into a GeoPolygonWS and appended in node order. On output
 * the polygons take the indexes just after the base class's properties.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class GeoComplexPolygonWS extends GeodeticGeometryWS implements KvmSerializable{
	public ArrayList<GeoPolygonWS> polygon = new ArrayList<GeoPolygonWS>();

	public GeoComplexPolygonWS(){
	}

	public GeoComplexPolygonWS(Object obj,ExtendedSoapSerializationEnvelope __envelope){
		super(obj,__envelope);
		if(obj == null){
			return;
		}
		SoapObject soapObject = (SoapObject)((AttributeContainer)obj);

			if (soapObject.hasProperty("polygon"))
			{
				// The loop covers all children because polygon repeats; children with a null value
				// are skipped.
				int size = soapObject.getPropertyCount();
				polygon = new ArrayList<GeoPolygonWS>();
				
				for (int i0=0;i0< size;i0++)
				{
					PropertyInfo info=new PropertyInfo();
					soapObject.getPropertyInfo(i0,info);
					if(info.getValue() !=null) {
						
						if (info.name.equals("polygon")) {
							GeoPolygonWS obj1 = (GeoPolygonWS) __envelope.get(info.getValue(),GeoPolygonWS.class);
							polygon.add(obj1);
						}
					}
				}
			}
	}

	
	public Object getProperty(int propertyIndex) {
		int cnt = 0;
		cnt=super.getPropertyCount();
		if(propertyIndex < cnt)
			return super.getProperty(propertyIndex);
		    // Example: with a base count of 1 and three polygons, index 3 returns polygon.get(2)
		    // and the count is 4.
		    if((propertyIndex-cnt)<polygon.size())
		    	return polygon.get(propertyIndex-cnt);
		    return super.getProperty(propertyIndex);
	}

	public int getPropertyCount() {
		int size = super.getPropertyCount();
		int cnt = size;
		cnt+=polygon.size();
		return cnt;
	}

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		int cnt = super.getPropertyCount();
		// Indexes from the base count onward are described as polygon elements of type
		// GeoPolygonWS before the base class gets the call.
		if(propertyIndex>=cnt &&  propertyIndex <= cnt+polygon.size())
		{
			info.type = GeoPolygonWS.class;
			info.name = "polygon";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		super.getPropertyInfo(propertyIndex, properties, info);
	}

	public String getInnerText() {
		return null;
	}

	public void setProperty(int propertyIndex, Object value) {
	}

	@Override
	public void setInnerText(String innerText) {
	}


}
