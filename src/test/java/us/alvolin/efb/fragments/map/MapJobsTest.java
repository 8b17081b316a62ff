/*
 * Drives the Map tab under Robolectric the way a pilot would. Each test seeds the "AlvoLin"
 * preferences or files, starts the app through MapRun, then clicks buttons, picks menu entries, or
 * feeds GPS fixes and raw touch events. It then checks layer visibility, GeoJSON sources, view
 * text and saved preferences. MapRun's static helpers act on the activity held in run, which
 * tearDown hands to AppRun.finish. Settings and files are written before MapRun.start, or between
 * MapRun.app and MapRun.openMap, so the map finds them when it opens. Work the map does off the
 * main thread is awaited with waitFor or idle before any assertion.
 */
package us.alvolin.efb.fragments.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.alvolin.efb.fragments.map.MapRun.click;
import static us.alvolin.efb.fragments.map.MapRun.choose;
import static us.alvolin.efb.fragments.map.MapRun.idle;
import static us.alvolin.efb.fragments.map.MapRun.map;
import static us.alvolin.efb.fragments.map.MapRun.text;
import static us.alvolin.efb.fragments.map.MapRun.view;
import static us.alvolin.efb.fragments.map.MapRun.visibility;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.preference.Preference;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import org.apache.commons.io.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import us.alvolin.efb.AppRun;
import us.alvolin.efb.R;
import us.alvolin.efb.WeatherFeeds;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.DownloadStatus;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.db.DBConnector;
import us.alvolin.efb.db.GfsData;
import us.alvolin.efb.fragments.WptAroundAPointFragment;
import us.alvolin.efb.fragments.airport.AirportDetailDialog;
import us.alvolin.efb.fragments.proc.AirportProcDialog;
import us.alvolin.efb.fragments.proc.RouteBuilder;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.fragments.direct.DirectToAnyWaypointDialog;
import us.alvolin.efb.fragments.flightplan.FlightPlanWizardFragment;
import us.alvolin.efb.fragments.flightplan.RouteFragment;
import us.alvolin.efb.fragments.flightplan.VNAVFragmentDialog;
import us.alvolin.efb.fragments.prefs.MapSettingsFragment;
import us.alvolin.efb.standin.StandinServer;

