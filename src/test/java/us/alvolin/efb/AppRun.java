/*
 * Drives whole-app runs under Robolectric. start() and firstStart() reset the statics a previous
 * test left, bring up StandinServer and the billing binding, and register the test pilot. They
 * then build TabHostActivity with setup() and idle the main looper until the licence dialog shows;
 * start() also waits for its first sync. Tests act on the returned controller, using openTab to
 * change tabs and block() to reach the dialog. Each run must end with finish(), which tears down
 * the activity, closes connections, and empties and stops the server, so the next run begins from
 * nothing.
 */
package us.alvolin.efb;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import com.android.vending.billing.InAppBillingService;

import org.apache.commons.io.FileUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.DownloadStatus;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.common.Sync;
import us.alvolin.efb.db.DBConnector;
import us.alvolin.efb.download.AWSTransferUtility;
import us.alvolin.efb.fragments.map.AdvancedMapFragment;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.model.flightplan.Route;
import us.alvolin.efb.tasks.MetarParser;
import us.alvolin.efb.standin.StandinServer;

/**
 * Starts the app as the launcher does, with the stand-in server answering for the internet
 * hosts and the Play Store's billing stand-in on the device, registered with the test pilot's
 * profile (SignIn), behind the licence block that the start's licence check shows: the activity
 * stays under it and tests drive it there. finish() ends the run and closes what the app keeps
 * open between runs.
 */
public class AppRun {

