/*
 * Stand-in for FlightAware's FlightXML2 JSON service, the one call the app makes:
 * GET flightxml.flightaware.com/json/FlightXML2/RoutesBetweenAirportsEx?origin=&destination=
 * (FPPreferredRouteFragment). It answers from the flights filed that it holds, the file
 * <root>/flightxml.flightaware.com/filed_flights.csv, one flight a line:
 * origin,destination,filed altitude (hundreds of feet),route,departure time (epoch seconds).
 * The flights between the two airports are grouped by route; each route gets its count, its lowest
 * filed altitude and its last departure, the most filed route first.
 */
package us.alvolin.efb.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FlightXmlRoutes implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // Only origin and destination are read. FlightXML2 also pages with howMany and offset,
        // filters by departure and file age, and asks for HTTP Basic credentials, which go
        // unchecked here.
        Map<String, String> query = StandinServer.query(exchange);
        Map<String, JsonObject> byRoute = new LinkedHashMap<>();
        File flights = new File(new File(StandinServer.root(), "flightxml.flightaware.com"), "filed_flights.csv");
        List<String> lines = flights.isFile() ? Files.readAllLines(flights.toPath()) : new ArrayList<>();
        for (String line : lines) {
            String[] f = line.split(",");
            if (f.length < 5 || !f[0].trim().equalsIgnoreCase(query.get("origin"))
                    || !f[1].trim().equalsIgnoreCase(query.get("destination"))) {
                continue;
            }
            String route = f[3].trim();
            int altitude = Integer.parseInt(f[2].trim());
            long departure = Long.parseLong(f[4].trim());
            JsonObject row = byRoute.get(route);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("route", route);
                row.addProperty("count", 0);
                row.addProperty("filedAltitude_min", altitude);
                row.addProperty("last_departuretime", departure);
                byRoute.put(route, row);
            }
            row.addProperty("count", row.get("count").getAsInt() + 1);
            row.addProperty("filedAltitude_min", Math.min(altitude, row.get("filedAltitude_min").getAsInt()));
            row.addProperty("last_departuretime", Math.max(departure, row.get("last_departuretime").getAsLong()));
        }
        List<JsonObject> rows = new ArrayList<>(byRoute.values());
        rows.sort((a, b) -> b.get("count").getAsInt() - a.get("count").getAsInt());
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        JsonObject result = new JsonObject();
        result.add("data", data);
        JsonObject body = new JsonObject();
        body.add("RoutesBetweenAirportsExResult", result);
        StandinServer.json(exchange, 200, body);
    }
}
