package us.alvolin.efb.fragments.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.mapbox.geojson.Feature;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import us.alvolin.efb.AppRun;
import us.alvolin.efb.R;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.DownloadStatus;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.fragments.direct.DirectToAnyWaypointDialog;
import us.alvolin.efb.fragments.flightplan.FlightPlanWizardFragment;
import us.alvolin.efb.fragments.flightplan.RouteFragment;
import us.alvolin.efb.fragments.flightplan.VNAVFragmentDialog;
import us.alvolin.efb.fragments.prefs.MapSettingsFragment;

/** The Map tab's jobs, each as a user reaches it: the tab, then its buttons, menus and gestures. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    private ActivityController<TabHostActivity> run;

    @After
    public void tearDown() throws Exception {
        AppRun.finish(run);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
    }

    @Test
    public void m1RasterBaseMapWarnsThatTheChartIsOnline() throws Exception {
        prefs().edit().putString("MAP_STYLE", MenuHelper.MAP_STYLE_RASTER_ONLY).commit();
        run = MapRun.start();
        assertFalse(prefs().getBoolean("map_loading_crashed", true));
        assertEquals("visible", visibility("raster_sectional"));
        assertEquals("none", visibility("raster_ifr_low"));
        assertEquals("none", visibility("vector_airport-circle"));
        assertEquals(View.VISIBLE, view(R.id.warning_line).getVisibility());
        assertEquals("Sectional 48 States : Using Online version of raster. Download for cockpit use.", text(R.id.warning_text));
        click(R.id.gotIt);
        assertEquals(View.GONE, view(R.id.warning_line).getVisibility());
    }

    @Test
    public void m2LayersPopupAppliesTheChosenOverlaysAndBaseMap() throws Exception {
        run = MapRun.start();
        assertEquals("visible", visibility("hillshading"));
        click(R.id.baseMap);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View menu = popup.getContentView();
        ((CheckBox) menu.findViewById(R.id.terrain_hillshading)).setChecked(false);
        ((RadioButton) menu.findViewById(R.id.ifr_low)).setChecked(true);
        ((RadioButton) menu.findViewById(R.id.raster)).setChecked(true);
        ((RadioButton) menu.findViewById(R.id.sua_none)).setChecked(true);
        menu.findViewById(R.id.ok_btn).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertEquals("none", visibility("hillshading"));
        assertFalse(prefs().getBoolean("SHOW_TERRAIN_HILLSHADING", true));
        assertEquals("visible", visibility("raster_ifr_low"));
        assertEquals("none", visibility("raster_sectional"));
        assertEquals("none", visibility("vector_airport-name"));
        assertEquals("none", visibility("overlay-sua-active-24hr"));
        assertEquals("none", visibility("overlay-tfr-active-24hr"));
    }

    @Test
    public void m3GpsFixMovesTheOwnShipAndTheNavModesTurnTheMap() throws Exception {
        run = MapRun.start();
        Thread.sleep(500); // the map subscribes to the fixes on a background thread
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(43.98);
        fix.setLongitude(-88.55);
        fix.setSpeed(51.44f); // 100 kt
        fix.setBearing(90);
        fix.setAltitude(914.4); // 3000 ft
        fix.setTime(System.currentTimeMillis());
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).simulateLocation(fix);
        Thread.sleep(200);
        idle();
        CameraPosition camera = map().getCameraPosition();
        assertEquals(43.98, camera.target.getLatitude(), 1e-6);
        assertEquals(-88.55, camera.target.getLongitude(), 1e-6);
        assertEquals(0, camera.bearing, 1e-6);
        assertEquals("100", text(R.id.speed));
        assertEquals("3000", text(R.id.alt));
        assertEquals("visible", visibility("ownShip"));

        click(R.id.navMode);
        choose(MenuHelper.NAVIGATION_TRACK_UP);
        assertEquals(90, map().getCameraPosition().bearing, 1e-6);
        click(R.id.navMode);
        choose(MenuHelper.NAVIGATION_OFF);
        assertEquals(View.GONE, view(R.id.lower_line).getVisibility());
        assertEquals("none", visibility("ownShip"));
        assertEquals(MenuHelper.NAVIGATION_OFF, prefs().getString("MAP_NAV_MODE", null));
    }

    @Test
    public void m4CentreAndMenuButtons() throws Exception {
        prefs().edit().putString("MAP_NAV_MODE", MenuHelper.NAVIGATION_OFF).commit();
        run = MapRun.start();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(44.5);
        fix.setLongitude(-88.1);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        click(R.id.gps_center);
        assertEquals(44.5, map().getCameraPosition().target.getLatitude(), 1e-6);
        assertEquals(-88.1, map().getCameraPosition().target.getLongitude(), 1e-6);

        // the left menu: icons on a phone, then hidden, then in full
        assertEquals("", text(R.id.baseMap));
        click(R.id.hide);
        assertEquals(View.GONE, view(R.id.baseMap).getVisibility());
        click(R.id.hide);
        assertEquals(View.VISIBLE, view(R.id.baseMap).getVisibility());
        assertEquals("Layers", text(R.id.baseMap));
        assertEquals(MenuHelper.MAP_MENU_STATE_FULL, prefs().getString("MAP_MENU_STATE", null));
        // the top menu: icons, then in full, then as icons again
        assertEquals("", text(R.id.nrst));
        click(R.id.hideTop);
        assertEquals("NRST", text(R.id.nrst));
        click(R.id.hideTop);
        assertEquals("", text(R.id.nrst));
        assertEquals(MenuHelper.TOP_MENU_STATE_ICON, prefs().getString("MAP_TOP_MENU_STATE", null));
    }

    @Test
    public void m9TwoFingersHeldMeasureDistanceAndBearing() throws Exception {
        run = MapRun.start();
        map().setCameraPosition(new CameraPosition.Builder().target(new LatLng(43.5, -89)).zoom(6).build());
        idle();
        android.graphics.PointF osh = map().getProjection().toScreenLocation(new LatLng(43.98, -88.56));
        android.graphics.PointF msn = map().getProjection().toScreenLocation(new LatLng(43.14, -89.34));
        long down = SystemClock.uptimeMillis();
        MapRun.touch(down, MotionEvent.ACTION_DOWN, osh.x, osh.y);
        MapRun.touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), osh.x, osh.y, msn.x, msn.y);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1200));
        MapRun.touch(down, MotionEvent.ACTION_MOVE, osh.x, osh.y, msn.x, msn.y);
        assertEquals("visible", visibility("measure_distance"));
        Feature line = ((GeoJsonSource) map().getSource("measure")).getFeatures().get(0);
        assertEquals("60.8 nm @ 214\u00B0", line.getStringProperty("distance"));
        MapRun.touch(down, MotionEvent.ACTION_UP, msn.x, msn.y);
        assertEquals("none", visibility("measure"));
    }

    @Test
    public void m11NewRouteOpensTheWizard() throws Exception {
        run = MapRun.start();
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
        assertEquals(View.VISIBLE, view(R.id.upper_fragment).getVisibility());
        assertTrue(MapRun.fragment().getChildFragmentManager().findFragmentByTag("topFragment") instanceof RouteFragment);
        shadowOf(run.get()).clickMenuItem(R.id.split_screen_off);
        idle();
        assertEquals(View.GONE, view(R.id.upper_fragment).getVisibility());
        assertFalse(prefs().getBoolean("MAP_SHOW_TOP_VIEW", true));
    }

    @Test
    public void m15DirectToMenuOpensTheWaypointDialogs() throws Exception {
        run = MapRun.start();
        click(R.id.directToMenu);
        choose("Any Waypoint");
        assertTrue(run.get().getSupportFragmentManager().findFragmentByTag("direct_to_any_wpt_dialog") instanceof DirectToAnyWaypointDialog);
    }

    @Test
    public void m16VnavButtonOpensTheVnavDialog() throws Exception {
        run = MapRun.start();
        click(R.id.target_alt_btn);
        assertTrue(MapRun.fragment().getChildFragmentManager().findFragmentByTag("vnav_dialog") instanceof VNAVFragmentDialog);
    }

    @Test
    public void m17PlayLoopsTheRadarFramesAndStopShowsTheStaticRadar() throws Exception {
        run = MapRun.app();
        // eight half-hourly frames, newest first, as the animated radar download leaves them
        SimpleDateFormat name = new SimpleDateFormat("yy-MM-dd-HH-mm");
        name.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat label = new SimpleDateFormat("HH:mm a");
        label.setTimeZone(TimeZone.getTimeZone("GMT"));
        Calendar slot = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        slot.add(Calendar.MINUTE, -(slot.get(Calendar.MINUTE) % 30));
        new File(Prefs.cache_location, "wx").mkdirs();
        String oldest = null;
        for (int i = 0; i < 8; i++, slot.add(Calendar.MINUTE, -30)) {
            FileUtils.writeStringToFile(new File(Prefs.cache_location, "wx/" + name.format(slot.getTime()) + ".mbtiles"), "frame");
            oldest = label.format(slot.getTime());
        }
        MapRun.openMap(run);
        assertEquals(View.VISIBLE, view(R.id.playNexrad).getVisibility());
        click(R.id.playNexrad);
        assertEquals(View.GONE, view(R.id.playNexrad).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.stopNexrad).getVisibility());
        assertEquals("none", visibility(MenuHelper.NEXRAD_STATIC_OVERLAY));
        assertEquals(oldest, text(R.id.nexradFrameTime));
        click(R.id.stopNexrad);
        assertEquals(View.VISIBLE, view(R.id.playNexrad).getVisibility());
        assertEquals("visible", visibility(MenuHelper.NEXRAD_STATIC_OVERLAY));
    }

    @Test
    public void m18StripShowsTheAgeOfEachWeatherSource() throws Exception {
        run = MapRun.app();
        DownloadStatus.setSourceTime("wxmarkers", System.currentTimeMillis() - 400 * 1000);
        FileUtils.writeStringToFile(new File(Prefs.cache_location, "TAFS.tmp"), "tafs");
        new File(Prefs.cache_location, "wx/tfr.sqlite").delete();
        MapRun.openMap(run);
        MapRun.waitFor(() -> text(R.id.metar_time).length() > 0);
        assertTrue(text(R.id.metar_time).startsWith("00:06:4"));
        assertEquals(Color.rgb(255, 0, 0), ((TextView) view(R.id.metar_time)).getCurrentTextColor());
        assertEquals("00:00:00", text(R.id.taf_time));
        assertEquals(Color.rgb(255, 165, 0), ((TextView) view(R.id.taf_time)).getCurrentTextColor());
        assertEquals("N/A", text(R.id.tfr_time));
        assertEquals(View.VISIBLE, view(R.id.adsbOff).getVisibility());
    }

    @Test
    public void m19m20TimerShownFromMapSettingsCountsFromStart() throws Exception {
        run = MapRun.start();
        assertEquals(View.GONE, view(R.id.timer_buttons).getVisibility());
        click(R.id.setting);
        MapSettingDialog dialog = (MapSettingDialog) run.get().getSupportFragmentManager().findFragmentByTag("map_setting_dialog");
        MapSettingsFragment settings = (MapSettingsFragment) dialog.getChildFragmentManager().findFragmentByTag("topFragment");
        ListView list = (ListView) settings.getView();
        for (int i = 0; i < list.getCount(); i++) {
            if ("MAP_SHOW_TIMER_CONTROLS".equals(((Preference) list.getItemAtPosition(i)).getKey())) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
        assertTrue(prefs().getBoolean("MAP_SHOW_TIMER_CONTROLS", false));
        assertEquals(View.VISIBLE, view(R.id.timer_buttons).getVisibility());

        click(R.id.startTimer);
        TimerUtil.start_time -= 125 * 1000;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:02:05", text(R.id.timerTime));
        click(R.id.pauseTimer);
        assertEquals(View.VISIBLE, view(R.id.resumeTimer).getVisibility());
        click(R.id.stopTimer);
        assertEquals("00:00:00", text(R.id.timerTime));
        assertEquals(View.VISIBLE, view(R.id.startTimer).getVisibility());
    }
}
