// Stand-in for ksoap2's org.ksoap2.serialization.SoapObject (not served by a registry): an element with its attributes and child elements in order.
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject extends AttributeContainer {
	private final String namespace;
	private final String name;
	private final ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public Object getProperty(int index) {
		return properties.get(index).getValue();
	}

	/** The value of the first child of that name, or null when there is none. */
	public Object getProperty(String name) {
		// A missing name gives null here, while ksoap2 throws.
		for (PropertyInfo property : properties)
			if (name.equals(property.name))
				return property.getValue();
		return null;
	}

	public boolean hasProperty(String name) {
		for (PropertyInfo property : properties)
			if (name.equals(property.name))
				return true;
		return false;
	}

	public void getPropertyInfo(int index, PropertyInfo info) {
		PropertyInfo property = properties.get(index);
		info.name = property.name;
		info.namespace = property.namespace;
		info.type = property.type;
		info.setValue(property.getValue());
	}

	public void addProperty(PropertyInfo property) {
		properties.add(property);
	}

	public void addProperty(String name, Object value) {
		// type stays Object.class and nothing is returned here, while ksoap2 uses the value's
		// class and returns the SoapObject.
		PropertyInfo property = new PropertyInfo();
		property.name = name;
		property.setValue(value);
		properties.add(property);
	}
}
