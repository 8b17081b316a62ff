/*
 * Maps a special-use-airspace NOTAM group between a ksoap2 SoapObject and plain fields. The
 * parsing constructor reads sectionHeading and collects every repeated specialUseAirspaceNotam
 * element as a NotamRecord. The property methods expose the data as one indexed list: slot 0 is
 * the heading, and slots from 1 on are the records in order. All three methods must agree on that
 * layout.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NGBSpecialUseAirspaceNotamGroup extends AttributeContainer implements KvmSerializable {
	
	public String sectionHeading;
	/**
	 * Non-null by default, so getPropertyCount can call size() even when nothing was parsed.
	 */
	public ArrayList<NotamRecord> specialUseAirspaceNotam = new ArrayList<NotamRecord>();

	public NGBSpecialUseAirspaceNotamGroup() {
		// nop
	}
	
	public NGBSpecialUseAirspaceNotamGroup(Object source, ExtendedSoapSerializationEnvelope env) {
		
		if (source == null)
			return;
		
		
		// The source must be a SoapObject, or this cast throws.
		SoapObject soapObject = (SoapObject) source;
		if (soapObject.hasProperty("sectionHeading")) {
			Object property = soapObject.getProperty("sectionHeading");
			if (property!=null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) property;
				if(primitive.toString()!=null){
					sectionHeading = primitive.toString();
				}
			}
			else if(property!=null && property instanceof String){
				sectionHeading = (String)property;
			}
		}

		if (soapObject.hasProperty("specialUseAirspaceNotam")) {
			// The loop covers all child properties and keeps only those with the list's element
			// name, so records keep document order. If no such element exists, the field keeps its
			// empty default.
			int size = soapObject.getPropertyCount();
			specialUseAirspaceNotam = new ArrayList<NotamRecord>();

			for (int i=0; i<size; i++) {
				PropertyInfo info = new PropertyInfo();		
				soapObject.getPropertyInfo(i, info);
				if(info.getValue() != null && info.name.equals("specialUseAirspaceNotam")){
					NotamRecord record = (NotamRecord)env.get(info.getValue(), NotamRecord.class);
					specialUseAirspaceNotam.add(record);
				}
			}
		}
	}

	@Override
	public Object getProperty(int i) {
		if(i==0)
			return sectionHeading;
		else if(i>=1 && i<(specialUseAirspaceNotam.size()+1))
			return specialUseAirspaceNotam.get(i-1);
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 1+specialUseAirspaceNotam.size();
	}

	@Override
	public void getPropertyInfo(int i, Hashtable properties, PropertyInfo info) {
		if (i==0){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sectionHeading";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
		}
		if(i>=1 && i<=(1+specialUseAirspaceNotam.size())){
			info.type = NotamRecord.class;
			// All record slots share one name, so they are written as repeated sibling elements.
			info.name = "specialUseAirspaceNotam";
			info.namespace="https://lmfsweb.afss.com/Website/schemas";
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
	public void setInnerText(String text) {
		return;
	}



}
