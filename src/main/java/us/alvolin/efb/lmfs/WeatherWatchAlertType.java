/*
 * Represents a weather watch alert as a ksoap2 serializable type that adds no elements of its own.
 * The parsing constructor and every property method hand off to TextAlertBaseType, so its property
 * count and layout are exactly those of the base class.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class WeatherWatchAlertType extends TextAlertBaseType
				implements KvmSerializable {

	public WeatherWatchAlertType()
	{
		super();
	}
	
	public WeatherWatchAlertType(Object o, ExtendedSoapSerializationEnvelope serializer)
    {
		super(o,serializer);
		// Parsing is complete once the base constructor returns, and a null source is passed to it
		// too.
		if(o == null)
			return;
		SoapObject soapObject=(SoapObject) o;
    	
    
	}

	@Override
	public Object getProperty(int index) {
		int propCount=0;
		propCount=super.getPropertyCount()+0;
		
		return super.getProperty(index);
	
	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount()+0;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		int propCount=0;
		propCount=super.getPropertyCount()+0;
		super.getPropertyInfo(index,properties,info);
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
