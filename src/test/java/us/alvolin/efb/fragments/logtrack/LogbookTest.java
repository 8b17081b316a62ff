/*
 * Tests the flight logbook through the running activity. Fixes reach LogTrackDB in two ways:
 * through the simulated GPS provider, which the app records, or by calling logTrack and
 * updateFlightId directly, as recordFlight does. The lists and dialogs are reached through the map
 * tab's Log popup menu. Database work finishes off the main thread, so waitFor polls a condition
 * while running the main looper. Replay state lives in static fields of PlayBackUtil, and tearDown
 * stops and resets it so one test's player does not keep running into the next.
 */
package us.alvolin.efb.fragments.logtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.ListPreference;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.nononsenseapps.filepicker.FilePickerActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import us.alvolin.efb.AppRun;
import us.alvolin.efb.R;
import us.alvolin.efb.TestData;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.LogTrackDB;
import us.alvolin.efb.fragments.prefs.LogTrackSettingsFragment;
import us.alvolin.efb.fragments.map.PlayBackUtil;
import us.alvolin.efb.logtrack.Flight;

/**
 * The logbook from the start: flights recorded from GPS fixes, listed from the map's Log menu,
 * replayed on the map, edited, deleted and exported to GPX; the replay settings; leaving replay.
 */
@RunWith(RobolectricTestRunner.class)
public class LogbookTest {

    /**
     * Set by start() and finished in tearDown.
     */
    private ActivityController<TabHostActivity> run;

    @After
    public void tearDown() throws Exception {
        // playerStatus is static, so besides stopping the updates it is set back to Stopped
        // explicitly.
        PlayBackUtil.stopPlayerUpdates();
        PlayBackUtil.playerStatus = PlayBackUtil.PlayerMode.Stopped;
        AppRun.finish(run);
    }

    @Test
    public void gpsFixesRecordAFlightThatTheLogLists() throws Exception {
        start();
        // A take-off roll at 60 m/s (117 kt) from Oshkosh, a fix every 2 s.
        for (int i = 0; i < 3; i++) {
            // Latitude steps 0.001° per fix, about 111 m per 2 s of fix time. The fix times are
            // 1,000,000, 1,002,000 and 1,004,000 ms.
            shadowOf(gps()).simulateLocation(fix(43.98444 + i * 0.001, -88.55694, 60, 1_000_000 + i * 2000));
            idle();
        }
        // waitFor rather than idle, because the flight row is written off the main thread.
        waitFor(() -> LogTrackDB.getFlights().size() == 1);

        View row = flightList().getChildAt(0);
        // No landing has been seen yet, so the row still shows the flight in progress.
        assertEquals("End: In progress", text(row, R.id.end));
    }

    @Test
    public void aFlightFlownOnTheClockIsKeptWithItsAirportsAfterALaterAnalysis() throws Exception {
        start();
        // Milwaukee (KMKE) to Janesville (KJVL), a fix a second of GPS time and 0.1 s apart on the
        // clock: the roll at 5 m/s, cruise at 60 m/s (117 kt), the landing roll.
        for (int i = 0; i <= 10; i++) {
            // Eleven fixes run from 42.94722, -87.89658 to 42.62028, -89.04157 after ten steps.
            // Only the first and the last are at 5 m/s.
            shadowOf(gps()).simulateLocation(fix(42.94722 - i * 0.032694, -87.89658 - i * 0.114499,
                    i == 0 || i == 10 ? 5 : 60, 1_000_000 + i * 1000));
            idle();
            // The 100 ms sleeps space the fixes on the wall clock, while their own times stay 1 s
            // apart.
            Thread.sleep(100);
        }
        // Waits for both the row and its end time, so the flight is closed before the later
        // analysis runs.
        waitFor(() -> LogTrackDB.getFlights().size() == 1 && LogTrackDB.getFlights().get(0).getEnd_ts() > 0);

        // the analysis of a fix six minutes after landing, when the flight is past the analysis interval
        LogTrackDB.updateFlightId(0, Calendar.getInstance().getTimeInMillis() + 6 * 60 * 1000);
        ListView list = flightList();
        // A single row means the later analysis neither split nor dropped the finished flight.
        assertEquals(1, list.getChildCount());
        assertEquals("From: KMKE", text(list.getChildAt(0), R.id.origin));
        assertEquals("To: KJVL", text(list.getChildAt(0), R.id.destination));
    }

