/*
 * Represents a telemetry item whose four fields are carried only as XML attributes: name, source,
 * type and value. The constructor copies each attribute that is present as a string, except type,
 * which is converted with Enums.dataType.fromString. For serialization the object reports no child
 * properties and four attribute slots, indexed 0 to 3 in the order name, source, type, value. Each
 * slot gets a value only when its field is non-null. The setters are empty, so fields change only
 * through the constructor or direct assignment.
 */
package us.alvolin.efb.lmfs;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class telemetryType extends AttributeContainer implements KvmSerializable {
    
    public java.lang.String name;
    
    public java.lang.String source;
    
    /**
     * Used when the source is null or has no type attribute.
     */
    public Enums.dataType type = Enums.dataType.xsd_x003A_boolean;
    
    public java.lang.String value;
    
    public telemetryType() {
        super();
    }
    
    public telemetryType(Object source, ExtendedSoapSerializationEnvelope env) {
        super();
        if (source == null) {
            return;
        }
        // All data comes from attributes, so the source is read only through its
        // AttributeContainer view.
        AttributeContainer soapObject = (AttributeContainer)source;
        SoapObject inObj = (SoapObject)source;
        if (soapObject.hasAttribute("name")) {
            Object obj = soapObject.getAttribute("name");
            if (obj != null) {
                this.name = obj.toString();
            }
        }
        if (soapObject.hasAttribute("source")) {
            Object obj = soapObject.getAttribute("source");
            if (obj != null) {
                this.source = obj.toString();
            }
        }
        if (soapObject.hasAttribute("type")) {
            Object obj = soapObject.getAttribute("type");
            if (obj != null) {
                // The attribute text is converted by Enums.dataType.fromString. Whatever that
                // returns replaces the default, including null.
                this.type = Enums.dataType.fromString( obj.toString());
            }
        }
        if (soapObject.hasAttribute("value")) {
            Object obj = soapObject.getAttribute("value");
            if (obj != null) {
                this.value = obj.toString();
            }
        }
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        // Zero because all data lives in attributes, so no child elements are described.
        return 0;
    }
    
    @Override
    public void setProperty(int arg0, Object arg1) {
        
    }
    
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        }

	
	 @Override
	    public int getAttributeCount() {
	        // Fixed at four to match indices 0 to 3 in getAttributeInfo. Adding a field means
	        // raising this count as well.
	        return 4;
	    }

	    @Override
	    public void getAttribute(int arg0, AttributeInfo arg1) {
	    }


	    @Override
	    public void getAttributeInfo(int index, AttributeInfo info) {
            // A null field still gets a named slot, just with no value. For example, an item with
            // only name set reports four names but one value.
            if (index == 0) {
                info.name = "name";
                info.namespace= "https://www.aff.gov/affSchema";
                if (this.name != null) {
                    info.setValue(this.name);
                }
            }
            if (index == 1) {
                info.name = "source";
                info.namespace= "https://www.aff.gov/affSchema";
                if (this.source != null) {
                    info.setValue(this.source);
                }
            }
            if (index == 2) {
                info.name = "type";
                info.namespace= "https://www.aff.gov/affSchema";
                if (this.type != null) {
                    // Set as the enum object itself rather than a string.
                    info.setValue(this.type );
                }
            }
            if (index == 3) {
                info.name = "value";
                info.namespace= "https://www.aff.gov/affSchema";
                if (this.value != null) {
                    info.setValue(this.value);
                }
            }
		    }


		@Override
		public String getInnerText() {
			return null;
		}


		@Override
		public void setAttribute(AttributeInfo arg0) {	
			}

	@Override
	public void setInnerText(String arg0) {

	}
    
}
