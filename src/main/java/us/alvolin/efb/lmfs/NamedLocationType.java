/*
 * Maps a named location between a ksoap2 SoapObject and four Java fields. The second constructor
 * reads up to four optional child elements, and the KvmSerializable methods expose the same four
 * fields by index so they can be written out. getPropertyCount, getProperty and getPropertyInfo
 * must agree on the order of indexes 0 to 3, because the serializer walks each index and asks for
 * its name, type and value. Any mix of the four fields may be set.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/*
 *	NamedLocationType class
 * 	Holds information about a Named Location
 */
public class NamedLocationType extends AttributeContainer implements KvmSerializable{

	public TypedFixType typedFix = null;
	public String untypedFixName = null;
	public RadialAndDistanceType radialAndDistance = null;
	public GeodeticCoordinates resolvedGeodeticPosition = null;
	
	public NamedLocationType()
	{
		
	}

	/**
	 * Each child element is read only if it is present, so an absent element leaves its field
	 * null. Nested types are built by the envelope from the target class passed in. A null obj
	 * yields an instance with every field null, and an obj that is not a SoapObject throws
	 * ClassCastException at the cast.
	 */
	public NamedLocationType(Object obj, ExtendedSoapSerializationEnvelope envelope) {
	
		if(obj == null) return;
		SoapObject pombj = (SoapObject) obj;
		
		if (pombj.hasProperty("typedFix")) {
			typedFix = (TypedFixType)envelope.get(pombj.getProperty("typedFix"), TypedFixType.class);
		}
		if (pombj.hasProperty("untypedFixName")) {
			Object tempObj = pombj.getProperty("untypedFixName");
			// The class must match exactly. A SoapPrimitive gives its text through toString, and a
			// plain String is taken as it is. Any other value, including a subclass of
			// SoapPrimitive, leaves untypedFixName null.
			if (tempObj != null && tempObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) tempObj;
	
				if (j.toString() != null) {
					untypedFixName = j.toString();
				}

			} else if (tempObj != null && tempObj instanceof String){
				untypedFixName = (String) tempObj;
			}
		}
		if (pombj.hasProperty("radialAndDistance")) {
			radialAndDistance = (RadialAndDistanceType)envelope.get(pombj.getProperty("radialAndDistance"), RadialAndDistanceType.class);
		}
		if (pombj.hasProperty("resolvedGeodeticPosition")) {
			resolvedGeodeticPosition = (GeodeticCoordinates)envelope.get(pombj.getProperty("resolvedGeodeticPosition"), GeodeticCoordinates.class);
		}
	}

	public Object getProperty(int arg0) {
		if (arg0 == 0) {
            // A null field returns SoapPrimitive.NullSkip rather than null, so ksoap2 leaves that
            // element out of the written XML. An index outside 0 to 3 returns null.
            return typedFix == null ? SoapPrimitive.NullSkip : typedFix;
        }
		if (arg0 == 1) {
            return untypedFixName == null ? SoapPrimitive.NullSkip : untypedFixName;
        }
		if (arg0 == 2) {
            return radialAndDistance == null ? SoapPrimitive.NullSkip : radialAndDistance;
        }
		if (arg0 == 3) {
            return resolvedGeodeticPosition == null ? SoapPrimitive.NullSkip : resolvedGeodeticPosition;
        }
		return null;
	}

	public int getPropertyCount() {
		return 4;
	}

	@SuppressWarnings("unchecked")
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// Each index sets the element name, its Java type and the schema namespace, in the same
		// order as getProperty. An index outside 0 to 3 leaves info untouched.
		if (index == 0) {
            info.type = TypedFixType.class;
            info.name = "typedFix";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
		if (index == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "untypedFixName";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
		if (index == 2) {
            info.type = RadialAndDistanceType.class;
            info.name = "radialAndDistance";
            info.namespace = "https://lmfsweb.afss.com/Website/schemas";
        }
		if (index == 3) {
            info.type = GeodeticCoordinates.class;
            info.name = "resolvedGeodeticPosition";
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
