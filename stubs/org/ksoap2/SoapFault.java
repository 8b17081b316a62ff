// Stand-in for ksoap2's org.ksoap2.SoapFault (not served by a registry): the Fault of a SOAP 1.1 or 1.2 answer.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapFault extends IOException {
	/** faultstring in SOAP 1.1, the first Reason/Text in SOAP 1.2. */
	public String faultstring;

	/** Reads the Fault element at the parser's start tag, through its end tag. */
	public SoapFault(XmlPullParser parser) throws IOException, XmlPullParserException {
		// getMessage gives null here, unlike ksoap2's SoapFault, which returns faultstring.
		int depth = parser.getDepth();
		while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
			if (faultstring == null && parser.getEventType() == XmlPullParser.START_TAG
					&& ("faultstring".equals(parser.getName()) || "Text".equals(parser.getName())))
				faultstring = parser.nextText();
		}
	}
}
