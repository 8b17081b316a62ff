/*
 * Robolectric tests of the Settings tab. Each test starts the app, opens the "setting" tab, and
 * picks a screen from the master list; the chosen screen appears as the child fragment tagged
 * "Right". Preferences are then driven through row clicks and their dialogs. Results are checked
 * in three places: the static fields of Prefs and GlobalStore, the "AlvoLin" shared preferences,
 * and the summary text of the row. Helpers find rows by preference key rather than by position.
 * Every interaction idles the main looper, so change listeners have run before an assertion.
 */
package us.alvolin.efb.fragments.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tonyodev.fetch2.NetworkType;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import us.alvolin.efb.AppRun;
import us.alvolin.efb.R;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.billing.BillingFragment;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.DUATDB;
import us.alvolin.efb.fragments.duat.AircraftProfilesFragment;
import us.alvolin.efb.fragments.duat.DuatCredFragment;

/**
 * Settings tab: each screen of the list, a change made as the user makes it, and the value where
 * the app reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    /**
     * Set by start(), which every test calls first; tearDown finishes it.
     */
    private ActivityController<TabHostActivity> run;
    /**
     * The settings tab fragment; its child fragment manager holds the screen currently opened.
     */
    private Fragment master;

    @After
    public void tearDown() throws Exception {
        AppRun.finish(run);
    }

    @Test
    public void everyItemOfTheListOpensItsScreen() throws Exception {
        start();
        // items and screens are paired by index, and each title must equal the master list's
        // adapter item exactly.
        String[] items = {"Subscription", "System", "General", "Map Page", "ADS-B", "Flight Planning",
                "Background Weather Data", "File & Brief", "Aircraft Profiles"};
        Class<?>[] screens = {BillingFragment.class, SystemSettingsFragment.class, GeneralSettingsFragment.class,
                MapSettingsFragment.class, ADSBSettingsFragment.class, FPSettingsFragment.class,
                DownloadSettingsFragment.class, DuatCredFragment.class, AircraftProfilesFragment.class};
        for (int i = 0; i < items.length; i++) {
            // Each open() replaces the previous screen under the "Right" tag, so the check reads
            // the screen just opened.
            assertEquals(screens[i], open(items[i]).getClass());
        }
    }

    /** A device with a removable card: its app folder is the second of getExternalFilesDirs. */
    @Implements(className = "android.app.ContextImpl")
    public static class SdCard extends ShadowContextImpl {
        /**
         * Static because Robolectric creates the shadow itself, so the test can only pass the
         * folder in this way. It must be set before the app asks for the folders.
         */
        static File card;

        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            return new File[] {getExternalFilesDir(type), card};
        }
    }

    @Test
    @Config(shadows = SdCard.class)
    public void systemMovesTheChartsToTheSdCardAndAllowsAnyNetwork() throws Exception {
        // Set before start() so any call the app makes during startup already sees the card.
        SdCard.card = org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        start();
        // Captured first, to show that moving the charts leaves storage_root alone and that
        // turning the option off puts chart_root back to it.
        String storage = Prefs.storage_root;
        ListView list = list(open("System"));
        click(list, "USE_SD_CARD_FOR_CHARTS");

        assertEquals("Important Note !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Expected chart folder: the card's path plus "/AlvoLin".
        String sd = SdCard.card.getAbsolutePath() + "/AlvoLin";
        assertEquals(sd, Prefs.chart_root);
        assertEquals(storage, Prefs.storage_root);
        assertTrue(summary(list, "USE_SD_CARD_FOR_CHARTS").startsWith("Yes. SD Card Location: " + sd + " Available space: "));
        // The folder is also created on disk, not just recorded.
        assertTrue(new File(sd).isDirectory());

        // A second click on the same row turns the option back off.
        click(list, "USE_SD_CARD_FOR_CHARTS");
        assertEquals(storage, Prefs.chart_root);
        assertTrue(summary(list, "USE_SD_CARD_FOR_CHARTS").startsWith("No. Internal Storage Location: "));

        click(list, "LARGE_DOWNOAD_NETWORK_ALL");
        assertEquals(NetworkType.ALL, Prefs.network_type);
    }

    @Test
    public void generalSwitchesDistanceAndTemperatureUnits() throws Exception {
        start();
        ListView list = list(open("General"));
        assertTrue(Prefs.filterSmallAirports);
        // Compared exactly, leading space included; this is the default state, before any change.
        assertEquals(" No, exlude small Airports", summary(list, "INCLUDE_SMALL_AIRPORTS"));
        choose(list, "DISTANCE_UNITS", "Kilometers");
        // 1.852 km per nautical mile, compared with zero tolerance.
        assertEquals(1.852, Prefs.distance_factor, 0);
        assertEquals(" km", Prefs.distance_unit);
        assertEquals(" KMH", Prefs.speed_unit);
        assertEquals("Kilometers", summary(list, "DISTANCE_UNITS"));

        click(list, "TEMP_UNITS");
        assertEquals(Prefs.TempTypes.Centigrade, Prefs.temp_type);
        assertEquals(" No, Centigrade", summary(list, "TEMP_UNITS"));
        // The change also leaves a dirty flag in the shared preferences.
        assertTrue(prefs().getBoolean("GENERAL_SETTINGS_DIRTY", false));
    }

    @Test
    public void mapPageHidesTheDownloadTimesOnTheMap() throws Exception {
        start();
        ListView list = list(open("Map Page"));
        click(list, "MAP_SHOW_DOWNLOAD_STATUS");
        // Defaulting to true means only a stored false passes.
        assertFalse(prefs().getBoolean("MAP_SHOW_DOWNLOAD_STATUS", true));

        AppRun.openTab(run.get(), "map");
        idle();
        View map = run.get().getSupportFragmentManager().findFragmentByTag("map").getView();
        // The setting changes the map fragment's own layout, not just the stored value.
        assertEquals(View.GONE, map.findViewById(R.id.download_times).getVisibility());
    }

    @Test
    public void flightPlanningSetsSpeedAndFuelAndRefusesAWordForANumber() throws Exception {
        start();
        ListView list = list(open("Flight Planning"));
        type(list, "FP_AIRSPEED", "150");
        assertEquals(150, GlobalStore.airspeed);
        assertEquals("150 Kts", summary(list, "FP_AIRSPEED"));
        type(list, "FP_GPH", "12.34");
        // Typing 12.34 yields 12.3: the value is kept to one decimal, for GlobalStore and the
        // summary alike.
        assertEquals(12.3, GlobalStore.gph, 0);
        assertEquals("12.3 GPH", summary(list, "FP_GPH"));

        // Depends on the 150 stored above. The rejected word leaves both the stored value and
        // GlobalStore at 150.
        type(list, "FP_AIRSPEED", "fast");
        assertEquals("Invalid Number", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(150, prefs().getInt("FP_AIRSPEED", 0));
        assertEquals(150, GlobalStore.airspeed);
    }

    @Test
    public void backgroundWeatherSetsHowOftenAndWhileAsleep() throws Exception {
        start();
        ListView list = list(open("Background Weather Data"));
        type(list, "DOWNLOAD_CELL_FREQUENCY", "30");
        // 30 minutes becomes 30 × 60 × 1000 = 1,800,000 ms.
        assertEquals(30 * 60 * 1000, Prefs.how_often_on_cell);
        assertEquals("Every 30 minutes", summary(list, "DOWNLOAD_CELL_FREQUENCY"));
        // "Never" turns off both the Wi-Fi and the cell flags at once.
        choose(list, "DOWNLOAD_WHILE_SLEEPING", "Never");
        assertFalse(Prefs.allow_weather_on_wifi_while_sleeping);
        assertFalse(Prefs.allow_weather_on_cell_while_sleeping);
        assertEquals("Never", summary(list, "DOWNLOAD_WHILE_SLEEPING"));
    }

    @Test
    public void adsbShowsTheReceiverPanelAndSetsTheTrafficRadius() throws Exception {
        start();
        ListView list = list(open("ADS-B"));
        // Kept in a variable so the same panel can be checked after another screen is opened.
        View top = master.getView().findViewById(R.id.pref_main);
        assertEquals(View.VISIBLE, top.getVisibility());
        ((ToggleButton) top.findViewById(R.id.running)).performClick();
        assertTrue(prefs().getBoolean("ADSB_IS_ON", false));

        type(list, "ADSB_TRAFFIC_RADIUS", "20");
        assertEquals(20f, Prefs.traffic_radius, 0);
        // The integer typed is held as a float, so the summary shows 20.0.
        assertEquals("Allow Trrafic in 20.0 nm radius", summary(list, "ADSB_TRAFFIC_RADIUS"));

        open("General");
        // Leaving the ADS-B screen removes the "PrefTop" child fragment and hides the panel.
        assertNull(master.getChildFragmentManager().findFragmentByTag("PrefTop"));
        assertEquals(View.GONE, top.getVisibility());
    }

    @Test
    public void fileAndBriefKeepsThePilotForTheForms() throws Exception {
        start();
        ListView list = list(open("File & Brief"));
        // No stored credential at the start. Entering only a pilot name is enough for hasDuatCred
        // to become true.
        assertFalse(DUATDB.hasDuatCred(run.get()));
        type(list, "DUAT_PILOT_NAME", "Jane Doe");
        assertTrue(DUATDB.hasDuatCred(run.get()));
        assertEquals("Jane Doe", summary(list, "DUAT_PILOT_NAME"));
        type(list, "DUAT_PASSWORD", "secret");
        // One bullet per character: the six-letter password shows six bullets.
        assertEquals("\u2022\u2022\u2022\u2022\u2022\u2022", summary(list, "DUAT_PASSWORD"));
        assertTrue(prefs().getBoolean("DUAT_SETTING_DIRTY", false));
    }

    private void start() throws Exception {
        run = AppRun.start();
        AppRun.openTab(run.get(), "setting");
        // Idles so the tab's fragment has been added before the lookup by tag.
        idle();
        master = run.get().getSupportFragmentManager().findFragmentByTag("setting");
    }

    /** Taps an item of the settings list and returns the screen it shows. */
    private Fragment open(String item) {
        ListView lv = master.getView().findViewById(R.id.pref_list);
        for (int pos = 0; pos < lv.getAdapter().getCount(); pos++) {
            // The master list's adapter items are compared as plain strings.
            if (item.equals(lv.getAdapter().getItem(pos))) {
                // A row view freshly built by the adapter is passed, so the click works whether or
                // not the row is laid out. The position doubles as the id.
                lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
                idle();
                return master.getChildFragmentManager().findFragmentByTag("Right");
            }
        }
        // Fails with the missing title when no row matches.
        throw new AssertionError(item);
    }

    private static ListView list(Fragment screen) {
        return screen.getView().findViewById(android.R.id.list);
    }

    private static int position(ListView list, String key) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Rows whose item isn't a Preference are skipped, and the first key match wins.
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                return i;
            }
        }
        fail(key);
        // Never reached, since fail() throws; it is there only for the compiler.
        return -1;
    }

    private static void click(ListView list, String key) {
        int i = position(list, key);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        idle();
    }

    /** Types into the preference's dialog and presses OK. */
    private static void type(ListView list, String key, String text) {
        click(list, key);
        // The latest dialog is the one the click just opened. The cast assumes the preference
        // shows an AlertDialog with a text field.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        // OK commits the text. A value the app rejects leaves the stored preference as it was.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks an entry in the list preference's dialog. */
    private static void choose(ListView list, String key, String entry) {
        click(list, key);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            // Entries are matched by the toString() of the dialog's adapter items.
            if (entry.equals(choices.getAdapter().getItem(i).toString())) {
                choices.performItemClick(choices.getAdapter().getView(i, null, choices), i, i);
                idle();
                return;
            }
        }
        fail(entry);
    }

    private static String summary(ListView list, String key) {
        // The row is built afresh from the adapter, so the summary reflects the latest change
        // rather than an old on-screen row.
        View row = list.getAdapter().getView(position(list, key), null, list);
        return ((TextView) row.findViewById(android.R.id.summary)).getText().toString();
    }

    private SharedPreferences prefs() {
        // The private preferences file that the asserted keys are read from.
        return run.get().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
    }

    private static void idle() {
        // Runs the tasks due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
