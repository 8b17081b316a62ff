/*
 * Serializes four settings groups (DUAT, flight-plan, general and map) for upload and applies the
 * matching server records back onto the device. getSettingsChanges reads each group's dirty flag
 * from the "AlvoLin" preferences. For every dirty group it wraps the payload from the matching
 * get*Profile/get*Settings builder in an envelope that carries gid, version and event_ts. An
 * incoming record goes to the matching sync* method. On "update" or "add_or_update" that method
 * writes the payload into preferences, and for the flight-plan and general groups also into
 * GlobalStore or Prefs. For any action it stores the server's gid, version and timestamp and
 * clears the dirty flag, which is the only place these flags are cleared in this class.
 */
package us.alvolin.efb.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import us.alvolin.efb.fragments.map.MenuHelper;

/**
 * Builds the outgoing JSON for each dirty settings group and applies incoming server records back
 * into the "AlvoLin" shared preferences and the in-memory GlobalStore and Prefs fields.
 */
public class SyncProfile {

    /**
     * Reads only the in-memory GlobalStore fields, not preferences, so the payload reflects the
     * values currently held in memory. Every key written here is read back under the same name by
     * syncProfileSettings, so a record sent from one device can be applied on another.
     */
    public static JsonObject getFPProfile() {

        JsonObject json = new JsonObject();
        json.addProperty("tail", GlobalStore.tail);
        json.addProperty("airspeed", GlobalStore.airspeed);
        json.addProperty("gph", GlobalStore.gph);
        json.addProperty("altitude", GlobalStore.altitude);
        json.addProperty("climb_speed", GlobalStore.climb_speed);
        json.addProperty("climb_fuel", GlobalStore.climb_fuel);
        json.addProperty("climb_rate", GlobalStore.climb_rate);
        json.addProperty("descent_speed", GlobalStore.descent_speed);
        json.addProperty("descent_fuel", GlobalStore.descent_fuel);
        json.addProperty("descent_rate", GlobalStore.descent_rate);
        json.addProperty("bends_only", GlobalStore.bends_only);
        json.addProperty("preserve_airways", GlobalStore.preserve_airways);
        return json;
    }

    /**
     * Mixes two sources: most values come from the in-memory Prefs fields, while
     * download_while_sleeping and distance_units are read as raw strings from the preferences
     * passed in, with defaults "1" and "nm" when the keys are absent.
     */
    public static JsonObject getGeneralSettings(SharedPreferences prefs) {

        JsonObject json = new JsonObject();

        json.addProperty("adsb_traffic_radius", Prefs.traffic_radius);
        json.addProperty("adsb_traffic_height", Prefs.altitude_tolerance);
        json.addProperty("adsb_use_as_gps", Prefs.use_as_gps);
        json.addProperty("adsb_traffic_update_interval", Prefs.traffic_update_interval);

        json.addProperty("allow_weather_on_cell", Prefs.allow_weather_on_cell);
        // Sent as the stored string; syncGeneralSettings reads it with getAsInt, which Gson parses
        // from a numeric string, so "2" comes back as 2.
        json.addProperty("download_while_sleeping", prefs.getString("DOWNLOAD_WHILE_SLEEPING", "1"));
        json.addProperty("how_often_on_cell", Prefs.how_often_on_cell);
        json.addProperty("how_often_on_wifi", Prefs.how_often_on_wifi);
        json.addProperty("fbo_download_frequency", Prefs.fbo_download_frequency);

        json.addProperty("filter_small_airports", Prefs.filterSmallAirports);
        json.addProperty("takeoff_threshold", Prefs.takeoff_threshold);
        // syncGeneralSettings turns this string back into the enum with TempTypes.valueOf, which
        // throws IllegalArgumentException for any string that is not exactly a constant's name.
        json.addProperty("temp_type", Prefs.temp_type.toString());
        json.addProperty("distance_units", prefs.getString("DISTANCE_UNITS", "nm"));
        json.addProperty("fbo_download_frequency", Prefs.fbo_download_frequency);

        return json;
    }

