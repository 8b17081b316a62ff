package us.alvolin.efb.lib.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.tonyodev.fetch2.NetworkType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.LocationUtils;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.db.ProcDB;
import us.alvolin.efb.download.Procedure;
import us.alvolin.efb.lib.FileUtils;
import us.alvolin.efb.model.base.Airport;

public class PrefUtils {

    /**
     * Copies an updated flight plan pref into the global store. Fuel values are rounded to one decimal.
     * @param prefs   The shared preferences
     * @param key     The pref that was updated
     */
    public static void updateFlightPlanConstants(SharedPreferences prefs, String key) {
        // Each key updates only its own field. Unknown keys are ignored, and a null key throws
        // NullPointerException.
        if (key.equals("FP_TAIL")) {
            GlobalStore.tail = prefs.getString(key, "N12345");
        } else if (key.equals("FP_AIRSPEED")) {
            GlobalStore.airspeed = prefs.getInt(key, 135);
        } else if (key.equals("FP_GPH")) {
            // Rounds to one decimal. For example, 10.55 becomes 105.5, then 106, then 10.6. The
            // cast keeps the division in floating point.
            GlobalStore.gph = (double) Math.round(prefs.getFloat(key, 10.5F)*10)/10;
        } else if (key.equals("FP_ALTITUDE")) {
            GlobalStore.altitude = prefs.getInt(key, 6500);
        } else if (key.equals("FP_CLIMB_AIRSPEED")) {
            GlobalStore.climb_speed = prefs.getInt(key, 96);
        } else if (key.equals("FP_CLIMB_GPH")) {
            GlobalStore.climb_fuel = (double) Math.round(prefs.getFloat(key, 14.5F)*10)/10;
        } else if (key.equals("FP_CLIMB_RATE")) {
            GlobalStore.climb_rate = prefs.getInt(key, 500);
        } else if (key.equals("FP_DESCENT_AIRSPEED")) {
            GlobalStore.descent_speed = prefs.getInt(key, 140);
        } else if (key.equals("FP_DESCENT_GPH")) {
            GlobalStore.descent_fuel = (double) Math.round(prefs.getFloat(key, 8.0F)*10)/10;
        } else if (key.equals("FP_DESCENT_RATE")) {
            GlobalStore.descent_rate = prefs.getInt(key, 500);
        } else if (key.equals("FP_BENDS")) {
            GlobalStore.bends_only = prefs.getBoolean(key, true);
        } else if (key.equals("FP_PRESERVE_AIRWAYS")) {
            GlobalStore.preserve_airways = prefs.getBoolean(key, true);
        }
    }


    /**
     * Copies an updated log/track pref into the global prefs
     * @param prefs   The shared preferences
     * @param key     The pref that was updated
     */
    public static void updateLogTrackSettings(SharedPreferences prefs, String key){
        // These prefs are stored as strings, so a non-numeric value makes parseInt throw
        // NumberFormatException.
        if (key.equals("LOG_FLIGHT_GAP")) {
            Prefs.allowed_flight_gap = Integer.parseInt(prefs.getString("LOG_FLIGHT_GAP", "10"));
        } else if (key.equals("LOG_PLAYBACK_SPEED")) {
            Prefs.updateInterval = Integer.parseInt(prefs.getString("LOG_PLAYBACK_SPEED", "200"));
        } else if (key.equals("LOG_SAMPLE_RATE")) {
            Prefs.sample_rate = Integer.parseInt(prefs.getString("LOG_SAMPLE_RATE", "1"));
        } else if (key.equals("LOG_RECORD_RATE")) {
            // Each record-rate step is 500 ms, so "1" gives 500 and "4" gives 2000.
            Prefs.gpsInterval = Integer.parseInt(prefs.getString("LOG_RECORD_RATE", "1")) * 500;
        }
    }

    /**
     * Updates storage locations, chart cycle and download network type
     * @param context The context used to resolve storage directories
     * @param prefs   The shared preferences
     * @param key     The pref that was updated
     */
    public static void updateSystemConstants(Context context, SharedPreferences prefs, String key) {
        // The chart root, storage root and cache location are recomputed together here.
        if (key.equals("USE_SD_CARD_FOR_CHARTS")) {
            boolean use_sd = prefs.getBoolean("USE_SD_CARD_FOR_CHARTS", false);
            List<String> mount_paths = new ArrayList<>();
            mount_paths.addAll(FileUtils.getExternalMounts(context));
            File temp = context.getExternalFilesDir(null);
            double internal = FileUtils.getAvailableGB(context.getFilesDir().getAbsolutePath());
            // A value of -1 means there is no external dir, so internal storage wins the
            // comparison below.
            double external = -1.0;
            if (temp != null) {
                external = FileUtils.getAvailableGB(temp.getAbsolutePath());
            }

            // Prefer whichever of internal and external storage has more free space
            File ext_files = temp;
            // A tie keeps external storage. Internal storage is used only when it has strictly
            // more free space or the external dir is null.
            if (temp == null || internal > external) {
                ext_files = context.getFilesDir();
            }

            // The SD card is used only when it is enabled and a mount was found. The first mount
            // wins and gets an "/AlvoLin" subfolder.
            if (use_sd && mount_paths.size() > 0) {
                Prefs.chart_root = mount_paths.get(0) + "/AlvoLin";
            } else {
                Prefs.chart_root = ext_files.getAbsolutePath();
            }

            temp = context.getExternalCacheDir();
            // Falls back to the internal cache when external storage is unavailable.
            Prefs.cache_location = (temp == null) ? context.getCacheDir().getAbsolutePath() : temp.getAbsolutePath();
            // The storage root always follows the space comparison, even when charts go to the SD
            // card.
            Prefs.storage_root = ext_files.getAbsolutePath();

        } else if (key.equals("CHART_CYCLE")) {
            Prefs.cycle = prefs.getString("CHART_CYCLE", "current");

        } else if (key.equals("LARGE_DOWNOAD_NETWORK_ALL")) {
            // True allows large downloads on any network, as the download pages' switch stores it.
            Prefs.network_type = prefs.getBoolean("LARGE_DOWNOAD_NETWORK_ALL", false) ? NetworkType.ALL : NetworkType.WIFI_ONLY;
        }

    }


