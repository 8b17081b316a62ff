/*
 * Extends the MTOM envelope with object reference tracking in the Microsoft serialization
 * namespace. When writing, writeReferenceObject marks null as nil, writes a Ref attribute for an
 * object already seen, and gives each new IReferenceObject an Id. When reading, Add registers
 * objects by id and getReference resolves a parent's Ref attribute against them. Each direction
 * uses its own table.
 */
package com.obrinia.exksoap2.serialization;

import com.obrinia.exksoap2.mtom.MTOMSoapSerializationEnvelope;
import com.obrinia.exksoap2.util.Helper;

import java.io.IOException;
import java.util.HashMap;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlSerializer;

import us.alvolin.efb.duats.ExtendedSoapSerializationEnvelope.IReferenceObject;

public class ExSoapSerializationEnvelope extends MTOMSoapSerializationEnvelope {

	private final String MsNs = "http://schemas.microsoft.com/2003/10/Serialization/";

	/**
	 * Maps each object already given an id to that id; HashMap compares with equals, so equal
	 * objects share one id.
	 */
	HashMap<Object, String> reverseReferencesTable = new HashMap<>();
	HashMap<String, Object> referencesTable = new HashMap<>();

	public ExSoapSerializationEnvelope(int soapVersion) {
		super(soapVersion);

	}

	protected boolean writeReferenceObject(XmlSerializer writer, Object obj)
			throws IOException {
		if (obj == null || obj == SoapPrimitive.NullNilElement) {
			// SOAP 1.2 and later mark the value with nil, older versions with null.
			writer.attribute(xsi, version >= VER12 ? "nil" : "null", "true");

			return true;
		}
		if (reverseReferencesTable.containsKey(obj)) {
			writer.attribute(MsNs, "Ref", reverseReferencesTable.get(obj));

			return true;
		} else {
			if (obj instanceof IReferenceObject) {

				// Ids run i1, i2 and so on, in the order objects are first written, taken from the
				// table size plus one.
				String id = String
						.format("i%d", reverseReferencesTable.size() + 1);
				reverseReferencesTable.put(obj, id);

				writer.attribute(MsNs, "Id", id);
			}
		}

		// False for a new object, with or without an Id; true only after a nil or Ref attribute.
		return false;
	}

	/**
	 * The first object stored for an id wins, and later calls with the same id are ignored.
	 */
	public void Add(String id, Object obj) {
		if (!referencesTable.containsKey(id))
			referencesTable.put(id, obj);
	}

	public Object getReference(Object parent) {

		if (parent == null) {
			return null;
		}
		// parent must be an AttributeContainer; a missing Ref or an unknown id gives null.
		Object attr = Helper
				.getAttribute((AttributeContainer) parent, "Ref", MsNs);

		if (attr != null) {

			String idValue = (String) attr;

			return referencesTable.get(idValue);
		}

		return null;
	}
}