    /**
     * Every value is read from preferences, and each default applies only when its key has never
     * been stored.
     */
    public static JsonObject getMapSettings(Context context, SharedPreferences prefs) {

        JsonObject json = new JsonObject();

        json.addProperty("show_nexrad", prefs.getBoolean("SHOW_NEXRAD", true));
        json.addProperty("show_airmet_status", prefs.getString("SHOW_AIRMET_STATUS", MenuHelper.AIRMET_STATUS_NONE));
        json.addProperty("show_pirep", prefs.getBoolean("SHOW_PIREP", false));
        json.addProperty("show_traffic", prefs.getBoolean("SHOW_TRAFFIC", false));
        json.addProperty("show_adsb_nexrad", prefs.getBoolean("SHOW_ADSB_NEXRAD", false));
        json.addProperty("show_terrain_hillshading", prefs.getBoolean("SHOW_TERRAIN_HILLSHADING", true));
        json.addProperty("show_terrain_colorbar", prefs.getBoolean("SHOW_TERRAIN_COLORBAR", false));
        json.addProperty("plate_on", prefs.getBoolean("SHOW_PLATE", false));
        json.addProperty("show_heatmap", prefs.getBoolean("SHOW_HEATMAP", true));
        json.addProperty("show_wx_icons", prefs.getBoolean("SHOW_WXICONS", true));
        json.addProperty("show_sua_status", prefs.getString("SHOW_SUA_STATUS", MenuHelper.SUA_STATUS_ACTIVE_24HR));
        json.addProperty("metar_overlay", prefs.getString("MAP_METAR_OVERLAY", MenuHelper.METAR_SKY_COND));
        json.addProperty("fuel_prices", prefs.getString("FUEL_PRICE", MenuHelper.FUEL_AVGAS));
        json.addProperty("show_timer_controls", prefs.getBoolean("MAP_SHOW_TIMER_CONTROLS", false));
        json.addProperty("show_download_status", prefs.getBoolean("MAP_SHOW_DOWNLOAD_STATUS", true));
        json.addProperty("basemap", prefs.getString("MAP_BASEMAP", MenuHelper.SECTIONAL));
        json.addProperty("nav_mode", prefs.getString("MAP_NAV_MODE", MenuHelper.NAVIGATION_NORTH_UP));
        json.addProperty("show_top_view", prefs.getBoolean("MAP_SHOW_TOP_VIEW", true));
        json.addProperty("top_view", prefs.getString("MAP_TOP_VIEW", "Summary"));

        // Opacities are sent as stored ints, for example 30 for NEXRAD when the key was never set.
        json.addProperty("nexrad_opacity", prefs.getInt("MAP_NEXRAD_OPACITY", 30));
        json.addProperty("plate_opacity", prefs.getInt("MAP_PLATE_OPACITY", 100));
        json.addProperty("tfr_opacity", prefs.getInt("MAP_TFR_OPACITY", 18));
        json.addProperty("airmet_opacity", prefs.getInt("MAP_AIRMET_OPACITY", 18));

        return json;
    }

    /**
     * Reads every DUAT value from preferences, with each string defaulting to empty or to a fixed
     * value and each flag defaulting to false.
     */
    public static JsonObject getDUATProfile(SharedPreferences prefs) {

        JsonObject json = new JsonObject();

        String wxwidth = prefs.getString("DUAT_WXWIDTH", "50");
        String wawidth = prefs.getString("DUAT_WAWIDTH", "200");
        boolean atcadv = prefs.getBoolean("DUAT_ATCADV", false);
        boolean nafdc = prefs.getBoolean("DUAT_NAFDC", false);
        boolean hurricane = prefs.getBoolean("DUAT_HURRICANE", false);
        boolean adversewx = prefs.getBoolean("DUAT_ADVERSEWX", false);
        String plainTimezone = prefs.getString("DUAT_PLAINTIMEZONE", "N");

        json.addProperty("wxwidth", wxwidth);
        json.addProperty("wawidth", wawidth);
        // syncDuatSettings reads this exact key name, so both sides must change together or
        // incoming records will fail to apply.
        json.addProperty("atdadv", atcadv);
        json.addProperty("nafdc", nafdc);
        json.addProperty("hurricane", hurricane);
        json.addProperty("adversewx", adversewx);
        json.addProperty("plain_timezone", plainTimezone);

        json.addProperty("pilot_name", prefs.getString("DUAT_PILOT_NAME", ""));
        json.addProperty("pilot_phone", prefs.getString("DUAT_PILOT_PHONE", ""));
        json.addProperty("pilot_email", prefs.getString("DUAT_PILOT_EMAIL", ""));
        json.addProperty("pilot_address", prefs.getString("DUAT_PILOT_ADDRESS", ""));

        json.addProperty("duat_user_id", prefs.getString("DUAT_USER_ID", ""));
        json.addProperty("duat_password", prefs.getString("DUAT_PASSWORD", ""));
        json.addProperty("lmfs_user_id", prefs.getString("LMFS_USER_ID", ""));
        json.addProperty("duat_vendor", prefs.getString("DUAT_VENDOR", "Lockheed Martin (1800wxbrief.com)"));

        return json;
    }

