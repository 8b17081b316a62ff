/*
 * Gathers the string keys for saved settings in one class of String constants, so every reader and
 * writer names the same entry. The keys cover profile and sign-in data, per-group sync state, map
 * layers, weather, downloads, briefing options and logbook values. Only the string value matters
 * at lookup: a constant can be renamed freely, but changing its string points it at a different
 * entry. Most strings equal their constant names. The comments below flag those that do not, since
 * a text search for the constant name will not find where the string is used.
 */
package us.alvolin.efb.common;

public class PrefsConstants {

    /**
     * Each string here must be unique across the class; two constants sharing one string would
     * read and write the same entry.
     */
    public static final String STORAGE_OPTION_SET = "STORAGE_OPTION_SET";
    public static final String USE_SD_CARD_FOR_CHARTS = "USE_SD_CARD_FOR_CHARTS";

    public static final String PROFILE_PROFILE_ID = "PROFILE_PROFILE_ID";
    public static final String PROFILE_CUST_ID = "PROFILE_CUST_ID";
    public static final String PROFILE_DEVICE_ID = "PROFILE_DEVICE_ID";
    /**
     * String is "PROFILE_ID", not "AUTH_PROFILE_ID", and it differs from PROFILE_PROFILE_ID above,
     * so the two name separate entries.
     */
    public static final String AUTH_PROFILE_ID = "PROFILE_ID";
    /**
     * String is "PROFILE_LIC_DATE", so by value it groups with the PROFILE_ keys although the
     * constant is named LIC_CHECK_DATE.
     */
    public static final String LIC_CHECK_DATE = "PROFILE_LIC_DATE";
    public static final String LIC_WARNING_DATE = "LIC_WARNING_DATE";
    public static final String LIC_EXPIRATION_DATE = "LIC_EXPIRATION_DATE";
    /**
     * The string is spelled "PROFILE_LAUNCH_CONT"; keep that exact spelling when matching entries
     * by text.
     */
    public static final String PROFILE_LAUNCH_COUNT = "PROFILE_LAUNCH_CONT";

    public static final String AUTH_ID_TOKEN = "AUTH_ID_TOKEN";
    public static final String AUTH_REFRESH_TOKEN = "AUTH_REFRESH_TOKEN";
    public static final String AUTH_REFRESH_TOKEN_EXPIRES = "AUTH_REFRESH_TOKEN_EXPIRES";
    /**
     * AUTH_REFRESH_TOKEN, AUTH_REFRESH_TOKEN_V2 and AUTH_REFRESH_TOKEN2 are three distinct
     * strings, each naming its own entry; only the plain and the 2 variant have a matching
     * _EXPIRES key.
     */
    public static final String AUTH_REFRESH_TOKEN_V2 = "AUTH_REFRESH_TOKEN_V2";
    public static final String AUTH_REFRESH_TOKEN2 = "AUTH_REFRESH_TOKEN2";
    public static final String AUTH_REFRESH_TOKEN_EXPIRES2 = "AUTH_REFRESH_TOKEN_EXPIRES2";

    /**
     * Five groups each get a VERSION and a GID key here and an UPDATE_TIME and DIRTY key below,
     * four per group: GEN_SETTINGS, MAP_SETTINGS, DUAT_SETTING, FP_SETTINGS and FP_FLIGHTPLAN.
     */
    public static final String GEN_SETTINGS_VERSION = "GEN_SETTINGS_VERSION";
    public static final String GEN_SETTINGS_GID = "GEN_SETTINGS_GID";
    public static final String MAP_SETTINGS_VERSION = "MAP_SETTINGS_VERSION";
    public static final String MAP_SETTINGS_GID = "MAP_SETTINGS_GID";
    /**
     * DUAT_SETTING is singular in all four of its keys, unlike the plural SETTINGS groups, so
     * spell it exactly when searching.
     */
    public static final String DUAT_SETTING_VERSION = "DUAT_SETTING_VERSION";
    public static final String DUAT_SETTING_GID = "DUAT_SETTING_GID";
    public static final String FP_SETTINGS_VERSION = "FP_SETTINGS_VERSION";
    public static final String FP_SETTINGS_GID = "FP_SETTINGS_GID";
    public static final String FP_FLIGHTPLAN_VERSION = "FP_FLIGHTPLAN_VERSION";
    public static final String FP_FLIGHTPLAN_GID = "FP_FLIGHTPLAN_GID";

