/*
 * Drives the app in tests from a chosen tab. start writes the airport data, the tab and, if given,
 * a saved flight plan before launch, grants location access and feeds one GPS fix, then launches
 * the activity; finish ends the run and empties the route kept in a static. The other methods are
 * user steps, and each ends by idling the main looper so that work they posted has run before the
 * caller asserts. until, dialog and answer read state that those idles produce, so call them after
 * the step that causes it.
 */
package us.alvolin.efb.fragments.flightplan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import us.alvolin.efb.AppRun;
import us.alvolin.efb.R;
import us.alvolin.efb.TestData;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.PrefsConstants;
import us.alvolin.efb.model.flightplan.Route;

/**
 * The app started on one tab with the airport test data and a GPS fix, and the steps a user takes
 * there: typing a route, tapping a view, picking a popup menu item, answering a dialog.
 */
class Plan {
    /**
     * Tab indices written as LAST_TAB, which is the tab the activity opens on.
     */
    static final int MAP = 1;
    static final int FLIGHT_PLAN = 2;

    static ActivityController<TabHostActivity> start(int tab) throws IOException {
        return start(tab, null);
    }

    /** Started with plan, when not null, as the last flight plan, which the start restores. */
    static ActivityController<TabHostActivity> start(int tab, String plan) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        TestData.airportDb();
        // commit writes synchronously, so the tab and plan are stored before AppRun.start launches
        // the activity that reads them.
        app.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).edit().putInt(PrefsConstants.LAST_TAB, tab).commit();
        if (plan != null) {
            app.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).edit().putString(PrefsConstants.FP_LAST_FLIGHTPLAN, plan).commit();
        }
        // Access is granted before the fix is simulated and before launch, so the app starts with
        // location permission and a last known fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(43.5);
        fix.setLongitude(-89.0);
        // The fix carries the wall-clock time of the run rather than zero.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        return AppRun.start();
    }

    /** Ends the run; the route lives in a static, as in one process, so the next run starts without one. */
    static void finish(ActivityController<TabHostActivity> run) throws IOException {
        AppRun.finish(run);
        GlobalStore.setCurrentRoute(new Route(""));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until background work has handed its result on. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds of 50 ms, about 10 s. Each round sleeps first, giving background
        // threads time, then idles so their posted results run. The final assert fails the test if
        // done never turned true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void enter(EditText field, String text) {
        field.setText(text);
        // Only the key-down of Enter is dispatched, with no key-up, and the idle runs whatever the
        // field's handler posts.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** The route box of the action bar, then Enter. */
    static void typeRoute(TabHostActivity activity, String route) {
        enter((EditText) activity.findViewById(R.id.action_address_bar), route);
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static View dialog(FragmentManager fm, String tag) {
        // Idles first so that a pending fragment transaction commits before the tag lookup; with
        // no fragment under tag, getView is called on null and throws.
        idle();
        return fm.findFragmentByTag(tag).getView();
    }

    /** The item of the open popup menu whose title starts with title. */
    static void pick(String title) {
        // The content of the latest popup window holds one TextView per item. The first item whose
        // text starts with title is clicked, so a prefix also matches a longer title.
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().startsWith(title)) {
                click(items.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The message of the last alert, answered with button (DialogInterface.BUTTON_*). */
    static String answer(int button) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The message is read before the click because an alert button dismisses the dialog;
        // String.valueOf turns a missing message into "null".
        String message = String.valueOf(shadowOf(alert).getMessage());
        click(alert.getButton(button));
        return message;
    }

    /**
     * The positive button, the dialog's OK.
     */
    static String answerOk() {
        return answer(DialogInterface.BUTTON_POSITIVE);
    }
}