    /**
     * Checks the groups in a fixed order (DUAT, flight plan, general, map) and appends one
     * envelope per dirty group, so the array holds zero to four entries and is empty when nothing
     * is dirty. Building the array does not clear any dirty flag. A group keeps being sent on
     * every call until the matching sync* method applies a server record for it.
     */
    public static JsonArray getSettingsChanges(Context context) {

        JsonArray settings = new JsonArray();

        // Mode 0 is Context.MODE_PRIVATE. All the sync* methods open the same file name, so the
        // dirty flags, gids and versions read here are the ones they write.
        SharedPreferences prefs = context.getSharedPreferences("AlvoLin", 0);

        boolean dirty_setting = prefs.getBoolean("DUAT_SETTING_DIRTY", false);

        if (dirty_setting) {
            JsonObject duat_settings = new JsonObject();
            // gid and version default to 0 when this group has never been synced from the server.
            duat_settings.addProperty("gid", prefs.getInt("DUAT_SETTING_GID",0));
            duat_settings.addProperty("version",prefs.getInt("DUAT_SETTING_VERSION",0));
            duat_settings.addProperty("event_ts", prefs.getLong("DUAT_SETTING_UPDATE_TIME",0));
            duat_settings.addProperty("deleted", false);
            duat_settings.addProperty("dirty", true);
            duat_settings.addProperty("type", "duat_settings");

            JsonObject data = getDUATProfile(prefs);
            // The same timestamp is placed both on the envelope and inside the data object.
            data.addProperty("event_ts", prefs.getLong("DUAT_SETTING_UPDATE_TIME",0));
            duat_settings.add("data", data);

            settings.add(duat_settings);
        }

        boolean dirty_fp_settings = prefs.getBoolean("FP_SETTINGS_DIRTY", false);

        if (dirty_fp_settings) {
            JsonObject settings_json = new JsonObject();
            settings_json.addProperty("gid", prefs.getInt("FP_SETTINGS_GID",0));
            settings_json.addProperty("version", prefs.getInt("FP_SETTINGS_VERSION",0));
            settings_json.addProperty("event_ts", prefs.getLong("FP_SETTINGS_UPDATE_TIME",0));
            settings_json.addProperty("deleted", false);
            settings_json.addProperty("dirty", true);
            settings_json.addProperty("type", "fp_settings");

            JsonObject data = getFPProfile();
            data.addProperty("event_ts", prefs.getLong("FP_SETTINGS_UPDATE_TIME",0));

            settings_json.add("data", data);

            settings.add(settings_json);
        }

        boolean dirty_gen_settings = prefs.getBoolean("GENERAL_SETTINGS_DIRTY", false);

        if (dirty_gen_settings) {
            JsonObject settings_json = new JsonObject();
            // The gid and version keys use the GEN_ prefix, while the dirty flag and update time
            // use GENERAL_. syncGeneralSettings writes the same four keys, so any rename must be
            // made in both places.
            settings_json.addProperty("gid", prefs.getInt("GEN_SETTINGS_GID",0));
            settings_json.addProperty("version", prefs.getInt("GEN_SETTINGS_VERSION",0));
            settings_json.addProperty("event_ts", prefs.getLong("GENERAL_SETTINGS_UPDATE_TIME",0));
            settings_json.addProperty("deleted", false);
            settings_json.addProperty("dirty", true);
            settings_json.addProperty("type", "gen_settings");

            JsonObject data = getGeneralSettings(prefs);
            data.addProperty("event_ts", prefs.getLong("GENERAL_SETTINGS_UPDATE_TIME",0));
            settings_json.add("data", data);

            settings.add(settings_json);
        }

        boolean dirty_map_settings = prefs.getBoolean("MAP_SETTINGS_DIRTY", false);

        if (dirty_map_settings) {
            JsonObject settings_json = new JsonObject();
            settings_json.addProperty("gid", prefs.getInt("MAP_SETTINGS_GID",0));
            settings_json.addProperty("version", prefs.getInt("MAP_SETTINGS_VERSION",0));
            settings_json.addProperty("event_ts", prefs.getLong("MAP_SETTINGS_UPDATE_TIME",0));
            settings_json.addProperty("deleted", false);
            settings_json.addProperty("dirty", true);
            settings_json.addProperty("type", "map_settings");

            JsonObject data = getMapSettings(context, prefs);
            data.addProperty("event_ts", prefs.getLong("MAP_SETTINGS_UPDATE_TIME",0));
            settings_json.add("data", data);

            settings.add(settings_json);
        }
        return settings;
    }