    /** Starts with the airport database in place (the test's own, or the test data's), as after the first run. */
    public static ActivityController<TabHostActivity> start() throws java.io.IOException {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the storage paths from the preferences before dbExists looks, so that the check and
        // TestData.airportDb look under the same root.
        PrefUtils.updateSystemConstants(app, app.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE), "USE_SD_CARD_FOR_CHARTS");
        // Builds the database only when none is there, so a test that put its own in place first
        // keeps it.
        if (!DBConnector.dbExists(DBConnector.AIRPORT_DB)) {
            TestData.airportDb();
        }
        // Taken before the activity starts, so only a sync that ends during this start meets the
        // wait. Sync.last_sync_time is not reset by freshProcess, and an earlier test's time is
        // older.
        long started = System.currentTimeMillis();
        ActivityController<TabHostActivity> controller = firstStart();
        try {
            // the sync that the signed-in start runs ends before the test makes its own changes
            SignIn.idleUntil(() -> Sync.last_sync_time >= started && !Sync.in_progress);
        } catch (InterruptedException e) {
            // An interrupt is rethrown unchecked, so the method's only checked exception stays
            // IOException.
            throw new IllegalStateException(e);
        }
        return controller;
    }

    /** Starts as a newly installed app does, before its first run has downloaded the airport database. */
    public static ActivityController<TabHostActivity> firstStart() throws java.io.IOException {
        // Must come first: the reset drops the previous run's tile server, connections and caches
        // before anything of this run is built.
        freshProcess();
        StandinServer.start();
        // The billing binding and the signed-in state are both in place before setup(), so the
        // app's bind and its first requests find them.
        playStore();
        try {
            SignIn.asTestPilot();
        } catch (Exception e) {
            throw new IllegalStateException("sign-in", e);
        }
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<TabHostActivity> controller = Robolectric.buildActivity(TabHostActivity.class).setup();
        try {
            // no licence, no trial, nothing bought: the licence check blocks
            SignIn.idleUntil(() -> block() != null);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return controller;
    }

    /** The Play Store on the device: its billing stand-in, which answers unpaid, serves the app's billing bind. */
    public static void playStore() {
        // The action and package the app binds with. Robolectric hands the given binder to a
        // bindService whose intent matches this one.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "InAppBillingService"), new InAppBillingService());
    }

    /** The licence block (the purchase offer with "Exit App") shown last, while it shows, or null. */
    public static AlertDialog block() {
        // The last match is kept through the whole loop, so when several such dialogs have been
        // shown, the newest one still showing is returned.
        AlertDialog block = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Dialogs are matched only by their exact title text; another title makes block()
            // return null, and the waits on it time out.
            if (shown.isShowing() && shown instanceof AlertDialog && "Trial license or subscription expiration"
                    .equals(String.valueOf(shadowOf((AlertDialog) shown).getTitle()))) {
                block = (AlertDialog) shown;
            }
        }
        return block;
    }

    /**
     * The tests share one process, where the app's statics outlive each run: each start finds them
     * as a new process does (no weather, traffic or route held, no database connection, tile
     * server, location source, download manager or download times yet).
     */
    private static void freshProcess() {
        // These are private statics reached by reflection. A field name that no longer exists
        // throws NoSuchFieldException, and the start ends with an IllegalStateException.
        try {
            for (String[] field : new String[][]{{"com.mapbox.mapboxsdk.http.MBTilesServer", "server"},
                    {"us.alvolin.efb.common.RxCommon", "instance"},
                    {"us.alvolin.efb.download.AWSTransferUtility", "instance"},
                    {"us.alvolin.efb.download.AWSTransferUtility", "ctx"},
                    {"us.alvolin.efb.fragments.map.AdvancedMapFragment", "mapFragment"}}) {
                Field f = Class.forName(field[0]).getDeclaredField(field[1]);
                f.setAccessible(true);
                // The target is null because the fields are static.
                f.set(null, null);
            }
            Field populated = AWSTransferUtility.class.getDeclaredField("populatedTransfers");
            populated.setAccessible(true);
            populated.set(null, false);
            Field refresh = MetarParser.class.getDeclaredField("refresh_mode_on");
            refresh.setAccessible(true);
            refresh.set(null, false);
            Field last = MetarParser.class.getDeclaredField("last_time");
            last.setAccessible(true);
            last.set(null, 0L);
            for (String times : new String[]{"sourceTimes", "displayTimes"}) {
                // Read rather than replaced: the same map objects are emptied in place.
                Field f = DownloadStatus.class.getDeclaredField(times);
                f.setAccessible(true);
                ((Map<?, ?>) f.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // connections a test before left open are on its own storage folder
        DBConnector.closeAll();
        // An empty route, made from an empty string, replaces whatever route the last test
        // planned.
        GlobalStore.setCurrentRoute(new Route(""));
        for (Map<?, ?> held : Arrays.asList(GlobalStore.metars, GlobalStore.tafs, GlobalStore.airmets, GlobalStore.tfrs,
                GlobalStore.trafficCache, GlobalStore.nexrad_cache, GlobalStore.notamCache)) {
            held.clear();
        }
        GlobalStore.pireps.clear();
        GlobalStore.allCharts.clear();
        GlobalStore.inProgressCharts.clear();
        GlobalStore.getWinds().clear();
        // The same fixed position at every start.
        Prefs.latitude = 38.0;
        Prefs.longitude = -97.0;
        AdvancedMapFragment.lastLocation = null;
        AdvancedMapFragment.lastLocationTime = 0;
        Sync.in_progress = false;
        // Zeroed so that counts read later start from this run.
        Logger.total = 0;
        Logger.fatal = 0;
    }

    /**
     * Chooses a main tab by its tag ("airport", "map", "route", "weather", "brief", "download",
     * "setting", "help", "notepad", "more"), as a tap on its label does.
     */
    public static void openTab(TabHostActivity activity, String tag) {
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        // Idling runs the tab change's posted work, so the chosen tab's views exist when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void finish(ActivityController<TabHostActivity> controller) throws java.io.IOException {
        if (controller != null) {
            // Pause, stop and destroy, in that order, reverse setup. A null controller, as after a
            // start that failed, skips straight to the cleanup.
            controller.pause().stop().destroy();
        }
        // Connections close after destroy, once the activity no longer runs.
        DBConnector.closeAll();
        if (StandinServer.root() != null && StandinServer.root().isDirectory()) {
            // what the run served goes with it, so the next run's server holds only its own files
            FileUtils.cleanDirectory(StandinServer.root());
        }
        // Stopped after the folder is cleaned, while root() still names it.
        StandinServer.stop();
    }
}
