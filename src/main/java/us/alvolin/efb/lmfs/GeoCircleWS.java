/*
 * Represents a circle, a center coordinate plus a float radius, layered on GeodeticGeometryWS for
 * SOAP exchange through ksoap2. The base class reads and indexes its own properties first. This
 * class appends center and radius right after them, so every index here is computed from
 * super.getPropertyCount().
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GeoCircleWS extends GeodeticGeometryWS implements KvmSerializable{
	public GeodeticCoordinates center;
	/**
	 * Starts at 0 and is returned without a NullSkip check, so a circle always sends a radius
	 * element.
	 */
	public Float radius = 0f;

	public GeoCircleWS(){
	}

	public GeoCircleWS(Object obj,ExtendedSoapSerializationEnvelope __envelope){
		super(obj,__envelope);
		if(obj == null){
			return;
		}
		SoapObject soapObject = (SoapObject)((AttributeContainer)obj);

			if (soapObject.hasProperty("center"))
			{
				// center is passed whole to the envelope for conversion into GeodeticCoordinates
				// instead of being read as primitive text.
				center = (GeodeticCoordinates) __envelope.get(soapObject.getProperty("center"), GeodeticCoordinates.class);
			}
			if (soapObject.hasProperty("radius"))
			{
				Object j = soapObject.getProperty("radius");
				if(j !=null)
				{
					if(j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() != null)
						radius = new Float(((SoapPrimitive)j).toString());
					else if (j instanceof Float)
						radius = (Float)j;
				}
			}
	}

	
	public Object getProperty(int propertyIndex) {
		int cnt = 0;
		cnt=super.getPropertyCount();
		// Example: if the base reports 2 properties, index 2 is center, index 3 is radius and the
		// count is 4; every other index goes to the base class.
		if(propertyIndex==0+cnt)
			return center;
		cnt++;
		if(propertyIndex == cnt)
			return radius;
		return super.getProperty(propertyIndex);
	}

	public int getPropertyCount() {
		int size = super.getPropertyCount();
		int cnt = size;
		cnt=cnt+2;
		return cnt;
	}

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		int cnt = super.getPropertyCount();
		if(propertyIndex == 0+cnt)
		{
			info.type = GeodeticCoordinates.class;
			info.name = "center";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		cnt++;
		if(propertyIndex==cnt)
		{
			info.type = Float.class;
			info.name = "radius";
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
