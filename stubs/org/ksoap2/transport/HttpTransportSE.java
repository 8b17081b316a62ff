// Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE (not served by a registry): SOAP over HTTP(S) with java.net.HttpURLConnection.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE extends Transport {
	protected final String url;
	/** Connect and read timeout in milliseconds. */
	protected final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	@Override
	public List call(String soapAction, SoapEnvelope envelope, List headers) throws IOException, XmlPullParserException {
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		KXmlSerializer writer = new KXmlSerializer();
		writer.setOutput(request, "UTF-8");
		envelope.write(writer);
		writer.flush();
		if (debug)
			requestDump = request.toString("UTF-8");

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		if (envelope.version >= SoapEnvelope.VER12) {
			connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
		} else {
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			// SOAPAction is quoted here, while ksoap2 sends it as given.
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		}
		if (headers != null)
			for (Object header : headers)
				connection.setRequestProperty(((HeaderProperty) header).getKey(), ((HeaderProperty) header).getValue());
		connection.setFixedLengthStreamingMode(request.size());
		try (OutputStream out = connection.getOutputStream()) {
			request.writeTo(out);
		}

		int status = connection.getResponseCode();
		InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
		ByteArrayOutputStream response = new ByteArrayOutputStream();
		// No gzip is asked for or unpacked here, while ksoap2 sends Accept-Encoding gzip and
		// unpacks gzip answers.
		if (in != null) {
			try (InputStream answer = in) {
				byte[] buffer = new byte[8192];
				for (int n; (n = answer.read(buffer)) != -1;)
					response.write(buffer, 0, n);
			}
		}
		if (debug)
			responseDump = new String(response.toByteArray(), StandardCharsets.UTF_8);
		List<HeaderProperty> responseHeaders = new ArrayList<HeaderProperty>();
		for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet())
			if (field.getKey() != null)
				for (String value : field.getValue())
					responseHeaders.add(new HeaderProperty(field.getKey(), value));
		connection.disconnect();

		// A SOAP fault comes with status 500 and an envelope; any other failure has none to read.
		String contentType = connection.getContentType();
		// A plain IOException is thrown here, while ksoap2 throws its HttpResponseException, which
		// carries the status code.
		if (status >= 300 && (status != 500 || contentType == null || !contentType.contains("xml")))
			throw new IOException("HTTP request failed, HTTP status: " + status);
		if (response.size() > 0) {
			KXmlParser parser = new KXmlParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(new ByteArrayInputStream(response.toByteArray()), null);
			envelope.parse(parser);
		}
		return responseHeaders;
	}
}
