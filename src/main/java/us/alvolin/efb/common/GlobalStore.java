/*
 * Keeps app-wide state in static fields that any class reads and writes directly. The profile
 * fields hold their defaults until preferences overwrite them. The route is swapped whole through
 * the volatile currentRoute. Weather, airspace, chart and airport data sit in plain maps and
 * lists, while ADS-B products and chart downloads in progress sit in concurrent maps. All of it
 * lasts only as long as the process.
 */
package us.alvolin.efb.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import us.alvolin.efb.adsb.gdl.Id8Product;
import us.alvolin.efb.adsb.gdl.NexradMessage;
import us.alvolin.efb.adsb.gdl.TrafficReportMessage;
import us.alvolin.efb.download.Chart;
import us.alvolin.efb.model.base.Airspace;
import us.alvolin.efb.model.base.Runway;
import us.alvolin.efb.model.base.TFR;
import us.alvolin.efb.model.flightplan.Route;
import us.alvolin.efb.model.weather.Airmet;
import us.alvolin.efb.model.weather.Metar;
import us.alvolin.efb.model.weather.Pirep;
import us.alvolin.efb.model.weather.Station;
import us.alvolin.efb.model.weather.TAF;
import us.alvolin.efb.windsaloft.AloftStation;

/**
 * The process's shared state: the flight profile (loaded from the FP_* preferences by PrefUtils
 * and SyncProfile; the defaults here are theirs), the current route, and the caches of
 * downloaded and received data. The ADS-B caches are written by the receiver's thread while the
 * map reads them, so they are concurrent maps.
 */
public class GlobalStore {
    /**
     * Plain non-volatile statics; nothing here synchronizes access to them.
     */
    public static String tail = "N12345";
    public static int airspeed = 135;
    public static int altitude = 6500;
    public static double gph = 10.5;
    public static int climb_speed = 96;
    public static int climb_rate = 500;
    public static double climb_fuel = 14.5;
    public static int descent_speed = 140;
    public static int descent_rate = 500;
    public static double descent_fuel = 8.0;
    public static boolean bends_only = true;
    public static boolean preserve_airways = true;
    /**
     * Position in the ETD spinner; FPConstants.etds gives its minutes.
     */
    public static int etd_index = 0;
    public static boolean optimizer_vfr = false;
    public static boolean optimizer_east = false;

    /**
     * An empty GeoJSON FeatureCollection: valid GeoJSON with no features.
     */
    public static final String empty_geojaon = "{\"type\":\"FeatureCollection\",\"features\":[]}";

    /**
     * Starts as an empty Route rather than null. It is volatile, so a route set on one thread is
     * seen by readers on other threads.
     */
    private static volatile Route currentRoute = new Route("");

    /**
     * Plain HashMaps and ArrayLists, which are not thread-safe. They are public and non-final, so
     * any class can replace one outright, and the getters below return these same objects.
     */
    public static Map<String, Metar> metars = new HashMap<String, Metar>();
    public static Map<String, TAF> tafs = new HashMap<String, TAF>();
    public static Map<String, Airmet> airmets = new HashMap<String, Airmet>();
    public static List<Pirep> pireps = new ArrayList<Pirep>();
    public static Map<String, TFR> tfrs = new HashMap<String, TFR>();
    public static List<Airspace> airspaces = new ArrayList<Airspace>();
    public static Map<String, Station> stations = new HashMap<String, Station>();
    public static Map<String, Station> major_stations = new HashMap<String, Station>();
    public static Map<String, List<Runway>> all_runways = new HashMap<String, List<Runway>>();
    /**
     * FAA LocationID to NFD ident (AirportDB).
     */
    public static Map<String, String> nfdMap = new HashMap<String, String>();
    public static Map<String, Chart> allCharts = new HashMap<String, Chart>();
    /**
     * Charts being downloaded, by download request id.
     */
    public static Map<Integer, Chart> inProgressCharts = new ConcurrentHashMap<Integer, Chart>();
    /**
     * Private and reached only through getWinds, which hands out the map itself. windsAloftMutex
     * is the lock kept beside it, and nothing here takes that lock, so locking is left to each
     * caller.
     */
    private static final Map<String, AloftStation> winds = new HashMap<String, AloftStation>();
    public static final Object windsAloftMutex = new Object();

    /**
     * ConcurrentHashMap allows writes from the receiver thread while the map reads, and it rejects
     * null keys and values.
     */
    public static Map<Integer, TrafficReportMessage> trafficCache = new ConcurrentHashMap<Integer, TrafficReportMessage>();
    public static Map<Integer, NexradMessage> nexrad_cache = new ConcurrentHashMap<Integer, NexradMessage>();
    public static Map<Integer, Id8Product> notamCache = new ConcurrentHashMap<Integer, Id8Product>();

    public static Route getCurrentRoute() {
        return currentRoute;
    }

    public static void setCurrentRoute(Route route) {
        currentRoute = route;
    }

    public static Map<String, Metar> getMetars() {
        return metars;
    }

    public static Map<String, TAF> getTafs() {
        return tafs;
    }

    /**
     * Winds aloft stations by code.
     */
    public static Map<String, AloftStation> getWinds() {
        return winds;
    }
}
