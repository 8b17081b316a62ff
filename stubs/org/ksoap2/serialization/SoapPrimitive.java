// Stand-in for ksoap2's org.ksoap2.serialization.SoapPrimitive (not served by a registry): an element holding text, with its attributes.
package org.ksoap2.serialization;

public class SoapPrimitive extends AttributeContainer {
	/** A property value that leaves its element out of the request. */
	public static final Object NullSkip = new Object();
	/** A property value written as an empty element marked nil. */
	public static final Object NullNilElement = new Object();

	private final String namespace;
	private final String name;
	private final String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	/** The element's text. */
	@Override
	public String toString() {
		return value;
	}
}