/** The Map tab's jobs, each as a user reaches it: the tab, then its buttons, menus and gestures. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    /**
     * The activity under test. JUnit builds a new instance per test, so this holds only the
     * current test's controller, and it stays null if the test throws before starting the app.
     */
    private ActivityController<TabHostActivity> run;

    @After
    public void tearDown() throws Exception {
        // Hands the controller to AppRun.finish after every test, failing ones included.
        AppRun.finish(run);
    }

    /**
     * The app's private settings file, which tests both seed and read back. Reading with a default
     * other than the expected value proves the key was written; for example, getBoolean(..., true)
     * returning false.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
    }

    @Test
    public void m1RasterBaseMapWarnsThatTheChartIsOnline() throws Exception {
        // commit() writes synchronously, so the raster-only style is stored before the map first
        // reads it.
        prefs().edit().putString("MAP_STYLE", MenuHelper.MAP_STYLE_RASTER_ONLY).commit();
        run = MapRun.start();
        // The default of true lets this pass only when the flag was actually stored as false.
        assertFalse(prefs().getBoolean("map_loading_crashed", true));
        // visibility reads a map layer's visibility property, "visible" or "none". In this style
        // only the sectional raster is on.
        assertEquals("visible", visibility("raster_sectional"));
        assertEquals("none", visibility("raster_ifr_low"));
        assertEquals("none", visibility("vector_airport-circle"));
        assertEquals(View.VISIBLE, view(R.id.warning_line).getVisibility());
        assertEquals("Sectional 48 States : Using Online version of raster. Download for cockpit use.", text(R.id.warning_text));
        // The Got it button hides the whole warning row.
        click(R.id.gotIt);
        assertEquals(View.GONE, view(R.id.warning_line).getVisibility());
    }

    @Test
    public void m2LayersPopupAppliesTheChosenOverlaysAndBaseMap() throws Exception {
        run = MapRun.start();
        assertEquals("visible", visibility("hillshading"));
        click(R.id.baseMap);
        // The Layers button opens a PopupWindow. Its content view holds the checkboxes and radio
        // buttons set below.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View menu = popup.getContentView();
        ((CheckBox) menu.findViewById(R.id.terrain_hillshading)).setChecked(false);
        ((RadioButton) menu.findViewById(R.id.ifr_low)).setChecked(true);
        ((RadioButton) menu.findViewById(R.id.raster)).setChecked(true);
        ((RadioButton) menu.findViewById(R.id.sua_none)).setChecked(true);
        // The choices take effect only on OK, and idle runs the work that OK posts before the
        // layers are checked.
        menu.findViewById(R.id.ok_btn).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertEquals("none", visibility("hillshading"));
        // The unchecked hillshading box is also saved. Its default is true, so only a stored false
        // passes.
        assertFalse(prefs().getBoolean("SHOW_TERRAIN_HILLSHADING", true));
        assertEquals("visible", visibility("raster_ifr_low"));
        assertEquals("none", visibility("raster_sectional"));
        // A raster base map turns the vector layers off, and choosing no SUA turns off both the
        // SUA and the TFR overlays.
        assertEquals("none", visibility("vector_airport-name"));
        assertEquals("none", visibility("overlay-sua-active-24hr"));
        assertEquals("none", visibility("overlay-tfr-active-24hr"));
    }

    /** Checks or unchecks PIREP in the Layers popup and applies it. */
    private static void pirepLayer(boolean shown) {
        click(R.id.baseMap);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((CheckBox) menu.findViewById(R.id.pirep)).setChecked(shown);
        // Only the PIREP box is touched; the other controls keep whatever the popup showed.
        menu.findViewById(R.id.ok_btn).performClick();
        idle();
    }

    @Test
    public void w20PirepsCheckedInLayersAreDrawnAndOpenTheirPopup() throws Exception {
        // The gzipped sample PIREP feed goes under the directory named by the standin.root
        // property, in a folder per host and path. It is written before the app starts, so the
        // first download finds it.
        File feed = new File(System.getProperty("standin.root"), "wx-mirror.example/downloads/wx/aircraftreports.cache.xml.gz");
        feed.getParentFile().mkdirs();
        FileUtils.writeByteArrayToFile(feed, WeatherFeeds.gzip(WeatherFeeds.text("wx/aircraftreports.xml")));
        run = MapRun.start();
        // The feed is fetched in the background, so wait until GlobalStore.pireps holds the parsed
        // report.
        MapRun.waitFor(() -> !GlobalStore.pireps.isEmpty());
        pirepLayer(true);
        // The first pirep feature sits at the sample's longitude, -88.9.
        Feature drawn = ((GeoJsonSource) map().getSource("pirep")).getFeatures().get(0);
        assertEquals(-88.9, ((Point) drawn.geometry()).longitude(), 1e-6);
        // At zoom 9, centred on the report, the screen point for 43.5, -88.9 falls on its marker.
        map().setCameraPosition(new CameraPosition.Builder().target(new LatLng(43.5, -88.9)).zoom(9).build());
        MapRun.tap(MapRun.at(43.5, -88.9));
        // The popup lists the report as rows of maps with a "value" key, and row 2 carries the
        // aircraft type.
        ListView report = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pirep_list);
        assertEquals("C172", ((java.util.Map<?, ?>) report.getItemAtPosition(2)).get("value"));
        // the tap is the PIREP's alone
        assertNull(dialog("nearest_dialog"));

        // Unchecking the box hides the pirep layer again.
        pirepLayer(false);
        assertEquals("none", visibility("pirep"));
    }

    /**
     * Builds a GPS Location from cockpit units. Knots are divided by 1.943844 to get m/s (100 kt ≈
     * 51.44 m/s), and feet by 3.28084 to get metres (3000 ft ≈ 914.4 m). The map's readouts
     * convert back, which is why m3 expects "100" and "3000".
     */
    private static Location fix(double latitude, double longitude, float knots, float track, double feet) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setSpeed(knots / 1.943844f);
        fix.setBearing(track);
        fix.setAltitude(feet / 3.28084);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    /** A fix from the device's GPS, once the map has subscribed to them (on a background thread). */
    private static void gps(Location fix) throws Exception {
        // The pause lets the map's background subscription reach the LocationManager before the
        // fix is injected. waitFor then holds until the static lastLocation carries this fix's
        // latitude, compared exactly because it is the same double.
        Thread.sleep(300);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        MapRun.waitFor(() -> AdvancedMapFragment.lastLocation != null && AdvancedMapFragment.lastLocation.getLatitude() == fix.getLatitude());
    }

    @Test
    public void m3GpsFixMovesTheOwnShipAndTrackUpTurnsTheMap() throws Exception {
        run = MapRun.start();
        // A fix near Oshkosh: 100 kt, track 090, 3000 ft.
        gps(fix(43.98, -88.55, 100, 90, 3000));
        CameraPosition camera = map().getCameraPosition();
        assertEquals(43.98, camera.target.getLatitude(), 1e-6);
        assertEquals(-88.55, camera.target.getLongitude(), 1e-6);
        // In the mode the map starts in, the bearing stays 0 even though the track is 090.
        assertEquals(0, camera.bearing, 1e-6);
        assertEquals("100", text(R.id.speed));
        assertEquals("3000", text(R.id.alt));
        assertEquals("visible", visibility("ownShip"));
        // The pulse source is moved to the fix as well.
        assertEquals(-88.55, ((Point) ((GeoJsonSource) map().getSource("pulse")).getFeatures().get(0).geometry()).longitude(), 1e-6);

        click(R.id.navMode);
        // Track up turns the map to the fix's track, 90 degrees.
        choose(MenuHelper.NAVIGATION_TRACK_UP);
        assertEquals(90, map().getCameraPosition().bearing, 1e-6);
    }

    @Test
    public void navigationOffHidesTheOwnShipAndOnAgainFollowsTheGps() throws Exception {
        run = MapRun.start();
        click(R.id.navMode);
        // Navigation off hides the lower readout line and the own-ship layer, and saves the mode.
        choose(MenuHelper.NAVIGATION_OFF);
        assertEquals(View.GONE, view(R.id.lower_line).getVisibility());
        assertEquals("none", visibility("ownShip"));
        assertEquals(MenuHelper.NAVIGATION_OFF, prefs().getString("MAP_NAV_MODE", null));
        // a replayed flight hands its fixes to the map's listener while navigation is off
        MapRun.fragment().gpsListener.onLocationChanged(fix(43.5, -88.9, 90, 45, 2500));
        // Calling gpsListener directly bypasses the LocationManager, and the own ship is drawn
        // even with navigation off.
        assertEquals("visible", visibility("ownShip"));

        click(R.id.navMode);
        choose(MenuHelper.NAVIGATION_NORTH_UP);
        // Back in north up, a new device fix moves the camera and shows the readouts again.
        gps(fix(43.7, -88.2, 100, 0, 3000));
        assertEquals(43.7, map().getCameraPosition().target.getLatitude(), 1e-6);
        assertEquals(View.VISIBLE, view(R.id.lower_line).getVisibility());
    }

    @Test
    public void m4CentreAndMenuButtons() throws Exception {
        // Stored before start, so the map opens with navigation off.
        prefs().edit().putString("MAP_NAV_MODE", MenuHelper.NAVIGATION_OFF).commit();
        run = MapRun.start();
        // navigation is off, so the fix only becomes the last known position
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix(44.5, -88.1, 0, 0, 0));
        // The centre button moves the camera to the last known fix even with navigation off.
        click(R.id.gps_center);
        assertEquals(44.5, map().getCameraPosition().target.getLatitude(), 1e-6);
        assertEquals(-88.1, map().getCameraPosition().target.getLongitude(), 1e-6);

        // the left menu: icons on a phone, then hidden, then in full
        assertEquals("", text(R.id.baseMap));
        // An empty label means icons only. The hide button cycles the left menu's states and
        // stores the current one in MAP_MENU_STATE.
        click(R.id.hide);
        assertEquals(View.GONE, view(R.id.baseMap).getVisibility());
        click(R.id.hide);
        assertEquals(View.VISIBLE, view(R.id.baseMap).getVisibility());
        assertEquals("Layers", text(R.id.baseMap));
        assertEquals(MenuHelper.MAP_MENU_STATE_FULL, prefs().getString("MAP_MENU_STATE", null));
        // the top menu: icons, then in full, then as icons again
        assertEquals("", text(R.id.nrst));
        // hideTop switches the top menu between icons and labels, storing the state in
        // MAP_TOP_MENU_STATE.
        click(R.id.hideTop);
        assertEquals("NRST", text(R.id.nrst));
        click(R.id.hideTop);
        assertEquals("", text(R.id.nrst));
        assertEquals(MenuHelper.TOP_MENU_STATE_ICON, prefs().getString("MAP_TOP_MENU_STATE", null));
    }

    @Test
    public void m9TwoFingersHeldMeasureDistanceAndBearing() throws Exception {
        run = MapRun.start();
        // Zoom 6, centred between Oshkosh and Madison, keeps both airports on screen.
        map().setCameraPosition(new CameraPosition.Builder().target(new LatLng(43.5, -89)).zoom(6).build());
        idle();
        android.graphics.PointF osh = map().getProjection().toScreenLocation(new LatLng(43.98, -88.56));
        android.graphics.PointF msn = map().getProjection().toScreenLocation(new LatLng(43.14, -89.34));
        // Every event of one gesture shares this down time.
        long down = SystemClock.uptimeMillis();
        MapRun.touch(down, MotionEvent.ACTION_DOWN, osh.x, osh.y);
        // The second finger goes down at Madison. Its pointer index 1 is shifted into the action's
        // index bits, as MotionEvent expects for ACTION_POINTER_DOWN.
        MapRun.touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), osh.x, osh.y, msn.x, msn.y);
        // The fake clock moves 1.2 s, so the following move comes from two fingers that have been
        // held, not just placed.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1200));
        MapRun.touch(down, MotionEvent.ACTION_MOVE, osh.x, osh.y, msn.x, msn.y);
        assertEquals("visible", visibility("measure_distance"));
        Feature line = ((GeoJsonSource) map().getSource("measure")).getFeatures().get(0);
        // The label gives the distance in nautical miles and the bearing from the first finger to
        // the second; 214 degrees is south-west, from Oshkosh toward Madison.
        assertEquals("60.8 nm @ 214\u00B0", line.getStringProperty("distance"));
        // Lifting the finger removes the measurement.
        MapRun.touch(down, MotionEvent.ACTION_UP, msn.x, msn.y);
        assertEquals("none", visibility("measure"));
    }

    @Test
    public void m11NewRouteOpensTheWizard() throws Exception {
        run = MapRun.start();
        // Menu items are clicked through the activity shadow, as if from the action bar.
        shadowOf(run.get()).clickMenuItem(R.id.new_route);
        idle();
        assertTrue(run.get().getSupportFragmentManager().findFragmentByTag("flight_wizard_dialog") instanceof FlightPlanWizardFragment);
        assertTrue(AdvancedMapFragment.fitRoute);
    }

    @Test
    public void m12SplitScreenShowsTheFlightPlanAboveTheMap() throws Exception {
        run = MapRun.start();
        shadowOf(run.get()).clickMenuItem(R.id.split_screen_route);
        idle();
        // Split screen shows the upper pane and puts a RouteFragment, tagged topFragment, in the
        // map fragment's child manager.
        assertEquals(View.VISIBLE, view(R.id.upper_fragment).getVisibility());
        assertTrue(MapRun.fragment().getChildFragmentManager().findFragmentByTag("topFragment") instanceof RouteFragment);
        shadowOf(run.get()).clickMenuItem(R.id.split_screen_off);
        idle();
        assertEquals(View.GONE, view(R.id.upper_fragment).getVisibility());
        // Turning split screen off hides the pane and stores false. The default is true, so a
        // stored value is required to pass.
        assertFalse(prefs().getBoolean("MAP_SHOW_TOP_VIEW", true));
    }

    @Test
    public void m15DirectToMenuOpensTheWaypointDialogs() throws Exception {
        run = MapRun.start();
        click(R.id.directToMenu);
        // The Direct To button opens a menu, and its Any Waypoint entry opens the dialog found by
        // tag.
        choose("Any Waypoint");
        assertTrue(run.get().getSupportFragmentManager().findFragmentByTag("direct_to_any_wpt_dialog") instanceof DirectToAnyWaypointDialog);
    }

    @Test
    public void m17PlayLoopsTheRadarFramesAndStopShowsTheStaticRadar() throws Exception {
        // The frames are written between MapRun.app and MapRun.openMap, before the map is shown.
        run = MapRun.app();
        // eight half-hourly frames, newest first, as the animated radar download leaves them
        SimpleDateFormat name = new SimpleDateFormat("yy-MM-dd-HH-mm");
        // File names use GMT slot times.
        name.setTimeZone(TimeZone.getTimeZone("GMT"));
        // labelled in the local time of the position, the start's default in Kansas
        SimpleDateFormat label = new SimpleDateFormat("HH:mm a");
        label.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
        Calendar slot = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Rounds down to the half hour. For example, at 14:47 GMT, 47 % 30 = 17 minutes come off,
        // giving 14:30. Seconds remain, but neither format shows them.
        slot.add(Calendar.MINUTE, -(slot.get(Calendar.MINUTE) % 30));
        new File(Prefs.cache_location, "wx").mkdirs();
        // newest is the first slot's label. The loop leaves oldest at the eighth slot's label, 7 ×
        // 30 = 210 minutes earlier.
        String newest = label.format(slot.getTime()), oldest = null;
        for (int i = 0; i < 8; i++, slot.add(Calendar.MINUTE, -30)) {
            // One file per slot, named yy-MM-dd-HH-mm.mbtiles, newest first.
            FileUtils.writeStringToFile(new File(Prefs.cache_location, "wx/" + name.format(slot.getTime()) + ".mbtiles"), "frame");
            oldest = label.format(slot.getTime());
        }
        MapRun.openMap(run);
        assertEquals(View.VISIBLE, view(R.id.playNexrad).getVisibility());
        // Play swaps in the Stop button, hides the static radar and starts at the oldest frame.
        click(R.id.playNexrad);
        assertEquals(View.GONE, view(R.id.playNexrad).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.stopNexrad).getVisibility());
        assertEquals("none", visibility(MenuHelper.NEXRAD_STATIC_OVERLAY));
        assertEquals(oldest, text(R.id.nexradFrameTime));
        // a frame each half second, from the oldest to the newest, then the oldest again
        for (int i = 0; i < 7; i++) {
            // Eight frames need seven steps from oldest to newest, that is, 7 × 500 ms = 3.5 s of
            // looper time. One more step wraps around.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        assertEquals(newest, text(R.id.nexradFrameTime));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(oldest, text(R.id.nexradFrameTime));
        assertTrue(map().getLayer(MenuHelper.ANIMATED_NEXRAD_OVERLAY + "_0").toString().contains("raster-opacity: 0.05"));
        // Stop brings back the Play button and the static radar.
        click(R.id.stopNexrad);
        assertEquals(View.VISIBLE, view(R.id.playNexrad).getVisibility());
        assertEquals("visible", visibility(MenuHelper.NEXRAD_STATIC_OVERLAY));
    }

    @Test
    public void m18StripShowsTheAgeOfEachWeatherSource() throws Exception {
        run = MapRun.app();
        // METAR markers 400 s old show as 00:06:40. startsWith tolerates the seconds that pass
        // before the strip is drawn, and this age is shown in red.
        DownloadStatus.setSourceTime("wxmarkers", System.currentTimeMillis() - 400 * 1000);
        File tafs = new File(Prefs.cache_location, "TAFS.tmp");
        FileUtils.writeStringToFile(tafs, "tafs");
        // The TAF age comes from the file's modification time: 90 s gives 00:01:30, shown in
        // orange.
        tafs.setLastModified(System.currentTimeMillis() - 90 * 1000);
        // With no TFR database, the strip shows N/A.
        new File(Prefs.cache_location, "wx/tfr.sqlite").delete();
        DownloadStatus.setSourceTime("aloft", System.currentTimeMillis());
        // The GFS cycle is shown as day and hour in Z, so a run at 12:00Z on the first of the
        // month reads 01:12Z.
        GfsData.make(new File(Prefs.storage_root + "/databases/" + DBConnector.GFS_DB), 1704110400); // 2024-01-01 12:00Z
        MapRun.openMap(run);
        // The strip is filled asynchronously, so wait until the METAR age has text.
        MapRun.waitFor(() -> text(R.id.metar_time).length() > 0);
        assertTrue(text(R.id.metar_time), text(R.id.metar_time).startsWith("00:06:4"));
        assertEquals(Color.rgb(255, 0, 0), ((TextView) view(R.id.metar_time)).getCurrentTextColor());
        assertTrue(text(R.id.taf_time).startsWith("00:01:3"));
        assertEquals(Color.rgb(255, 165, 0), ((TextView) view(R.id.taf_time)).getCurrentTextColor());
        assertEquals("N/A", text(R.id.tfr_time));
        assertEquals("01:12Z", text(R.id.winds_aloft_time));
        assertEquals(View.VISIBLE, view(R.id.adsbOff).getVisibility());
    }

    @Test
    public void m19m20TimerShownFromMapSettingsCountsFromStart() throws Exception {
        run = MapRun.start();
        assertEquals(View.GONE, view(R.id.timer_buttons).getVisibility());
        click(R.id.setting);
        // The settings button opens MapSettingDialog, which hosts MapSettingsFragment as
        // topFragment. That fragment's view is the preference ListView.
        MapSettingDialog dialog = (MapSettingDialog) run.get().getSupportFragmentManager().findFragmentByTag("map_setting_dialog");
        MapSettingsFragment settings = (MapSettingsFragment) dialog.getChildFragmentManager().findFragmentByTag("topFragment");
        ListView list = (ListView) settings.getView();
        // Clicking the row of MAP_SHOW_TIMER_CONTROLS toggles it from its default of false; other
        // rows are left alone.
        for (int i = 0; i < list.getCount(); i++) {
            if ("MAP_SHOW_TIMER_CONTROLS".equals(((Preference) list.getItemAtPosition(i)).getKey())) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
        assertTrue(prefs().getBoolean("MAP_SHOW_TIMER_CONTROLS", false));
        assertEquals(View.VISIBLE, view(R.id.timer_buttons).getVisibility());

        click(R.id.startTimer);
        // Moving the static start time 125 s earlier makes the display read 00:02:05 after the
        // next tick, since 125 s is 2 min 5 s.
        TimerUtil.start_time -= 125 * 1000;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:02:05", text(R.id.timerTime));
        // Pause offers Resume. Stop zeroes the display and brings back Start.
        click(R.id.pauseTimer);
        assertEquals(View.VISIBLE, view(R.id.resumeTimer).getVisibility());
        click(R.id.stopTimer);
        assertEquals("00:00:00", text(R.id.timerTime));
        assertEquals(View.VISIBLE, view(R.id.startTimer).getVisibility());
    }

    /**
     * The current route as its final string of identifiers separated by spaces, for example "KMSN
     * DOTTS KOSH".
     */
    private static String plan() {
        return GlobalStore.getCurrentRoute().getFinal_string();
    }

    /**
     * Finds a fragment by tag in the manager that holds the map fragment, where the map's dialogs,
     * such as nearest_dialog, are found.
     */
    private static Fragment dialog(String tag) {
        return MapRun.fragment().getFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void m10RouteBoxDrawsTheRouteAndReportsUnknownNames() throws Exception {
        run = MapRun.start();
        EditText box = MapRun.fragment().editText;
        // An Enter key-down in the route box applies the typed route.
        box.setText("KMSN DOTTS KOSH");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals("KMSN DOTTS KOSH", plan());
        // The route source holds two features here. The waypoint markers follow the route order,
        // with DOTTS second.
        assertEquals(2, ((GeoJsonSource) map().getSource("route")).getFeatures().size());
        assertEquals("DOTTS", ((GeoJsonSource) map().getSource("route_waypoints")).getFeatures().get(1).getStringProperty("code"));
        // no dialog over the licence block
        assertSame(AppRun.block(), ShadowDialog.getLatestDialog());

        box.setText("KMSN XYZZY KOSH");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        // The unknown name is dropped from the plan and named in an alert.
        assertEquals("KMSN KOSH", plan());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("XYZZY"));
    }

    @Test
    public void m21PlaceSearchOpensWhatIsNearThePlace() throws Exception {
        run = MapRun.start();
        // The geocoder's answers, one line per place: a name (which may contain a comma), then
        // latitude and longitude.
        FileUtils.writeLines(new File(StandinServer.root(), "open.mapquestapi.com/places.csv"),
                Arrays.asList("Madison, WI,43.07,-89.40", "Phoenix, AZ,33.45,-112.07"));
        // The search box is the action view of the map fragment's map_search item. Submitting a
        // query runs the search.
        SearchView search = (SearchView) MenuItemCompat.getActionView(MapRun.fragment().myMenu.findItem(R.id.map_search));
        search.setQuery("Phoenix, AZ", true);
        // MAP_LONG_PRESS_X holds the latitude and MAP_LONG_PRESS_Y the longitude. Waiting for X to
        // leave its default of 0 shows the background lookup has finished.
        MapRun.waitFor(() -> prefs().getFloat("MAP_LONG_PRESS_X", 0) != 0);
        assertNotNull(dialog("nearest_dialog"));
        assertEquals(33.45, prefs().getFloat("MAP_LONG_PRESS_X", 0), 1e-3);
        assertEquals(-112.07, prefs().getFloat("MAP_LONG_PRESS_Y", 0), 1e-3);
        // an airport's identifier is found without the geocoder
        search.setQuery("kosh", true);
        idle();
        // The lowercase "kosh" resolves to Oshkosh's latitude, 43.98444.
        assertEquals(43.98444, prefs().getFloat("MAP_LONG_PRESS_X", 0), 1e-3);

        search.setQuery("Atlantis", true);
        // Wait for an alert other than the licence block.
        MapRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != AppRun.block());
        assertEquals("Nothing found for: Atlantis", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void m4FitRouteShowsEveryWaypoint() throws Exception {
        run = MapRun.start();
        MapRun.route("KMSN KOSH");
        // The camera starts far off, at 30, -100 and zoom 12, so neither airport is on screen
        // before the fit.
        map().setCameraPosition(new CameraPosition.Builder().target(new LatLng(30, -100)).zoom(12).build());
        click(R.id.fit_route);
        // After the fit, both airports must project strictly inside the map view's width and
        // height.
        for (PointF p : new PointF[]{MapRun.at(43.13986, -89.33751), MapRun.at(43.98444, -88.55694)}) {
            assertTrue(p.x > 0 && p.x < MapRun.mapView().getWidth());
            assertTrue(p.y > 0 && p.y < MapRun.mapView().getHeight());
        }
    }

    @Test
    public void m5TapOnTheMapListsWhatIsNearAndGoesDirect() throws Exception {
        run = MapRun.start();
        map().setCameraPosition(new CameraPosition.Builder().target(new LatLng(43.4, -88.7)).zoom(9).build());
        // A tap near KUNU opens the nearest list for the tapped point, and the point's latitude is
        // saved.
        MapRun.tap(MapRun.at(43.43, -88.70));
        WptAroundAPointFragment nearby = (WptAroundAPointFragment) dialog("nearest_dialog");
        assertNotNull(nearby);
        assertEquals(43.43, prefs().getFloat("MAP_LONG_PRESS_X", 0), 1e-3);
        ListView airports = (ListView) nearby.getDialog().findViewById(R.id.airport_list);
        // The adapter builds row 0 directly, and that row is KUNU.
        View row = airports.getAdapter().getView(0, null, airports);
        assertEquals("KUNU", ((TextView) row.findViewById(R.id.code)).getText().toString());
        row.findViewById(R.id.airport_info_menu).performClick();
        // Direct replaces the plan with a GPS0 start followed by KUNU.
        choose("Direct");
        assertEquals("GPS0 KUNU", plan());
    }

    @Test
    public void m6m7TappedRouteWaypointOffersAirportInfoAndDelete() throws Exception {
        run = MapRun.start();
        MapRun.route("KMSN DOTTS KOSH");
        // Fitting the route puts KOSH and DOTTS on screen for the taps.
        click(R.id.fit_route);
        MapRun.tap(MapRun.at(43.98444, -88.55694));
        // A tap on a route airport offers Airport Info, which opens the detail dialog and records
        // the airport as the last one viewed.
        choose("Airport Info");
        assertTrue(dialog("airport_popup_dialog") instanceof AirportDetailDialog);
        assertEquals("KOSH", prefs().getString("AP_LAST_AIRPORT", null));

        MapRun.tap(MapRun.at(43.56, -88.95));
        // A tap on DOTTS offers to delete it, which removes it from both the plan and the markers.
        choose("Delete DOTTS");
        assertEquals("KMSN KOSH", plan());
        for (Feature marker : ((GeoJsonSource) map().getSource("route_waypoints")).getFeatures()) {
            assertFalse("DOTTS".equals(marker.getStringProperty("code")));
        }
    }

    @Test
    public void m8LongPressOnALegDragsInANewWaypoint() throws Exception {
        run = MapRun.start();
        MapRun.route("KMSN KOSH");
        click(R.id.fit_route);
        // The midpoint of the KMSN–KOSH leg: (43.13986 + 43.98444) / 2 = 43.56215 and (-89.33751 -
        // 88.55694) / 2 = -88.947225.
        PointF leg = MapRun.at((43.13986 + 43.98444) / 2, (-89.33751 - 88.55694) / 2);
        // press holds a finger there and returns its down time, which the move and up events
        // reuse.
        long down = MapRun.press(leg);
        PointF unu = MapRun.at(43.42658, -88.70325);
        MapRun.touch(down, MotionEvent.ACTION_MOVE, unu.x, unu.y);
        Feature preview = ((GeoJsonSource) map().getSource("route")).getFeatures().get(0);
        // While the finger drags, the preview line holds three coordinates, one of them the
        // dragged point.
        assertEquals(3, ((LineString) preview.geometry()).coordinates().size());
        // Releasing the finger opens the nearest list. Choosing Route there inserts KUNU between
        // KMSN and KOSH.
        MapRun.touch(down, MotionEvent.ACTION_UP, unu.x, unu.y);
        idle();
        WptAroundAPointFragment nearby = (WptAroundAPointFragment) dialog("nearest_dialog");
        ListView airports = (ListView) nearby.getDialog().findViewById(R.id.airport_list);
        View row = airports.getAdapter().getView(0, null, airports);
        assertEquals("KUNU", ((TextView) row.findViewById(R.id.code)).getText().toString());
        row.findViewById(R.id.airport_info_menu).performClick();
        choose("Route");
        assertEquals("KMSN KUNU KOSH", plan());
    }

    @Test
    public void m13PlatesMenuPutsTheChosenPlateOnTheMap() throws Exception {
        // Stored before start, so the chosen plate can be drawn on the map.
        prefs().edit().putBoolean("SHOW_PLATE", true).commit();
        run = MapRun.start();
        MapRun.route("KMSN KOSH");
        // A 40 x 60 PNG, written at the path under the FAA_DTPP chart folder that the chosen
        // destination plate is read from.
        File plate = new File(Prefs.chart_root + Prefs.chart_locations.get("FAA_DTPP") + "/EC1/00166IL36.png");
        plate.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(plate)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(R.id.selectPlates);
        choose("Destination Plates");
        AirportProcDialog plates = (AirportProcDialog) dialog("dest_proc_dialog");
        ListView list = (ListView) plates.getDialog().findViewById(R.id.proc_list);
        // Builds each row through the adapter and clicks the view button of the ILS OR LOC RWY 36
        // row.
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if ("ILS OR LOC RWY 36".equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                row.findViewById(R.id.view).performClick();
            }
        }
        idle();
        assertEquals("visible", visibility("plate"));
        // The plate source's text lists its corners, which must include both 44.1, -88.7 and
        // 43.75, -88.4.
        String placed = map().getSource("plate").toString();
        assertTrue(placed, placed.contains("LatLng [latitude=44.1, longitude=-88.7]"));
        assertTrue(placed, placed.contains("LatLng [latitude=43.75, longitude=-88.4]"));
    }

    @Test
    public void m14IapMenuOpensTheProcedureBuilderForTheDestination() throws Exception {
        run = MapRun.start();
        click(R.id.procMenu);
        // With no route, this entry only shows a toast. After a route is entered, the same entry
        // opens RouteBuilder.
        choose("Add/Replace SID/STAR/IAP");
        assertEquals("No Origin or Destination in Flight Plan.", ShadowToast.getTextOfLatestToast());
        MapRun.route("KMSN KOSH");
        click(R.id.procMenu);
        choose("Add/Replace SID/STAR/IAP");
        assertTrue(dialog("route_builder_dialog") instanceof RouteBuilder);
    }

    @Test
    public void m16VnavAltitudeGivesTheRequiredDescentRate() throws Exception {
        run = MapRun.start();
        MapRun.route("KMSN KOSH");
        click(R.id.target_alt_btn);
        VNAVFragmentDialog vnav = (VNAVFragmentDialog) MapRun.fragment().getChildFragmentManager().findFragmentByTag("vnav_dialog");
        // The form's views are reached from the set button's root view.
        View form = vnav.getDialog().findViewById(R.id.set_altitide).getRootView();
        Spinner points = (Spinner) form.findViewById(R.id.select_waypoints);
        // Selects KOSH in the waypoint spinner by matching its items.
        for (int i = 0; i < points.getCount(); i++) {
            if ("KOSH".equals(points.getItemAtPosition(i))) {
                points.setSelection(i);
            }
        }
        ((EditText) form.findViewById(R.id.selected_alt)).setText("3000");
        form.findViewById(R.id.set_altitide).performClick();
        idle();
        // 20 nm south of Oshkosh, northbound at 100 kt and 5000 ft
        gps(fix(43.98444 - 20 / 60.0, -88.55694, 100, 0, 5000));
        MapRun.waitFor(() -> text(R.id.wpt).equals("KOSH"));
        assertEquals("20 nm", text(R.id.dst));
        assertEquals("KOSH/3000", text(R.id.req_alt));
        // 2000 ft must be lost over 20 nm at 100 kt, which takes 12 min, so 2000 / 12 ≈ 166.7
        // ft/min, shown as 167.0.
        assertEquals("167.0", text(R.id.vsr));
    }

    @Test
    public void downloadedChartWithAnExpiredCycleIsShownWithAWarning() throws Exception {
        // Raster-only style, so the sectional raster is the chart being checked.
        prefs().edit().putString("MAP_STYLE", MenuHelper.MAP_STYLE_RASTER_ONLY).commit();
        run = MapRun.app();
        // a chart file as downloaded: an MBTiles database of more than 1 MiB, and its cycle beside it
        File chart = new File(Prefs.chart_root + Prefs.chart_locations.get("FAA_SEC") + "/lower.mbtiles");
        chart.getParentFile().mkdirs();
        // An MBTiles layout: a metadata table and a tiles table with a single tile.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(chart, null);
        db.execSQL("create table metadata (name text, value text)");
        db.execSQL("create table tiles (zoom_level integer, tile_column integer, tile_row integer, tile_data blob)");
        // zeroblob(1200000) makes the file larger than 1 MiB (1,048,576 bytes).
        db.execSQL("insert into tiles values (0, 0, 0, zeroblob(1200000))");
        db.close();
        // The cycle file beside the chart holds a cycle id and two dates. The last of them is
        // already past, so the chart counts as expired.
        FileUtils.writeStringToFile(new File(chart + ".cycle.txt"), "2101,01/28/2021,03/25/2021");
        MapRun.openMap(run);
        assertEquals("visible", visibility("raster_sectional"));
        assertEquals(View.VISIBLE, view(R.id.warning_line).getVisibility());
        assertEquals("Sectional 48 States : Chart expired. Please download latest charts.", text(R.id.warning_text));
    }

    @Test
    public void longPressOnAWaypointReplacesOrDeletesIt() throws Exception {
        run = MapRun.start();
        MapRun.route("KMSN DOTTS KOSH");
        click(R.id.fit_route);
        PointF dotts = MapRun.at(43.56, -88.95);
        // Pressing on DOTTS itself, not on a leg, and dragging to KUNU puts the map in Replace
        // mode.
        long down = MapRun.press(dotts);
        PointF unu = MapRun.at(43.42658, -88.70325);
        MapRun.touch(down, MotionEvent.ACTION_MOVE, unu.x, unu.y);
        MapRun.touch(down, MotionEvent.ACTION_UP, unu.x, unu.y);
        idle();
        assertEquals(AdvancedMapFragment.WaypointAddMode.Replace, AdvancedMapFragment.mode);
        WptAroundAPointFragment nearby = (WptAroundAPointFragment) dialog("nearest_dialog");
        // In Replace mode, the nearest list shows a Delete button, which removes DOTTS from the
        // plan.
        View delete = nearby.getDialog().findViewById(R.id.delete_btn);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        idle();
        assertEquals("KMSN KOSH", plan());
    }
}
