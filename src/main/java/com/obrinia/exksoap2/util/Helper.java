package com.obrinia.exksoap2.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;

public class Helper {

	/**
	 * The default buffer size ({@value} ) to use for
	 * {@link #copy(InputStream, OutputStream)}
	 */
	static final int DEFAULT_COPY_BUFFER_SIZE = 1024;

	/**
	 * Looks up an attribute by name and namespace.
	 *
	 * @param obj
	 *            Property Container
	 * @param attrName
	 *            name of the attribute
	 * @param nameSpace
	 *            Namespace of the attribute
	 * @return null if not found or the value of that attribute
	 */
	public static Object getAttribute(AttributeContainer obj, String attrName,
			String nameSpace) {
		AttributeInfo inf = null;

		// Returns the first attribute matching both name and namespace; an attribute whose name or
		// namespace is null throws here.
		for (int i = 0; i < obj.getAttributeCount(); i++) {
			inf = new AttributeInfo();

			obj.getAttributeInfo(i, inf);

			if (inf.name.equals(attrName) && inf.namespace.equals(nameSpace)) {
				return inf.getValue();
			}
		}

		return null;
	}

	/**
	 * A really simple implementation  that transforms a string to XML.  s is a valid xml document with just 1' node.
	 *
	 * @param s
	 *            A valid string
	 * @return Element or null if an exception occurs
	 */
	public static Element parseXmlElement(String s) {

		try {
			XmlPullParser parser = new KXmlParser();

			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);

			// getBytes uses the platform default charset, so non-ASCII text may decode differently
			// on another platform.
			parser.setInput(new ByteArrayInputStream(s.getBytes()), null);

			Document d = new Document();

			// Namespace processing is enabled above so the resulting element carries its namespace
			// separately from its prefix.
			d.parse(parser);

			return d.getRootElement();
		} catch (Exception ex) {
			// Any parse failure is only printed; callers see null rather than an exception.
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Copy bytes from an <code>InputStream</code> to an <code>OutputStream</code>.
	 *
	 * @param input   the <code>InputStream</code> to read from
	 * @param output  the <code>OutputStream</code> to write to     
	 * @throws IOException In case of an I/O problem
	 */
	public static void copy(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[DEFAULT_COPY_BUFFER_SIZE];
		int n = 0;
		// read may return fewer bytes than the buffer holds, so only n bytes are written each
		// pass; neither stream is closed here.
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
		}
	}

}