    /**
     * "action", "gid" and "version" must be present: get returns null for a missing key, and
     * calling a getter on null throws. When event_ts is absent, the current UTC time is stored
     * instead. For any action other than "update" or "add_or_update", the payload is ignored but
     * the bookkeeping below is still written.
     */
    public static void syncDuatSettings(Context context, JsonObject setting) {

        String action = setting.get("action").getAsString();
        int gid = setting.get("gid").getAsInt();
        int version = setting.get("version").getAsInt();

        long event_ts = TimeUtils.getCurrentUTCTime();
        if (setting.get("event_ts") != null ) {
            event_ts =  setting.get("event_ts").getAsLong();
        }

        SharedPreferences prefs = context.getSharedPreferences("AlvoLin", 0);
        SharedPreferences.Editor editor = prefs.edit();

        // Every field listed is required. A missing key throws before commit, and because the
        // editor's staged changes persist only on commit, nothing from the record is saved,
        // including the cleared dirty flag.
        if ("update".equals(action) || "add_or_update".equals(action)) {
            JsonObject data = setting.get("data").getAsJsonObject();

            editor.putString("DUAT_WXWIDTH", data.get("wxwidth").getAsString());
            editor.putString("DUAT_WAWIDTH", data.get("wawidth").getAsString());
            editor.putBoolean("DUAT_ATCADV", data.get("atdadv").getAsBoolean());
            editor.putBoolean("DUAT_NAFDC", data.get("nafdc").getAsBoolean());
            editor.putBoolean("DUAT_HURRICANE", data.get("hurricane").getAsBoolean());
            editor.putBoolean("DUAT_ADVERSEWX", data.get("adversewx").getAsBoolean());
            editor.putString("DUAT_PLAINTIMEZONE", data.get("plain_timezone").getAsString());

            editor.putString("DUAT_PILOT_NAME", data.get("pilot_name").getAsString());
            editor.putString("DUAT_PILOT_PHONE", data.get("pilot_phone").getAsString());
            editor.putString("DUAT_PILOT_EMAIL", data.get("pilot_email").getAsString());
            editor.putString("DUAT_PILOT_ADDRESS", data.get("pilot_address").getAsString());


            editor.putString("DUAT_USER_ID", data.get("duat_user_id").getAsString());
            editor.putString("DUAT_PASSWORD", data.get("duat_password").getAsString());
            editor.putString("LMFS_USER_ID", data.get("lmfs_user_id").getAsString());
            editor.putString("DUAT_VENDOR", data.get("duat_vendor").getAsString());
        }

        // Stored for every action, so even a record that carries no data marks the group as in
        // step with the server.
        editor.putLong("DUAT_SETTING_UPDATE_TIME", event_ts);
        editor.putBoolean("DUAT_SETTING_DIRTY", false);
        editor.putInt("DUAT_SETTING_GID", gid);
        editor.putInt("DUAT_SETTING_VERSION", version);

        // commit writes synchronously, so the new values and the cleared flag are on disk before
        // the method returns.
        editor.commit();
    }

