/*
 * Checks the background weather downloads end to end under Robolectric. Before each test,
 * WeatherFeeds.newRun points the app at a fresh temporary folder. Each test puts sample feed bytes
 * at the URLs the app fetches and starts the app with WeatherFeeds.start. It then waits with
 * waitFor or settle until the products reach GlobalStore, the map's tile data (read back through
 * features or MBTilesServer) or the airport page's weather lists. airportWeather and items walk
 * from the activity's tabs down to those lists. The last tests step the refresh schedule through
 * the looper clock and the network type, and feed a cut-off file.
 */
package us.alvolin.efb.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.alvolin.efb.WeatherFeeds.METARS;
import static us.alvolin.efb.WeatherFeeds.METARS_SINCE;
import static us.alvolin.efb.WeatherFeeds.TAFS;
import static us.alvolin.efb.WeatherFeeds.WX;
import static us.alvolin.efb.WeatherFeeds.features;
import static us.alvolin.efb.WeatherFeeds.gzip;
import static us.alvolin.efb.WeatherFeeds.image;
import static us.alvolin.efb.WeatherFeeds.put;
import static us.alvolin.efb.WeatherFeeds.settle;
import static us.alvolin.efb.WeatherFeeds.sqlite;
import static us.alvolin.efb.WeatherFeeds.text;
import static us.alvolin.efb.WeatherFeeds.waitFor;
import static us.alvolin.efb.WeatherFeeds.zip;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.mapbox.mapboxsdk.http.MBTilesServer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.PrecisionModel;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import us.alvolin.efb.AppRun;
import us.alvolin.efb.R;
import us.alvolin.efb.TestData;
import us.alvolin.efb.WeatherFeeds;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.DownloadStatus;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.geo.GeoUtils;
import us.alvolin.efb.model.base.Location;
import us.alvolin.efb.model.weather.Metar;
import us.alvolin.efb.model.weather.Pirep;
import us.alvolin.efb.model.weather.TAF;
import us.alvolin.efb.windsaloft.WindsAloft;

