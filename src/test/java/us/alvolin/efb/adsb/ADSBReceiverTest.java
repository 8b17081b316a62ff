/*
 * End-to-end Robolectric tests of ADS-B reception. setUp picks a free port and stores it with KOSH
 * as the last airport in the AlvoLin preferences, then starts a Gdl90Sender that plays the
 * recorded frame file to that port. Each test turns its features on in the same preferences before
 * start() launches the app. The tests then drive the tab host and poll with waitFor, which idles
 * the main looper between sleeps so the app's posted work runs while frames keep arriving. Map
 * state is read back through the Mapbox map's sources and layers.
 */
package us.alvolin.efb.adsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.io.File;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import us.alvolin.efb.AppRun;
import us.alvolin.efb.R;
import us.alvolin.efb.TestData;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.model.weather.Metar;
import us.alvolin.efb.model.weather.TAF;
import us.alvolin.efb.standin.Gdl90Sender;

/**
 * The ADS-B receiver from the start. The receiver's stand-in sends, once a second, the frames of
 * src/test/resources/adsb/frames.bin: a heartbeat; ownship over Oshkosh (KOSH) at 2000 ft, 100 kt;
 * traffic N111AA 1 nm north 300 ft above, N222BB 1 nm south 7000 ft above, N333CC at Madison 50 nm
 * away, N444DD 5 nm east at the same height; a FIS-B uplink with a METAR and a TAF of KOSH; and one
 * with two NEXRAD blocks, over KOSH and 1 degree south-east of it.
 */
@RunWith(RobolectricTestRunner.class)
public class ADSBReceiverTest {

