// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope (not served by a registry): writes SoapObjects, KvmSerializables and
// primitives into the body with the types and namespaces that the mappings give, and reads the answer's body into SoapObjects and SoapPrimitives.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** When true, xsi:type is left out where the value's class is the property's declared type. */
	public boolean implicitTypes;
	/** When true, the body element is marked as the SOAP encoding's serialization root. */
	private boolean addAdornments = true;
	/** The object written as the body element. */
	public Object bodyOut;
	/** Class to {namespace, type name, marshal, marshal}. */
	private final HashMap<Class, Object[]> classToQName = new HashMap<Class, Object[]>();
	/** "{namespace}name" of a type to its marshal. */
	private final HashMap<String, Marshal> qNameToMarshal = new HashMap<String, Marshal>();

	public SoapSerializationEnvelope(int version) {
		// No mappings are made here, so String, Integer, Boolean and Vector values get no
		// xsi:type, and typed answers come back as SoapPrimitive; ksoap2 registers its XML Schema
		// marshal and the SOAP array mapping in this constructor.
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public void setAddAdornments(boolean addAdornments) {
		this.addAdornments = addAdornments;
	}

	/** Names the type of a class: the body element's name when it is the request, xsi:type elsewhere. */
	public void addMapping(String namespace, String name, Class clazz) {
		addMapping(namespace, name, clazz, null);
	}

	/** As above, with a marshal that writes and reads the values of that type. */
	public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
		classToQName.put(clazz, new Object[] { namespace, name, marshal, marshal });
		if (marshal != null)
			qNameToMarshal.put("{" + namespace + "}" + name, marshal);
	}

	/**
	 * {namespace, type name, marshal, marshal} of type (a Class), or of the instance's class when type is null; a SoapObject
	 * or SoapPrimitive names itself. Slot 2 is non-null when a marshal writes the value, slot 3 is handed to writeElement.
	 */
	protected Object[] getInfo(Object type, Object instance) {
		if (type == null) {
			if (instance instanceof SoapObject)
				return new Object[] { ((SoapObject) instance).getNamespace(), ((SoapObject) instance).getName(), null, null };
			if (instance instanceof SoapPrimitive)
				return new Object[] { ((SoapPrimitive) instance).getNamespace(), ((SoapPrimitive) instance).getName(), null, null };
			type = instance.getClass();
		}
		Object[] info = classToQName.get(type);
		// An unmapped class gives all nulls here, so no xsi:type is written, while ksoap2 falls
		// back to xsd:anyType.
		return info != null ? info : new Object[4];
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException {
		Object[] qName = getInfo(null, bodyOut);
		writer.startTag((String) qName[0], (String) qName[1]);
		if (addAdornments)
			writer.attribute(enc, "root", "1");
		writeElement(writer, bodyOut, null, qName[3]);
		writer.endTag((String) qName[0], (String) qName[1]);
	}

	/** Writes the attributes and content of one property's element, whose start tag is open. */
	protected void writeProperty(XmlSerializer writer, Object obj, PropertyInfo type) throws IOException {
		if (obj == null || obj == SoapPrimitive.NullNilElement) {
			writer.attribute(xsi, version >= VER12 ? "nil" : "null", "true");
			return;
		}
		Object[] qName = getInfo(null, obj);
		if (qName[1] != null && (!implicitTypes || obj.getClass() != type.type))
			writer.attribute(xsi, "type", writer.getPrefix((String) qName[0], true) + ":" + qName[1]);
		writeElement(writer, obj, type, qName[3]);
	}

	protected void writeElement(XmlSerializer writer, Object element, PropertyInfo type, Object marshal) throws IOException {
		if (marshal != null) {
			((Marshal) marshal).writeInstance(writer, element);
			return;
		}
		if (element instanceof AttributeContainer)
			writeAttributes(writer, (AttributeContainer) element);
		if (element instanceof SoapObject || element instanceof KvmSerializable) {
			writeObjectBody(writer, element);
		} else if (element.toString() != null) {
			writer.text(element.toString());
		}
	}

	private void writeAttributes(XmlSerializer writer, AttributeContainer element) throws IOException {
		for (int i = 0; i < element.getAttributeCount(); i++) {
			AttributeInfo info = new AttributeInfo();
			element.getAttributeInfo(i, info);
			if (info.name != null && info.getValue() != null)
				writer.attribute(info.namespace, info.name, info.getValue().toString());
		}
	}

	/** One child element per property; a NullSkip value leaves its element out. */
	private void writeObjectBody(XmlSerializer writer, Object element) throws IOException {
		boolean soapObject = element instanceof SoapObject;
		int count = soapObject ? ((SoapObject) element).getPropertyCount() : ((KvmSerializable) element).getPropertyCount();
		for (int i = 0; i < count; i++) {
			PropertyInfo info = new PropertyInfo();
			Object value;
			if (soapObject) {
				((SoapObject) element).getPropertyInfo(i, info);
				value = info.getValue();
			} else {
				((KvmSerializable) element).getPropertyInfo(i, new Hashtable(), info);
				value = ((KvmSerializable) element).getProperty(i);
			}
			if (value == SoapPrimitive.NullSkip)
				continue;
			writer.startTag(info.namespace, info.name);
			writeProperty(writer, value, info);
			writer.endTag(info.namespace, info.name);
		}
	}

	@Override
	protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		// Only the first child of Body is read here, while ksoap2 reads every child and keeps the
		// one marked root, else the first.
		bodyIn = read(parser, null);
	}

	/**
	 * Reads the element at the parser's start tag, through its end tag: null when it is nil, what a marshal of its xsi:type
	 * reads, a SoapPrimitive when it holds text (or nothing, but has an XML Schema type), else a SoapObject.
	 */
	private Object read(XmlPullParser parser, PropertyInfo expected) throws IOException, XmlPullParserException {
		// href references are not followed here, so such an element reads as an empty SoapObject,
		// while ksoap2 resolves it to the element with that id.
		SoapObject element = new SoapObject(parser.getNamespace(), parser.getName());
		String nil = parser.getAttributeValue(xsi, "nil");
		if (nil == null)
			nil = parser.getAttributeValue(xsi, "null");
		if ("true".equals(nil) || "1".equals(nil)) {
			readSerializable(parser, element);
			return null;
		}
		String type = parser.getAttributeValue(xsi, "type");
		String typeNamespace = null;
		if (type != null) {
			int colon = type.indexOf(':');
			typeNamespace = parser.getNamespace(colon < 0 ? "" : type.substring(0, colon));
			type = type.substring(colon + 1);
			Marshal marshal = qNameToMarshal.get("{" + typeNamespace + "}" + type);
			if (marshal != null)
				return marshal.readInstance(parser, typeNamespace, type, expected);
		}
		String text = readContent(parser, element);
		if (element.getPropertyCount() == 0 && (text.length() > 0 || xsd.equals(typeNamespace))) {
			SoapPrimitive primitive = new SoapPrimitive(element.getNamespace(), element.getName(), text);
			for (int i = 0; i < element.getAttributeCount(); i++) {
				AttributeInfo info = new AttributeInfo();
				element.getAttributeInfo(i, info);
				primitive.addAttribute(info);
			}
			return primitive;
		}
		return element;
	}

	/** Reads the attributes and child elements of the element at the parser's start tag into obj, through its end tag. */
	protected void readSerializable(XmlPullParser parser, SoapObject obj) throws IOException, XmlPullParserException {
		readContent(parser, obj);
	}

	/** As readSerializable; returns the element's own text. */
	private String readContent(XmlPullParser parser, SoapObject obj) throws IOException, XmlPullParserException {
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			AttributeInfo info = new AttributeInfo();
			info.name = parser.getAttributeName(i);
			info.namespace = parser.getAttributeNamespace(i);
			info.setValue(parser.getAttributeValue(i));
			obj.addAttribute(info);
		}
		StringBuilder text = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (parser.getEventType() == XmlPullParser.START_TAG) {
				PropertyInfo info = new PropertyInfo();
				info.name = parser.getName();
				info.namespace = parser.getNamespace();
				info.setValue(read(parser, info));
				obj.addProperty(info);
			}
		}
		return text.toString();
	}
}