    @Test
    public void replaysAFlightOnTheMapAndLeavesReplayForLiveNavigation() throws Exception {
        start();
        Flight flight = recordFlight();
        // Load starts the replay; waitFor polls until the map has a "log" source.
        flightList().getChildAt(0).findViewById(R.id.load).performClick();
        waitFor(() -> map().getSource("log") != null);

        // The track goes through every fix; the player opens on the first one and steps along it.
        List<Point> track = ((LineString) ((GeoJsonSource) map().getSource("log")).getFeatures().get(0).geometry()).coordinates();
        // The source holds one feature whose LineString is the whole track, one coordinate per
        // stored fix.
        assertEquals(LogTrackDB.getFlightLog(flight.getId()).size(), track.size());
        View player = activity().findViewById(R.id.player_buttons);
        assertEquals(View.VISIBLE, player.getVisibility());
        // 43.98444 is recordFlight's first fix, so the camera opens at the start of the track.
        assertEquals(43.98444, map().getCameraPosition().target.getLatitude(), 1e-5);
        activity().findViewById(R.id.startPlayer).performClick();
        // Two update intervals plus 100 ms moves the player two steps, from fix 0 to fix 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Prefs.updateInterval * 2 + 100));
        assertEquals(track.get(2).latitude(), map().getCameraPosition().target.getLatitude(), 1e-5);

        // Log → Exit Replay: the player closes, and the map follows GPS fixes again.
        logMenu("Exit Replay/Resume Nav");
        assertEquals(View.GONE, player.getVisibility());
        // This fix lies far from the track, so the camera follows it only if live navigation has
        // taken over from the replay.
        shadowOf(gps()).simulateLocation(fix(43.13986, -89.33751, 0, 5_000_000));
        idle();
        assertEquals(43.13986, map().getCameraPosition().target.getLatitude(), 1e-5);
        // The replay stays closed when the map is shown again.
        activity().setCurrentTab(0);
        idle();
        activity().setCurrentTab(1);
        idle();
        // A real sleep with an idle on each side lets work posted by the reopened map tab run
        // before the player is checked.
        Thread.sleep(500);
        idle();
        assertEquals(View.GONE, activity().findViewById(R.id.player_buttons).getVisibility());
    }

    @Test
    public void aShorterFlightLoadedDuringAReplayPlaysFromItsOwnFixes() throws Exception {
        // with no allowed gap, a three-fix hop flown a minute later is a flight of its own, listed first
        RuntimeEnvironment.getApplication().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).edit().putString("LOG_FLIGHT_GAP", "0").commit();
        start();
        recordFlight();
        for (int i = 0; i < 3; i++) {
            // Three fixes at 42.60, 42.61 and 42.62, all at one longitude and time 0.
            LogTrackDB.logTrack(fix(42.6 + i * 0.01, -89.0, 60, 0));
            Thread.sleep(2);
        }
        // One minute after now; the same three analysis calls that recordFlight makes follow at
        // that time.
        long later = Calendar.getInstance().getTimeInMillis() + 60_000;
        LogTrackDB.updateFlightId(117, later);
        LogTrackDB.updateFlightId(117, later);
        LogTrackDB.updateFlightId(0, later);

        ListView list = flightList();
        // Two flights are listed; position 1 is the longer one recorded first, since the shorter
        // one is listed first.
        assertEquals(2, list.getAdapter().getCount());
        // getView builds a fresh row for position 1 instead of reading a laid-out child, and its
        // load button starts that replay.
        list.getAdapter().getView(1, null, list).findViewById(R.id.load).performClick();
        waitFor(() -> map().getSource("log") != null);
        activity().findViewById(R.id.startPlayer).performClick();
        // Nine intervals move the first replay part way along its track before the second flight
        // is loaded over it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Prefs.updateInterval * 9 + 100));

