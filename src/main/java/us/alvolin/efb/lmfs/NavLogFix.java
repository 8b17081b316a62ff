/*
 * Extends Fix with navigation-log leg data: airway, cruise level, winds, temperature, magnetic
 * course and heading, and leg and remaining distances, all read from and written to SOAP. The
 * constructor lets Fix parse its own elements first, then reads ten more elements from the same
 * SoapObject. For writing, these ten sit after Fix's properties. Each index method computes n from
 * super.getPropertyCount(), places its fields at n to n+9 and passes lower indexes on to Fix. As a
 * result, a change in Fix's property count shifts these indexes with it.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NavLogFix extends Fix implements KvmSerializable {

	/*
	 *  -> Extension of the Fix Type Object Pretty much the same
	 */
	public String parentAirWayName = null;
	public FiledLevel cruisingAltitude = null;
	/**
	 * The five Float readings start at 0 rather than null. A reply without one of these elements
	 * still reads as 0.
	 */
	public Float windDirection = (float) 0;
	public Float windSpeed = (float) 0;
	public Float outsideAirTemperature = (float) 0;
	public Float ISADeviation = (float) 0;
	public Float magneticCourse = (float) 0;
	public Float magneticHeading = (float) 0;
	public Distance legDistance = null;
	public Distance remainingDistance = null;

	public NavLogFix() {
		super();
	}

	/**
	 * Fix parses its fields from obj before the null check here. With a non-null obj, each of the
	 * ten elements is read only if it is present.
	 */
	public NavLogFix(Object obj, ExtendedSoapSerializationEnvelope envelope) {
		super(obj, envelope);
		if (obj == null)
			return;
		SoapObject pombj = (SoapObject) obj;

		if (pombj.hasProperty("parentAirWayName")) {
			Object tempObj = pombj.getProperty("parentAirWayName");
			// The SoapPrimitive class must match exactly; a String is then taken as it is. Any
			// other type leaves parentAirWayName null.
			if (tempObj != null
					&& tempObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) tempObj;

				if (j.toString() != null) {
					parentAirWayName = j.toString();
				}
			} else if (tempObj != null && tempObj instanceof String) {
				parentAirWayName = (String) tempObj;
			}
		}
		if (pombj.hasProperty("cruisingAltitude")) {
			// The envelope turns the nested cruisingAltitude element into a FiledLevel from the
			// class passed in.
			this.cruisingAltitude = (FiledLevel) envelope.get(pombj
					.getProperty("cruisingAltitude"), FiledLevel.class);
		}

		// Numeric text is parsed with new Float, so "270" gives 270.0. Non-numeric text throws
		// NumberFormatException out of the constructor. A value that is already a Float is used
		// directly. The same pattern repeats for the other four readings below.
		if (pombj.hasProperty("windDirection")) {
			Object tempObj = pombj.getProperty("windDirection");
			if (tempObj != null
					&& tempObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) tempObj;

				if (j.toString() != null) {
					windDirection = new Float(j.toString());
				}
			} else if (tempObj != null && tempObj instanceof Float) {
				windDirection = (Float) tempObj;
			}
		}

		if (pombj.hasProperty("windSpeed")) {
			Object tempObj = pombj.getProperty("windSpeed");
			if (tempObj != null
					&& tempObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) tempObj;

				if (j.toString() != null) {
					windSpeed = new Float(j.toString());
				}
			} else if (tempObj != null && tempObj instanceof Float) {
				windSpeed = (Float) tempObj;
			}
		}
		if (pombj.hasProperty("outsideAirTemperature")) {
			Object tempObj = pombj.getProperty("outsideAirTemperature");
			if (tempObj != null
					&& tempObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) tempObj;

				if (j.toString() != null) {
					outsideAirTemperature = new Float(j.toString());
				}
			} else if (tempObj != null && tempObj instanceof Float) {
				outsideAirTemperature = (Float) tempObj;
			}
		}
		if (pombj.hasProperty("ISADeviation")) {
			Object tempObj = pombj.getProperty("ISADeviation");
			if (tempObj != null
					&& tempObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) tempObj;

				if (j.toString() != null) {
					ISADeviation = new Float(j.toString());
				}

			} else if (tempObj != null && tempObj instanceof Float) {
				this.ISADeviation = (Float) tempObj;
			}
		}
		if (pombj.hasProperty("magneticCourse")) {
			Object tempObj = pombj.getProperty("magneticCourse");
			if (tempObj != null
					&& tempObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) tempObj;

				if (j.toString() != null) {
					magneticCourse = new Float(j.toString());
				}
			} else if (tempObj != null && tempObj instanceof Float) {
				magneticCourse = (Float) tempObj;
			}
		}
		if (pombj.hasProperty("magneticHeading")) {
			Object tempObj = pombj.getProperty("magneticHeading");
			if (tempObj != null
					&& tempObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) tempObj;

				if (j.toString() != null) {
					magneticHeading = new Float(j.toString());
				}
			} else if (tempObj != null && tempObj instanceof Float) {
				magneticHeading = (Float) tempObj;
			}
		}
		// Both distances are built by the envelope as Distance objects. An absent element leaves
		// the field null.
		if (pombj.hasProperty("legDistance")) {
			this.legDistance = (Distance) envelope.get(pombj
					.getProperty("legDistance"), Distance.class);
		}
		if (pombj.hasProperty("remainingDistance")) {
			this.remainingDistance = (Distance) envelope.get(pombj
					.getProperty("remainingDistance"), Distance.class);
		}
	}

	@Override
	public Object getProperty(int arg0) {
		// Example: if Fix reports 5 properties, n is 5, parentAirWayName is index 5 and
		// remainingDistance is index 14. Indexes 0 to 4, and any index past n+9, fall through to
		// super.getProperty.
		int n = super.getPropertyCount();
		if (arg0 == n + 0)
            return parentAirWayName == null ? SoapPrimitive.NullSkip : parentAirWayName;
		if (arg0 == n + 1)
            return cruisingAltitude == null ? SoapPrimitive.NullSkip : cruisingAltitude;
		if (arg0 == n + 2)
			return windDirection;
		if (arg0 == n + 3)
			return windSpeed;
		if (arg0 == n + 4)
			return outsideAirTemperature;
		if (arg0 == n + 5)
			return ISADeviation;
		if (arg0 == n + 6)
			return magneticCourse;
		if (arg0 == n + 7)
			return magneticHeading;
		if (arg0 == n + 8)
			return legDistance;
		if (arg0 == n + 9)
			return remainingDistance;
		return super.getProperty(arg0);

	}

	@Override
	public int getPropertyCount() {
		// Adds ten to Fix's count, matching indexes n to n+9 in getProperty and getPropertyInfo.
		return super.getPropertyCount() + 10;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// Indexes below n set nothing here and are left to the superclass call at the end.
		int n = super.getPropertyCount();
		if (index == n + 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "parentAirWayName";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == n + 1) {
			info.type = FiledLevel.class;
			info.name = "cruisingAltitude";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == n + 2) {
			// The wind, temperature and magnetic readings are all declared as Float, matching how
			// the constructor parses them.
			info.type = Float.class;
			info.name = "windDirection";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == n + 3) {
			info.type = Float.class;
			info.name = "windSpeed";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == n + 4) {
			info.type = Float.class;
			info.name = "outsideAirTemperature";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == n + 5) {
			info.type = Float.class;
			info.name = "ISADeviation";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == n + 6) {
			info.type = Float.class;
			info.name = "magneticCourse";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == n + 7) {
			info.type = Float.class;
			info.name = "magneticHeading";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == n + 8) {
			info.type = Distance.class;
			info.name = "legDistance";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}
		if (index == n + 9) {
			info.type = Distance.class;
			info.name = "remainingDistance";
			info.namespace = "https://lmfsweb.afss.com/Website/schemas";
		}

		// This call runs for every index, including n to n+9, after this class has set its own
		// name, type and namespace.
		super.getPropertyInfo(index, arg1, info);
	}

	@Override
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
