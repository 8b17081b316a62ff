/*
 * Stand-in for the vendor's REST services, which can't be had: the account server at
 * https://flightdata.example/vertx/ (profile find_or_create, device, profile/{cust}, warning,
 * session, purchase update/send, log) and the sync server at https://efb-service.example/vertx/sync/
 * (start, post, end). The account server is the app's licence server, and this one always refuses:
 * every customer, found by e-mail or by device or made on first contact, has no licence and a trial
 * that ended the day before that contact (return code 0), and a purchase sent to it is refused (403)
 * and grants nothing; nothing changes that. It keeps its own state while the stand-in server runs:
 * it records devices, sessions, licence warnings and log events, and keeps each customer's sync
 * records, giving gids and versions and handing a device the changes other devices made since its
 * last sync. Sign-in (Auth0) is not rebuilt, so no bearer token is checked. Answers are
 * {"code":200,"data":{...}}, as rest/RestUtils reads them; an unknown customer is a 404.
 */
package us.alvolin.efb.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VendorRestStandin implements HttpHandler {
    private static final Set<String> ONE_PER_CUSTOMER = new HashSet<>(java.util.Arrays.asList(
            "duat_settings", "fp_settings", "map_settings", "gen_settings", "last_flightplan"));
    private static volatile VendorRestStandin current;

    /** Customers as the app reads them (a profile's "trial"), by id from 1; none has a licence or a trial left. */
    private final List<JsonObject> customers = new ArrayList<>();
    /** Device details the app posts, by device id; the Android id gives the device id. */
    public final Map<Integer, JsonObject> devices = new HashMap<>();
    public final List<JsonObject> sessions = new ArrayList<>();
    public final List<JsonObject> warnings = new ArrayList<>();
    public final List<JsonObject> logEvents = new ArrayList<>();
    /** Sync records as stored: without the sender's local _id, with the customer, the device and the change number. */
    public final List<JsonObject> records = new ArrayList<>();

    private final Map<String, Integer> deviceIds = new HashMap<>();
    private final Map<Integer, Integer> deviceOwners = new HashMap<>();
    private final Map<String, Integer> profileIds = new HashMap<>();
    private final Map<String, Long> syncedUpTo = new HashMap<>();
    private final Map<Integer, String[]> syncs = new HashMap<>();
    private long changes;
    private int lastGid;

    /** Called where the stand-in server starts: fresh state for each run. */
    static void register() {
        current = new VendorRestStandin();
        StandinServer.route("flightdata.example", "/vertx/", current);
        StandinServer.route("efb-service.example", "/vertx/sync/", current);
    }

    /** The server's state in this run. */
    public static VendorRestStandin current() {
        return current;
    }

    /** A copy of the customer with that e-mail, or null. */
    public synchronized JsonObject customer(String email) {
        JsonObject c = byEmail(email);
        return c == null ? null : c.deepCopy();
    }

    private JsonObject byEmail(String email) {
        for (JsonObject c : customers) {
            if (c.get("email_id").getAsString().equalsIgnoreCase(email)) {
                return c;
            }
        }
        return null;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String[] p = exchange.getRequestURI().getPath().replaceFirst("^/vertx/", "").split("/");
        JsonObject data;
        try {
            JsonObject body = "POST".equals(exchange.getRequestMethod())
                    ? JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject()
                    : null;
            data = answer(p, body);
        } catch (RuntimeException e) {
            data = null;
        }
        int code = data != null ? 200 : p.length > 1 && "purchase".equals(p[1]) ? 403 : 404;
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.add("data", data);
        StandinServer.json(exchange, code, reply);
    }

    private JsonObject answer(String[] p, JsonObject body) {
        JsonObject empty = new JsonObject();
        if ("log".equals(p[0])) {
            for (JsonElement e : body.getAsJsonArray("log_events")) {
                JsonObject event = e.getAsJsonObject();
                event.addProperty("cust_id", Integer.parseInt(p[1]));
                event.addProperty("device_id", Integer.parseInt(p[2]));
                logEvents.add(event);
            }
            return empty;
        }
        if ("sync".equals(p[0])) {
            return sync(p, body);
        }
        switch (p[1]) {
            case "find_or_create":
                return findOrCreate(body);
            case "device":
                devices.put(deviceId(body.get("device_id")), body);
                JsonObject device = new JsonObject();
                device.addProperty("device_id", deviceId(body.get("device_id")));
                return device;
            case "warning":
            case "session":
                if (byId(p[2]) == null) {
                    return null;
                }
                JsonObject event = new JsonObject();
                event.addProperty("cust_id", Integer.parseInt(p[2]));
                if ("warning".equals(p[1])) {
                    event.addProperty("code", Integer.parseInt(p[3]));
                    warnings.add(event);
                } else {
                    event.addProperty("device_id", Integer.parseInt(p[3]));
                    event.addProperty("count", Integer.parseInt(p[4]));
                    sessions.add(event);
                }
                return empty;
            case "purchase":
                // refused: no purchase grants a licence here
                return null;
            default:
                JsonObject c = byId(p[1]);
                if (c == null) {
                    return null;
                }
                JsonObject profile = new JsonObject();
                profile.add("trial", c);
                return profile;
        }
    }

    private JsonObject findOrCreate(JsonObject body) {
        JsonObject social = body.getAsJsonObject("social_profile");
        String email = social.get("email").getAsString();
        int device = deviceId(body.getAsJsonObject("device").get("device_id"));
        JsonObject c = byEmail(email);
        for (JsonElement e : body.getAsJsonArray("device_emails")) {
            c = c != null ? c : byEmail(e.getAsString());
        }
        if (c == null && deviceOwners.containsKey(device)) {
            c = customers.get(deviceOwners.get(device) - 1);
        }
        if (c == null) {
            // no trial: it ended the day before the customer was made
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DATE, -1);
            c = new JsonObject();
            c.addProperty("id", customers.size() + 1);
            c.addProperty("email_id", email);
            c.addProperty("expiration_date", new SimpleDateFormat("MM/dd/yyyy").format(end.getTime()));
            c.addProperty("cfi", false);
            c.addProperty("promo_code", "");
            c.add("purchases", new JsonArray());
            customers.add(c);
        }
        deviceOwners.put(device, c.get("id").getAsInt());
        String socialId = social.has("id") ? social.get("id").getAsString() : email;
        if (!profileIds.containsKey(socialId)) {
            profileIds.put(socialId, profileIds.size() + 1);
        }
        JsonObject data = new JsonObject();
        data.add("trial", c);
        data.addProperty("device_id", device);
        data.addProperty("profile_id", profileIds.get(socialId));
        data.addProperty("return_code", 0);
        return data;
    }

    private JsonObject byId(String id) {
        int i = Integer.parseInt(id);
        return i >= 1 && i <= customers.size() ? customers.get(i - 1) : null;
    }

    private int deviceId(JsonElement androidId) {
        String key = androidId == null || androidId.isJsonNull() ? "" : androidId.getAsString();
        if (!deviceIds.containsKey(key)) {
            deviceIds.put(key, deviceIds.size() + 1);
        }
        return deviceIds.get(key);
    }

    private JsonObject sync(String[] p, JsonObject body) {
        JsonObject data = new JsonObject();
        String device = p[2] + "/" + p[3];
        if ("start".equals(p[1])) {
            if (byId(p[2]) == null) {
                return null;
            }
            syncs.put(syncs.size() + 1, new String[]{device, null});
            data.addProperty("sync_id", syncs.size());
            return data;
        }
        String[] sync = syncs.get(Integer.parseInt(p[4]));
        if (sync == null || !sync[0].equals(device)) {
            return null;
        }
        if ("end".equals(p[1])) {
            if (sync[1] != null) {
                syncedUpTo.put(device, Long.parseLong(sync[1]));
            }
            return data;
        }
        JsonArray reply = new JsonArray();
        Set<Integer> answered = new HashSet<>();
        for (JsonElement e : body.getAsJsonArray("delta")) {
            JsonObject r = e.getAsJsonObject();
            int gid = r.has("gid") ? r.get("gid").getAsInt() : 0;
            JsonObject stored = gid > 0 ? find(p[2], gid) : match(p[2], r);
            int version = stored == null ? 0 : stored.get("version").getAsInt();
            boolean deleted = r.has("deleted") && r.get("deleted").getAsBoolean();
            JsonObject answer = r;
            String action;
            if (gid == 0) {
                // new on the device: a gid of its own, or that of the record it stands for
                gid = stored != null ? stored.get("gid").getAsInt() : lastGid + 1;
                stored = store(p[2], device, r, gid, version + 1, stored, false);
                action = "assign_gid";
            } else if (deleted || stored == null || r.get("version").getAsInt() == version) {
                // a change made on the server's version (deletes always stand)
                stored = store(p[2], device, r, gid, Math.max(version, r.get("version").getAsInt()) + 1, stored, deleted);
                action = deleted ? "delete_confirmed" : "update_accepted";
            } else {
                // made on an older version: the server's copy stands
                answer = shown(stored);
                action = "update";
            }
            answer = answer.deepCopy();
            answer.addProperty("action", action);
            answer.addProperty("gid", gid);
            answer.addProperty("version", stored.get("version").getAsInt());
            reply.add(answer);
            answered.add(gid);
        }
        long upTo = syncedUpTo.containsKey(device) ? syncedUpTo.get(device) : 0;
        for (JsonObject stored : records) {
            if (stored.get("cust_id").getAsString().equals(p[2]) && stored.get("changed").getAsLong() > upTo
                    && !device.equals(stored.get("changed_by").getAsString()) && !answered.contains(stored.get("gid").getAsInt())) {
                JsonObject answer = shown(stored);
                answer.addProperty("action", stored.get("deleted").getAsBoolean() ? "delete" : "add_or_update");
                reply.add(answer);
            }
        }
        sync[1] = Long.toString(changes);
        data.add("delta", reply);
        return data;
    }

    /** A stored record as a device gets it, without the server's own bookkeeping. */
    private static JsonObject shown(JsonObject stored) {
        JsonObject r = stored.deepCopy();
        r.remove("cust_id");
        r.remove("changed_by");
        r.remove("changed");
        return r;
    }

    private JsonObject find(String cust, int gid) {
        for (JsonObject stored : records) {
            if (stored.get("cust_id").getAsString().equals(cust) && stored.get("gid").getAsInt() == gid) {
                return stored;
            }
        }
        return null;
    }

    /** A new local record that stands for one the server has: one per customer, or a recent airport's code. */
    private JsonObject match(String cust, JsonObject r) {
        String type = r.get("type").getAsString();
        for (JsonObject stored : records) {
            if (stored.get("cust_id").getAsString().equals(cust) && type.equals(stored.get("type").getAsString())
                    && !stored.get("deleted").getAsBoolean()
                    && (ONE_PER_CUSTOMER.contains(type) || "recent_airports".equals(type)
                    && stored.getAsJsonObject("data").get("code").equals(r.getAsJsonObject("data").get("code")))) {
                return stored;
            }
        }
        return null;
    }

    private JsonObject store(String cust, String device, JsonObject r, int gid, int version, JsonObject old, boolean deleted) {
        JsonObject stored = r.deepCopy();
        stored.remove("_id");
        stored.addProperty("cust_id", cust);
        stored.addProperty("gid", gid);
        stored.addProperty("version", version);
        stored.addProperty("dirty", false);
        stored.addProperty("deleted", deleted);
        stored.addProperty("changed_by", device);
        stored.addProperty("changed", ++changes);
        records.removeIf(x -> x == old);
        records.add(stored);
        lastGid = Math.max(lastGid, gid);
        return stored;
    }
}
