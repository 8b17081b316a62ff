// Stand-in for ksoap2's org.ksoap2.SoapEnvelope (not served by a registry): a SOAP 1.1 or 1.2 envelope, written to XML and read back from it.
package org.ksoap2;

import java.io.IOException;
import java.util.ArrayList;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class SoapEnvelope {
	public static final int VER11 = 110;
	public static final int VER12 = 120;

	public int version;
	/** Namespaces of the envelope, the SOAP encoding, and XML Schema's instance and types. */
	public String env, enc, xsi, xsd;
	/** The first element of the answer's body, or its SoapFault. */
	public Object bodyIn;
	/** The answer's header elements, null when it has no Header. */
	public Element[] headerIn;

	public SoapEnvelope(int version) {
		this.version = version;
		xsi = "http://www.w3.org/2001/XMLSchema-instance";
		xsd = "http://www.w3.org/2001/XMLSchema";
		if (version >= VER12) {
			env = "http://www.w3.org/2003/05/soap-envelope";
			enc = "http://www.w3.org/2003/05/soap-encoding";
		} else {
			env = "http://schemas.xmlsoap.org/soap/envelope/";
			enc = "http://schemas.xmlsoap.org/soap/encoding/";
		}
	}

	public void write(XmlSerializer writer) throws IOException {
		writer.setPrefix("i", xsi);
		writer.setPrefix("d", xsd);
		writer.setPrefix("c", enc);
		writer.setPrefix("v", env);
		// No Header element is written here, unlike ksoap2, which always writes one, filled from
		// headerOut.
		writer.startTag(env, "Envelope");
		writer.startTag(env, "Body");
		writeBody(writer);
		writer.endTag(env, "Body");
		writer.endTag(env, "Envelope");
	}

	protected abstract void writeBody(XmlSerializer writer) throws IOException;

	/** Reads an answer: the Header into headerIn, a Fault into bodyIn as a SoapFault, else parseBody. */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, env, "Envelope");
		parser.nextTag();
		if (env.equals(parser.getNamespace()) && "Header".equals(parser.getName())) {
			ArrayList<Element> headers = new ArrayList<Element>();
			parser.nextTag();
			while (parser.getEventType() == XmlPullParser.START_TAG) {
				Element header = new Element();
				// parse leaves the parser on the event after the header's end tag
				header.parse(parser);
				headers.add(header);
				if (parser.getEventType() != XmlPullParser.START_TAG && parser.getEventType() != XmlPullParser.END_TAG)
					parser.nextTag();
			}
			headerIn = headers.toArray(new Element[headers.size()]);
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, env, "Body");
		if (parser.nextTag() != XmlPullParser.START_TAG)
			return;
		if (env.equals(parser.getNamespace()) && "Fault".equals(parser.getName()))
			bodyIn = new SoapFault(parser);
		else
			parseBody(parser);
	}

	/** Reads the body element at the parser's start tag into bodyIn. */
	protected abstract void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException;
}
