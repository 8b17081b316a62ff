// Stand-in for ksoap2's org.ksoap2.transport.Transport (not served by a registry): sends a SOAP envelope and reads the answer into it.
package org.ksoap2.transport;

import java.io.IOException;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public abstract class Transport {
	/** When true, call keeps the request and the answer as text in requestDump and responseDump. */
	public boolean debug;
	public String requestDump;
	public String responseDump;

	/**
	 * Sends the envelope with the SOAP action and the HTTP headers (HeaderProperty, may be null), reads the answer into
	 * envelope.bodyIn and envelope.headerIn, and returns the answer's HTTP headers.
	 */
	public abstract List call(String soapAction, SoapEnvelope envelope, List headers) throws IOException, XmlPullParserException;
}