    /**
     * Copies an updated general pref into the global prefs
     * @param prefs   The shared preferences
     * @param key     The pref that was updated
     */
    public static void updateGeneralSettings(SharedPreferences prefs, String key) {
        if (key.equals("INCLUDE_SMALL_AIRPORTS")) {
            // The pref says "include" but the global says "filter", so the value is inverted.
            Prefs.filterSmallAirports = !prefs.getBoolean(key, false);
        } else if (key.equals("FBO_DOWNLOAD_FREQUENCY")) {
            Prefs.fbo_download_frequency = Integer.parseInt(prefs.getString(key, "7"));
        } else if (key.equals("TAKEOFF_THRESHOLD")) {
            Prefs.takeoff_threshold = prefs.getInt(key, 30);
        } else if (key.equals("TEMP_UNITS")) {
            Prefs.temp_type = prefs.getBoolean(key, true) ? Prefs.TempTypes.Fahrenheit : Prefs.TempTypes.Centigrade;
        } else if(key.equals("DISTANCE_UNITS")) {
            String choice = prefs.getString(key, "nm");
            // An unrecognized choice leaves the previous factor and unit strings unchanged.
            if ("nm".equals(choice)) {
                Prefs.distance_factor = 1.0;
                Prefs.distance_unit = " nm";
                Prefs.speed_unit = " KT";
            } else if ("mi".equals(choice)) {
                // The factor converts nautical miles: 1 nm is 1.15078 mi and 1.852 km. The leading
                // space in the unit strings is meant for appending to numbers.
                Prefs.distance_factor = 1.15078;
                Prefs.distance_unit = " mi";
                Prefs.speed_unit = " MPH";
            } else if ("km".equals(choice)) {
                Prefs.distance_factor = 1.852;
                Prefs.distance_unit = " km";
                Prefs.speed_unit = " KMH";
            }
        }
    }


    /**
     * Converts an updated map opacity pref (percent) into an alpha value
     * @param prefs   The shared preferences
     * @param key     The pref that was updated
     */
    public static void updateMapsSettings(SharedPreferences prefs, String key) {
        if (key.equals("MAP_NEXRAD_OPACITY")) {
            // Converts percent to an alpha between 0 and 1. For example, 30 becomes 0.3f. The
            // float cast happens before dividing, so there is no integer truncation.
            Prefs.nexrad_alpha = (float) prefs.getInt(key, 30) / 100;
        } else if (key.equals("MAP_IR_OPACITY")) {
            Prefs.ir_alpha = (float) prefs.getInt(key, 30) / 100;
        } else if (key.equals("MAP_VIS_OPACITY")) {
            Prefs.vis_alpha = (float) prefs.getInt(key, 30) / 100;
        } else if (key.equals("MAP_PLATE_OPACITY")) {
            Prefs.plate_alpha = (float) prefs.getInt(key, 100) / 100;
        } else if (key.equals("MAP_AIRSPACE_OPACITY")) {
            Prefs.airspaces_alpha = (float) prefs.getInt(key, 12) / 100;
        } else if (key.equals("MAP_TFR_OPACITY")) {
            Prefs.tfr_alpha = (float) prefs.getInt(key, 12) / 100;
        } else if (key.equals("MAP_AIRMET_OPACITY")) {
            Prefs.airmet_alpha = (float) prefs.getInt(key, 12) / 100;
        }
    }

    /**
     * Copies an updated ADS-B pref into the global prefs
     * @param prefs   The shared preferences
     * @param key     The pref that was updated
     */
    public static void updateADSBSettings(SharedPreferences prefs, String key) {
        if (key.equals("ADSB_TRAFFIC_RADIUS")) {
            // The radius and height are stored as strings and parsed, and parseFloat throws on bad
            // text.
            Prefs.traffic_radius = Float.parseFloat(prefs.getString(key, "15.0"));
        } else if (key.equals("ADSB_TRAFFIC_HEIGHT")) {
            Prefs.altitude_tolerance = Float.parseFloat(prefs.getString(key, "3000"));
        } else if (key.equals("USE_AS_GPS")) {
            Prefs.use_as_gps = prefs.getBoolean(key, true);
        } else if (key.equals("ADSB_UPDATE_INTERVAL")) {
            // Converts seconds to milliseconds, so "1" becomes 1000.
            Prefs.traffic_update_interval = Integer.parseInt(prefs.getString(key, "1")) * 1000;
        }
    }

