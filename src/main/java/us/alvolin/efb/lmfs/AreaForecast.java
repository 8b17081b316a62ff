/*
 * Extends the base briefing type with a list of WSNGBAreaForecasts read from repeated
 * AreaForecastList elements. The constructor lets the base class read obj first, then collects
 * each same-named property through the envelope. The KvmSerializable methods place the list after
 * the base class's own properties, offsetting every index by super.getPropertyCount().
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class AreaForecast extends NGBWeatherBriefingCommon implements KvmSerializable
{
    public ArrayList<WSNGBAreaForecasts> AreaForecastList = new ArrayList<WSNGBAreaForecasts>();
    
    public AreaForecast()
    {
    }
    public AreaForecast( Object obj ,ExtendedSoapSerializationEnvelope envelope)
    {
    	// The base constructor runs before the null check, so it receives obj even when obj is
    	// null.
    	super(obj,envelope);
    	if (obj == null) return;
    	AttributeContainer inObj= (AttributeContainer)obj;
    	SoapObject soap = (SoapObject)inObj;	
	if (soap.hasProperty("AreaForecastList")){
		int sz = soap.getPropertyCount();
		this.AreaForecastList = new ArrayList<WSNGBAreaForecasts>();
		// Walks every property because repeated elements share one name; null values are skipped
		// and the list keeps the reply's order.
		for(int i = 0; i < sz;i++)
		{	
			PropertyInfo info = new PropertyInfo();
			soap.getPropertyInfo(i,info);
			if(info.getValue() != null && info.name.equals("AreaForecastList")){
				WSNGBAreaForecasts value = (WSNGBAreaForecasts)envelope.get(info.getValue(),WSNGBAreaForecasts.class);
				this.AreaForecastList.add(value);
			}
		}
	}
	}

    
    
	@Override
	public Object getProperty(int index) {
		// own properties follow those of the base class
		int c=super.getPropertyCount();
		// Example: if the base reports 3 properties and the list holds 2, indices 3 and 4 return
		// list entries 0 and 1, and every other index goes to the base class.
		if(index >= c && index < c+AreaForecastList.size()){
		   return AreaForecastList.get(index-c);
		}
	return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
	int rt=0;
	rt += super.getPropertyCount();
	  return rt+AreaForecastList.size();
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable hashtable,
			PropertyInfo info) {
		int c=super.getPropertyCount();
		if(index >=c && index <= c+AreaForecastList.size()){
			   info.type = us.alvolin.efb.lmfs.WSNGBAreaForecasts.class;
			   info.name = "AreaForecastList";
			   info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		// This call runs for every index after the assignments above, so anything the base class
		// writes into info comes last.
		super.getPropertyInfo(index, hashtable, info);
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
