/*
 * Extends ksoap2's SOAP 1.1 serialization envelope with object references in the 2003
 * Serialization namespace and a table that maps XML names to classes. When writing, writeProperty
 * gives each IReferenceObject an Id attribute the first time it is seen, and writes later
 * occurrences as a Ref attribute to that Id. When reading, get builds a typed object from a
 * decoded SoapObject, a Vector or a Ref through a reflective constructor. A Ref resolves only to
 * an object that Add stored under that Id before get is called. GetSoapObject reparses a kDOM
 * element, such as a fault detail or a header, into a SoapObject.
 */
package us.alvolin.efb.duats;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class ExtendedSoapSerializationEnvelope extends SoapSerializationEnvelope {
private static final String TYPE_LABEL = "type";
protected static final int QNAME_NAMESPACE = 0;
private final String MsNs = "http://schemas.microsoft.com/2003/10/Serialization/";
/**
 * Shared by every envelope. Keys have the form namespace^^localName, as built in get and split in
 * writeProperty, and values are the classes that the name maps to.
 */
static HashMap<String, Class> classNames = new HashMap<String, Class>();
	
    public ExtendedSoapSerializationEnvelope() {
        super(SoapEnvelope.VER11);
        // With implicit types on, writeProperty leaves out xsi:type whenever the runtime class
        // equals the declared property type.
        implicitTypes = true;
        // Registers marshals so that guid, xsd dateTime and float values are read and written as
        // UUID, Joda DateTime and floats.
        new MarshalGuid().register(this);
        new MarshalDateTime().register(this);
        new MarshalFloat().register(this);
    }
    /**
     * Holds each object already written in this envelope and its Id. Its size sets the next Id, so
     * the Ids run i1, i2, i3 and so on in the order objects are first written.
     */
    HashMap<Object, String> reverseReferencesTable = new HashMap<Object, String>();
    /**
     * Maps Id to object; Add fills it and get reads it to resolve Ref attributes.
     */
    HashMap<String, Object> referencesTable = new HashMap<String, Object>();
    
    @SuppressWarnings("rawtypes")
	@Override
    protected void writeProperty(XmlSerializer writer, Object obj, PropertyInfo type) throws IOException {
    	// 2003 namespace: "http://schemas.microsoft.com/2003/10/Serialization/"
    	if (obj == null) {
    		// A null value is written as xsi:nil="true" with no content.
    		writer.attribute(xsi, "nil", "true");
    	} else if (reverseReferencesTable.containsKey(obj)) {
    		// An object that was written earlier becomes only a Ref to its first Id, and its
    		// content is not repeated.
    		writer.attribute(MsNs, "Ref", reverseReferencesTable.get(obj));
    	} else {
    		if (obj instanceof IReferenceObject) {
    			// For example, when two objects already hold Ids, the next reference object gets
    			// "i3".
    			String index = String.format("i%d",reverseReferencesTable.size() +1);
    			reverseReferencesTable.put(obj, index);
    			writer.attribute(MsNs, "Id", index);
    		}
	    	Object[] qName = getInfo(null, obj);
	    	// The element is written inline here only when the property is not multi-ref and the
	    	// third entry of getInfo's result is empty; otherwise the base class writes it.
	    	if (!type.multiRef && qName[2] == null) {
                if (!implicitTypes
                        || obj.getClass() != type.type && !(obj instanceof Vector) && type.type != String.class) {
                	// A class registered in classNames uses its registered name: a key such as
                	// ns^^Flight yields the attribute value "<prefix for ns>:Flight".
                	String name = Helper.getKeyByValue(classNames,obj.getClass());
                	if (name != null) {
                		String[] parts = name.split("\\^\\^");
                		String prefix = writer.getPrefix(parts[0],true);
                		writer.attribute(xsi, TYPE_LABEL,prefix + ":" + parts[1]);
                	} else {
	                    // An unregistered class falls back to the property's namespace and the
	                    // class's simple name.
	                    String prefix = writer.getPrefix(type.namespace, true);
	                    writer.attribute(xsi, TYPE_LABEL, prefix + ":"+ obj.getClass().getSimpleName());
                	}
                }

                writeElement(writer,obj,type, qName[3]);
            }
            else super.writeProperty(writer, obj, type);
    	}

    }
    
    /**
     * Reads the first child element of a fault detail as a SoapObject; text children such as
     * whitespace between elements are skipped.
     */
    public SoapObject GetExceptionDetail(Element detailElement) {
    	for (int i = 0; i < detailElement.getChildCount(); i++) {
    		Element child = detailElement.getElement(i);
    		if (child != null)
    			return GetSoapObject(child);
    	}
    	return null;
    	
    }
    
    /**
     * Serializes the element back to XML text, then parses it again with a namespace-aware parser,
     * so that readSerializable can fill a SoapObject named after the element. Any failure prints
     * the stack trace and returns null.
     */
    public SoapObject GetSoapObject(Element eleObject) {
		try {
			XmlSerializer serializer = XmlPullParserFactory.newInstance().newSerializer();
			StringWriter writer = new StringWriter();
			serializer.setOutput(writer);
			eleObject.write(serializer);
			serializer.flush();
			XmlPullParser TXmlParser = new KXmlParser();
			TXmlParser.setFeature(KXmlParser.FEATURE_PROCESS_NAMESPACES, true);
			TXmlParser.setInput(new StringReader(writer.toString()));
			// Moves the parser onto the element's start tag, where readSerializable begins
			// reading.
			TXmlParser.nextTag();
			SoapObject rv = new SoapObject(eleObject.getNamespace(), eleObject.getName());
			readSerializable(TXmlParser, rv);
			return rv;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

    }

     /**
      * An element whose first child is text becomes a SoapPrimitive holding that text; any other
      * element is parsed as a SoapObject.
      */
     public Object GetHeader(Element detailElement) {
    	 if (detailElement.getText(0) != null) {
    		 return new SoapPrimitive(detailElement.getNamespace(), detailElement.getName(), detailElement.getText(0));
    	 }
    	return GetSoapObject(detailElement);
     }

     /**
      * The first object registered under an Id wins; later Adds with the same Id are ignored.
      */
     public void Add(String ref, Object object) {
    	 if (!referencesTable.containsKey(ref)) {
    		 referencesTable.put(ref, object);
    	 }
    	 
     }
     
	/**
	 * Resolves in this order: null gives null. A Vector goes to classType's (Vector, envelope)
	 * constructor. An object with a Ref attribute returns whatever Add stored under that Id, or
	 * null. A SoapObject whose namespace^^name is registered switches to the registered class.
	 * Finally, the (AttributeContainer, envelope) constructor builds the result. Any exception,
	 * such as a missing constructor, prints the stack trace and returns null.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Object get(Object encodedObject, Class classType) {
		if (encodedObject == null) return null;
		try {
			if (encodedObject instanceof Vector) {
				return classType.getConstructor(new Class[] {Vector.class, ExtendedSoapSerializationEnvelope.class}).newInstance(encodedObject, this);
			}
			Object ref = Helper.getAttribute((AttributeContainer)encodedObject, "Ref", MsNs);
			if (ref != null) {
				return referencesTable.get((String)ref);
			}
			if (encodedObject instanceof SoapObject) {
				String name = String.format("%s^^%s", ((SoapObject)encodedObject).getNamespace(),((SoapObject)encodedObject).getName() );
				if (classNames.containsKey(name)) {
					classType = classNames.get(name);
				}
			}
			return classType.getConstructor(new Class[] {AttributeContainer.class, ExtendedSoapSerializationEnvelope.class}).newInstance(encodedObject, this);
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		
	}
	
	/**
	 * Marker interface: instances receive an Id attribute when first written, so that later
	 * occurrences can be written as references.
	 */
	public interface IReferenceObject {
		
	}

}
