/*
 * Downloads current METAR reports, parses them with a SAX handler, caches them by station id in
 * the global store, and turns them into map marker points. downloadAndParse is the entry point:
 * the first successful run fetches the full gzipped snapshot, and static state then switches later
 * calls to a time-windowed query that asks only for reports issued since the previous run. Parsed
 * reports are merged into the global METAR map, published to subscribers, and passed to
 * prepareWxMarkers. That method projects each known major station into Web Mercator (EPSG 3857),
 * attaches display strings and color thresholds, and writes the points into the "wx"/"wxmarkers"
 * tile source.
 */
package us.alvolin.efb.tasks;

import android.content.Context;
import android.util.Log;

import com.mapbox.mapboxsdk.http.MBTilesServer;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.PrecisionModel;

import us.alvolin.efb.XML.MetarHandler;
import us.alvolin.efb.common.DownloadStatus;
import us.alvolin.efb.common.FPConstants;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.RxCommon;
import us.alvolin.efb.common.ZipUtils;
import us.alvolin.efb.db.CacheDB;
import us.alvolin.efb.db.WxDB;
import us.alvolin.efb.download.FileDownload;
import us.alvolin.efb.geo.GeoUtils;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.lib.UnitUtils;
import us.alvolin.efb.model.base.Location;
import us.alvolin.efb.model.weather.Metar;
import us.alvolin.efb.model.weather.Station;

public class MetarParser {
    /**
     * False until the first marker build with data; once true, and with last_time above zero,
     * downloadAndParse requests only the window since last_time instead of the full file.
     */
    private static boolean refresh_mode_on = false;
    /**
     * Epoch seconds taken at the start of the last successful download and used as the refresh
     * startTime; zero means no run has completed, which forces a full download.
     */
    private static long last_time =0;

    public static void downloadAndParse(Context context) {
        try {
            // Major stations are loaded once; prepareWxMarkers skips any METAR whose station is
            // not in this map, so an empty map yields no markers.
            if (GlobalStore.major_stations.size() == 0) {
                GlobalStore.major_stations.putAll(WxDB.getMajorWeatherStations());
            }
            Log.d("startup", "Station size:" + GlobalStore.major_stations.size());
            URL url = null;
            // Captured before the fetch so the next window starts at request time rather than
            // after parsing; kept in seconds to match END_TIME, which is also milliseconds divided
            // by 1000.
            int current_time = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
            long start = Calendar.getInstance().getTimeInMillis();
            FileDownload f = null;

            // On refresh, only fetch the METARs issued since the last download
            if (refresh_mode_on && last_time > 0) {
                // The START_TIME and END_TIME placeholders are filled in below; the bounding box
                // covers latitude 16 to 70 and longitude -124 to -50.
                String base = "https://www.aviationweather.gov/adds/dataserver_current/httpparam?dataSource=metars&requestType=retrieve&format=xml&minLat=16&minLon=-124.0&maxLat=70&maxLon=-50&startTime=START_TIME&endTime=END_TIME";
                String start_time = "" + last_time;
                String end_time = "" + Calendar.getInstance().getTimeInMillis() / 1000;
                // replaceAll takes a regex, but these placeholders hold no special characters, so
                // the replacement is literal.
                base = base.replaceAll("START_TIME", start_time);
                base = base.replaceAll("END_TIME", end_time);
                // Fetched through CacheDB under its own key, with two five-minute values (300000
                // ms) passed to the cache.
                f = CacheDB.fetchURL("METARS_REFRESH", base, null, 5 * 60 * 1000, 5 * 60 * 1000);
            } else {
                // A non-null url marks the full-snapshot path; the check at the parse step relies
                // on it to decide whether the stream is gzipped.
                url = new URL("https://aviationweather.gov/adds/dataserver_current/current/metars.cache.xml.gz");
                f = CacheDB.fetchURL("METARS", url.toString(), null, 5 * 60 * 1000, 5 * 60 * 1000);
            }
            InputStream metar_stream = f.getIn();
            // With a null stream nothing is parsed and the mode and last_time stay unchanged, so
            // the next call repeats the same kind of request.
            if (metar_stream != null) {
                Log.d("AlvoLin", "Dowloaded METARs in " + (Calendar.getInstance().getTimeInMillis() - start) + " ms ");


                MetarHandler handler = new MetarHandler();

                // Refresh responses are parsed as plain XML, while the full snapshot is
                // decompressed first.
                if (url == null) {
                    SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
                    saxParser.parse(metar_stream, handler);
                    metar_stream.close();
                } else {
                    // If decompressing or parsing throws, decompression and parsing are tried once
                    // more on the same source stream; a second failure goes to the outer catch.
                    try {

                        InputStream zippedMetars = ZipUtils.decompressStream(metar_stream);
                        SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
                        saxParser.parse(zippedMetars, handler);
                        zippedMetars.close();
                    } catch (Exception e) {

                        InputStream zippedMetars = ZipUtils.decompressStream(metar_stream);
                        SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
                        saxParser.parse(zippedMetars, handler);
                        zippedMetars.close();

                    }
                }

                long end = Calendar.getInstance().getTimeInMillis();
                if (refresh_mode_on) {
                    Log.d("AlvoLin", "Refreshed METARs in " + (end - start) + " ms + Total: " + handler.getMetars().size());

                } else {
                    Log.d("AlvoLin", "Dowloaded and Parsed full METARs in " + (end - start) + " ms + Total: " + handler.getMetars().size());
                }
                // cache the parsed METARs by station id
                for (Metar m : handler.getMetars()) {
                    GlobalStore.getMetars().put(m.getStation_id().trim(), m);
                }

                // Subscribers get the whole merged map, not only the reports from this run.
                RxCommon.getInstance(context).getMetarPublication().onNext(GlobalStore.getMetars());
              prepareWxMarkers(context, GlobalStore.getMetars(), false, f.getWhen_downloaded());
                // Reached only after a successful parse; an exception earlier leaves last_time and
                // the mode as they were.
                last_time = current_time;
                refresh_mode_on = true;
            }
            long wait_for_ms = (f.getWhen_downloaded() - Calendar.getInstance().getTimeInMillis()) / 1000;
        } catch (Exception e) {
            Logger.e("download", "Failed to download metars", e);
        }
    }

