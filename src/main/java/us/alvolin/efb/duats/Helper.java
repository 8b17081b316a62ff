/*
 * Stateless static helpers for the SOAP layer. They look up map keys and attributes, convert
 * between plain objects, kDOM elements and ksoap2 SoapObject or SoapPrimitive trees, find incoming
 * header elements, and parse date text returned by the web service.
 */
package us.alvolin.efb.duats;

import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class Helper {
	/**
	 * Scans every entry and returns the key of the first value equal to value, or null when none
	 * matches. The call is made on value itself, so value must not be null.
	 */
	public static <T, E> T getKeyByValue(Map<T, E> map, E value) {
	    for (Map.Entry<T, E> entry : map.entrySet()) {
	        if (value.equals(entry.getValue())) {
	            return entry.getKey();
	        }
	    }
	    return null;
	}
	
	/**
	 * Returns the value of the first attribute whose name and namespace both match exactly, or
	 * null when no attribute matches.
	 */
	public static Object getAttribute(AttributeContainer object, String name, String ns) {
		for (int i = 0;i < object.getAttributeCount();i++) {
			AttributeInfo info = new AttributeInfo();
			object.getAttributeInfo(i, info);
			if (info.name.equals(name) && info.namespace.equals(ns)) {
				return info.getValue();
			}
		}
		return null;
	}

	/**
	 * Builds an element tree recursively. Each property of a KvmSerializable becomes a child
	 * element named by its PropertyInfo, and any other value becomes a text child from toString;
	 * null yields an empty element.
	 */
	public static Element convertToHeader(Object object, String ns, String localName) {
		Element header = new Element().createElement(ns, localName);
		if (object == null) return header;
		if (object instanceof KvmSerializable) {
			KvmSerializable soapObject = (KvmSerializable)object;
			for (int ii = 0;ii < soapObject.getPropertyCount(); ii++) {
				PropertyInfo pi = new PropertyInfo();
				soapObject.getPropertyInfo(ii, new Hashtable<String,String>(),pi);
				pi.setValue(soapObject.getProperty(ii));
		            header.addChild(org.kxml2.kdom.Node.ELEMENT,
		                    convertToHeader(pi.getValue(), pi.getNamespace(),pi.getName() ));
			}
		} else {
			header.addChild(org.kxml2.kdom.Node.TEXT, object.toString());
		}
		
		return header;
	}
	
	/**
	 * Returns the first incoming header with this local name that has at least one child, skipping
	 * empty ones. Returns null when no headers were received or none matches.
	 */
	public static Element findOutHeader(String name, SoapSerializationEnvelope envelope) {
		if (envelope.headerIn == null) return null;
		for (int i=0;i<envelope.headerIn.length;i++) {
			Element ele = envelope.headerIn[i];
			if (ele.getName().equals(name) && (ele.getChildCount() > 0))
				return ele;
		}
		return null;
	}
	
	public static UUID emptyGuid() {
		return new UUID(0,0);
	}
	
	/**
	 * Parses ISO 8601 text; text without an offset is read as UTC, and the result is always in the
	 * UTC zone, so 10:00+02:00 comes back as 08:00 UTC.
	 */
	public static DateTime ConvertFromWebService(String string) {
		DateTimeFormatter parser1 = ISODateTimeFormat.dateTimeParser().withZoneUTC();
		
		return parser1.parseDateTime(string);
	}
	public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }
	
	/**
	 * A leaf element (no children, or a single non-element child) becomes a SoapPrimitive holding
	 * that text, or null when it has no children. Any other element becomes a SoapObject with one
	 * property per child element, each converted recursively and named after that child.
	 */
	public static Object convertToSoapObject(Element elePrefs) {
		if (elePrefs.getChildCount() == 0 || (elePrefs.getChildCount() == 1 && !(elePrefs.getChild(0) instanceof Element))) {
			return new SoapPrimitive(elePrefs.getNamespace(),elePrefs.getName(),(elePrefs.getChildCount() == 1) ? elePrefs.getText(0) : null);
		} else {
			SoapObject result = new SoapObject(elePrefs.getNamespace(), elePrefs.getName());
			for (int i=0;i < elePrefs.getChildCount() ; i++) {
				// getElement(i) returns null for children that are not elements, such as
				// whitespace text between elements; those children are skipped.
				Element child = elePrefs.getElement(i);
				if (child == null) continue;
				Object value = convertToSoapObject(child);
				if (value instanceof SoapObject)
					result.addProperty(((SoapObject)value).getName(), value);
				else
					result.addProperty(((SoapPrimitive)value).getName(), (SoapPrimitive)value);
			}
			return result;

		}

		
	}
}
