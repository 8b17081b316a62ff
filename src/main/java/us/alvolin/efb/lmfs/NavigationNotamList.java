/*
 * Extends the shared weather-briefing base with a list of navigation NOTAMs. The list is parsed
 * from every child named navigationNotam and placed after the base class's own properties in the
 * KvmSerializable index layout. Each index method computes its offset from
 * super.getPropertyCount(), so the NOTAM indices shift whenever the base count changes.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class NavigationNotamList extends NGBWeatherBriefingCommon implements KvmSerializable {

	public java.util.ArrayList<NGBNavigationNotam> navigationNotam;

	public NavigationNotamList(){
		navigationNotam = new java.util.ArrayList<NGBNavigationNotam>();
	}
	
	public NavigationNotamList(Object inObj, ExtendedSoapSerializationEnvelope envelope) {
		// The base constructor receives inObj before the null check here, so it sees a null input
		// too.
		super(inObj, envelope);
		navigationNotam = new java.util.ArrayList<NGBNavigationNotam>();
		if (inObj == null)
			return;
		SoapObject soapObject = (SoapObject)inObj;
		if (soapObject.hasProperty("navigationNotam"))
		{
			int size = soapObject.getPropertyCount();
			this.navigationNotam = new java.util.ArrayList<NGBNavigationNotam>();
			for(int i0=0;i0<size;i0++)
			{
				PropertyInfo info=new PropertyInfo();
				soapObject.getPropertyInfo(i0, info); 
				if(info.getValue()!= null && info.name.equals("navigationNotam")){
					NGBNavigationNotam notam = (NGBNavigationNotam)envelope.get(info.getValue(), NGBNavigationNotam.class); 
					this.navigationNotam.add(notam); 
				} 
			}
		}
	}
	public Object getProperty(int index) {
		int baseIndex = 0;
	    baseIndex += super.getPropertyCount();
	    // Example: a base count of 3 and two NOTAMs give indices 3 and 4 for
	    // navigationNotam.get(0) and get(1), while lower indices go to the base class.
	    if( index >= baseIndex && index <  navigationNotam.size()+baseIndex )
	        return navigationNotam.get(index-baseIndex);
	    else
	        return super.getProperty(index);
	}

	public int getPropertyCount() {
		int baseIndex = 0;
	    baseIndex += super.getPropertyCount();
	    return baseIndex + navigationNotam.size();
	}

	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable hashtable, PropertyInfo info) {
		int baseIndex = 0;
	    baseIndex += super.getPropertyCount();
	    if( index>=baseIndex && index<=(navigationNotam.size()+baseIndex) )
	    {
	        info.type = NGBNavigationNotam.class;
	        info.name = "navigationNotam";
	        info.namespace= "https://lmfsweb.afss.com/Website/schemas";
	    }
	    // Runs for every index, after the NOTAM block, so base-class indices get their description
	    // from the superclass.
	    super.getPropertyInfo(index, hashtable, info);
	}

	public String getInnerText() {
		return null;
	}

	public void setInnerText(String s) {		
	}

	public void setProperty(int index, Object value) {
	}

}