    /**
     * Builds one point per METAR whose station is a known major station, each with a user-data map
     * of display strings and colors, and writes them to the tile source only when more than two
     * points result. isUrlEncoded is passed straight to the tile server, and source_time is
     * recorded as the marker source time.
     */
    public static void prepareWxMarkers(Context context, Map<String, Metar> metars, boolean isUrlEncoded, long source_time) {

        // Empty input returns before the source time or the refresh flag is touched.
        if (metars.size() == 0) return;
        long start = Calendar.getInstance().getTimeInMillis();
        List<Geometry> geoms = new ArrayList<>();
        // SRID 3857 tags the points as Web Mercator; GeoUtils.to3857 returns x in the location's
        // longitude field and y in its latitude field.
        GeometryFactory geometryFactory = new GeometryFactory(new PrecisionModel(), 3857);

        for (Map.Entry<String, Metar> me : metars.entrySet()) {

            Metar m = me.getValue();
            Station s = GlobalStore.major_stations.get(m.getStation_id().trim());
            if (s == null) continue;
            us.alvolin.efb.model.base.Location location3857 = GeoUtils.to3857(s.getLongitude(), s.getLatitude());
            Geometry g = geometryFactory.createPoint(new Coordinate(location3857.longitude, location3857.latitude, 0.0));
            Map<String, Object> userData = new HashMap();
            // properties passed along with the marker features
            userData.put("from_ts", m.getTime());
            // Adds 3,600,000 to the observation time, which is one hour if getTime is in
            // milliseconds.
            userData.put("to_ts", m.getTime() + 60 * 60 * 1000);
            userData.put("temp_c", StringUtils.formatDouble(m.getTemp_c()) + FPConstants.degrees_c);
            userData.put("temp_f", UnitUtils.toFahrenhite((m.getTemp_c())) + FPConstants.degrees_f);
            userData.put("wx", m.getParsedWxString());
            userData.put("flight_rule", StringUtils.removeNull(m.getCond()));

            // Red below 0 °C or above 32.2 °C (about 90 °F): 33.0 gives red and 20.0 gives green.
            if (m.getTemp_c() < 0 || m.getTemp_c() > 32.2f) {
                userData.put("temp_color", "red");
            } else {
                userData.put("temp_color", "green");

            }

            userData.put("dew_c", StringUtils.formatDouble(m.getDew_pt()) + FPConstants.degrees_c);
            userData.put("dew_f", (UnitUtils.toFahrenhite(m.getDew_pt())) + FPConstants.degrees_f);


            // A spread under 5 °C turns the dew point red: temperature 15 with dew point 11 gives
            // a spread of 4 and red, while a spread of exactly 5 stays green; spread_color below
            // uses the same test.
            if (m.getTemp_c() - m.getDew_pt() < 5) {
                userData.put("dew_color", "red");
            } else {
                userData.put("dew_color", "green");
            }

            userData.put("spread_c", StringUtils.formatDouble(m.getTemp_c() - m.getDew_pt()) + FPConstants.degrees_c);
            // Only multiplied by 1.8, with no 32 offset, because it is a difference: a 4 °C spread
            // shows 7.2 °F.
            userData.put("spread_f", StringUtils.formatDouble((m.getTemp_c() - m.getDew_pt()) * 1.8) + FPConstants.degrees_f);


            if (m.getTemp_c() - m.getDew_pt() < 5) {
                userData.put("spread_color", "red");
            } else {
                userData.put("spread_color", "green");
            }


            userData.put("code", s.getStation_id().trim());
            userData.put("minzoom", s.getMinzoom());

            // Any coverage other than the four listed maps to an empty string.
            userData.put("coverage_bitmap", m.getCoverage() == Metar.Coverage.Clear ? "sky_clear" :
                (m.getCoverage() == Metar.Coverage.Scattered ? "sky_scattered" :
                (m.getCoverage() == Metar.Coverage.Broken ? "sky_broken" :
                (m.getCoverage() == Metar.Coverage.Overcast ? "sky_overcast" : "")))
            );

            int ceiling10k = m.getCeiling();
            int ceiling10ksoft = m.getSoft_ceiling();
            // A hard ceiling of 1000 ft or less is red, 1001 to 3000 amber and higher green (2500
            // gives amber); a soft ceiling is used only when there is no hard ceiling and is
            // always green; when both are 0 or less, no ceiling keys are set.
            if (ceiling10k > 0) {
                userData.put("ceiling", ceiling10k + "ft");
                if (ceiling10k <= 1000) {
                    userData.put("ceiling_color", "red");
                } else if (ceiling10k <= 3000 && ceiling10k > 1000) {
                    userData.put("ceiling_color", "amber");
                } else userData.put("ceiling_color", "green");
            } else if (ceiling10ksoft > 0) {
                userData.put("ceiling", ceiling10ksoft + "ft");
                userData.put("ceiling_color", "green");
            }


            // Calm stations (speed 0) get no wind keys at all.
            if (m.getWind_speed() > 0) {

                // Direction is truncated down to tens: 247 gives "240".
                userData.put("wind_dir", (int) (m.getWind_dir() / 10.0) * 10 + "");
                // The label shows the larger of sustained speed and gust, but the color uses
                // sustained speed only: speed 10 with gust 20 shows "20kt" in amber.
                userData.put("wind", Math.max(m.getWind_speed(), m.getWind_gust()) + "kt");
                if (m.getWind_speed() > 12) {
                    userData.put("wind_color", "red");
                    userData.put("wind_arrow", "arrow_red");

                } else if (m.getWind_speed() > 8) {
                    userData.put("wind_color", "amber");
                    userData.put("wind_arrow", "arrow_amber");
                } else {
                    userData.put("wind_color", "green");
                    userData.put("wind_arrow", "arrow_green");
                }
            }

            // Rounded to whole statute miles, so 0.4 rounds to 0 and leaves out the visibility
            // keys; 5 or more is green, 3 to 4 amber and 1 to 2 red.
            int vis = (int) Math.round(m.getVisibility());
            if (vis > 0) {
                userData.put("visibility", "" + vis + "sm");
                if (vis >= 5) {
                    userData.put("visibility_color", "green");
                } else if (vis >= 3) {
                    userData.put("visibility_color", "amber");
                } else userData.put("visibility_color", "red");
            }


            g.setUserData(userData);


            geoms.add(g);
        }
        // Recorded before the size check, so it is set even when no tiles are written.
        DownloadStatus.setSourceTime("wxmarkers", source_time);
        long end = Calendar.getInstance().getTimeInMillis();
        Log.i("AlvoLin", String.format("Prepared Wx metar Markers in %d milli-seconds.", (end - start)));
        // Sets the shared flag; downloadAndParse also needs last_time above zero before it uses
        // the windowed query.
        refresh_mode_on = true;
        // With two or fewer points nothing is written, the existing tile content stays, and no
        // success event is published.
        if (geoms.size() <= 2) {
            Log.i("wx", "wxmarkers reduced to 0 from: " + metars.size());
            return;
        }
        try {
            // Points passed to buildGeometry come back as a MultiPoint, which is a
            // GeometryCollection subclass, so the cast holds.
            GeometryCollection gcol = (GeometryCollection) new GeometryFactory(new PrecisionModel(), 3857).buildGeometry(geoms);
            long start2 = Calendar.getInstance().getTimeInMillis();

            MBTilesServer.singleton().updateViaGeoJsonOrJTS("wx", "wxmarkers", false, gcol, 1, "code", isUrlEncoded);
            long end2 = Calendar.getInstance().getTimeInMillis();
            Log.i("AlvoLin", String.format("Wrote Wx metar Markers in %d milli-seconds.", (end2 - start2)));
            // Published only after the write returns without an exception.
            RxCommon.getInstance(context).getMetarGeoJsonPublication().onNext("success");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
