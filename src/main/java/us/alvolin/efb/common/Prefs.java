/*
 * Keeps app-wide settings as mutable static fields with built-in defaults, so a write from any
 * caller is seen by every other caller without an instance. A static block fills chart_locations,
 * which maps a chart or data kind to a sub-path. The remaining fields are plain defaults for
 * location, chart cycle, weather refresh, layer opacity, traffic, units and GPS behaviour.
 */
package us.alvolin.efb.common;

import com.tonyodev.fetch2.NetworkType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class Prefs {

    public static double latitude = 38.0;
    public static double longitude = -97.0;
    public static String MY_IP = "";
    /**
     * The default equals CYCLE_CURRENT; the other cycle string defined below is CYCLE_NEXT.
     */
    public static String cycle = "current";
    /**
     * Left null until assigned, unlike most settings here, so readers must handle a missing
     * temperature unit.
     */
    public static TempTypes temp_type;
    public static boolean georefPlatesOn = true;
    public static boolean georefDiagramsOn = true;
    public static final String APP_DIR = "AlvoLin";

    public static String chart_root;

    /**
     * Keys are kind names such as FAA_SEC; VECTOR and OSM both map to "/databases", so the two
     * share one folder.
     */
    public static Map<String, String> chart_locations = new HashMap<>();
    public static String tz = "GMT";
    public static NetworkType network_type = NetworkType.WIFI_ONLY;
    public static int bitmapFactor = 1;

    static {
        chart_locations.put("FAA_SEC", "/charts/sectional");
        chart_locations.put("FAA_LOW_IFR", "/charts/lowifr");
        chart_locations.put("FAA_HI_IFR", "/charts/hiifr");
        chart_locations.put("FAA_DTPP", "/charts/dtpp");
        chart_locations.put("FAA_AFD", "/charts/afd");
        chart_locations.put("TERRAIN", "/terrain");

        chart_locations.put("ADSB", "/adsb");
        chart_locations.put("VECTOR", "/databases");
        chart_locations.put("OSM", "/databases");

    }

    public static double enroute_weather_degrees = 0.25;
    public static double enroute_weather_corridor = 25;
    public static DateFormat dateFormat = new SimpleDateFormat("E MMM d yyyy HH:mm:ss z");

    public static boolean allow_weather_on_cell = true;
    public static boolean allow_weather_on_cell_while_sleeping = false;
    public static boolean allow_weather_on_wifi_while_sleeping = true;
    public static long how_often_on_cell = 3600000L; //1 hour
    public static long how_often_on_wifi = 300000L; //5 mins
    public static boolean download_wx = false;
    public static float nexrad_alpha = 0.5f;
    public static float ir_alpha = 0.3f;
    public static float vis_alpha = 0.3f;
    public static float plate_alpha = 1f;
    public static float airspaces_alpha = 0.5f;
    public static float tfr_alpha = .12f;
    public static float airmet_alpha = .12f;
    public static float nexrad_frequency = 300000f;
    public static float animated_nexrad_frequency = 300000f;
    public static float satellite_frequency = 900000f;
    public static float airmet_frequency = 1200000f;
    public static float pirep_frequency = 1200000f;
    public static float tfr_frequency = 300000f;
    public static boolean filterSmallAirports = true;
    public static int fbo_download_frequency = 7;
    /**
     * Stays null until set at run time, as does storage_root, so code reading either earlier must
     * expect null.
     */
    public static String cache_location = null;
    public static float traffic_radius = 15;
    public static int traffic_update_interval = 1000;
    public static int nexrad_update_interval = 1000;
    /**
     * 300 * 1000 gives 300000, the same figure as how_often_on_wifi and the nexrad and TFR
     * frequencies.
     */
    public static int metar_update_interval = 300 * 1000;
    public static float altitude_tolerance = 3000;
    public static String storage_root = null;
    public static final String CYCLE_CURRENT = "current";
    public static final String CYCLE_NEXT = "next";
    public static final boolean adsb_testing = false;

    public static boolean use_as_gps = true;

    public static double distance_factor = 1.0;
    /**
     * The unit strings begin with a space, so appending one to a number, 12 + " nm", gives "12
     * nm".
     */
    public static String distance_unit = " nm";
    public static String speed_unit = " Kt";

    public static int takeoff_threshold = 30;
    public static int allowed_flight_gap = 10;
    public static int sample_rate = 1;

    public static int updateInterval = 200;
    public static int gpsInterval = 500;

    public static float gpsAccuracy = 10;
    public static float gpsDiscardAboveAccuracy = 30;

    public static int TOUCH_BOX_SIZE = 10;

    /**
     * Declared order gives Centigrade ordinal 0 and Fahrenheit 1; anything storing ordinals
     * depends on this order.
     */
    public enum TempTypes {
        Centigrade,
        Fahrenheit
    }

    /**
     * NM, MI and KM have ordinals 0, 1 and 2, so inserting or reordering constants shifts any
     * stored ordinal.
     */
    public enum DistTypes {
        NM,
        MI,
        KM
    }

}