/**
 * Background weather: the start's scheduler downloads each product, which reaches the app's
 * store, the map's tile server and the airport page; the refresh timing; a broken feed.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWeatherTest {
    /**
     * A new empty folder for each test; serve hands it to WeatherFeeds.newRun as the run's root.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by start and handed to AppRun.finish in tearDown. It is null if the test never started
     * the app.
     */
    private ActivityController<TabHostActivity> run;
    private TabHostActivity activity;

    @Before
    public void serve() throws Exception {
        // Runs before each test body, so the test's puts and start use this folder.
        WeatherFeeds.newRun(folder.getRoot());
    }

    @After
    public void tearDown() throws Exception {
        AppRun.finish(run);
    }

    private void start() throws Exception {
        // Keeps the activity as well, for tab switches, buttons and system services.
        run = WeatherFeeds.start();
        activity = run.get();
    }

    /** The airport page of KOSH, the pilot's airport, at one of its weather tabs. */
    private Fragment airportWeather(String tab) {
        // The last-airport setting is written before switching to the airport tab, so the page
        // opens on KOSH.
        activity.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).edit().putString("AP_LAST_AIRPORT", "KOSH").commit();
        activity.setCurrentTab(0);
        // Each tab change posts fragment work, and idling the main looper commits it before the
        // next lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragments nest: airport, then its airport_detail child, then that child's weather
        // child, then the chosen tab's fragment.
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag("airport")
                .getChildFragmentManager().findFragmentByTag("airport_detail");
        ((TabHost) detail.getView().findViewById(android.R.id.tabhost)).setCurrentTabByTag("weather");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment weather = detail.getChildFragmentManager().findFragmentByTag("weather");
        ((TabHost) weather.getView().findViewById(R.id.wxtabhost)).setCurrentTabByTag(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return weather.getChildFragmentManager().findFragmentByTag(tab);
    }

    private static List<Object> items(Fragment page, int list) {
        // Copies every adapter item into a list. A list with no adapter yet gives an empty list.
        ListAdapter adapter = ((ListView) page.getView().findViewById(list)).getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    @Test
    public void metarsPutStationMarkersOnTheMapAndNearbyMetarsOnTheAirportPage() throws Exception {
        TestData.airportDb();
        put(METARS, gzip(text("wx/metars.xml")));
        // The full feed is served gzipped, and the METARS_SINCE update is served plain.
        put(METARS_SINCE, text("wx/metars.xml").getBytes());
        // METARs heard over ADS-B came first: the map made markers of them as it does (AMF)
        MetarParser.prepareWxMarkers(RuntimeEnvironment.getApplication(), Collections.singletonMap("KXXX", new Metar()), true, 1L);
        start();
        // Markers are read back from the wx tiles near Oshkosh. Waiting for any at all means the
        // download and marker build have finished.
        waitFor(() -> !features("wx", "wxmarkers", 43.98, -88.56).isEmpty());

        List<String> markers = new ArrayList<>();
        for (Map<String, String> marker : features("wx", "wxmarkers", 43.98, -88.56)) {
            markers.add(marker.get("code") + " " + marker.get("flight_rule"));
        }
        // Each marker is matched as code plus flight rule, for example "KOSH VFR".
        assertTrue(markers.toString(), markers.contains("KOSH VFR") && markers.contains("KJVL IFR"));

        List<String> nearby = new ArrayList<>();
        for (Object metar : items(airportWeather("metar"), R.id.nearby_metar_list)) {
            nearby.add(((Metar) metar).getStation_id());
        }
        // The nearby list holds Metar objects, matched here by station id.
        assertTrue(nearby.toString(), nearby.contains("KOSH") && nearby.contains("KUNU"));
    }

    @Test
    public void tafsShowOnTheAirportPageOneForecastGroupALine() throws Exception {
        TestData.airportDb();
        put(TAFS, gzip(text("wx/tafs.xml")));
        start();
        // Waits for the parsed TAF to reach GlobalStore before opening the page.
        waitFor(() -> GlobalStore.tafs.containsKey("KOSH"));

        Fragment page = airportWeather("taf");
        ListView list = (ListView) page.getView().findViewById(R.id.nearby_taf_list);
        // The page lists TAF objects, and the KOSH row is found by the index of the same object.
        int osh = items(page, R.id.nearby_taf_list).indexOf(GlobalStore.tafs.get("KOSH"));
        TextView raw = (TextView) list.getAdapter().getView(osh, null, list).findViewById(R.id.taf_raw);
        // The raw TAF is broken before each FM, TEMPO and PROB30 group, and every line ends in a
        // newline.
        assertEquals("TAF KOSH 011130Z 0112/0212 27012KT P6SM FEW250\nFM011800 30015G25KT 5SM BKN030\n"
                + "TEMPO 0120/0124 3SM -SN OVC015\nPROB30 0206/0210 1SM SN\n", raw.getText().toString());
        assertEquals(2, items(page, R.id.nearby_taf_list).size());
    }

    @Test
    public void airmetsBecomeMapAreasMarkedActiveNowOrLater() throws Exception {
        put("https://efb-service.example/downloads/wx/airsigmets.cache.xml.gz", gzip(text("wx/airsigmets.xml")));
        start();
        // Four AIRMETs are stored but only some are drawn, so the wait checks both.
        waitFor(() -> GlobalStore.airmets.size() == 4 && !features("wx", "airmets", 43.7, -88.7).isEmpty());

        List<String> areas = new ArrayList<>();
        for (Map<String, String> area : features("wx", "airmets", 43.7, -88.7)) {
            // Each area reads as hazard, active-now flag and altitude band, for example "TURB T
            // 18000-34000".
            areas.add(area.get("hazard") + " " + area.get("active_now") + " " + area.get("from_ft") + "-" + area.get("to_ft"));
        }
        // the outlook of severity NONE is left off, and so is the AIRMET whose points do not close
        assertEquals(2, areas.size());
        assertTrue(areas.toString(), areas.contains("TURB T 18000-34000") && areas.contains("ICE F -"));
    }

    @Test
    public void aFeedOfOneAirmetAreaIsDrawn() throws Exception {
        String feed = text("wx/airsigmets.xml");
        // the AIRMET whose points do not close, then the TURB one alone
        int second = feed.indexOf("</AIRSIGMET>", feed.indexOf("</AIRSIGMET>") + 1);
        put("https://efb-service.example/downloads/wx/airsigmets.cache.xml.gz",
                gzip(feed.substring(0, second) + "</AIRSIGMET></data></response>"));
        start();
        // Both are stored, yet the area drawn near 43.2, -89.0 is the TURB one.
        waitFor(() -> GlobalStore.airmets.size() == 2 && !features("wx", "airmets", 43.2, -89.0).isEmpty());
        assertEquals("TURB", features("wx", "airmets", 43.2, -89.0).get(0).get("hazard"));
    }

    @Test
    public void pirepsOfTheFeedAreHeldForTheMap() throws Exception {
        put("https://wx-mirror.example/downloads/wx/aircraftreports.cache.xml.gz", gzip(text("wx/aircraftreports.xml")));
        start();
        waitFor(() -> !GlobalStore.pireps.isEmpty());

        // the AIREP is left out
        assertEquals(1, GlobalStore.pireps.size());
        Pirep pirep = GlobalStore.pireps.get(0);
        // The fields are joined into one string so the report is checked in a single assertion.
        assertEquals("C172 6500 MOD CHOP LGT RIME", pirep.getAircraft_ref() + " " + pirep.getAltitude_ft_msl() + " "
                + pirep.getTurbulence_intensity() + " " + pirep.getTurbulence_type() + " "
                + pirep.getIcing_intensity() + " " + pirep.getIcing_type());
    }

    @Test
    public void tfrsBecomeMapShapes() throws Exception {
        // The TFR database arrives zipped as tfr.sqlite, built from the SQL sample.
        put(WX + "tfr.sqlite.zip", zip("tfr.sqlite", sqlite("wx/tfr.sql")));
        start();
        waitFor(() -> GlobalStore.tfrs.containsKey("4/0123") && !features("wx", "tfr", 43.9, -88.6).isEmpty());

        Map<String, String> tfr = features("wx", "tfr", 43.9, -88.6).get(0);
        // NOTAM id, type and active-now flag, joined in one string.
        assertEquals("4/0123 SECURITY T", tfr.get("notam") + " " + tfr.get("type") + " " + tfr.get("active_now"));
    }

    @Test
    public void stationsAndAirspacesAreReadAtStart() throws Exception {
        TestData.airportDb();
        start();
        waitFor(() -> GlobalStore.stations.containsKey("KOSH") && !GlobalStore.airspaces.isEmpty());

        // US stations only
        assertEquals(4, GlobalStore.stations.get("KMSN").getMinzoom());
        assertTrue(!GlobalStore.stations.containsKey("CYYZ"));
        assertEquals("R-6903 VOLK FIELD", GlobalStore.airspaces.get(0).getCity());
    }

    @Test
    public void suaShapesAreOnTheMapWithTheTimesTheyAreActive() throws Exception {
        // the FAA's schedule: R-6903 active from an hour ago for three hours, in the local time
        // of the area (Wisconsin's, from the time zone database that the app ships)
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        f.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
        long now = System.currentTimeMillis();
        // from is an hour ago; the end, now + 7,200,000 ms, is two hours ahead.
        String from = f.format(now - 3600000L);
        // One row of the SUA download, each field written as ="...": type R, number 6903, start
        // and end, then further fields.
        put("https://sua.faa.gov/sua/download.app",
                ("=\"R\",=\"6903\",=\"" + from + "\",=\"" + f.format(now + 7200000L) + "\",ZMP,WI,0,179,SAA\n").getBytes());
        TestData.airportDb();
        start();
        // Two SUA features sit near 44.0, -90.25: R-6903 and VOLK WEST MOA.
        waitFor(() -> features("wx", "sua", 44.0, -90.25, 8).size() == 2);

        List<Map<String, String>> suas = features("wx", "sua", 44.0, -90.25, 8);
        assertEquals(2, suas.size());
        for (Map<String, String> sua : suas) {
            if (sua.get("name").equals("R-6903")) {
                // R-6903 is active both now and within 24 hours. Its start is shown as MM/dd HH:mm
                // plus the zone abbreviation, in Chicago time.
                assertEquals("T T", sua.get("active_now") + " " + sua.get("active_24hr"));
                SimpleDateFormat shown = new SimpleDateFormat("MM/dd HH:mm z");
                shown.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
                assertEquals(shown.format(f.parse(from)), sua.get("from_ts"));
            } else {
                // The MOA has no schedule row, so its active_now is absent.
                assertEquals("VOLK WEST MOA null", sua.get("name") + " " + sua.get("active_now"));
            }
        }
    }

    @Test
    public void suaTimesAreReadInTheZoneAtTheShapesCentre() throws Exception {
        start();
        long now = System.currentTimeMillis();
        // From an hour ago to two hours ahead, written in Arizona time.
        Map<String, Object> props = arizonaArea("R-2304", now - 3600000L, now + 7200000L);
        // Arizona keeps MST all year
        SimpleDateFormat shown = new SimpleDateFormat("MM/dd HH:mm z");
        shown.setTimeZone(TimeZone.getTimeZone("America/Phoenix"));
        assertEquals(shown.format(now - 3600000L), props.get("from_ts"));
        // The label takes the zone at the shape's centre, so it ends in MST.
        assertTrue(((String) props.get("from_ts")).endsWith(" MST"));
        assertEquals("T", props.get("active_now"));
    }

    @Test
    public void anSuaAreaDueLaterTodayIsActiveWithin24HoursButNotNow() throws Exception {
        start();
        long now = System.currentTimeMillis();
        // Five to eight hours ahead: inside the next 24 hours but not yet started, so active_now
        // stays unset.
        Map<String, Object> props = arizonaArea("SELLS LOW MOA", now + 5 * 3600000L, now + 8 * 3600000L);
        assertEquals("T", props.get("active_24hr"));
        assertNull(props.get("active_now"));
    }

    /** The fields that an area in southern Arizona gets from its FAA schedule, written in Arizona's local time. */
    private static Map<String, Object> arizonaArea(String name, long from, long to) throws Exception {
        SimpleDateFormat schedule = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        schedule.setTimeZone(TimeZone.getTimeZone("America/Phoenix"));
        // the shape in the Web Mercator metres the airport database holds
        Location sw = GeoUtils.to3857(-113.0, 32.6), ne = GeoUtils.to3857(-112.8, 32.8);
        // Envelope takes x1, x2, y1, y2, so the longitudes come first. SRID 3857 marks the
        // geometry's projection.
        Geometry shape = new GeometryFactory(new PrecisionModel(), 3857)
                .toGeometry(new Envelope(sw.longitude, ne.longitude, sw.latitude, ne.latitude));
        // The schedule map is keyed by the area name. Its row gives type, name, start and end,
        // then ZAB, AZ, 0 and 240.
        return new LoadAirspacesTask().poplateActiveFields(Collections.singletonMap(name,
                new String[]{"R", name, schedule.format(from), schedule.format(to), "ZAB", "AZ", "0", "240"}), shape, name, "");
    }

    @Test
    public void radarAndSatelliteImagesArrive() throws Exception {
        // The static radar database, plus a frame named for the current half-hour slot in GMT.
        put(WX + "nexrad.mbtiles", sqlite("wx/nexrad.sql"));
        SimpleDateFormat slot = new SimpleDateFormat("yy-MM-dd-HH-mm");
        slot.setTimeZone(TimeZone.getTimeZone("GMT"));
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Java's % keeps the sign of the negated minute, so this removes the minutes past the half
        // hour: 47 becomes -17, leaving :30.
        now.add(Calendar.MINUTE, -now.get(Calendar.MINUTE) % 30);
        String frame = slot.format(now.getTime()) + ".mbtiles";
        put(WX + frame, sqlite("wx/nexrad.sql"));
        put(WX + "vis.png", image(4));
        put(WX + "ir.png", image(4));
        start();
        // Waits for both the radar time and the infrared image, then settles.
        waitFor(() -> DownloadStatus.getSourceTime("nexrad_static") > 0 && new File(Prefs.cache_location + "/wx/ir.png").exists());
        settle();

        // TMS row 1 of zoom 2 is the map's row 2
        assertArrayEquals(new byte[]{1, 2}, MBTilesServer.singleton().getTile("mbtiles://nexrad_static/2/1/2.png", null, null).data);
        assertTrue(new File(Prefs.cache_location + "/wx/" + frame).exists());
        assertTrue(new File(Prefs.cache_location + "/wx/vis.png").exists());
    }

    @Test
    public void gfsWindsReachTheAirportPage() throws Exception {
        TestData.airportDb();
        // The cycle file gives the GFS run in epoch seconds.
        put(WX + "gfs.cycle.txt", "1704110400".getBytes());
        put(WX + "gfs.sqlite.zip", zip("gfs.sqlite", sqlite("wx/gfs.sql")));
        start();
        // The unzipped database lands in the databases folder, and settle lets the app finish
        // reading it.
        waitFor(() -> new File(Prefs.storage_root + "/databases/gfs.sqlite").exists());
        settle();

        List<Object> winds = items(airportWeather("winds"), R.id.winds_aloft_6hr_list);
        WindsAloft at3000 = (WindsAloft) winds.get(0);
        assertEquals(3000, at3000.getAlt());
        // The first row is 3000 ft, with the wind from about 007 degrees.
        assertEquals(7, Math.round(at3000.getDirection()));
    }

    @Test
    public void refreshTimingFollowsTheNetwork() throws Exception {
        put(WX + "nexrad.mbtiles", sqlite("wx/nexrad.sql"));
        start();
        settle();
        // The time of the first static radar download, used as the base.
        long first = DownloadStatus.getSourceTime("nexrad_static");
        assertTrue(first > 0);

        // on cell: once an hour
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        settle();
        assertEquals(first, DownloadStatus.getSourceTime("nexrad_static"));

        // on Wi-Fi: every five minutes
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Switches the active network to a connected Wi-Fi network.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Within ten seconds, the next check downloads again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        long second = DownloadStatus.getSourceTime("nexrad_static");
        assertTrue(second > first);
        // Three minutes later, inside the five-minute spacing, there is nothing new.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        settle();
        assertEquals(second, DownloadStatus.getSourceTime("nexrad_static"));

        // in the background on cell only when allowed while sleeping (not by default)
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Paused on cell, 61 minutes pass with no download, which is longer than the hourly
        // spacing, so the pause alone holds it back.
        run.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        settle();
        assertEquals(second, DownloadStatus.getSourceTime("nexrad_static"));
        run.resume();
        // After resuming, the next check within ten seconds downloads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        long third = DownloadStatus.getSourceTime("nexrad_static");
        assertTrue(third > second);

        // the map's Wx button: everything at the next check
        activity.setCurrentTab(1);
        // Tab 1 holds the map. Idling lets it attach before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.download_wx).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        assertTrue(DownloadStatus.getSourceTime("nexrad_static") > third);
    }

    @Test
    public void aBrokenFeedChangesNothing() throws Exception {
        // A TAF document cut off in the middle of an element.
        put(TAFS, gzip("<response><data><TAF><raw_text>TAF KOSH 011130Z</raw_text><station_id>KOSH</station_id></TAF><TAF><raw"));
        // A valid PIREP feed, whose arrival shows the download pass has run.
        put("https://wx-mirror.example/downloads/wx/aircraftreports.cache.xml.gz", gzip(text("wx/aircraftreports.xml")));
        start();
        waitFor(() -> !GlobalStore.pireps.isEmpty());
        settle();

        // Even the one complete TAF in the broken feed is not stored.
        assertTrue(GlobalStore.tafs.isEmpty());
    }
}
