// Stand-in for ksoap2's org.ksoap2.serialization.AttributeContainer (not served by a registry): the XML attributes of an element; the envelope writes those that getAttributeInfo reports.
package org.ksoap2.serialization;

import java.util.ArrayList;

public class AttributeContainer {
	private final ArrayList<AttributeInfo> attributes = new ArrayList<AttributeInfo>();

	public int getAttributeCount() {
		return attributes.size();
	}

	public void getAttributeInfo(int index, AttributeInfo info) {
		AttributeInfo attribute = attributes.get(index);
		info.name = attribute.name;
		info.namespace = attribute.namespace;
		info.setValue(attribute.getValue());
	}

	public void getAttribute(int index, AttributeInfo info) {
		getAttributeInfo(index, info);
	}

	/** The value of the first attribute of that name, in any namespace, or null. */
	public Object getAttribute(String name) {
		// ksoap2 throws a RuntimeException for a missing name where this stub gives null.
		for (AttributeInfo attribute : attributes)
			if (attribute.name.equals(name))
				return attribute.getValue();
		return null;
	}

	public boolean hasAttribute(String name) {
		for (AttributeInfo attribute : attributes)
			if (attribute.name.equals(name))
				return true;
		return false;
	}

	public void addAttribute(AttributeInfo info) {
		attributes.add(info);
	}

	/** Replaces the attribute of the same name, or adds it. */
	public void setAttribute(AttributeInfo info) {
		for (int i = 0; i < attributes.size(); i++)
			if (attributes.get(i).name.equals(info.name)) {
				attributes.set(i, info);
				return;
			}
		attributes.add(info);
	}
}
