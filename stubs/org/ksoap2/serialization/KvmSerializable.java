// Stand-in for ksoap2's org.ksoap2.serialization.KvmSerializable (not served by a registry): an object that the envelope writes as one child element per property.
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {
	Object getProperty(int index);

	int getPropertyCount();

	void setProperty(int index, Object value);

	/** Fills info's name, namespace and declared type of the property at index. */
	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);

	String getInnerText();

	void setInnerText(String text);
}
