/*
 * Converts a SOAP element that carries a list of aircraft positions (acPos children) tagged with a
 * listType attribute. Reading walks all child properties and passes each one named acPos to
 * env.get with the acPos class. Then it copies listType from the element's attributes. Writing
 * exposes the positions as properties 0 to size-1 in list order and listType as attribute 0.
 * Incoming property or attribute values given to the setters are ignored.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class posListType extends AttributeContainer implements KvmSerializable {
    /**
     * A new instance starts with an empty list, so it serializes zero position elements. The
     * constructor swaps in a new list only when the source has acPos children.
     */
    public java.util.ArrayList<acPos> acPos = new ArrayList<acPos>();
    
    public java.lang.String listType;
    
    public posListType() {
        super();
    }
    
    public posListType(Object source, ExtendedSoapSerializationEnvelope env) {
        super();
        if (source == null) {
            return;
        }
        // Both views point at one source: attributes are read through AttributeContainer and
        // children through SoapObject. This means a source that is not a SoapObject fails at the
        // second cast.
        AttributeContainer soapObject = (AttributeContainer)source;
        SoapObject inObj = (SoapObject)source;
        if (inObj.hasProperty("acPos")) {
            int size0 = inObj.getPropertyCount();
            this.acPos = new ArrayList<acPos>();
            // acPos repeats, so every child is checked by name. Null values and other names are
            // passed over; for example, three children with one nil acPos yield two positions.
            for (int i0 = 0;i0 < size0;i0++) {
                PropertyInfo info0 = new PropertyInfo();
                inObj.getPropertyInfo(i0, info0);
                if (info0.getValue() != null) {
                    if (info0.name.equals("acPos")) {
                        Object j0 = (Object) info0.getValue();
                        acPos obj0;
                        obj0 = (acPos)env.get(j0, acPos.class);
                        this.acPos.add(obj0);
                    }
                }
            }
        }
        if (soapObject.hasAttribute("listType")) {
            Object obj = soapObject.getAttribute("listType");
            if (obj != null) {
                // The attribute value is kept as its toString text. If the attribute is absent,
                // listType stays null.
                this.listType = obj.toString();
            }
        }
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
        int e = 0;
        // Positions start at index 0 because no other property comes before them. A list of four
        // answers indices 0 to 3 and returns null for 4.
        if (propertyIndex >= e + 0 && propertyIndex < e + this.acPos.size()) {
            return this.acPos.get(propertyIndex - e);
        }
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        return 0 + this.acPos.size();
    }
    
    @Override
    public void setProperty(int arg0, Object arg1) {
        
    }
    
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        int e = 0;
        // All indices report the name acPos, which makes the positions come out as repeated
        // sibling elements.
        if (propertyIndex >= e + 0 && propertyIndex <= e + this.acPos.size()) {
            info.type = acPos.class;
            info.name = "acPos";
            info.namespace= "https://www.aff.gov/affSchema";
            }
    }

	
	@Override
	public int getAttributeCount() {
		// Fixed at one attribute regardless of whether listType is set. A null listType gives a
		// named slot with no value.
		return 1;
	}
	
	
	@Override
	public void getAttribute(int arg0, AttributeInfo arg1) {
		
	}
	
	@Override
	public void getAttributeInfo(int index, AttributeInfo info) {
	       if (index == 0) {
            info.name = "listType";
            info.namespace= "https://www.aff.gov/affSchema";
            if (this.listType != null) {
                info.setValue(this.listType);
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
