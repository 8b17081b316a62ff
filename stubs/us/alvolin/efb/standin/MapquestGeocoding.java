/*
 * Stand-in for MapQuest's geocoding service, the one call the app makes:
 * GET open.mapquestapi.com/geocoding/v1/address?location=&maxResults=&key= (MapquestGeocoder).
 * It answers from the places it holds, the file <root>/open.mapquestapi.com/places.csv, one place
 * a line: name,latitude,longitude (the name may hold commas: "Phoenix, AZ,33.45,-112.07").
 * The places whose name is the location asked for (case and outer spaces aside) are its
 * locations, at most maxResults of them; an unknown place gets an empty list.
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
import java.util.List;
import java.util.Map;

public class MapquestGeocoding implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandinServer.query(exchange);
        String location = query.getOrDefault("location", "");
        int max = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : Integer.MAX_VALUE;
        File places = new File(new File(StandinServer.root(), "open.mapquestapi.com"), "places.csv");
        List<String> lines = places.isFile() ? Files.readAllLines(places.toPath()) : new ArrayList<>();
        JsonArray locations = new JsonArray();
        for (String line : lines) {
            String[] f = line.split(",");
            if (f.length < 3 || locations.size() >= max) {
                continue;
            }
            String name = line.substring(0, line.lastIndexOf(',', line.lastIndexOf(',') - 1)).trim();
            if (!name.equalsIgnoreCase(location)) {
                continue;
            }
            JsonObject latLng = new JsonObject();
            latLng.addProperty("lat", Double.parseDouble(f[f.length - 2].trim()));
            latLng.addProperty("lng", Double.parseDouble(f[f.length - 1].trim()));
            JsonObject found = new JsonObject();
            found.add("latLng", latLng);
            locations.add(found);
        }
        // Each location here has only latLng, and the key parameter is never read. MapQuest's
        // reply also carries an info block with a status code and address fields for each
        // location, and it refuses a request without a valid key.
        JsonObject provided = new JsonObject();
        provided.addProperty("location", location);
        JsonObject result = new JsonObject();
        result.add("providedLocation", provided);
        result.add("locations", locations);
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject body = new JsonObject();
        body.add("results", results);
        StandinServer.json(exchange, 200, body);
    }
}