    /**
     * Applies all ADS-B prefs at once
     * @param prefs   The shared preferences
     */
    public static void updateADSBSettings(SharedPreferences prefs) {
        // Reuses the per-key branches so startup and change handling stay in sync.
        updateADSBSettings(prefs, "ADSB_TRAFFIC_RADIUS");
        updateADSBSettings(prefs, "ADSB_TRAFFIC_HEIGHT");
        updateADSBSettings(prefs, "USE_AS_GPS");
        updateADSBSettings(prefs, "ADSB_UPDATE_INTERVAL");
    }


    /**
     * Copies an updated download pref into the global prefs
     * @param prefs   The shared preferences
     * @param key     The pref that was updated
     */
    public static void updateDownloadConstants(SharedPreferences prefs, String key) {
        if (key.equals("DOWNLOAD_ALLOW_ON_CELL")) {
            Prefs.allow_weather_on_cell = prefs.getBoolean(key, true);
        } else if (key.equals("DOWNLOAD_WHILE_SLEEPING")) {
            // 2 allows cell and wifi, 1 allows wifi only, and any other number allows neither.
            int choice = Integer.parseInt(prefs.getString(key, "1"));
            if (choice == 2) {
                Prefs.allow_weather_on_cell_while_sleeping = true;
                Prefs.allow_weather_on_wifi_while_sleeping = true;
            } else if (choice == 1) {
                Prefs.allow_weather_on_cell_while_sleeping = false;
                Prefs.allow_weather_on_wifi_while_sleeping = true;
            } else {
                Prefs.allow_weather_on_cell_while_sleeping = false;
                Prefs.allow_weather_on_wifi_while_sleeping = false;
            }
        } else if (key.equals("DOWNLOAD_CELL_FREQUENCY")) {
            // Converts minutes to milliseconds. For example, 60 becomes 3,600,000. The int math
            // overflows above about 35,791 minutes.
            Prefs.how_often_on_cell = (prefs.getInt(key, 60) * 1000) * 60;
        } else if (key.equals("DOWNLOAD_WIFI_FREQUENCY")) {
            Prefs.how_often_on_wifi = (prefs.getInt(key, 5) * 1000) * 60;
        }
    }


    /**
     * Applies all download prefs at once
     * @param prefs   The shared preferences
     */
    public static void updateDownloadConstants(SharedPreferences prefs) {
        // Reuses the per-key branches so startup and change handling stay in sync.
        updateDownloadConstants(prefs, "DOWNLOAD_ALLOW_ON_CELL");
        updateDownloadConstants(prefs, "DOWNLOAD_WHILE_SLEEPING");
        updateDownloadConstants(prefs, "DOWNLOAD_CELL_FREQUENCY");
        updateDownloadConstants(prefs, "DOWNLOAD_WIFI_FREQUENCY");
    }


    /**
     * Gets the most recently used airport, else the nearest one to the last location, otherwise KOSH
     * @param cntxt
     */
    public static String getMostRecentAirport(Context cntxt) {
        SharedPreferences prefs = cntxt.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        String airport = prefs.getString("AP_LAST_AIRPORT", "");
        // Looks up a nearby airport only when no last airport is stored.
        if (airport.length() == 0) {
            Location loc = LocationUtils.getLastBestLocation(cntxt);
            if (loc != null) {
                // Only the first result is used.
                List<Airport> near_by = AirportDB.findAirportsWithinDistance(loc.getLatitude(), loc.getLongitude(), 30.0, 1);
                if (near_by.size() > 0) {
                    airport = near_by.get(0).getCode();
                }
            }
        }
        // The null check also covers a null airport code returned by the lookup.
        return (airport == null || airport.length() == 0) ? "KOSH" : airport;
    }


    /**
     * Stores the procedure as the last one used and adds it to the recent procedures
     * @param ctx
     */
    public static void saveProcedure(Context ctx, String airport, String full_name) {
        SharedPreferences pref = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("PROC_IDENT", airport);
        edit.putString("PROC_NAME", full_name);
        // commit writes synchronously, so the prefs are stored before the recent-procedure DB is
        // updated.
        edit.commit();
        ProcDB.saveRecentProc(airport, full_name);
    }


    /**
     * Loads the last saved procedure, or null if none was saved
     * @param ctx
     */
    public static Procedure getLastProcedure(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        String ident = pref.getString("PROC_IDENT", "");
        String name = pref.getString("PROC_NAME", "");
        // Only the name is checked, so an empty ident is still passed to the lookup.
        if (name.length() > 0) {
            return ProcDB.getProcedure(ident, name);
        } else {
            return null;
        }
    }

}
