/*
 * Runs the flight service client (WebServiceSoap11) and the DUATS client (servicesBinding) against
 * an HttpServer bound to a free loopback port. The server's handler parses each request body,
 * records it and its headers in fields, and replies with whatever status and body the test set
 * last. Each test first sets the reply, usually through answer(), which wraps a body in a SOAP
 * envelope. It then makes one client call, and afterwards checks what was sent through sent() and
 * what the client returned. The fields request, headers, status and answer are shared by the test
 * thread and the server's handler thread, and the handler records the request before it writes the
 * reply the client waits for.
 */
package us.alvolin.efb.lmfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Period;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kobjects.base64.Base64;
import org.ksoap2.HeaderProperty;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import us.alvolin.efb.duats.servicesBinding;

/** The flight service and DUATS clients as the filing and briefing screens call them, against a listener on this machine. */
@RunWith(RobolectricTestRunner.class)
public class SoapClientTest {
	/**
	 * The namespace the LMFS request elements must carry and that the canned answers are written
	 * in; sent() and the namespace assertions match on it.
	 */
	private static final String LMFS = "https://lmfsweb.afss.com/Website/schemas";
	/**
	 * Created in start() and stopped in stop() for every test, so each test gets its own port and
	 * handler.
	 */
	private HttpServer server;
	/**
	 * The HTTP status of every reply. It stays 200 unless a test changes it, as the fault test
	 * does for its 500 and 401 cases.
	 */
	private int status = 200;
	/**
	 * Must be set before the client call, because the handler calls answer.getBytes
	 * unconditionally.
	 */
	private String answer;
	/**
	 * The last request body, parsed namespace-aware so that getElementsByTagNameNS can match on
	 * namespace URI. Each call overwrites it.
	 */
	private Document request;
	private Headers headers;

