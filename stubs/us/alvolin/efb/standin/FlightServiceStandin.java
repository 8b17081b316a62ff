/*
 * Stand-in for the two briefing and filing services that the File & Brief screens call over SOAP:
 * the flight service's web service (lmfs.WebServiceSoap11: SOAP 1.1 at
 * https://lmfsweb.afss.com/Website/ws/, HTTP Basic credentials) and DUATS (duats.servicesBinding:
 * RPC SOAP at https://www.duats.com/services/services.php, credentials as parameters).
 * It keeps the flight plans filed with it and moves them through their states (filed, active,
 * closed, cancelled) by flight identifier and version stamp; it builds briefings from the weather
 * it holds: the METAR and TAF feeds in the server's folder
 * (<root>/aviationweather.gov/adds/dataserver_current/current/{metars,tafs}.cache.xml.gz), the
 * stations named on the route (and within the corridor width of it) or within the radius of an
 * area briefing's fix. It refuses requests with wrong credentials (HTTP 401 for the flight
 * service, a SOAP fault for DUATS) or missing fields (returnStatus false, or a fault).
 * Settings: standin.lmfs.auth and standin.duats.auth, the accepted user:password pairs, comma
 * separated; the flight service's default is the placeholder pairs that the app sends, DUATS has
 * no account unless one is set.
 */
package us.alvolin.efb.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

public class FlightServiceStandin {
    static final String LMFS = "https://lmfsweb.afss.com/Website/schemas";
    static final String LMFS_AUTH = "LMFS_USER:LMFS_PASSWORD,LMFS_API_USER:LMFS_API_PASSWORD,USERNAME:PASSWORD";
    static final String WX = "aviationweather.gov/adds/dataserver_current/current/";

    /** A filed plan: its state and the version stamp that an activation must quote. */
    static class Plan {
        String state = "PROPOSED";
        int version = 1;
    }

    /**
     * Filed plans live only in this map, so a server restart forgets them all, whereas the flight
     * service keeps them on its side.
     */
    private final Map<String, Plan> plans = new ConcurrentHashMap<>();
    private final AtomicInteger lastId = new AtomicInteger(1000);

    /** Adds both services' routes to the server, with no plan filed yet. */
    static void register() {
        FlightServiceStandin service = new FlightServiceStandin();
        StandinServer.route("lmfsweb.afss.com", "/Website/ws/", service::lmfs);
        StandinServer.route("www.duats.com", "/services/services.php", service::duats);
    }

