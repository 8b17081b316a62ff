/*
 * Maps a terminal area forecast between a ksoap2 SOAP tree and public fields. The parsing
 * constructor reads each known child of a SoapObject, copying text children as strings and handing
 * nested children to the envelope to convert into their own classes. getPropertyCount, getProperty
 * and getPropertyInfo share one index layout: fixed slots 0 to 3 for geometry, location, issuance
 * time and passing condition, then one slot per tafData entry from index 4.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NGBTerminalAreaForecast extends AttributeContainer implements
        KvmSerializable {
	
	public NGBTerminalAreaForecast(){
		
	}

	/**
	 * A null source leaves every field at its default, with tafData as an empty list. A string
	 * child is taken from a SoapPrimitive's text or from a plain String. Any other child type is
	 * ignored and the field stays null.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public NGBTerminalAreaForecast(Object soap, ExtendedSoapSerializationEnvelope envelope) {
		
		if (soap == null)
			return;
		SoapObject obj = (SoapObject) soap;
	
		if (obj.hasProperty("geometry")) {
			geometry = ((GeodeticGeometryWS) envelope.get(obj.getProperty("geometry"), GeodeticGeometryWS.class));
		}
		if (obj.hasProperty("icaoLocation")) {
			Object j = obj.getProperty("icaoLocation");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				if (j2.toString() != null) {
					icaoLocation = j2.toString();
				}
			} else if (j != null && j instanceof String) {
				icaoLocation = (String) j;
			}
		}
		if (obj.hasProperty("issuanceTime")) {
			Object j = obj.getProperty("issuanceTime");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				if (j2.toString() != null) {
					issuanceTime = j2.toString();
				}
			} else if (j != null && j instanceof String) {
				issuanceTime = (String) j;
			}
		}
		
		if (obj.hasProperty("passingCondition")) {
			passingCondition = ((NGBTafConditions) envelope.get(obj.getProperty("passingCondition"), NGBTafConditions.class));
		}
        // tafData repeats, so the whole property list is scanned and each child named tafData is
        // converted and appended in document order. For example, children geometry, tafData,
        // tafData give a list of two.
        if (obj.hasProperty("tafData")) {
            int size = obj.getPropertyCount();
            tafData = new ArrayList<NGBTafData>();
            for (int i0 = 0; i0 < size; i0++) {
                PropertyInfo info = new PropertyInfo();
                obj.getPropertyInfo(i0, info);
        
        		// Children with a null value are skipped, so parsing never adds a null entry.
        		if (info.getValue() != null && info.name.equals("tafData")) {
        			NGBTafData j = ((NGBTafData) envelope.get(info.getValue(), NGBTafData.class));
        			tafData.add(j);
        		}
            }
        }
	}

	public GeodeticGeometryWS geometry;
	public String icaoLocation;
	public String issuanceTime;
	public NGBTafConditions passingCondition;
	public java.util.ArrayList<NGBTafData> tafData = new ArrayList<NGBTafData>();
	
	@Override
	public Object getProperty(int index) {
		// Null fixed fields return the library's NullSkip marker rather than null, so the writer
		// can leave them out. Index 4 maps to tafData.get(0).
		if (index == 0)
			return geometry == null ? SoapPrimitive.NullSkip : geometry;
		else if (index == 1)
			return icaoLocation == null ? SoapPrimitive.NullSkip : icaoLocation;
		else if (index == 2)
			return issuanceTime == null ? SoapPrimitive.NullSkip : issuanceTime;
		else if (index == 3)
			return passingCondition == null ? SoapPrimitive.NullSkip : passingCondition;
		else if (index >= 4 && index < tafData.size()+4)
			return tafData.get(index-4);
		
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Four fixed slots plus one per tafData entry, so two entries give a count of 6, matching
		// the indexes getProperty serves.
		return 3+tafData.size()+1;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if (index == 0) {
			info.type = GeodeticGeometryWS.class;
			info.name = "geometry";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "icaoLocation";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "issuanceTime";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == 3) {
			info.type = NGBTafConditions.class;
			info.name = "passingCondition";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
		// Every slot from index 4 is named tafData, so the list entries are written as repeated
		// sibling elements.
		if (index >= 4 && index <= tafData.size()+4) {
			info.type = NGBTafData.class;
			info.name = "tafData";
			info.namespace= "https://lmfsweb.afss.com/Website/schemas";
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {

	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String s) {
	}

}
