/*
 * Extends the common briefing fields with a list of NGBTextType bulletins. The constructor lets
 * the superclass read isEmpty and boilerText first, then gathers every child named
 * NHCBulletinList. The accessors place the bulletins after the superclass's properties, using the
 * superclass count as the offset, so the inherited indices stay unchanged.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class NHCBulletins extends NGBWeatherBriefingCommon implements KvmSerializable {

	public ArrayList<NGBTextType> NHCBulletinList = new ArrayList<NGBTextType>();
	
	public NHCBulletins(){

	}
	public NHCBulletins(Object body, ExtendedSoapSerializationEnvelope envelope){
		super(body,envelope);
		if (body == null) return;
		SoapObject soapObject = (SoapObject) body;
		if (soapObject.hasProperty("NHCBulletinList"))
		{
			int news_count = soapObject.getPropertyCount();
			NHCBulletinList = new ArrayList<NGBTextType>();
			for (int y = 0; y < news_count; y++){
				PropertyInfo info = new PropertyInfo();
				soapObject.getPropertyInfo(y, info);
				if ( info.getValue() != null ) {
					if(info.name.equals("NHCBulletinList"))
					{
						NGBTextType n = (NGBTextType) envelope.get(info.getValue(), NGBTextType.class);
						NHCBulletinList.add(n);
					}
				}
			}
		}
		
	}
	


	
	@Override
	public Object getProperty(int index) {
		// With the superclass's two properties and three bulletins, offset is 2, the count is 5,
		// and index 4 returns NHCBulletinList.get(2). Smaller indices fall through to the
		// superclass.
		int offset = super.getPropertyCount()+ 0;
		if ((index >= offset) && (index < offset + NHCBulletinList.size()))	// bulletins follow the common properties
		{
			return NHCBulletinList.get(index - offset);
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount() + 0 + NHCBulletinList.size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		int offset = super.getPropertyCount()+ 0;
		if ((index >= offset) && (index <= offset + NHCBulletinList.size()))
		{
			info.type = NGBTextType.class;
			info.name = "NHCBulletinList";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas"; 
		}
		// Called after the bulletin branch so the superclass fills indices 0 and 1. For higher
		// indices it sets nothing and leaves the bulletin info in place.
		super.getPropertyInfo(index, properties, info);
	}

	@Override
	public void setProperty(int index, Object value) {

	}
	@Override
	public String getInnerText() {
		return null;
	}
	@Override
	public void setInnerText(String s) {
		
	}

}