    private void lmfs(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String pair = auth == null || !auth.startsWith("Basic ") ? ""
                : new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        if (!accepted("standin.lmfs.auth", LMFS_AUTH, pair)) {
            send(exchange, 401, "text/plain", "Unauthorized");
            return;
        }
        Map<String, String> in = new LinkedHashMap<>();
        String op = read(exchange, in);
        String name = op.replace("Request", "Response");
        List<String> messages = new ArrayList<>();
        String body = "";
        boolean ok = false;
        switch (op) {
            case "FileFlightPlanRequest":
                for (String field : new String[]{"webUserName", "nasFlightPlan/flightRules", "nasFlightPlan/aircraftIdentifier",
                        "nasFlightPlan/departure", "nasFlightPlan/destination", "nasFlightPlan/departureInstant",
                        "nasFlightPlan/flightDuration", "nasFlightPlan/aircraftType", "nasFlightPlan/speed",
                        "nasFlightPlan/altitude", "nasFlightPlan/fuelOnBoard", "nasFlightPlan/peopleOnBoard",
                        "nasFlightPlan/aircraftColor", "nasFlightPlan/pilotData"}) {
                    if (value(in, field).isEmpty()) {
                        messages.add("Missing required field: " + field.substring(field.indexOf('/') + 1));
                    }
                }
                if ("IFR".equals(value(in, "nasFlightPlan/flightRules")) && value(in, "nasFlightPlan/route").isEmpty()) {
                    messages.add("An IFR flight plan needs a route");
                }
                ok = messages.isEmpty();
                if (ok) {
                    String id = String.valueOf(lastId.incrementAndGet());
                    Plan plan = new Plan();
                    plans.put(id, plan);
                    messages.add("Flight plan " + id + " filed for " + value(in, "nasFlightPlan/aircraftIdentifier"));
                    body = "<versionStamp>" + plan.version + "</versionStamp><flightIdentifier>" + id + "</flightIdentifier>";
                }
                break;
            case "ActivateFlightPlanRequest":
            case "CloseFlightPlanRequest":
            case "CancelFlightPlanRequest":
                String id = value(in, "flightIdentifier");
                Plan plan = plans.get(id);
                String from = op.startsWith("Close") ? "ACTIVE" : "PROPOSED";
                if (plan == null) {
                    messages.add("No flight plan " + id);
                } else synchronized (plan) {
                    if (!from.equals(plan.state)) {
                        messages.add("Flight plan " + id + " is " + plan.state);
                    } else if (op.startsWith("Activate") && !String.valueOf(plan.version).equals(value(in, "versionStamp"))) {
                        messages.add("Flight plan " + id + " has changed: version " + plan.version);
                    } else {
                        ok = true;
                        plan.state = op.startsWith("Activate") ? "ACTIVE" : op.startsWith("Close") ? "CLOSED" : "CANCELLED";
                        plan.version++;
                        messages.add("Flight plan " + id + " " + plan.state);
                    }
                    if (op.startsWith("Activate")) {
                        body = "<versionStamp>" + plan.version + "</versionStamp>";
                    }
                }
                break;
            case "RouteBriefingRequest":
            case "AreaBriefingRequest":
                String text;
                if (op.startsWith("Route")) {
                    String f = "nasRouteBriefingFields/";
                    text = routeBriefing(value(in, f + "aircraftIdentifier"), value(in, f + "departure"), value(in, f + "route"),
                            value(in, f + "destination"), value(in, f + "altDestination1") + " " + value(in, f + "altDestination2"),
                            value(in, "routeCorridorWidth"), messages);
                } else {
                    text = areaBriefing(value(in, "aircraftIdentifier"), value(in, "fixName"), value(in, "briefingRadius"), messages);
                }
                ok = text != null;
                if (ok) {
                    body = "<SimpleWeatherBriefing>" + escape(text.replace("\n", "_NL_")) + "</SimpleWeatherBriefing>";
                }
                break;
            default:
                fault(exchange, "Unknown operation " + op);
                return;
        }
        StringBuilder answer = new StringBuilder("<" + name + " xmlns=\"" + LMFS + "\"><returnStatus>" + ok + "</returnStatus>");
        for (String message : messages) {
            answer.append("<returnMessage>").append(escape(message)).append("</returnMessage>");
        }
        envelope(exchange, answer + body + "</" + name + ">");
    }

    private void duats(HttpExchange exchange) throws IOException {
        Map<String, String> in = new LinkedHashMap<>();
        String op = read(exchange, in);
        if (!accepted("standin.duats.auth", "", value(in, "userId") + ":" + value(in, "userPassword"))) {
            fault(exchange, "Invalid access code or password");
            return;
        }
        List<String> missing = new ArrayList<>();
        String text;
        switch (op) {
            case "wxStdLo":
            case "wxStdHi":
                text = routeBriefing(value(in, "tailnumber"), value(in, "departure"), value(in, "route"), value(in, "destination"),
                        value(in, "alternate"), value(in, "wxwidth"), missing);
                break;
            case "wxStdArea":
                text = areaBriefing(value(in, "tailnumber"), value(in, "departure"), value(in, "radius"), missing);
                break;
            case "fileFAA":
                for (String field : new String[]{"fptype", "tailnumber", "actype", "equipment", "airspeed", "departure", "destination",
                        "altitude", "ete", "fob", "homebase", "pax", "color"}) {
                    if (value(in, field).isEmpty()) {
                        missing.add("Missing required field: " + field);
                    }
                }
                text = !missing.isEmpty() ? null : "******** Flight Plan Filed\nFLIGHT PLAN D" + lastId.incrementAndGet() + " FILED WITH THE FAA\n"
                        + value(in, "fptype") + " " + value(in, "tailnumber") + " " + value(in, "actype") + "/" + value(in, "equipment")
                        + " " + value(in, "airspeed") + " " + value(in, "departure") + " " + value(in, "altitude") + " "
                        + value(in, "route") + " " + value(in, "destination") + " ETE " + value(in, "ete") + " FUEL " + value(in, "fob")
                        + " SOB " + value(in, "pax") + "\n";
                break;
            default:
                fault(exchange, "Unknown operation " + op);
                return;
        }
        if (text == null) {
            fault(exchange, String.join("\n", missing));
            return;
        }
        envelope(exchange, "<ns1:" + op + "Response xmlns:ns1=\"urn:services\"><quickpathText xsi:type=\"xsd:string\">"
                + escape(text) + "</quickpathText></ns1:" + op + "Response>");
    }

