/*
 * Holds area forecast data for a route briefing: a forecast text, a region string, a distance
 * along the route and any number of geometries, read from and written to SOAP through ksoap2.
 * Parsing looks up single children by name and gathers repeated geometryList children into a list.
 * On output the three single values take indices 0 to 2 and the geometries follow from index 3, a
 * layout that getProperty, getPropertyInfo and getPropertyCount share.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WSNGBAreaForecasts extends AttributeContainer
				implements KvmSerializable {


	public NGBTextType Text;
	public String regions;
	public java.lang.Float finalDistanceAlongRoute;
	/**
	 * Starts empty so the property count is 3 for an object with no geometries.
	 */
	public ArrayList<GeodeticGeometryWS> geometryList=new ArrayList<GeodeticGeometryWS> ();
	
	public WSNGBAreaForecasts()
	{
		super();
	}
	
	public WSNGBAreaForecasts(Object o, ExtendedSoapSerializationEnvelope serializer)
    {
		if(o == null)
			return;
		int propertyCount=0;
		SoapObject soapObject=(SoapObject) o;
		if(soapObject.hasProperty("Text"))
		{
			Object obj = soapObject.getProperty("Text");
			this.Text = (NGBTextType)serializer.get(obj, NGBTextType.class);
		}
		// Repeated children share the name geometryList, so every property is scanned and each
		// non-null one with that name is converted and appended in document order.
		if(soapObject.hasProperty("geometryList"))
		{
			propertyCount=soapObject.getPropertyCount();
			geometryList= new ArrayList<GeodeticGeometryWS>();
			for(int i=0;i<propertyCount;i++)
			{
				PropertyInfo pInfo=new PropertyInfo();
				soapObject.getPropertyInfo(i, pInfo);
				if(pInfo.getValue()!=null && pInfo.name.equals("geometryList"))
				{
					GeodeticGeometryWS obj = (GeodeticGeometryWS)serializer.get(pInfo.getValue(), GeodeticGeometryWS.class);
					this.geometryList.add(obj);
				}
			}
		}
		if(soapObject.hasProperty("finalDistanceAlongRoute"))
		{
			Object obj = soapObject.getProperty("finalDistanceAlongRoute");
			
			// Numeric text is parsed with the Float constructor, which throws
			// NumberFormatException for non-numeric text; a value already held as a Float is used
			// directly.
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					this.finalDistanceAlongRoute = new Float(j.toString());
			}
			else if (obj!= null && obj instanceof Float){
				this.finalDistanceAlongRoute = (Float)obj;
			}

		}
		if(soapObject.hasProperty("regions"))
		{
			Object obj = soapObject.getProperty("regions");
			
			// Taken from the primitive's text or from a String value; any other value type leaves
			// regions null.
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
					this.regions = j.toString();
			}
			else if (obj!= null && obj instanceof String){
				this.regions = (String)obj;
			}
		}
	}

	@Override
	public Object getProperty(int index) {
		switch(index)
		{
		case 0: return this.Text == null ? SoapPrimitive.NullSkip :this.Text;
		case 1: return this.finalDistanceAlongRoute== null ? SoapPrimitive.NullSkip :this.finalDistanceAlongRoute;
		case 2: return this.regions== null ? SoapPrimitive.NullSkip :this.regions;
		
		}
		// With two geometries the count is 5 and indices 3 and 4 return list entries 0 and 1; any
		// higher index returns null.
		if(index>=3 && index < geometryList.size()+3)
			return this.geometryList.get(index-3);
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3+geometryList.size();
		
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if(index == 0)
		{
			info.type = NGBTextType.class;
			info.name = "Text";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 1)
		{
			info.type = java.lang.Float.class;
			info.name = "finalDistanceAlongRoute";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index == 2)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "regions";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if(index >= 3 && index <= geometryList.size()+3)
		{
			info.type = GeodeticGeometryWS.class;
			info.name = "geometryList";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}

	}

	@Override
	public void setProperty(int index, Object value) {

	}
	
	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String innerText) {
		
	}

}