	@Before
	public void start() throws IOException {
		// Port 0 lets the system pick a free port, which url() reads back, and a backlog of 0 asks
		// for the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// Without namespace awareness, getElementsByTagNameNS would match nothing, and
				// every namespace check below would fail.
				factory.setNamespaceAware(true);
				request = factory.newDocumentBuilder().parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()));
			} catch (Exception e) {
				// The handler may only throw IOException, so parser errors are wrapped in one.
				throw new IOException(e);
			}
			headers = exchange.getRequestHeaders();
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			// A body starting with '<' is labelled as UTF-8 XML and anything else as plain text,
			// which is how the 401 case's bare "Unauthorized" goes out.
			exchange.getResponseHeaders().set("Content-Type", answer.startsWith("<") ? "text/xml; charset=utf-8" : "text/plain");
			// Passing the exact byte length gives a fixed Content-Length. In HttpServer, 0 would
			// mean chunked encoding.
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private String url() {
		// The context is registered at "/", so this "/ws/" path and any other path reach the same
		// handler.
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/ws/";
	}

	private void answer(String body) {
		// Declares the xsi and xsd prefixes up front so that bodies can use xsi:type, as the DUATS
		// answer does.
		answer = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><s:Body>" + body + "</s:Body></s:Envelope>";
	}

	/** Text of each element of the request with that namespace (null: none) and name. */
	private List<String> sent(String namespace, String name) {
		// A null namespace matches only elements in no namespace, which is how the DUATS
		// parameters are looked up.
		NodeList nodes = request.getElementsByTagNameNS(namespace, name);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++)
			texts.add(nodes.item(i).getTextContent());
		return texts;
	}

	@Test
	public void filingSendsThePlanAndReadsTheAnswer() throws Exception {
		// Two returnMessage elements check that a repeated element becomes a list in document
		// order, and &amp; checks that entities come back decoded.
		answer("<FileFlightPlanResponse xmlns=\"" + LMFS + "\"><returnStatus>true</returnStatus><returnMessage>Filed</returnMessage>"
				+ "<returnMessage>Check NOTAMs &amp; TFRs</returnMessage><versionStamp>7</versionStamp><flightIdentifier>F42</flightIdentifier>"
				+ "</FileFlightPlanResponse>");
		WebServiceSoap11 soap = new WebServiceSoap11(null, url());
		// The client sends these headers with the request. "Basic dTpw", asserted below, is the
		// Base64 of "u:p".
		soap.httpHeaders = new ArrayList<>(Arrays.asList(new HeaderProperty("Authorization", "Basic " + Base64.encode("u:p".getBytes()))));
		NASFlightPlan plan = new NASFlightPlan();
		plan.flightRules = "VFR";
		plan.aircraftIdentifier = "N123AB";
		plan.departure = new NASLocationIdentifier();
		plan.departure.locationIdentifier = "KSEA";
		plan.departureInstant = new DateTime(2024, 5, 1, 17, 30, DateTimeZone.UTC);
		// The duration is parsed from "PT01H30M" but must go out as "PT1H30M", without the leading
		// zero.
		plan.flightDuration = Period.parse("PT01H30M");
		plan.numberOfAircraft = new BigInteger("1");
		plan.heavyWakeTurbulence = false;

		FileFlightPlanResponse response = soap.FileFlightPlan(false, "pilot1", plan, null, true, true, true, true);

		assertEquals("Basic dTpw", headers.getFirst("Authorization"));
		// The LMFS client sends an empty quoted SOAPAction, unlike the DUATS client further down,
		// which sends a full one.
		assertEquals("\"\"", headers.getFirst("SOAPAction"));
		assertEquals(1, request.getElementsByTagNameNS(LMFS, "FileFlightPlanRequest").getLength());
		assertEquals(Arrays.asList("pilot1"), sent(LMFS, "webUserName"));
		assertEquals(Arrays.asList("N123AB"), sent(LMFS, "aircraftIdentifier"));
		assertEquals(Arrays.asList("KSEA"), sent(LMFS, "locationIdentifier"));
		assertEquals(Arrays.asList("2024-05-01T17:30:00.000Z"), sent(LMFS, "departureInstant"));
		assertEquals(Arrays.asList("PT1H30M"), sent(LMFS, "flightDuration"));
		assertEquals(Arrays.asList("false"), sent(LMFS, "heavyWakeTurbulence"));
		// fields left null are left out: the ICAO plan, the route
		assertTrue(sent(LMFS, "icaoFlightPlan").isEmpty());
		assertTrue(sent(LMFS, "route").isEmpty());

		assertTrue(response.returnStatus);
		assertEquals(Arrays.asList("Filed", "Check NOTAMs & TFRs"), response.returnMessage);
		assertEquals("F42", response.flightIdentifier);
		assertEquals("7", response.versionStamp);
	}

	@Test
	public void routeBriefingSendsTheRequestAndReadsTheBriefing() throws Exception {
		// This answer uses the prefix b: for the LMFS namespace, so the client has to match
		// elements by namespace URI rather than by prefix.
		answer("<b:RouteBriefingResponse xmlns:b=\"" + LMFS + "\"><b:returnStatus>true</b:returnStatus>"
				+ "<b:SimpleWeatherBriefing>KSEA 011653Z 18005KT 10SM FEW040</b:SimpleWeatherBriefing></b:RouteBriefingResponse>");
		RouteBriefingRequest request = new RouteBriefingRequest();
		request.briefingType = Enums.BriefingType.SIMPLE;
		request.nasRouteBriefingFields = new NASRouteBriefingFields();
		request.nasRouteBriefingFields.destination = new NASLocationIdentifier();
		request.nasRouteBriefingFields.destination.locationIdentifier = "KPDX";
		request.routeCorridorWidth = new BigInteger("25");

		RouteBriefingResponse response = new WebServiceSoap11(null, url()).RouteBriefing(request);

		// Checks that the request element sits in the LMFS namespace itself, not merely that it is
		// present.
		assertEquals(LMFS, this.request.getElementsByTagNameNS(LMFS, "RouteBriefingRequest").item(0).getNamespaceURI());
		assertEquals(Arrays.asList("SIMPLE"), sent(LMFS, "briefingType"));
		assertEquals(Arrays.asList("KPDX"), sent(LMFS, "locationIdentifier"));
		assertEquals(Arrays.asList("25"), sent(LMFS, "routeCorridorWidth"));
		assertTrue(response.returnStatus);
		assertEquals("KSEA 011653Z 18005KT 10SM FEW040", response.SimpleWeatherBriefing);
	}

	@Test
	public void duatsFilingSendsTheFieldsAndReadsTheAnswer() throws Exception {
		// The result element is unqualified and typed with xsi:type, and it relies on the xsi and
		// xsd prefixes that answer() declares.
		answer("<ns1:fileFAAResponse xmlns:ns1=\"urn:services\"><quickpathText xsi:type=\"xsd:string\">FLIGHT PLAN FILED</quickpathText>"
				+ "</ns1:fileFAAResponse>");
		// The arguments are positional strings. Only tailnumber, destination and the returned text
		// are checked below, so most of their order is not pinned by this test.
		String text = new servicesBinding(null, url()).fileFAA("T1", "user", "pw", "+0030", "V", "N123AB", "1", "C172", "G", "110",
				"KSEA", "KPDX", "055", "", "0130", "0400", "", "KBFI", "2", "WHITE", "ADDR", "555", "", "N", "N", "", "", "");

		assertEquals("\"http://schemas.xmlsoap.org/soap/envelope/#services#fileFAA\"", headers.getFirst("SOAPAction"));
		// The DUATS operation element is expected in the SOAP envelope namespace, the same URI the
		// SOAPAction above begins with.
		assertEquals(1, request.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "fileFAA").getLength());
		assertEquals(Arrays.asList("N123AB"), sent(null, "tailnumber"));
		assertEquals(Arrays.asList("KPDX"), sent(null, "destination"));
		assertEquals("FLIGHT PLAN FILED", text);
	}

	@Test
	public void faultsAndHttpErrorsReachTheCaller() throws Exception {
		// A fault comes back with status 500, and the client must surface the faultstring as the
		// exception message, with &lt; and &gt; decoded.
		status = 500;
		answer("<s:Fault><faultcode>s:Client</faultcode><faultstring>Flight plan rejected: route &lt;invalid&gt;</faultstring></s:Fault>");
		try {
			new WebServiceSoap11(null, url()).CancelFlightPlan(false, "F42");
			fail();
		} catch (Exception e) {
			assertEquals("Flight plan rejected: route <invalid>", e.getMessage());
		}
		status = 401;
		// Assigned directly rather than through answer(), so the body is bare text with no
		// envelope, and the client must report the status code inside its IOException.
		answer = "Unauthorized";
		try {
			new servicesBinding(null, url()).QuickPath("T1", "user", "pw", "W");
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage().contains("401"));
		}
	}
}