    /** The briefing text of the stations named on the route and those within width nm of it; null when the route is missing. */
    private String routeBriefing(String tail, String departure, String route, String destination, String alternates,
                                 String width, List<String> messages) {
        if (departure.isEmpty() || destination.isEmpty()) {
            messages.add("A route briefing needs a departure and a destination");
            return null;
        }
        Map<String, double[]> positions = new LinkedHashMap<>();
        Map<String, String> metars = weather("metars.cache.xml.gz", "METAR", positions);
        Map<String, String> tafs = weather("tafs.cache.xml.gz", "TAF", positions);
        List<String> stations = new ArrayList<>();
        List<double[]> line = new ArrayList<>();
        for (String name : (departure + " " + route + " " + destination).split("[ .]+")) {
            if (positions.containsKey(name)) {
                stations.add(name);
                line.add(positions.get(name));
            }
        }
        double corridor = width.isEmpty() ? 0 : Double.parseDouble(width);
        for (Map.Entry<String, double[]> station : positions.entrySet()) {
            for (int i = 1; i < line.size(); i++) {
                if (!stations.contains(station.getKey()) && offRoute(station.getValue(), line.get(i - 1), line.get(i)) <= corridor) {
                    stations.add(station.getKey());
                }
            }
        }
        for (String name : alternates.trim().split(" +")) {
            if (!stations.contains(name)) {
                stations.add(name);
            }
        }
        // The briefing holds only the chosen stations' current reports and forecasts, whereas a
        // standard briefing from the flight service also carries advisories, NOTAMs and winds
        // aloft.
        return "Standard briefing for " + tail + " from " + departure + " to " + destination + (route.isEmpty() ? "" : " via " + route)
                + "\n" + report(stations, metars, tafs);
    }

    /** The briefing text of the stations within radius nm of the fix; null when the fix is unknown. */
    private String areaBriefing(String tail, String fix, String radius, List<String> messages) {
        Map<String, double[]> positions = new LinkedHashMap<>();
        Map<String, String> metars = weather("metars.cache.xml.gz", "METAR", positions);
        Map<String, String> tafs = weather("tafs.cache.xml.gz", "TAF", positions);
        double[] center = positions.get(fix);
        if (center == null || radius.isEmpty()) {
            messages.add(center == null ? "Unknown location: " + fix : "An area briefing needs a radius");
            return null;
        }
        List<String> stations = new ArrayList<>();
        for (Map.Entry<String, double[]> station : positions.entrySet()) {
            if (offRoute(station.getValue(), center, center) <= Double.parseDouble(radius)) {
                stations.add(station.getKey());
            }
        }
        return "Area briefing for " + tail + " within " + radius + " nm of " + fix + "\n" + report(stations, metars, tafs);
    }

    private static String report(List<String> stations, Map<String, String> metars, Map<String, String> tafs) {
        StringBuilder current = new StringBuilder();
        StringBuilder forecast = new StringBuilder();
        for (String station : stations) {
            if (metars.containsKey(station)) {
                current.append(metars.get(station)).append('\n');
            }
            if (tafs.containsKey(station)) {
                forecast.append(tafs.get(station)).append('\n');
            }
        }
        return "******** Current Weather\n" + (current.length() > 0 ? current : "current report not available\n")
                + "******** Forecasts\n" + (forecast.length() > 0 ? forecast : "current report not available\n");
    }