    public static final String GENERAL_SETTINGS_UPDATE_TIME = "GENERAL_SETTINGS_UPDATE_TIME";
    public static final String GENERAL_SETTINGS_DIRTY = "GENERAL_SETTINGS_DIRTY";

    public static final String MAP_SETTINGS_UPDATE_TIME = "MAP_SETTINGS_UPDATE_TIME";
    public static final String MAP_SETTINGS_DIRTY = "MAP_SETTINGS_DIRTY";

    public static final String DUAT_SETTING_UPDATE_TIME = "DUAT_SETTING_UPDATE_TIME";
    public static final String DUAT_SETTING_DIRTY = "DUAT_SETTING_DIRTY";

    public static final String FP_SETTINGS_UPDATE_TIME = "FP_SETTINGS_UPDATE_TIME";
    public static final String FP_SETTINGS_DIRTY = "FP_SETTINGS_DIRTY";

    public static final String FP_FLIGHTPLAN_UPDATE_TIME = "FP_FLIGHTPLAN_UPDATE_TIME";
    public static final String FP_FLIGHTPLAN_DIRTY = "FP_FLIGHTPLAN_DIRTY";

    //preference for map component
    public static final String FP_BENDS = "FP_BENDS";
    /**
     * String is "AP_LAST_AIRPORT", with an AP_ prefix instead of FP_.
     */
    public static final String FP_LAST_AIRPORT = "AP_LAST_AIRPORT";
    public static final String FP_ALTITUDE = "FP_ALTITUDE";
    public static final String FP_TAIL = "FP_TAIL";
    public static final String FP_GPH = "FP_GPH";
    public static final String FP_AIRSPEED = "FP_AIRSPEED";
    public static final String FP_CLIMB_RATE = "FP_CLIMB_RATE";
    public static final String FP_CLIMB_AIRSPEED = "FP_CLIMB_AIRSPEED";
    public static final String FP_DESCENT_RATE = "FP_DESCENT_RATE";
    public static final String FP_DESCENT_AIRSPEED = "FP_DESCENT_AIRSPEED";
    public static final String FP_CLIMB_GPH = "FP_CLIMB_GPH";
    public static final String FP_DESCENT_GPH = "FP_DESCENT_GPH";
    public static final String FP_LAST_FLIGHTPLAN = "FP_LAST_FLIGHTPLAN";
    public static final String FP_PRESERVE_AIRWAYS = "FP_PRESERVE_AIRWAYS";
    /**
     * The three view-center keys carry MAP_ in their strings while the constants start with FP_,
     * so a text search for "FP_VIEW_CENTER" finds only the constants.
     */
    public static final String FP_VIEW_CENTER_X = "MAP_VIEW_CENTER_X";
    public static final String FP_VIEW_CENTER_Y = "MAP_VIEW_CENTER_Y";
    public static final String FP_VIEW_CENTER_A = "MAP_VIEW_CENTER_A";

    /**
     * MAP_CLEAN_EXIT and APP_CLEAN_EXIT are two distinct strings, so one entry can be set without
     * touching the other.
     */
    public static final String MAP_STYLE = "MAP_STYLE";
    public static final String MAP_CLEAN_EXIT = "MAP_CLEAN_EXIT";
    public static final String APP_CLEAN_EXIT = "APP_CLEAN_EXIT";
    public static final String SHOW_TRAFFIC = "SHOW_TRAFFIC";
    public static final String SHOW_VIS_SAT = "SHOW_VIS_SAT";
    public static final String SHOW_IR_SAT = "SHOW_IR_SAT";
    public static final String SHOW_NEXRAD = "SHOW_NEXRAD";
    public static final String SHOW_PLATE = "SHOW_PLATE";
    public static final String SHOW_ADSB_NEXRAD = "SHOW_ADSB_NEXRAD";
    public static final String SHOW_PIREP = "SHOW_PIREP";
    public static final String SHOW_HEATMAP = "SHOW_HEATMAP";
    public static final String SHOW_TERRAIN_HILLSHADING = "SHOW_TERRAIN_HILLSHADING";
    public static final String SHOW_TERRAIN_COLORBAR = "SHOW_TERRAIN_COLORBAR";
    public static final String SHOW_WARNINGS = "SHOW_WARNINGS";
    public static final String SHOW_SUA_STATUS = "SHOW_SUA_STATUS";
    public static final String SHOW_AIRMET_STATUS = "SHOW_AIRMET_STATUS";
    public static final String SHOW_WXICONS = "SHOW_WXICONS";
    public static final String ADSB_UPDATE_INTERVAL = "ADSB_UPDATE_INTERVAL";
    public static final String ADSB_TRAFFIC_RADIUS = "ADSB_TRAFFIC_RADIUS";
    public static final String ADSB_TRAFFIC_HEIGHT = "ADSB_TRAFFIC_HEIGHT";
    public static final String AIRCRAFT_ICON_SIZE = "AIRCRAFT_ICON_SIZE";
    /**
     * Unlike its neighbours, this string is the word "WiFi" rather than a key-shaped name, so any
     * entry stored under it is named "WiFi".
     */
    public static final String ADSB_RECEIVER_TYPE = "WiFi";
    public static final String ADSB_IS_ON = "ADSB_IS_ON";
    public static final String ADSB_RECORD_STREAM = "ADSB_RECORD_STREAM";
    public static final String ADSB_RECORDED_FILENAME = "ADSB_RECORDED_FILENAME";
    public static final String ADSB_PORT = "ADSB_PORT";

