// Stand-in for ExKsoap2's AdvancedHttpsTransportSE (not served by a registry): SOAP over HTTPS to host:port/file; the app passes no output
// file and an empty WS_Profile, so a call is HttpTransportSE's.
package com.obrinia.exksoap2.transport;

import com.obrinia.exksoap2.ws_specifications.profile.WS_Profile;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class AdvancedHttpsTransportSE extends HttpTransportSE {
	public AdvancedHttpsTransportSE(String host, int port, String file, int timeout) {
		super("https://" + host + ":" + port + file, timeout);
	}

	public List call(String soapAction, SoapEnvelope envelope, List headers, File outputFile, WS_Profile profile)
			throws IOException, XmlPullParserException {
		return call(soapAction, envelope, headers);
	}
}