    /** Distance in nm from p to the segment a-b, on a plane tangent at p (lat, lon in degrees). */
    private static double offRoute(double[] p, double[] a, double[] b) {
        double k = Math.cos(Math.toRadians(p[0]));
        double ax = (a[1] - p[1]) * k * 60, ay = (a[0] - p[0]) * 60, bx = (b[1] - p[1]) * k * 60, by = (b[0] - p[0]) * 60;
        double dx = bx - ax, dy = by - ay, len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len));
        return Math.hypot(ax + t * dx, ay + t * dy);
    }

    /** Raw text by station of the feed's reports (element tag), and each station's position into positions. */
    private static Map<String, String> weather(String feed, String tag, Map<String, double[]> positions) {
        Map<String, String> reports = new LinkedHashMap<>();
        File file = new File(StandinServer.root(), WX + feed);
        if (!file.isFile()) {
            return reports;
        }
        try (InputStream in = new GZIPInputStream(new FileInputStream(file))) {
            KXmlParser parser = new KXmlParser();
            parser.setInput(in, null);
            Map<String, String> fields = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
                    fields = new LinkedHashMap<>();
                } else if (event == XmlPullParser.START_TAG && fields != null) {
                    String name = parser.getName();
                    if (parser.next() == XmlPullParser.TEXT) {
                        fields.putIfAbsent(name, parser.getText().trim());
                    }
                } else if (event == XmlPullParser.END_TAG && tag.equals(parser.getName())) {
                    String station = fields.get("station_id");
                    reports.put(station, fields.get("raw_text"));
                    if (fields.containsKey("latitude")) {
                        positions.put(station, new double[]{Double.parseDouble(fields.get("latitude")), Double.parseDouble(fields.get("longitude"))});
                    }
                    fields = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("weather feed " + file, e);
        }
        return reports;
    }

    /**
     * Reads the SOAP request into in, each element's text under its path below the operation's element
     * (e.g. nasFlightPlan/departure/locationIdentifier), and returns the operation's element name.
     */
    private static String read(HttpExchange exchange, Map<String, String> in) throws IOException {
        try {
            KXmlParser parser = new KXmlParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()), null);
            String op = null;
            List<String> path = new ArrayList<>();
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if (op != null) {
                        path.add(parser.getName());
                    } else if (parser.getDepth() == 3) {
                        op = parser.getName();
                    }
                } else if (event == XmlPullParser.END_TAG && !path.isEmpty()) {
                    path.remove(path.size() - 1);
                } else if (event == XmlPullParser.TEXT && !path.isEmpty() && !parser.isWhitespace()) {
                    in.put(String.join("/", path), parser.getText().trim());
                }
            }
            return String.valueOf(op);
        } catch (Exception e) {
            throw new IOException("SOAP request", e);
        }
    }

    /** The text at that path, or the texts below it joined by spaces; "" when there is none. */
    private static String value(Map<String, String> in, String path) {
        if (in.containsKey(path)) {
            return in.get(path);
        }
        StringBuilder texts = new StringBuilder();
        for (Map.Entry<String, String> field : in.entrySet()) {
            if (field.getKey().startsWith(path + "/")) {
                texts.append(texts.length() > 0 ? " " : "").append(field.getValue());
            }
        }
        return texts.toString();
    }

    private static boolean accepted(String setting, String defaults, String pair) {
        return !pair.equals(":") && Arrays.asList(System.getProperty(setting, defaults).split(",")).contains(pair);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void fault(HttpExchange exchange, String message) throws IOException {
        send(exchange, 500, "text/xml; charset=utf-8", wrap("<SOAP-ENV:Fault><faultcode>SOAP-ENV:Client</faultcode><faultstring>"
                + escape(message) + "</faultstring></SOAP-ENV:Fault>"));
    }

    private static void envelope(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "text/xml; charset=utf-8", wrap(body));
    }

    private static String wrap(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<SOAP-ENV:Body>" + body + "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
