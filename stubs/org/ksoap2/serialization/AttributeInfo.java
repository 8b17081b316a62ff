// Stand-in for ksoap2's org.ksoap2.serialization.AttributeInfo (not served by a registry): name, namespace and value of one XML attribute.
package org.ksoap2.serialization;

public class AttributeInfo {
	public String name;
	public String namespace;
	private Object value;

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}
}
