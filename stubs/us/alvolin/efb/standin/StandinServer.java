/*
 * Stand-in server: answers on this machine for the internet hosts that the app names
 * (efb-host.example, the chart CDN, aviationweather.gov, the FAA services ...), so that runs and
 * tests reach no real server. It is the JVM's HTTP and HTTPS proxy (surefire's argLine in pom.xml
 * sets http(s).proxyHost/Port to it): a CONNECT tunnel's TLS ends in it, which shows a
 * certificate made at build time for the hosts in the hosts file beside this class (the JVM trusts
 * it through javax.net.ssl.trustStore); the requests, from the tunnel or plain, go to its HTTP server,
 * with what URIs don't allow in the request target percent-encoded, as real servers take it.
 * GET <host>/<path> answers the file <root>/<host>/<path> (the query is not used); a missing file
 * is a 404. Routes that keep state are added with route(host, path prefix, handler).
 */
package us.alvolin.efb.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StandinServer {
    private static final Map<String, HttpHandler> routes = new ConcurrentHashMap<>();
    private static File root;
    private static ServerSocket proxy;
    private static HttpServer http;
    private static SSLContext tls;

    /** Starts on the folder named by the standin.root setting. */
    public static int start() throws IOException {
        return start(new File(System.getProperty("standin.root", "target/standin")));
    }

    /**
     * Starts the server (or, when it runs, points it at another folder) and returns the proxy's
     * port: the https.proxyPort setting, or a free port when there is none.
     */
    public static synchronized int start(File folder) throws IOException {
        root = folder;
        if (proxy == null) {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            tls = sslContext();
            http.createContext("/", StandinServer::answer);
            http.setExecutor(Executors.newCachedThreadPool(StandinServer::daemon));
            http.start();
            proxy = new ServerSocket(Integer.getInteger("https.proxyPort", 0), 50, loopback);
            route("flightxml.flightaware.com", "/json/FlightXML2/RoutesBetweenAirportsEx", new FlightXmlRoutes());
            route("open.mapquestapi.com", "/geocoding/v1/address", new MapquestGeocoding());
            daemon(StandinServer::accept).start();
            FlightServiceStandin.register();
            VendorRestStandin.register();
        }
        return proxy.getLocalPort();
    }

    public static synchronized void stop() throws IOException {
        if (proxy != null) {
            proxy.close();
            http.stop(0);
            proxy = null;
        }
        routes.clear();
    }

    /** The folder whose files are served: <root>/<host>/<path>. */
    public static File root() {
        return root;
    }

    /** Lets handler answer the requests to host whose path starts with pathPrefix (the longest prefix wins). */
    public static void route(String host, String pathPrefix, HttpHandler handler) {
        routes.put(host + pathPrefix, handler);
    }

    /** The request's query parameters, decoded and trimmed. */
    static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new java.util.HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim());
            }
        }
        return query;
    }

    /** Answers with status code and the JSON text of body. */
    static void json(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** TLS of the first security provider: under Robolectric that is Conscrypt, beside which the JDK's own TLS engine fails. */
    private static SSLContext sslContext() throws IOException {
        try {
            char[] password = System.getProperty("standin.storepass", "").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("stand-in server key " + System.getProperty("standin.keystore"), e);
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        String key = host + path;
        HttpHandler handler = null;
        int matched = -1;
        for (Map.Entry<String, HttpHandler> route : routes.entrySet()) {
            if (key.startsWith(route.getKey()) && route.getKey().length() > matched) {
                handler = route.getValue();
                matched = route.getKey().length();
            }
        }
        if (handler != null) {
            handler.handle(exchange);
            return;
        }
        File file = new File(new File(root, host), path);
        try (OutputStream out = exchange.getResponseBody()) {
            // Any method but GET gets a 404 here, HEAD included. A web server serving static files
            // answers HEAD with the headers it would send for GET.
            if (!"GET".equals(exchange.getRequestMethod()) || !file.isFile()) {
                byte[] body = ("Not found: " + key + "\n").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(404, body.length);
                out.write(body);
                return;
            }
            String type = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            exchange.sendResponseHeaders(200, file.length());
            try (InputStream in = new FileInputStream(file)) {
                in.transferTo(out);
            }
        }
    }

    /** Proxy side: a CONNECT goes to the HTTPS server, a plain request (absolute URL) to the HTTP server. */
    private static void accept() {
        ServerSocket listening = proxy;
        while (!listening.isClosed()) {
            try {
                Socket client = listening.accept();
                daemon(() -> tunnel(client)).start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /**
     * A CONNECT tunnel's TLS ends here (the JDK's HTTPS server would refuse a request target that is
     * no URI, such as the FAA SUA schedule's URL with its raw '|'); each request of the connection
     * goes on to the HTTP server, its target made a URI.
     */
    private static void tunnel(Socket socket) {
        Socket client = socket;
        Socket server = null;
        try {
            InputStream in = client.getInputStream();
            String request = head(in);
            // The host and port on the CONNECT line are never read. Every tunnel ends in this one
            // TLS context with the build-time certificate, and the Host header of the request
            // inside the tunnel picks the route or the files. A real proxy opens a connection to
            // the host the CONNECT line names and relays the bytes unchanged.
            if (request.startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, client.getInetAddress().getHostAddress(), client.getPort(), true);
                secure.setUseClientMode(false);
                client = secure;
                in = client.getInputStream();
                request = head(in);
            }
            server = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort());
            Socket from = server, to = client;
            daemon(() -> copy(from, to)).start();
            OutputStream out = server.getOutputStream();
            for (; !request.isEmpty(); request = head(in)) {
                int target = request.indexOf(' ') + 1;
                int version = request.lastIndexOf(' ', request.indexOf("\r\n"));
                StringBuilder uri = new StringBuilder();
                for (char c : request.substring(target, version).toCharArray()) {
                    uri.append(c > ' ' && c < 127 && "\"<>\\^`{|}".indexOf(c) < 0 ? String.valueOf(c) : String.format("%%%02X", (int) c));
                }
                out.write((request.substring(0, target) + uri + request.substring(version)).getBytes(StandardCharsets.ISO_8859_1));
                Matcher length = Pattern.compile("(?im)^content-length:\\s*(\\d+)").matcher(request);
                // A request body is passed on only by its Content-Length header. A chunked body,
                // which a real proxy forwards, is not read as a body, so its bytes are taken as
                // the head of the next request.
                out.write(in.readNBytes(length.find() ? Integer.parseInt(length.group(1)) : 0));
                out.flush();
            }
        } catch (IOException e) {
            // the other side closed
        }
        close(client);
        if (server != null) {
            close(server);
        }
    }

    /** A request's line and headers, up to the empty line; "" at the stream's end. */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            head.write(c);
            byte[] b = head.toByteArray();
            int n = b.length;
            if (n >= 4 && b[n - 4] == '\r' && b[n - 3] == '\n' && b[n - 2] == '\r' && b[n - 1] == '\n') {
                break;
            }
        }
        return c == -1 ? "" : head.toString(StandardCharsets.ISO_8859_1);
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // the other side closed
        }
        close(from);
        close(to);
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
        }
    }

    private static Thread daemon(Runnable job) {
        Thread thread = new Thread(job, "standin-server");
        thread.setDaemon(true);
        return thread;
    }
}
