/*
 * Builds and parses the navigation log request: seven single-valued fields plus a repeated hourly
 * fuel burn rate element. The constructor reads each element from a SoapObject when it is present.
 * The KvmSerializable methods expose the seven fixed fields at indexes 0 to 6 and one index per
 * fuel burn entry from 7 on, so the property count grows with the list. Unset fixed fields are
 * returned as NullSkip, so the writer drops them.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NavLogRequest extends AttributeContainer implements KvmSerializable {
	/*
	 * 
	 *	Holds the data used to perform a Navigation Log request 
	 */

	public Boolean includeCodedMessages = null;
	public String webUserName = null;
	public NASNavLogFields nasNavLogFields = null;
	public ICAONavLogFields icaoNavLogFields = null;
	public Boolean noWinds = null;
	public ACPerformanceCharacteristics aircraftPerformanceCharacteristics = null;
	public Float startupTaxiFuel = null;
	/**
	 * Starts empty rather than null, so getPropertyCount and getProperty work on a new request
	 * that has no rates. Each entry is written as its own hourlyFuelBurnRate element.
	 */
	public ArrayList<Float> hourlyFuelBurnRate = new ArrayList<Float>();

	
	public NavLogRequest() {}
	public NavLogRequest(Object obj, ExtendedSoapSerializationEnvelope envelope) {

		// A null obj leaves every fixed field null and the rate list empty.
		if(obj == null) return;
		SoapObject pombj = (SoapObject) obj;

		if (pombj.hasProperty("includeCodedMessages")) {
			Object tempObj = pombj.getProperty("includeCodedMessages");
			if (tempObj != null && tempObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) tempObj;
	
				if (j.toString() != null) {
					// new Boolean(text) is true only for "true" in any letter case. Any other
					// text, such as "1", gives false.
					includeCodedMessages = new Boolean(j.toString());
				}
			} else if (tempObj != null && tempObj instanceof Boolean){ 
				includeCodedMessages = (Boolean) tempObj;
			}
		}
		if (pombj.hasProperty("webUserName")) {
			Object tempObj = pombj.getProperty("webUserName");
			if (tempObj != null && tempObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) tempObj;
	
				if (j.toString() != null) {
					webUserName = j.toString();
				}
			} else if (tempObj != null && tempObj instanceof String){ 
				webUserName = (String) tempObj;
			}
		}
		if (pombj.hasProperty("nasNavLogFields")) {
			// The envelope builds the NAS and ICAO field groups from their child objects and the
			// classes passed in. Either group may be absent and stays null.
			nasNavLogFields = (NASNavLogFields)envelope.get(pombj.getProperty("nasNavLogFields"), NASNavLogFields.class);
		}
		if (pombj.hasProperty("icaoNavLogFields")) {
			icaoNavLogFields = (ICAONavLogFields)envelope.get(pombj.getProperty("icaoNavLogFields"), ICAONavLogFields.class);
		}
		if (pombj.hasProperty("noWinds")) {
			Object tempObj = pombj.getProperty("noWinds");
			if (tempObj != null && tempObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) tempObj;
	
				if (j.toString() != null) {
					noWinds = new Boolean(j.toString());
				}
			} else if (tempObj != null && tempObj instanceof Boolean){ 
				noWinds = (Boolean) tempObj;
			}
		}
		if (pombj.hasProperty("aircraftPerformanceCharacteristics")) {
			aircraftPerformanceCharacteristics = (ACPerformanceCharacteristics)envelope.get(pombj.getProperty("aircraftPerformanceCharacteristics"), 
																			ACPerformanceCharacteristics.class);
		}
		if (pombj.hasProperty("startupTaxiFuel")) {
			Object tempObj = pombj.getProperty("startupTaxiFuel");
			if (tempObj != null && tempObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) tempObj;
	
				if (j.toString() != null) {
					// Parsed from the primitive's text, so "12.5" gives 12.5. Non-numeric text
					// throws NumberFormatException.
					startupTaxiFuel = new Float(j.toString());
				}
			} else if (tempObj != null && tempObj instanceof Float){ 
				startupTaxiFuel = (Float) tempObj;
			}
		}
		// Repeated elements can't be fetched by a single name lookup. The loop therefore scans
		// every child, keeps those named hourlyFuelBurnRate with a non-null value, and parses each
		// one's toString as a Float in document order. Example: three such children holding 10.0,
		// 8.5 and 8.0 give a list of three, which makes getPropertyCount 10.
		if (pombj.hasProperty("hourlyFuelBurnRate")) {

			int count = pombj.getPropertyCount();
			// The list is replaced only when at least one rate element is present. Otherwise the
			// empty list from the field declaration stays.
			this.hourlyFuelBurnRate = new ArrayList<Float>();
			for (int i = 0; i < count; i++) {
				PropertyInfo info = new PropertyInfo();
				pombj.getPropertyInfo(i, info);
				if (info.getValue() != null
						&& info.name.equals("hourlyFuelBurnRate")) {
					Object hourlyFuelBurnRateRaw = info.getValue();
					Float hourlyFuelBurnRateTemp = new Float(hourlyFuelBurnRateRaw.toString());
					hourlyFuelBurnRate.add(hourlyFuelBurnRateTemp);
				}
			}
		}
	}
	
	@Override
	public Object getProperty(int arg0) {
	
		if (arg0 == 0)
            return includeCodedMessages == null ? SoapPrimitive.NullSkip : includeCodedMessages;
		if (arg0 == 1)
            return webUserName == null ? SoapPrimitive.NullSkip : webUserName;
        if (arg0 == 2)
            return nasNavLogFields == null ? SoapPrimitive.NullSkip : nasNavLogFields;
		if (arg0 == 3)
            return icaoNavLogFields == null ? SoapPrimitive.NullSkip : icaoNavLogFields;
        if (arg0 == 4)
            return noWinds == null ? SoapPrimitive.NullSkip : noWinds;
        if (arg0 == 5)
            return aircraftPerformanceCharacteristics == null ? SoapPrimitive.NullSkip : aircraftPerformanceCharacteristics;
    	if (arg0 == 6)
        	return startupTaxiFuel == null ? SoapPrimitive.NullSkip : startupTaxiFuel;

		// Index 7 maps to list entry 0. With three rates, indexes 7 to 9 return them, and 10 or
		// more returns null.
		if (arg0 >= 7 && arg0 < hourlyFuelBurnRate.size() + 7)
            return hourlyFuelBurnRate.get(arg0 - 7);
		
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Seven fixed properties plus one per rate, so an empty list gives 7.
		return 7 + hourlyFuelBurnRate.size();
	}

	@SuppressWarnings("unchecked")
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// Names, types and namespace are set per index, in the same order as getProperty.
		if (index == 0) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "includeCodedMessages";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
		if (index == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "webUserName";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
		if (index == 2) {
            info.type = NASNavLogFields.class;
            info.name = "nasNavLogFields";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
		if (index == 3) {
            info.type = ICAONavLogFields.class;
            info.name = "icaoNavLogFields";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }

		if (index == 4) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "noWinds";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }

		if (index == 5) {
            info.type = ACPerformanceCharacteristics.class;
            info.name = "aircraftPerformanceCharacteristics";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }

		if (index == 6) {
            info.type = Float.class;
            info.name = "startupTaxiFuel";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }

		// Every rate index shares the element name hourlyFuelBurnRate, which is how the list is
		// written out as repeated sibling elements.
		if (index >= 7 && index <= hourlyFuelBurnRate.size() + 7) {
            info.type = Float.class;
            info.name = "hourlyFuelBurnRate";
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
