/*
 * Holds relative download folders, tile URL templates, the service roots and the weather feed URLs
 * used elsewhere in the app. The non-final fields can be reassigned at runtime; the final ones
 * cannot.
 */
package us.alvolin.efb.common;

public class URLConstants {
    /**
     * Relative paths end in a slash so that file names can be appended directly.
     */
    public static String terrain_dir = "downloads/terrain/";
    public static String database_dir = "downloads/databases/";
    public static String us_sectional_dir = "downloads/charts/sectional/";
    public static String us_hiifr_dir = "downloads/charts/hiifr/";
    public static String us_lowifr_dir = "downloads/charts/lowifr/";
    public static String us_afd_dir = "downloads/charts/afd/";
    public static String us_dtpp_dir = "downloads/charts/dtpp/";

    /**
     * Each tile template holds {z}, {x} and {y} placeholders for zoom level and tile column and
     * row, which must be replaced before a request.
     */
    public static String SECTIONAL_URL = "https://tiles-cdn.example/tiles/lower/{z}/{x}/{y}.jpg";
    public static String IFR_HI_URL = "https://tiles-cdn.example/tiles/hiifr/{z}/{x}/{y}.jpg";
    public static String IFR_LOW_URL = "https://tiles-cdn.example/tiles/lowifr/{z}/{x}/{y}.jpg";
    public static String TERRAIN_URL = "https://tiles-cdn.example/tiles/terrain/{z}/{x}/{y}.png";
    /**
     * Vector tiles are served as .pbf, not as images like the raster layers above.
     */
    public static String VECTOR_URL = "https://tiles-cdn.example/tiles/vector.v45/{z}/{x}/{y}.pbf";

    public static String pool_id = "YOUR_IDENTITY_POOL_ID";
    public static String wx_root_url = "https://efb-host.example";
    /**
     * The REST root is the web root with a path added.
     */
    public static final String base_rest_url = "https://efb-host.example/vertx";

    public static final String ADDS_METAR_URL = "https://aviationweather.gov/adds/dataserver_current/current/metars.cache.xml.gz";
    public static final String ADDS_AIRMET_URL = "https://efb-host.example/downloads/wx/airsigmets.cache.xml.gz";

    public static final String ADDS_TAF_URL = "https://efb-host.example/downloads/wx/tafs.cache.xml.gz";
    public static final String ADDS_PIREP_URL = "https://efb-host.example/downloads/wx/aircraftreports.cache.xml.gz";

    /**
     * The URL ends in "stationString=", so a station identifier is appended to fetch its latest
     * report from the last six hours.
     */
    public static final String ADDS_SINGLE_METAR_URL = "https://aviationweather.gov/adds/dataserver_current/httpparam?dataSource=metars&requestType=retrieve&format=xml&mostRecent=true&hoursBeforeNow=6&stationString=";
    /**
     * START_TIME and END_TIME are literal tokens to be replaced before use; the box spans
     * latitudes 16 to 70 and longitudes -124 to -50.
     */
    public static final String ADDS_METAR_REFRESH_URL = "https://www.aviationweather.gov/adds/dataserver_current/httpparam?dataSource=metars&requestType=retrieve&format=xml&minLat=16&minLon=-124.0&maxLat=70&maxLon=-50&startTime=START_TIME&endTime=END_TIME";
}