    /**
     * Created by start() in each test and finished in tearDown.
     */
    private ActivityController<TabHostActivity> run;
    /**
     * Started in every setUp and stopped in tearDown, so each test gets a sender on a new port.
     */
    private Gdl90Sender receiver;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // The file name the app reads. Values must be committed before start() so the app sees
        // them at launch.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        int port;
        // Binding port 0 lets the system choose a free port. Closing the socket at once leaves the
        // port for the app's receiver.
        try (DatagramSocket free = new DatagramSocket(0)) {
            port = free.getLocalPort();
        }
        // commit writes synchronously, so the values are in place before the sender and the app
        // start.
        prefs.edit().putInt("ADSB_PORT", port).putString("AP_LAST_AIRPORT", "KOSH").commit();
        receiver = Gdl90Sender.start(new File(getClass().getResource("/adsb/frames.bin").toURI()), port);
    }

    @After
    public void tearDown() throws Exception {
        receiver.stop();
        AppRun.finish(run);
    }

    @Test
    public void trafficNearOwnshipIsShownOnTheMapColouredByThreat() throws Exception {
        prefs.edit().putBoolean("ADSB_IS_ON", true).putBoolean("SHOW_TRAFFIC", true).commit();
        start();
        // Tab 1 is Map in the label order checked in TabHostActivityTest.
        run.get().setCurrentTab(1);
        idle();
        // N444DD must appear. After that, a size of 2 shows that N222BB and N333CC were left out
        // by the limits below.
        waitFor(() -> traffic().containsKey("N444DD"));

        // Within 15 nm and 3000 ft only; red within 2 nm and 1000 ft, with its track ahead.
        Map<String, Feature> traffic = traffic();
        // The two are N111AA and N444DD. N222BB, 7000 ft above, fails the 3000 ft limit, and
        // N333CC, 50 nm away, fails the 15 nm one.
        assertEquals(2, traffic.size());
        // N111AA, at 1 nm and 300 ft, is inside both red limits of 2 nm and 1000 ft. Its elevation
        // label is the signed height relative to ownship.
        assertEquals("traffic_red", traffic.get("N111AA").getStringProperty("icon"));
        assertEquals("+300", traffic.get("N111AA").getStringProperty("elevation"));
        // N444DD is 5 nm away, beyond the 2 nm red range, so it is green.
        assertEquals("traffic_green", traffic.get("N444DD").getStringProperty("icon"));
        // Exactly one track line carries threat 1, matching the single red target.
        assertEquals(1, ((GeoJsonSource) map().getSource("traffic_lines")).getFeatures().stream()
                .filter(line -> line.getNumberProperty("threat").intValue() == 1).count());
    }

    @Test
    public void ownshipReportsMoveTheMapAsGps() throws Exception {
        prefs.edit().putBoolean("ADSB_IS_ON", true).commit();
        start();
        run.get().setCurrentTab(1);
        idle();
        // 100 is the ownship's 100 kt. Waiting on it ensures an ownship report has been applied
        // before the altitude and camera are read.
        waitFor(() -> "100".equals(((TextView) run.get().findViewById(R.id.speed)).getText().toString()));

        assertEquals("2000", ((TextView) run.get().findViewById(R.id.alt)).getText().toString());
        // The camera target must be the reported Oshkosh fix to within 1e-4 degrees.
        assertEquals(43.98443, map().getCameraPosition().target.getLatitude(), 1e-4);
        assertEquals(-88.55695, map().getCameraPosition().target.getLongitude(), 1e-4);
    }

    @Test
    public void fisBMetarAndTafShowOnTheAirportPage() throws Exception {
        prefs.edit().putBoolean("ADSB_IS_ON", true).commit();
        // Called before start() so the airport data is there when the app launches.
        TestData.airportDb();
        start();
        // The map takes in the METARs broadcast, 20 s at a time.
        run.get().setCurrentTab(1);
        idle();
        // Once KOSH is in GlobalStore.metars, the airport page has a broadcast report to list.
        waitFor(() -> GlobalStore.metars.containsKey("KOSH"));

        // Tab 0 is the airport page, and setUp made KOSH the last airport.
        run.get().setCurrentTab(0);
        idle();
        Fragment airport = run.get().getSupportFragmentManager().findFragmentByTag("airport");
        // The detail view sits in a fragment nested inside the airport fragment, so its tab host
        // is reached through the child fragment manager.
        TabHost airportTabs = (TabHost) airport.getChildFragmentManager().findFragmentByTag("airport_detail")
                .getView().findViewById(android.R.id.tabhost);
        airportTabs.setCurrentTabByTag("weather");
        idle();
        TabHost wxTabs = (TabHost) run.get().findViewById(R.id.wxtabhost);
        // Item 0 of the nearby METAR list must be the KOSH report, flagged as received over ADS-B.
        Metar metar = (Metar) ((ListView) run.get().findViewById(R.id.nearby_metar_list)).getAdapter().getItem(0);
        assertEquals("KOSH", metar.getStation_id());
        assertTrue(metar.isAdsb());
        assertEquals("VFR", metar.getCond());
        // The TAF list is read only after switching to its tab and idling the looper.
        wxTabs.setCurrentTabByTag("taf");
        idle();
        TAF taf = (TAF) ((ListView) run.get().findViewById(R.id.nearby_taf_list)).getAdapter().getItem(0);
        assertEquals("TAF KOSH 011720Z 0118/0224 27010KT P6SM SKC", taf.getRaw_text());
    }

    @Test
    public void adsbNexradIsShownAsARadarImageOverTheMap() throws Exception {
        prefs.edit().putBoolean("ADSB_IS_ON", true).putBoolean("SHOW_ADSB_NEXRAD", true).commit();
        start();
        // NEXRAD blocks are gathered 20 s at a time, and the image redrawn every 30 s.
        run.get().setCurrentTab(1);
        idle();
        // waitFor allows 900 polls of 50 ms, about 45 s plus idle time, which must cover one
        // gathering period and the next redraw.
        waitFor(() -> map().getSource("adsb_nexrad") != null);

        // The image source's string form includes its corner LatLngs and the bitmap, which the
        // pattern below checks.
        String image = map().getSource("adsb_nexrad").toString();
        // Placed over the two blocks: from 43.93N 88.8W to 42.8N 86.4W.
        assertTrue(image, image.matches(".*\\[LatLng \\[latitude=43\\.933\\d*, longitude=-88\\.79\\d*\\], .*"
                + "LatLng \\[latitude=42\\.79\\d*, longitude=-86\\.40\\d*\\], .* from android\\.graphics\\.Bitmap.*"));
        assertEquals("visible", map().getLayer("adsb_nexrad").getVisibility().getValue());
    }

    @Test
    public void recordsTheStreamAndReplaysItAsIfLive() throws Exception {
        prefs.edit().putBoolean("ADSB_IS_ON", true).putBoolean("ADSB_RECORD_STREAM", true).commit();
        start();
        // Four is the number of traffic aircraft in the frame file, so at least one full pass has
        // been received.
        waitFor(() -> GlobalStore.trafficCache.size() == 4);
        // At one pass a second, three more seconds add further passes to the recording before the
        // sender is stopped.
        Thread.sleep(3000);
        receiver.stop();
        Thread.sleep(500);
        // Clearing the cache means the refill below can only come from the replayed file.
        GlobalStore.trafficCache.clear();

        // Settings → ADS-B: the receiver type File ends the recording and replays it.
        View settings = adsbSettings();
        ((Spinner) settings.findViewById(R.id.receiver_type)).setSelection(1);
        idle();
        // Choosing File must switch recording off.
        assertFalse(((ToggleButton) settings.findViewById(R.id.record)).isChecked());
        // The same four aircraft must come back from the replay alone.
        waitFor(() -> GlobalStore.trafficCache.size() == 4);
        byte[] frames = Files.readAllBytes(new File(getClass().getResource("/adsb/frames.bin").toURI()).toPath());
        // The recording must hold at least two copies of the frame file's bytes.
        assertTrue(new File(Prefs.chart_root + "/adsb/flight.bin").length() >= 2 * frames.length);
    }

    @Test
    public void settingsTurnTheReceiverOnAndOffAndShowItsHeartbeat() throws Exception {
        start();
        View settings = adsbSettings();
        ToggleButton heartbeat = (ToggleButton) settings.findViewById(R.id.heartbeat);
        // This test leaves ADSB_IS_ON unset, so the heartbeat is expected off until running is
        // turned on.
        waitFor(() -> !heartbeat.isChecked());
        ((ToggleButton) settings.findViewById(R.id.running)).setChecked(true);
        waitFor(heartbeat::isChecked);
        ((ToggleButton) settings.findViewById(R.id.running)).setChecked(false);
        waitFor(() -> !heartbeat.isChecked());
    }

    private void start() throws Exception {
        run = AppRun.start();
    }

    // Settings → ADS-B: the receiver's own panel.
    private View adsbSettings() {
        AppRun.openTab(run.get(), "setting");
        idle();
        ListView items = (ListView) run.get().findViewById(R.id.pref_list);
        // Position 4 of the settings list opens the ADS-B panel. The row view, position and id are
        // all passed as the click arguments.
        items.performItemClick(items.getChildAt(4), 4, 4);
        idle();
        return run.get().getSupportFragmentManager().findFragmentByTag("setting")
                .getChildFragmentManager().findFragmentByTag("PrefTop").getView();
    }

    private MapboxMap map() {
        // getMapAsync delivers the map to a callback. The one-element array lets the lambda store
        // it, and idling lets the callback run. If it has not run yet, null is returned.
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) run.get().findViewById(R.id.mapboxView)).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    /**
     * Features are keyed by callSign, so two with the same call sign keep only the last. Until the
     * traffic source exists, the map is empty.
     */
    private Map<String, Feature> traffic() {
        Map<String, Feature> shown = new HashMap<>();
        GeoJsonSource source = (GeoJsonSource) map().getSource("traffic");
        if (source != null) {
            for (Feature f : source.getFeatures()) {
                shown.put(f.getStringProperty("callSign"), f);
            }
        }
        return shown;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Stops early once done is true. The final call asserts, so a timeout fails the test
        // instead of letting it carry on.
        for (int i = 0; i < 900 && !done.call(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }
}
