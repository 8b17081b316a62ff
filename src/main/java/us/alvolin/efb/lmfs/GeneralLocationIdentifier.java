/*
 * Maps a location identifier and a latitude/longitude string between a SOAP node and this object
 * through the ksoap2 KvmSerializable property interface. The constructor copies each element only
 * if it is present. getProperty and getPropertyInfo describe the same two slots in a fixed order,
 * index 0 for locationIdentifier and index 1 for latLong, and getPropertyCount fixes the total at
 * two.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GeneralLocationIdentifier extends AttributeContainer implements KvmSerializable{
	public String locationIdentifier;
	public String latLong;

	public GeneralLocationIdentifier(){
	}

	public GeneralLocationIdentifier(Object obj,ExtendedSoapSerializationEnvelope __envelope){
		if(obj == null){
			return;
		}
		SoapObject soapObject = (SoapObject)((AttributeContainer)obj);

			if (soapObject.hasProperty("locationIdentifier"))
			{
				Object j = soapObject.getProperty("locationIdentifier");
				if(j !=null)
				{
					// A SoapPrimitive is taken as its text and a plain String is taken directly;
					// any other value type leaves the field unchanged.
					if(j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() != null)
						locationIdentifier = ((SoapPrimitive)j).toString();
					else if (j instanceof String)
						locationIdentifier = (String)j;
				}
			}
			if (soapObject.hasProperty("latLong"))
			{
				Object j = soapObject.getProperty("latLong");
				if(j !=null)
				{
					if(j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() != null)
						latLong = ((SoapPrimitive)j).toString();
					else if (j instanceof String)
						latLong = (String)j;
				}
			}
	}

	
	public Object getProperty(int propertyIndex) {
		switch(propertyIndex){
			case 0:
				return locationIdentifier;
			case 1:
				// An unset latLong returns the NullSkip marker so the serializer can leave the
				// element out, while a null locationIdentifier is returned as plain null.
				return latLong != null ? latLong : SoapPrimitive.NullSkip;
		}		
		return null;
	}

	public int getPropertyCount() {
		return 2;
	}

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		switch(propertyIndex){
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "locationIdentifier";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "latLong";
				info.namespace= "https://lmfsweb.afss.com/Website/schemas";
				break;
			default:break;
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