        flightList().getChildAt(0).findViewById(R.id.load).performClick();
        idle();
        activity().findViewById(R.id.startPlayer).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Prefs.updateInterval + 100));
        // The 0.025 tolerance spans the three fixes, 42.60 to 42.62. That places the camera on the
        // short flight, not on the longer track near 43.4 to 44.
        assertEquals(42.6, map().getCameraPosition().target.getLatitude(), 0.025);
        // the player's position is static; stopping rewinds it
        activity().findViewById(R.id.stopPlayer).performClick();
    }

    @Test
    public void editsAFlightsAirportsAndNotes() throws Exception {
        start();
        Flight flight = recordFlight();
        // The edit button opens the dialog tagged flight_edit_dlg; the idle lets that fragment
        // attach before getView is called.
        flightList().getChildAt(0).findViewById(R.id.edit).performClick();
        idle();
        View edit = activity().getSupportFragmentManager().findFragmentByTag("flight_edit_dlg").getView();
        // The destination field starts with the airport the analysis found at the last fix.
        assertEquals("KUNU", ((EditText) edit.findViewById(R.id.destination)).getText().toString());
        ((EditText) edit.findViewById(R.id.destination)).setText("KMSN");
        ((EditText) edit.findViewById(R.id.notes)).setText("Around the lake");
        edit.findViewById(R.id.ok_btn).performClick();
        idle();

        // The list already on screen is read again, so the saved edit must show without reopening
        // the menu.
        ListView list = (ListView) activity().getSupportFragmentManager().findFragmentByTag("flight_log_dialog")
                .getView().findViewById(R.id.flight_log_list);
        assertEquals("To: KMSN", text(list.getChildAt(0), R.id.destination));
        Flight saved = LogTrackDB.getFlight(flight.getId());
        // The edit leaves the origin as KOSH, while the destination and notes come back from the
        // database as entered.
        assertEquals("KOSH", saved.getOrigin());
        assertEquals("KMSN", saved.getDestination());
        assertEquals("Around the lake", saved.getNotes());
    }

    @Test
    public void deletesAFlightAndItsTrack() throws Exception {
        start();
        Flight flight = recordFlight();
        ListView list = flightList();
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // The adapter of the list shown before the delete now has no rows, and both the flight and
        // its fixes are gone from the database.
        assertEquals(0, list.getAdapter().getCount());
        assertNull(LogTrackDB.getFlight(flight.getId()));
        assertEquals(0, LogTrackDB.getFlightLog(flight.getId()).size());
    }

    @Test
    public void exportsAFlightToAGpxFileInTheFolderPicked() throws Exception {
        start();
        Flight flight = recordFlight();
        flightList().getChildAt(0).findViewById(R.id.export).performClick();
        // Export starts the folder picker for a result; the intent is taken from the activity's
        // queue of started activities.
        Intent picker = shadowOf(activity()).getNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.class.getName(), picker.getComponent().getClassName());

        // The picker hands back the folder chosen as a URI of its file provider.
        File folder = new File(Prefs.chart_root, "exports");
        folder.mkdirs();
        // getUriForFile throws for an authority that has no provider registered, so this string
        // must match the app's file provider.
        Intent result = new Intent().setData(FileProvider.getUriForFile(activity(), "us.alvolin.efb.provider", folder));
        // Returns the picker's result to the activity as if the user had chosen folder.
        shadowOf(activity()).receiveResult(picker, Activity.RESULT_OK, result);
        idle();

        // A GPX 1.1 track named after its airports, one point a fix in order, times in UTC.
        String gpx = new String(Files.readAllBytes(new File(folder, "KOSH-KUNU-" + flight.getId() + ".gpx").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(gpx.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\" ?><gpx xmlns=\"http://www.topografix.com/GPX/1/1\""));
        // Splitting on "<trkpt " leaves the header in points[0] and one piece per point after it,
        // so points.length - 1 counts the points.
        String[] points = gpx.split("<trkpt ");
        assertTrue(points[0].endsWith("<trk>\n<name>KOSH To KUNU</name><trkseg>\n"));
        List<Location> fixes = LogTrackDB.getFlightLog(flight.getId());
        assertEquals(fixes.size(), points.length - 1);
        assertTrue(points[1].startsWith("lat=\"43.98444\" lon=\"-88.55694\"><time>"));
        // The first point was logged with fix time 0, yet its time is expected within the current
        // UTC minute; only the minute is compared.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertTrue(points[1], points[1].contains("<time>" + utc.format(new Date())));
        // The last fix is at 43.98444 - 10 × 0.055786 = 43.42658 and -88.55694 - 10 × 0.014631 =
        // -88.70325. Course is 0.0 because fix() sets no bearing; speed 60.0 and elevation 600.0
        // also come from fix().
        assertTrue(points[points.length - 1].matches(
                "lat=\"43\\.42\\d*\" lon=\"-88\\.70\\d*\"><time>[-0-9T:.]+Z</time><course>0\\.0</course><speed>60\\.0</speed><ele>600\\.0</ele></trkpt>\n</trkseg></trk></gpx>"));
    }

    @Test
    public void replaySettingsDialogSetsTheRecordAndReplayRates() throws Exception {
        start();
        logMenu("Replay Settings");
        // The preference fragment is a child of the dialog, under the "topFragment" tag.
        Fragment settings = activity().getSupportFragmentManager().findFragmentByTag("log_setting_dialog")
                .getChildFragmentManager().findFragmentByTag("topFragment");
        ListPreference record = (ListPreference) ((LogTrackSettingsFragment) settings).findPreference("LOG_RECORD_RATE");
        // Before any change the summary shows the rate the app starts with.
        assertEquals("Every 0.5 seconds", record.getSummary());
        // Value "4" yields the summary "Every 2 seconds" and a Prefs.gpsInterval of 2000 ms. Value
        // "5" sets Prefs.sample_rate to 5. Both are read back after the idle.
        record.setValue("4");
        ((ListPreference) ((LogTrackSettingsFragment) settings).findPreference("LOG_SAMPLE_RATE")).setValue("5");
        idle();

        assertEquals("Every 2 seconds", record.getSummary());
        assertEquals(2000, Prefs.gpsInterval);
        assertEquals(5, Prefs.sample_rate);
    }

    // A flight from Oshkosh (KOSH) south-west to Juneau (KUNU), as the recording leaves it: ten fixes
    // at 60 m/s, then the flight analysis at take-off, in flight and after landing.
    public static Flight recordFlight() throws InterruptedException {
        // i runs from 0 to 10, so there are eleven logTrack calls, all at fix time 0. The last fix
        // is at 43.42658, -88.70325.
        for (int i = 0; i <= 10; i++) {
            LogTrackDB.logTrack(fix(43.98444 - i * 0.055786, -88.55694 - i * 0.014631, 60, 0));
            // Keeps the logTrack calls at least 2 ms apart on the clock, so no two fall in the
            // same millisecond.
            Thread.sleep(2);
        }
        // now is read once and shared by all three analysis calls.
        long now = Calendar.getInstance().getTimeInMillis();
        LogTrackDB.updateFlightId(117, now);
        LogTrackDB.updateFlightId(117, now);
        LogTrackDB.updateFlightId(0, now);
        return LogTrackDB.getFlights().get(0);
    }

    /**
     * Every fix has altitude 600 m and accuracy 5 m. Elapsed-realtime nanoseconds are derived from
     * the time in milliseconds, so 1,000,000 ms becomes 1,000,000,000,000 ns.
     */
    public static Location fix(double lat, double lon, float speed, long time) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setSpeed(speed);
        fix.setAltitude(600);
        fix.setAccuracy(5);
        fix.setTime(time);
        fix.setElapsedRealtimeNanos(time * 1_000_000L);
        return fix;
    }

    // The app started with the location permission granted and the airport database in place.
    private void start() throws Exception {
        // Granted before launch, so the app has location permission from its start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TestData.airportDb();
        run = AppRun.start();
    }

    private TabHostActivity activity() {
        return run.get();
    }

    private static LocationManager gps() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    // Map tab → Log → the item named.
    private void logMenu(String item) {
        activity().setCurrentTab(1);
        idle();
        activity().findViewById(R.id.log).performClick();
        // The latest popup window is the Log menu just opened, and each of its children is a
        // TextView item.
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            // Needs an exact title match, and every item with that title is clicked.
            if (item.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
            }
        }
        idle();
    }

    private ListView flightList() {
        logMenu("Recorded Flights");
        // Goes through the Log menu on every call and returns the list inside the dialog tagged
        // flight_log_dialog.
        return (ListView) activity().getSupportFragmentManager().findFragmentByTag("flight_log_dialog")
                .getView().findViewById(R.id.flight_log_list);
    }

    private MapboxMap map() {
        // A one-element array lets the lambda store the map. The idle delivers the callback, and
        // null is returned if it has not arrived by then.
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) activity().findViewById(R.id.mapboxView)).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Background work (database writes, AsyncTasks) finishing, with the main looper kept running.
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 400 rounds, about 20 s in all. The condition is checked before each idle and 50 ms
        // sleep, and the final assert fails the test if it never held.
        for (int i = 0; i < 400 && !done.call(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }
}
