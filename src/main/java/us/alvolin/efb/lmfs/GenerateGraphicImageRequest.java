/*
 * Carries the parameters of a graphic image request, either built empty for sending or read from a
 * SOAP node, and exposes them to ksoap2 through the KvmSerializable index interface. The
 * constructor reads each named element on its own, converting primitive text to Boolean, Integer
 * or String. It gathers every repeated productName child into a list. On output, indexes 0 to 7
 * hold the eight single-valued fields in a fixed order and the product names follow from index 8.
 * Any new field therefore has to shift that offset in getProperty, getPropertyCount and
 * getPropertyInfo together.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GenerateGraphicImageRequest extends AttributeContainer implements KvmSerializable{
	/**
	 * Null by default; getProperty sends NullSkip in its place, as it does for minRunwayLength and
	 * renderSectionals.
	 */
	public Boolean includeCodedMessages;
	public ArrayList<String> productName = new ArrayList<String>();
	public String airportIdentifier;
	/**
	 * radius, labelsOn, width and height start with values and are returned without a null check,
	 * so these elements carry 0 or false when the caller sets nothing.
	 */
	public Integer radius = 0;
	public Integer minRunwayLength;
	public Boolean labelsOn = false;
	public Integer width = 0;
	public Integer height = 0;
	public Boolean renderSectionals;

	public GenerateGraphicImageRequest(){
	}

	public GenerateGraphicImageRequest(Object obj,ExtendedSoapSerializationEnvelope __envelope){
		if(obj == null){
			return;
		}
		SoapObject soapObject = (SoapObject)((AttributeContainer)obj);

			if (soapObject.hasProperty("includeCodedMessages"))
			{
				Object j = soapObject.getProperty("includeCodedMessages");
				if(j !=null)
				{
					// new Boolean(String) yields true only for text equal to true ignoring case,
					// so "TRUE" gives true and "1" gives false.
					if(j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() != null)
						includeCodedMessages = new Boolean(((SoapPrimitive)j).toString());
					else if (j instanceof Boolean)
						includeCodedMessages = (Boolean)j;
				}
			}
			if (soapObject.hasProperty("productName"))
			{
				// Scans every child of the node because productName repeats; each non-null match
				// is added as its text, in node order.
				int size = soapObject.getPropertyCount();
				productName = new ArrayList<String>();
				
				for (int i0=0;i0< size;i0++)
				{
					PropertyInfo info=new PropertyInfo();
					soapObject.getPropertyInfo(i0,info);
					if(info.getValue() !=null) {
						
						if (info.name.equals("productName")) {
							String obj1 = info.getValue().toString();
							productName.add(obj1);
						}
					}
				}
			}
			if (soapObject.hasProperty("airportIdentifier"))
			{
				Object j = soapObject.getProperty("airportIdentifier");
				if(j !=null)
				{
					if(j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() != null)
						airportIdentifier = ((SoapPrimitive)j).toString();
					else if (j instanceof String)
						airportIdentifier = (String)j;
				}
			}
			if (soapObject.hasProperty("radius"))
			{
				Object j = soapObject.getProperty("radius");
				if(j !=null)
				{
					// Integer.parseInt throws NumberFormatException on non-numeric text such as
					// "10.5", and that exception ends the whole constructor.
					if(j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() != null)
						radius = Integer.parseInt(((SoapPrimitive)j).toString());
					else if (j instanceof Integer)
						radius = (Integer)j;
				}
			}
			if (soapObject.hasProperty("minRunwayLength"))
			{
				Object j = soapObject.getProperty("minRunwayLength");
				if(j !=null)
				{
					if(j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() != null)
						minRunwayLength = Integer.parseInt(((SoapPrimitive)j).toString());
					else if (j instanceof Integer)
						minRunwayLength = (Integer)j;
				}
			}
			if (soapObject.hasProperty("labelsOn"))
			{
				Object j = soapObject.getProperty("labelsOn");
				if(j !=null)
				{
					if(j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() != null)
						labelsOn = new Boolean(((SoapPrimitive)j).toString());
					else if (j instanceof Boolean)
						labelsOn = (Boolean)j;
				}
			}
			if (soapObject.hasProperty("width"))
			{
				Object j = soapObject.getProperty("width");
				if(j !=null)
				{
					if(j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() != null)
						width = Integer.parseInt(((SoapPrimitive)j).toString());
					else if (j instanceof Integer)
						width = (Integer)j;
				}
			}
			if (soapObject.hasProperty("height"))
			{
				Object j = soapObject.getProperty("height");
				if(j !=null)
				{
					if(j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() != null)
						height = Integer.parseInt(((SoapPrimitive)j).toString());
					else if (j instanceof Integer)
						height = (Integer)j;
				}
			}
			if (soapObject.hasProperty("renderSectionals"))
			{
				Object j = soapObject.getProperty("renderSectionals");
				if(j !=null)
				{
					if(j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() != null)
						renderSectionals = new Boolean(((SoapPrimitive)j).toString());
					else if (j instanceof Boolean)
						renderSectionals = (Boolean)j;
				}
			}
	}

	
	public Object getProperty(int propertyIndex) {
		switch(propertyIndex){
			case 0:
				return includeCodedMessages != null ? includeCodedMessages : SoapPrimitive.NullSkip;
			case 1:
				return airportIdentifier;
			case 2:
				return radius;
			case 3:
				return minRunwayLength != null ? minRunwayLength : SoapPrimitive.NullSkip;
			case 4:
				return labelsOn;
			case 5:
				return width;
			case 6:
				return height;
			case 7:
				return renderSectionals != null ? renderSectionals : SoapPrimitive.NullSkip;
			default:
		}
		// Example: with two product names the count is 10 and index 9 returns productName.get(1);
		// any index outside 0 to 9 gives null.
		if(propertyIndex>=8 && propertyIndex < productName.size()+8)
			return productName.get(propertyIndex-8);
		return null;
	}

	public int getPropertyCount() {
		int cnt = 8;
		cnt+=productName.size();
		return cnt;
	}

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		switch(propertyIndex){
			case 0:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "includeCodedMessages";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "airportIdentifier";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
				break;
			case 2:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "radius";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
				break;
			case 3:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "minRunwayLength";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
				break;
			case 4:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "labelsOn";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
				break;
			case 5:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "width";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
				break;
			case 6:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "height";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
				break;
			case 7:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "renderSectionals";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
				break;
			default:break;
		}
		// Indexes from 8 upward describe the repeated productName string elements that getProperty
		// serves from the list.
		if(propertyIndex>=8 && propertyIndex <= productName.size()+8)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "productName";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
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
