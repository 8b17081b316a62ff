package us.alvolin.efb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.db.DBConnector;
import us.alvolin.efb.standin.StandinServer;

/**
 * Starts the app as the launcher does, with the stand-in server answering for the internet
 * hosts, signed in with the trial the server gives a new user (SignIn); finish() ends the run and
 * closes what the app keeps open between runs.
 */
public class AppRun {

    public static ActivityController<TabHostActivity> start() throws java.io.IOException {
        StandinServer.start();
        try {
            SignIn.asTestPilot();
        } catch (Exception e) {
            throw new IllegalStateException("sign-in", e);
        }
        ActivityController<TabHostActivity> controller = Robolectric.buildActivity(TabHostActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Chooses a main tab by its tag ("airport", "map", "route", "weather", "brief", "download",
     * "setting", "help", "notepad", "more"), as a tap on its label does.
     */
    public static void openTab(TabHostActivity activity, String tag) {
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void finish(ActivityController<TabHostActivity> controller) throws java.io.IOException {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        DBConnector.closeAll();
        StandinServer.stop();
    }
}
