/*
 * Converts a SOAP element that holds repeated message children and a listType attribute. The
 * constructor walks every child property, converts each one named msg through env.get with the
 * message class, and reads listType from the element's attributes. When the object is serialized,
 * the msg entries are its only properties, indexed from 0 in list order. listType is its single
 * attribute, described by getAttributeInfo. The property and attribute setters are empty.
 */
package us.alvolin.efb.lmfs;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class msgListType extends AttributeContainer implements KvmSerializable {
    /**
     * Starts empty so a no-arg instance reports zero properties. It is replaced by a new list when
     * the source contains msg children.
     */
    public java.util.ArrayList<message> msg = new ArrayList<message>();
    
    public java.lang.String listType;
    
    public msgListType() {
        super();
    }
    
    public msgListType(Object source, ExtendedSoapSerializationEnvelope env) {
        super();
        if (source == null) {
            return;
        }
        // The same source is viewed two ways: as an AttributeContainer for listType and as a
        // SoapObject for children. The second cast needs the source to really be a SoapObject.
        AttributeContainer soapObject = (AttributeContainer)source;
        SoapObject inObj = (SoapObject)source;
        if (inObj.hasProperty("msg")) {
            int size0 = inObj.getPropertyCount();
            this.msg = new ArrayList<message>();
            // Every child is scanned because msg repeats. Children with other names or null values
            // are skipped, so msg, msg and a nil msg give a list of two.
            for (int i0 = 0;i0 < size0;i0++) {
                PropertyInfo info0 = new PropertyInfo();
                inObj.getPropertyInfo(i0, info0);
                if (info0.getValue() != null) {
                    if (info0.name.equals("msg")) {
                        Object j0 = (Object) info0.getValue();
                        message obj0;
                        obj0 = (message)env.get(j0, message.class);
                        this.msg.add(obj0);
                    }
                }
            }
        }
        if (soapObject.hasAttribute("listType")) {
            Object obj = soapObject.getAttribute("listType");
            if (obj != null) {
                // The attribute is stored as its string form. A missing attribute leaves listType
                // null.
                this.listType = obj.toString();
            }
        }
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
        int e = 0;
        // The offset e is zero because msg is the only element property. Index 2 of a
        // three-message list returns the third message.
        if (propertyIndex >= e + 0 && propertyIndex < e + this.msg.size()) {
            return this.msg.get(propertyIndex - e);
        }
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        return 0 + this.msg.size();
    }
    
    @Override
    public void setProperty(int arg0, Object arg1) {
        
    }
    
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        int e = 0;
        // Each index describes an element named msg, so the list is written as sibling msg
        // elements.
        if (propertyIndex >= e + 0 && propertyIndex <= e + this.msg.size()) {
            info.type = message.class;
            info.name = "msg";
            info.namespace= "https://www.aff.gov/affSchema";
            }
    }

	
	@Override
	public int getAttributeCount() {
		// There is always one attribute slot, even when listType is null. In that case
		// getAttributeInfo supplies the name without a value.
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