    /**
     * Follows the same envelope handling as syncDuatSettings. The difference is that the payload
     * is first assigned to the GlobalStore fields, so in-memory values change right away as each
     * one is read. Preferences change only at the commit at the end.
     */
    public static void syncProfileSettings(Context context, JsonObject setting) {

        String action = setting.get("action").getAsString();
        int gid = setting.get("gid").getAsInt();
        int version = setting.get("version").getAsInt();

        long event_ts = TimeUtils.getCurrentUTCTime();
        if (setting.get("event_ts") != null ) {
            event_ts =  setting.get("event_ts").getAsLong();
        }

        SharedPreferences prefs = context.getSharedPreferences("AlvoLin", 0);
        SharedPreferences.Editor editor = prefs.edit();

        if ("update".equals(action) || "add_or_update".equals(action)) {
            JsonObject data = setting.get("data").getAsJsonObject();

            // Each field is read with get(...).getAs*, so a missing key throws at that point.
            // Fields assigned before it keep their new in-memory values, while nothing reaches
            // preferences.
            GlobalStore.tail = data.get("tail").getAsString();
            GlobalStore.airspeed = data.get("airspeed").getAsInt();
            GlobalStore.altitude = data.get("altitude").getAsInt();
            GlobalStore.gph = data.get("gph").getAsDouble();
            GlobalStore.climb_speed = data.get("climb_speed").getAsInt();
            GlobalStore.climb_rate = data.get("climb_rate").getAsInt();
            GlobalStore.climb_fuel = data.get("climb_fuel").getAsDouble();
            GlobalStore.descent_speed = data.get("descent_speed").getAsInt();
            GlobalStore.descent_rate = data.get("descent_rate").getAsInt();
            GlobalStore.descent_fuel = data.get("descent_fuel").getAsDouble();
            GlobalStore.bends_only = data.get("bends_only").getAsBoolean();
            GlobalStore.preserve_airways = data.get("preserve_airways").getAsBoolean();

            // Preference keys do not follow the JSON names; for example, climb_speed is stored as
            // FP_CLIMB_AIRSPEED and climb_fuel as FP_CLIMB_GPH.
            editor.putString("FP_TAIL", GlobalStore.tail);
            editor.putInt("FP_AIRSPEED", GlobalStore.airspeed);
            editor.putInt("FP_ALTITUDE", GlobalStore.altitude);
            // SharedPreferences has no double type, so the double fuel rates are narrowed to float
            // for storage.
            editor.putFloat("FP_GPH", (float) GlobalStore.gph);
            editor.putInt("FP_CLIMB_AIRSPEED", GlobalStore.climb_speed);
            editor.putInt("FP_CLIMB_RATE", GlobalStore.climb_rate );
            editor.putFloat("FP_CLIMB_GPH", (float)GlobalStore.climb_fuel);
            editor.putInt("FP_DESCENT_AIRSPEED",GlobalStore.descent_speed);
            editor.putInt("FP_DESCENT_RATE", GlobalStore.descent_rate);
            editor.putFloat("FP_DESCENT_GPH",(float)GlobalStore.descent_fuel);
            editor.putBoolean("FP_BENDS", GlobalStore.bends_only);
            editor.putBoolean("FP_PRESERVE_AIRWAYS", GlobalStore.preserve_airways);
        }

        editor.putLong("FP_SETTINGS_UPDATE_TIME", event_ts);
        editor.putBoolean("FP_SETTINGS_DIRTY", false);
        editor.putInt("FP_SETTINGS_GID", gid);
        editor.putInt("FP_SETTINGS_VERSION", version);

        editor.commit();
    }