    /**
     * These two keys are separate from the LIC_ date keys above, so each is read and written on
     * its own.
     */
    public static final String HAS_PURCHASED_LICENSE = "HAS_PURCHASED_LICENSE";
    public static final String REGISTERED = "REGISTERED";

    public static final String MAP_NEXRAD_OPACITY = "MAP_NEXRAD_OPACITY";
    public static final String MAP_IR_OPACITY = "MAP_IR_OPACITY";
    public static final String MAP_VIS_OPACITY = "MAP_VIS_OPACITY";
    public static final String MAP_PLATE_OPACITY = "MAP_PLATE_OPACITY";
    public static final String MAP_AIRSPACE_OPACITY = "MAP_AIRSPACE_OPACITY";
    public static final String MAP_AIRMET_OPACITY = "MAP_AIRMET_OPACITY";

    public static final String MAP_TFR_OPACITY = "MAP_TFR_OPACITY";
    /**
     * From here the MAP_ keys cover menus, long-press position and layers; only the seven keys
     * ending in _OPACITY form the opacity set.
     */
    public static final String MAP_SHOW_DOWNLOAD_STATUS = "MAP_SHOW_DOWNLOAD_STATUS";
    public static final String MAP_MENU_STATE = "MAP_MENU_STATE";
    public static final String MAP_LONG_PRESS_X = "MAP_LONG_PRESS_X";
    public static final String MAP_LONG_PRESS_Y = "MAP_LONG_PRESS_Y";
    public static final String MAP_NAV_MODE = "MAP_NAV_MODE";
    public static final String MAP_AIRPORT_MARKER_ON = "MAP_AIRPORT_MARKER_ON";
    public static final String MAP_SHOW_TOP_VIEW = "MAP_SHOW_TOP_VIEW";
    public static final String MAP_TOP_VIEW = "MAP_TOP_VIEW";
    public static final String MAP_TOP_MENU_STATE = "MAP_TOP_MENU_STATE";
    public static final String MAP_DRAW_RUNWAYS = "MAP_DRAW_RUNWAYS";
    /**
     * INCLUDE_SMALL_AIRPORTS has no MAP_ prefix although it sits among the map keys, so search for
     * it by its full name.
     */
    public static final String INCLUDE_SMALL_AIRPORTS = "INCLUDE_SMALL_AIRPORTS";
    public static final String MAP_BASEMAP = "MAP_BASEMAP";
    public static final String MAP_SHOW_TIMER_CONTROLS = "MAP_SHOW_TIMER_CONTROLS";
    public static final String MAP_METAR_OVERLAY = "MAP_METAR_OVERLAY";
    public static final String FBO_DOWNLOAD_FREQUENCY = "FBO_DOWNLOAD_FREQUENCY";
    public static final String LAST_TAB = "LAST_TAB";

    public static final String DISTANCE_UNITS = "DISTANCE_UNITS";
    public static final String TEMP_UNITS = "TEMP_UNITS";
    public static final String USE_AS_GPS = "USE_AS_GPS";
    public static final String TAKEOFF_THRESHOLD = "TAKEOFF_THRESHOLD";
    public static final String LOG_SAMPLE_RATE = "LOG_SAMPLE_RATE";

    public static final String IMAGE_FILE_NAME = "IMAGE_FILE_NAME";

