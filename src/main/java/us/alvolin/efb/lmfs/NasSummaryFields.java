/*
 * Carries the flight rules and the departure and destination identifiers to and from SOAP. The
 * second constructor fills the three fields from a SoapObject, and the KvmSerializable methods
 * hand them back at indexes 0 to 2 for writing. The index order in getProperty and getPropertyInfo
 * must match, and getPropertyCount fixes the count at three.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NasSummaryFields extends AttributeContainer implements KvmSerializable{

	public String flightRules = null;
	public NASLocationIdentifier departure = null;
	public NASLocationIdentifier destination = null;
	
	public NasSummaryFields(){
		super();
		
	}

	/**
	 * A null obj leaves all three fields null. Each element is read only when present, so a
	 * partial reply still builds.
	 */
	public NasSummaryFields(Object obj, ExtendedSoapSerializationEnvelope envelope){
	
		if(obj == null) return;
		SoapObject pombj = (SoapObject) obj;
		
		// The flight rules come from a SoapPrimitive's text or from a String as it is. Any other
		// value type, or a missing element, leaves the field null.
		if (pombj.hasProperty("flightRules")) {
			Object tempObj = pombj.getProperty("flightRules");
			if (tempObj != null && tempObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) tempObj;
	
				if (j.toString() != null) {
					flightRules = j.toString();
				}

			} else if (tempObj != null && tempObj instanceof String){
				flightRules = (String) tempObj;
			}
		}
		if (pombj.hasProperty("departure")) {
			// The envelope builds the nested identifier from the child object and the class it is
			// given. Departure and destination use the same type.
			departure = (NASLocationIdentifier)envelope.get(pombj.getProperty("departure"), NASLocationIdentifier.class);
		}
		if (pombj.hasProperty("destination")) {
			destination = (NASLocationIdentifier)envelope.get(pombj.getProperty("destination"), NASLocationIdentifier.class);
		}
	}
	
	/**
	 * Fields are returned as they are, so an unset field reaches the serializer as plain null
	 * rather than SoapPrimitive.NullSkip. Indexes past 2 also return null.
	 */
	public Object getProperty(int arg0) {
		if (arg0 == 0)
			return flightRules;
		if (arg0 == 1)
			return departure;
		if (arg0 == 2)
			return destination;
		return null;
	}

	public int getPropertyCount() {
		return 3;
	}

	@SuppressWarnings("unchecked")
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// The names, types and namespace here must line up index for index with getProperty above.
		if (index == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "flightRules";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
		if (index == 1) {
            info.type = NASLocationIdentifier.class;
            info.name = "departure";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
		if (index == 2) {
            info.type = NASLocationIdentifier.class;
            info.name = "destination";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
	}

	public void setProperty(int arg0, Object arg1) {
		
	}
	
	//We need to implement this for  XML Parsing
	public String getInnerText()
	{
		return null;
	}
	
	//We need to implement this for  XML Parsing
	public void setInnerText(String text)
	{
		
	}

}