    /**
     * Applies a general-settings record to both the Prefs fields and preferences. Several values
     * are stored in a different form from the one held in Prefs: as strings, divided, or inverted.
     */
    public static void syncGeneralSettings(Context context, JsonObject setting){
        String action = setting.get("action").getAsString();
        int gid = setting.get("gid").getAsInt();
        int version = setting.get("version").getAsInt();

        long event_ts = TimeUtils.getCurrentUTCTime();
        if (setting.get("event_ts") != null ) {
            event_ts =  setting.get("event_ts").getAsLong();
        }

        SharedPreferences prefs = context.getSharedPreferences("AlvoLin", 0);
        SharedPreferences.Editor editor = prefs.edit();

        if ("update".equals(action) || "add_or_update".equals(action)) {

            JsonObject data = setting.get("data").getAsJsonObject();

            Prefs.traffic_radius = data.get("adsb_traffic_radius").getAsFloat();
            Prefs.altitude_tolerance = data.get("adsb_traffic_height").getAsFloat();
            Prefs.use_as_gps = data.get("adsb_use_as_gps").getAsBoolean();
            Prefs.traffic_update_interval = data.get("adsb_traffic_update_interval").getAsInt();

            Prefs.allow_weather_on_cell = data.get("allow_weather_on_cell").getAsBoolean();
            // Read as an int even though it arrives as a string, because getAsInt parses numeric
            // strings.
            int download_while_sleeping =  data.get("download_while_sleeping").getAsInt();

            // 2 = cell and wifi, 1 = wifi only, anything else = neither
            if (download_while_sleeping == 2) {
                Prefs.allow_weather_on_cell_while_sleeping = true;
                Prefs.allow_weather_on_wifi_while_sleeping = true;
            } else if (download_while_sleeping == 1 ) {
                Prefs.allow_weather_on_cell_while_sleeping = false;
                Prefs.allow_weather_on_wifi_while_sleeping = true;
            } else {
                Prefs.allow_weather_on_cell_while_sleeping = false;
                Prefs.allow_weather_on_wifi_while_sleeping = false;
            }
            // Stored back as a string, for example 2 becomes "2", matching how getGeneralSettings
            // reads it.
            editor.putString("DOWNLOAD_WHILE_SLEEPING", ""+download_while_sleeping);

             Prefs.how_often_on_cell = data.get("how_often_on_cell").getAsInt();
             Prefs.how_often_on_wifi = data.get("how_often_on_wifi").getAsInt();
             Prefs.fbo_download_frequency = data.get("fbo_download_frequency").getAsInt();

            Prefs.filterSmallAirports = data.get("filter_small_airports").getAsBoolean();
            Prefs.takeoff_threshold = data.get("takeoff_threshold").getAsInt();
            // An unknown name throws IllegalArgumentException here, before commit, so the whole
            // record is left unsaved in preferences.
            Prefs.temp_type = Prefs.TempTypes.valueOf(data.get("temp_type").getAsString());

            // A value other than "nm", "mi" or "km" leaves the three distance fields unchanged,
            // and the DISTANCE_UNITS write below then stores the previous unit again.
            String du  = data.get("distance_units").getAsString();
            if ("nm".equals(du)) {
                Prefs.distance_factor = 1.0;
                Prefs.distance_unit = " nm";
                Prefs.speed_unit = " KT";
            } else if ("mi".equals(du)) {
                // 1.15078 statute miles per nautical mile; the three fields are set together so
                // the factor and both suffixes always agree.
                Prefs.distance_factor = 1.15078;
                Prefs.distance_unit = " mi";
                Prefs.speed_unit = " MPH";
            } else if ("km".equals(du)) {
                // 1.852 kilometres per nautical mile, the exact definition of the nautical mile.
                Prefs.distance_factor = 1.852;
                Prefs.distance_unit = " km";
                Prefs.speed_unit = " KMH";
            }

            // Stored as strings through Float.toString, so a radius of 10 becomes "10.0".
            editor.putString("ADSB_TRAFFIC_RADIUS", Float.toString(Prefs.traffic_radius));
            editor.putString("ADSB_TRAFFIC_HEIGHT", Float.toString(Prefs.altitude_tolerance));
            editor.putBoolean("USE_AS_GPS", Prefs.use_as_gps);
            // Stored as a string after integer division by 1000, so 5000 becomes "5" and 1500
            // becomes "1".
            editor.putString("ADSB_UPDATE_INTERVAL", "" + Prefs.traffic_update_interval/1000);

            editor.putBoolean("DOWNLOAD_ALLOW_ON_CELL", Prefs.allow_weather_on_cell);
            // Divided by 60000 and truncated, so 1800000 becomes 30 and 90000 becomes 1.
            editor.putInt("DOWNLOAD_CELL_FREQUENCY", (int)(Prefs.how_often_on_cell/60000l));
            // The cast applies to how_often_on_wifi before the division, then integer division by
            // 60000 truncates; for example, 90000 becomes 1.
            editor.putInt("DOWNLOAD_WIFI_FREQUENCY", (int)Prefs.how_often_on_wifi/60000);
            // The stored flag is the inverse of the in-memory one: filterSmallAirports true is
            // saved as INCLUDE_SMALL_AIRPORTS false.
            editor.putBoolean("INCLUDE_SMALL_AIRPORTS", !Prefs.filterSmallAirports);

            editor.putString("FBO_DOWNLOAD_FREQUENCY", "" + Prefs.fbo_download_frequency);
            editor.putInt("TAKEOFF_THRESHOLD",Prefs.takeoff_threshold);
            // True only for Fahrenheit; every other TempTypes value is saved as false.
            editor.putBoolean("TEMP_UNITS", Prefs.temp_type == Prefs.TempTypes.Fahrenheit ? true : false);
            // The choice as the settings store it ("nm"), not the display suffix (" nm").
            editor.putString("DISTANCE_UNITS", Prefs.distance_unit.trim());

        }

        // As with the other groups, these four keys are written for any action and cleared the
        // dirty flag even when no data was applied.
        editor.putLong("GENERAL_SETTINGS_UPDATE_TIME", event_ts);
        editor.putBoolean("GENERAL_SETTINGS_DIRTY", false);
        editor.putInt("GEN_SETTINGS_GID", gid);
        editor.putInt("GEN_SETTINGS_VERSION", version);

        editor.commit();
    }