    public static final String PROC_IDENT = "PROC_IDENT";
    public static final String PROC_AIRPORT = "PROC_AIRPORT";
    public static final String PROC_NAME = "PROC_NAME";

    //preference for weather component
    public static final String WEATHER_RADAR_REGION = "WEATHER_RADAR_REGION";
    /**
     * WEATHER_AF_REGION and WEATHER_PIREP_REGION keep the WEATHER_ prefix in both constant and
     * string, like the radar region key.
     */
    public static final String WEATHER_AF_REGION = "WEATHER_AF_REGION";
    public static final String WEATHER_PIREP_REGION = "WEATHER_PIREP_REGION";
    public static final String WEATHER_FRAGMENT = "WEATHER_FRAGMENT";

    public static final String LAST_AIRPORT_DETAIL_TAB = "LAST_AIRPORT_DETAIL_TAB";

    public static final String LAST_NEAREST_WAYPOINT_TAB = "LAST_NEAREST_WAYPOINT_TAB";

    //preference for download component
    public static final String DOWNLOAD_FRAGMENT = "DOWNLOAD_FRAGMENT";
    public static final String DOWNLOAD_ALLOW_ON_CELL = "DOWNLOAD_ALLOW_ON_CELL";
    /**
     * The string keeps the spelling "DOWNOAD"; matching by text must use it exactly.
     */
    public static final String LARGE_DOWNOAD_NETWORK_ALL = "LARGE_DOWNOAD_NETWORK_ALL";
    public static final String DOWNLOAD_WHILE_SLEEPING = "DOWNLOAD_WHILE_SLEEPING";
    public static final String LAST_SYNC_TIME = "LAST_SYNC_TIME";
    public static final String DOWNLOAD_CELL_FREQUENCY = "DOWNLOAD_CELL_FREQUENCY";
    public static final String DOWNLOAD_WIFI_FREQUENCY = "DOWNLOAD_WIFI_FREQUENCY";
    /**
     * CHART_CYCLE has no DOWNLOAD_ prefix though it sits in the download group.
     */
    public static final String CHART_CYCLE = "CHART_CYCLE";


    /**
     * DUAT_FRAGMENT and the DUAT_ keys after it lack SETTING in their strings, unlike
     * DUAT_SETTING_VERSION and DUAT_SETTING_GID above.
     */
    public static final String DUAT_FRAGMENT = "DUAT_FRAGMENT";
    public static final String DUAT_VENDOR = "DUAT_VENDOR";
    public static final String DUAT_PILOT_NAME = "DUAT_PILOT_NAME";
    public static final String DUAT_PILOT_EMAIL = "DUAT_PILOT_EMAIL";
    public static final String DUAT_PASSWORD = "DUAT_PASSWORD";
    public static final String DUAT_USER_ID = "DUAT_USER_ID";
    public static final String DUAT_PILOT_ADDRESS = "DUAT_PILOT_ADDRESS";
    public static final String DUAT_PILOT_PHONE = "DUAT_PILOT_PHONE";
    public static final String DUAT_PLAINTIMEZONE = "DUAT_PLAINTIMEZONE";
    public static final String DUAT_NAFDC = "DUAT_NAFDC";
    public static final String DUAT_ATCADV = "DUAT_ATCADV";
    public static final String DUAT_ADVERSEWX = "DUAT_ADVERSEWX";
    public static final String DUAT_HURRICANE = "DUAT_HURRICANE";
    public static final String DUAT_WAWIDTH = "DUAT_WAWIDTH";
    public static final String DUAT_WXWIDTH = "DUAT_WXWIDTH";


    //LogBook
    public static final String LOG_PLAYBACK_SPEED = "LOG_PLAYBACK_SPEED";
    /**
     * LOG_RECORD_RATE and LOG_SAMPLE_RATE, listed earlier near the unit keys, are two distinct
     * strings, so each names its own entry.
     */
    public static final String LOG_RECORD_RATE = "LOG_RECORD_RATE";
    public static final String LOG_FLUSH_TIME = "LOG_FLUSH_TIME";
    public static final String LOG_FLIGHT_GAP = "LOG_FLIGHT_GAP";
    /**
     * FUEL_PRICE and LMFS_USER_ID carry no LOG_ prefix; they belong to the logbook heading by
     * position only.
     */
    public static final String FUEL_PRICE = "FUEL_PRICE";

    public static final String LMFS_USER_ID = "LMFS_USER_ID";

}