    /**
     * Returns default_value when json is null, when the key is absent, or when conversion throws.
     * For example, a JSON null value is a JsonNull rather than Java null, so getAsBoolean throws,
     * the exception is caught and printed, and the default is returned.
     */
    public static boolean getBoolean(JsonObject json, String key, boolean default_value) {

        try {
            if (json != null && json.get(key) != null) {
                return json.get(key).getAsBoolean();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return default_value;
    }

    /**
     * Same fallback rules as getBoolean. A key holding a JSON object or array cannot be read as a
     * string, so the default is returned instead.
     */
    public static String getString(JsonObject json, String key, String default_value) {

        try {
            if (json != null && json.get(key) != null) {
                return json.get(key).getAsString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return default_value;
    }

    /**
     * Same fallback rules as getBoolean. A string that is not a number, such as "abc", throws
     * NumberFormatException, which is caught, and the default is returned.
     */
    public static float getFloat(JsonObject json, String key, float default_value) {

        try {
            if (json != null && json.get(key) != null) {
                return json.get(key).getAsFloat();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return default_value;
    }



    /**
     * Same fallback rules as getBoolean. A fractional number or an out-of-range value can throw
     * during conversion, which yields the default.
     */
    public static int getInteger(JsonObject json, String key, int default_value) {

        try {
            if (json != null && json.get(key) != null) {
                return json.get(key).getAsInt();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return default_value;
    }

    /**
     * Unlike the other sync methods, the payload is read almost entirely through the tolerant
     * getters, so a record missing map keys still applies, with each absent key replaced by the
     * literal default written here. The envelope fields action, gid and version are still
     * required.
     */
    public static void syncMapSettings(Context context, JsonObject setting){
        String action = setting.get("action").getAsString();
        int gid = setting.get("gid").getAsInt();
        int version = setting.get("version").getAsInt();

        long event_ts = TimeUtils.getCurrentUTCTime();
        if (setting.get("event_ts") != null ) {
            event_ts =  setting.get("event_ts").getAsLong();
        }

        SharedPreferences prefs = context.getSharedPreferences("AlvoLin", 0);
        SharedPreferences.Editor editor = prefs.edit();

        if ("update".equals(action) || "add_or_update".equals(action)) {
            JsonObject data = setting.get("data").getAsJsonObject();


            editor.putBoolean("SHOW_NEXRAD", getBoolean(data, "show_nexrad", true));
            // The AIRMET and SUA statuses use an inline null check instead of getString: an absent
            // key gives the default, but a value that cannot be read as a string throws here
            // rather than being caught.
            editor.putString("SHOW_AIRMET_STATUS", data.get("show_airmet_status") != null ? data.get("show_airmet_status").getAsString() : MenuHelper.AIRMET_STATUS_NONE);
            editor.putBoolean("SHOW_PIREP", getBoolean(data, "show_pirep", true));
            editor.putBoolean("SHOW_TRAFFIC", getBoolean(data, "show_traffic", false));
            editor.putBoolean("SHOW_ADSB_NEXRAD", getBoolean(data, "show_adsb_nexrad", false));
            editor.putBoolean("SHOW_TERRAIN_HILLSHADING", getBoolean(data, "show_terrain_hillshading",true));
            editor.putBoolean("SHOW_TERRAIN_COLORBAR", getBoolean(data, "show_terrain_colorbar", true));
            editor.putBoolean("SHOW_PLATE", getBoolean(data, "plate_on", false));
            editor.putBoolean("SHOW_HEATMAP", getBoolean(data, "show_heatmap", true));
            editor.putBoolean("SHOW_WXICONS", getBoolean(data, "show_wx_icons", true));
            editor.putString("SHOW_SUA_STATUS", data.get("show_sua_status") != null ? data.get("show_sua_status").getAsString(): MenuHelper.SUA_STATUS_ACTIVE_24HR);
            editor.putString("MAP_METAR_OVERLAY", getString(data,"metar_overlay", MenuHelper.METAR_SKY_COND));
            editor.putString("FUEL_PRICE", getString(data, "fuel_prices", MenuHelper.FUEL_AVGAS));
            editor.putBoolean("MAP_SHOW_TIMER_CONTROLS", getBoolean(data, "show_timer_controls", false));
            editor.putBoolean("MAP_SHOW_DOWNLOAD_STATUS", getBoolean(data, "show_download_status",false));
            editor.putString("MAP_BASEMAP", getString(data, "basemap", MenuHelper.SECTIONAL));
            editor.putString("MAP_NAV_MODE", getString(data, "nav_mode", MenuHelper.NAVIGATION_NORTH_UP));
            editor.putBoolean("MAP_SHOW_TOP_VIEW", getBoolean(data, "show_top_view", false));
            editor.putString("MAP_TOP_VIEW",getString(data,"top_view","Summary") );

            // Opacities fall back to 30, 100, 18 and 18 when absent or not readable as an int.
            editor.putInt("MAP_NEXRAD_OPACITY", getInteger(data, "nexrad_opacity", 30));
            editor.putInt("MAP_PLATE_OPACITY", getInteger(data, "plate_opacity", 100));
            editor.putInt("MAP_TFR_OPACITY", getInteger(data, "tfr_opacity",18));
            editor.putInt("MAP_AIRMET_OPACITY", getInteger(data, "airmet_opacity", 18));

        }

        // Written for any action, so a record without data still clears MAP_SETTINGS_DIRTY and
        // takes the server's gid and version.
        editor.putLong("MAP_SETTINGS_UPDATE_TIME", event_ts);
        editor.putBoolean("MAP_SETTINGS_DIRTY", false);
        editor.putInt("MAP_SETTINGS_GID", gid);
        editor.putInt("MAP_SETTINGS_VERSION", version);

        editor.commit();
    }
}
