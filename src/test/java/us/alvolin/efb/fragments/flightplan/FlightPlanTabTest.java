/*
 * Tests the Flight Plan tab end to end, one job per test, each starting a fresh TabHostActivity on
 * that tab through Plan.start. Each test drives the tab by typing routes, clicking its buttons and
 * filling the dialogs that Plan.dialog finds by fragment tag. It then checks the route string in
 * GlobalStore, the rows of the route_legs list, the summary text and the values kept in the
 * "AlvoLin" shared preferences. GlobalStore and the databases are static and outlive one activity,
 * so tearDown must hand the controller back to Plan.finish after every test.
 */
package us.alvolin.efb.fragments.flightplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;
import static us.alvolin.efb.fragments.flightplan.Plan.answerOk;
import static us.alvolin.efb.fragments.flightplan.Plan.click;
import static us.alvolin.efb.fragments.flightplan.Plan.dialog;
import static us.alvolin.efb.fragments.flightplan.Plan.enter;
import static us.alvolin.efb.fragments.flightplan.Plan.typeRoute;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import us.alvolin.efb.R;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.db.GfsData;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.db.DBUtils;
import us.alvolin.efb.db.DBConnector;
import us.alvolin.efb.model.flightplan.Route;
import us.alvolin.efb.standin.StandinServer;
import us.alvolin.efb.tasks.WindsAloftAsyncTask;

/** The jobs of the Flight Plan tab (RouteFragment stand-alone), each from the start. */
@RunWith(RobolectricTestRunner.class)
public class FlightPlanTabTest {

    /**
     * Set by each test from Plan.start; read by the view helpers below and passed to Plan.finish
     * in tearDown.
     */
    private ActivityController<TabHostActivity> run;

    @After
    public void tearDown() throws Exception {
        // Runs even when an assertion fails, so a broken test still releases the activity it
        // started.
        Plan.finish(run);
    }

    private View tab() {
        // The tab's fragment is looked up by its "route" tag on every call, so the current view is
        // found after a restart or a dialog change.
        return run.get().getSupportFragmentManager().findFragmentByTag("route").getView();
    }

    private String row(int leg, int id) {
        // getChildAt counts only laid-out children, so the leg index is a row on screen and must
        // already be visible.
        ListView legs = (ListView) tab().findViewById(R.id.route_legs);
        return ((TextView) legs.getChildAt(leg).findViewById(id)).getText().toString();
    }

    private View leg(int i) {
        // Runs pending work first, so rows added by the last click are laid out before getChildAt
        // reads them.
        Plan.idle();
        return ((ListView) tab().findViewById(R.id.route_legs)).getChildAt(i);
    }

    private FragmentManager fm() {
        return run.get().getSupportFragmentManager();
    }

    private static SharedPreferences prefs() {
        // Same file name and mode the app is read back from in these tests, so the FP_* keys
        // checked here are the app's stored values.
        return RuntimeEnvironment.getApplication().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both "now", with metaState 0; idling afterwards lets the
        // list react before the next event or assertion.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        Plan.idle();
    }

    private static String route() {
        // Reads the route held in GlobalStore rather than the screen, so it reflects what the tab
        // stored after a click.
        return GlobalStore.getCurrentRoute().getFinal_string();
    }

    @Test
    public void typedRouteShowsItsNavLogAndNamesWhatItDidNotRecognize() throws Exception {
        run = Plan.start(Plan.FLIGHT_PLAN);
        // Lowercase input with a comma: the stored route comes back upper-cased, with the comma
        // dropped and the unknown token left out.
        typeRoute(run.get(), "kmsn msn, v97 osh xyzzy kosh");

        // answerOk closes the alert and returns its text, which names the token that was skipped.
        assertTrue(answerOk().contains("Could not recgnoize: XYZZY"));
        assertEquals("KMSN MSN V97 OSH KOSH", route());
        // Row 0 is the KMSN to MSN leg, so row 1 is the first leg of the airway.
        assertEquals("MSN", row(1, R.id.from));
        assertEquals("OSH", row(1, R.id.to));
        // The dist and heading cells each hold two lines, here both equal.
        assertEquals("61 nm\n61 nm", row(1, R.id.dist));
        assertEquals("36\n36", row(1, R.id.heading));
        String summary = ((TextView) tab().findViewById(R.id.summary)).getText().toString();
        // The 6500 ft altitude and 135 kt TAS come from the settings in effect when the test
        // starts, since this test sets neither.
        assertTrue(summary, summary.startsWith("Dist:   61.6 nm    Alt:6500 ft    TAS:135 KT"));
    }

    @Test
    public void wizardMakesTheRouteAndKeepsTheAltitude() throws Exception {
        run = Plan.start(Plan.FLIGHT_PLAN);
        shadowOf(run.get()).clickMenuItem(R.id.new_route);
        View wizard = dialog(fm(), "flight_wizard_dialog");
        ((EditText) wizard.findViewById(R.id.origin)).setText("KMSN");
        ((EditText) wizard.findViewById(R.id.route)).setText("MSN V97 DOTTS");
        ((EditText) wizard.findViewById(R.id.destination)).setText("KOSH");
        ((EditText) wizard.findViewById(R.id.altitude)).setText("8500");
        // The wizard joins origin, route and destination into one route string and takes the
        // altitude at the same time.
        click(wizard.findViewById(R.id.ok_btn));

        assertEquals("KMSN MSN V97 DOTTS KOSH", route());
        assertEquals(8500, GlobalStore.altitude);
        // The altitude is kept both in GlobalStore and in FP_ALTITUDE, so it survives the
        // activity.
        assertEquals(8500, prefs().getInt("FP_ALTITUDE", 0));
        String summary = ((TextView) tab().findViewById(R.id.summary)).getText().toString();
        assertTrue(summary, summary.contains("Alt:8500 ft"));
        shadowOf(run.get()).clickMenuItem(R.id.new_route);
        wizard = dialog(fm(), "flight_wizard_dialog");
        // Reopening the wizard prefills only the middle part, without origin or destination.
        assertEquals("MSN V97 DOTTS", ((EditText) wizard.findViewById(R.id.route)).getText().toString());
    }

    @Test
    public void waypointsAreAddedInsertedAndJoinedByAnAirway() throws Exception {
        run = Plan.start(Plan.FLIGHT_PLAN);
        click(tab().findViewById(R.id.first_plus));
        View add = dialog(fm(), "add_wpt_dialog");
        // With an empty route there are no neighbours to join, so the airway button stays hidden.
        assertEquals(View.GONE, add.findViewById(R.id.victor1).getVisibility());
        enter((EditText) add.findViewById(R.id.wpt), "MSN");
        assertEquals("MSN", route());
        typeRoute(run.get(), "MSN OSH");
        // last_line becomes visible once the route has waypoints, giving a plus button to append
        // at the end.
        assertEquals(View.VISIBLE, tab().findViewById(R.id.last_line).getVisibility());
        click(tab().findViewById(R.id.last_plus));
        enter((EditText) dialog(fm(), "add_wpt_dialog").findViewById(R.id.wpt), "KOSH");
        assertEquals("MSN OSH KOSH", route());

        click(leg(0).findViewById(R.id.plus));
        add = dialog(fm(), "add_wpt_dialog");
        // The plus on leg 0 (MSN to OSH) inserts into that leg, and the dialog lists the airways
        // that join its ends.
        assertEquals("Airways Available: V97", ((TextView) add.findViewById(R.id.output)).getText().toString());
        ((EditText) add.findViewById(R.id.wpt)).setText("DOTTS");
        click(add.findViewById(R.id.ok_btn));
        // The new point goes between the two ends of leg 0.
        assertEquals("MSN DOTTS OSH KOSH", route());

        click(leg(1).findViewById(R.id.plus));
        click(dialog(fm(), "add_wpt_dialog").findViewById(R.id.victor1));
        // Leg 1 is now DOTTS to OSH; the airway button puts V97 between them instead of a
        // waypoint.
        assertEquals("MSN DOTTS V97 OSH KOSH", route());
    }

    @Test
    public void waypointsAreDeletedAndDraggedToANewPlace() throws Exception {
        run = Plan.start(Plan.FLIGHT_PLAN);
        typeRoute(run.get(), "KMSN MSN OSH LAKES KOSH");
        // Deleting on leg 1 (MSN to OSH) removes OSH, the leg's end.
        click(leg(1).findViewById(R.id.delete));
        assertEquals("KMSN MSN LAKES KOSH", route());

        ListView legs = (ListView) tab().findViewById(R.id.route_legs);
        Rect grabber = new Rect();
        View icon = leg(0).findViewById(R.id.icon);
        icon.getDrawingRect(grabber);
        // The icon's rect is in its own coordinates; this moves it into the ListView's, which
        // dispatchTouchEvent on the list expects.
        legs.offsetDescendantRectToMyCoords(icon, grabber);
        touch(legs, MotionEvent.ACTION_DOWN, grabber.centerX(), grabber.centerY());
        // Releasing over the middle of row 1 moves the first waypoint one place down, so KMSN and
        // MSN swap.
        touch(legs, MotionEvent.ACTION_UP, grabber.centerX(), leg(1).getTop() + leg(1).getHeight() / 2);
        assertEquals("MSN KMSN LAKES KOSH", route());
    }

    @Test
    public void settingsRecalculateTheRoute() throws Exception {
        run = Plan.start(Plan.FLIGHT_PLAN);
        typeRoute(run.get(), "KMSN MSN V97 OSH KOSH");
        click(tab().findViewById(R.id.fpSetting));
        View settings = dialog(fm(), "fp_settings_dialog");
        ((EditText) settings.findViewById(R.id.kts)).setText("100");
        ((CheckBox) settings.findViewById(R.id.checkbox_bends)).setChecked(false);
        // OK stores both settings and recalculates the route with them.
        click(settings.findViewById(R.id.ok_btn));

        assertEquals(100, prefs().getInt("FP_AIRSPEED", 0));
        assertFalse(prefs().getBoolean("FP_BENDS", true));
        // Index 2 of all waypoints is DOTTS, so after recalculation V97 is listed through its fix
        // between MSN and OSH.
        assertEquals("DOTTS", GlobalStore.getCurrentRoute().getAllWayPoints().get(2).getCode());
        String summary = ((TextView) tab().findViewById(R.id.summary)).getText().toString();
        assertTrue(summary, summary.contains("TAS:100 KT"));
    }

    @Test
    public void optimizerListsAltitudesAndKeepsItsTableWhenWindsArrive() throws Exception {
        run = Plan.start(Plan.FLIGHT_PLAN);
        typeRoute(run.get(), "KMSN KOSH");
        click(tab().findViewById(R.id.fpOptimizer));
        final ListView table = (ListView) dialog(fm(), "fp_aloft_dialog").findViewById(R.id.fp_aloft_list);
        // One header row plus seven altitudes, the first at 3500 ft.
        assertEquals(1 + 7, table.getCount());
        assertEquals(3500, ((Route) table.getItemAtPosition(1)).getAltitude());

        // The wind files are written under StandinServer.root() before WindsAloftAsyncTask runs:
        // the database, its cycle time in epoch seconds, and a zip holding it under the same entry
        // name.
        File wx = new File(StandinServer.root(), "efb-host.example/downloads/wx");
        File db = new File(wx, "gfs.sqlite");
        GfsData.make(db, System.currentTimeMillis() / 1000);
        FileUtils.writeStringToFile(new File(wx, "gfs.cycle.txt"), "" + System.currentTimeMillis() / 1000);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(wx, "gfs.sqlite.zip")))) {
            zip.putNextEntry(new ZipEntry("gfs.sqlite"));
            FileUtils.copyFile(db, zip);
        }
        new WindsAloftAsyncTask().execute();
        // Waits until the first row's avg_temp is no longer 9999, which happens only after the
        // winds reach the open table.
        Plan.until(() -> ((Route) table.getItemAtPosition(1)).getAvg_temp() != 9999);
        assertEquals(1 + 7, table.getCount());
        assertEquals(3500, ((Route) table.getItemAtPosition(1)).getAltitude());
        // The table keeps its rows and altitudes; only the values change, with ground speed now
        // above the 135 kt TAS.
        assertTrue(((Route) table.getItemAtPosition(1)).getAvg_gs() > 135);

        click(dialog(fm(), "fp_aloft_dialog").findViewById(R.id.ifr_west));
        // The ifr_west button changes the listed altitudes, moving the first row from 3500 to
        // 4000.
        assertEquals(4000, ((Route) table.getItemAtPosition(1)).getAltitude());
        click(table.getChildAt(1).findViewById(R.id.select));
        // Selecting a row sets the route altitude in GlobalStore and in preferences, as the wizard
        // does.
        assertEquals(4000, GlobalStore.altitude);
        assertEquals(4000, prefs().getInt("FP_ALTITUDE", 0));
    }

    @Test
    public void preferredRouteFromTheRoutesServiceReplacesTheRoute() throws Exception {
        run = Plan.start(Plan.FLIGHT_PLAN);
        File filed = new File(StandinServer.root(), "flightxml.flightaware.com/filed_flights.csv");
        // Three rows are KMSN to KOSH, two of them with the same route; the fourth runs the other
        // way.
        FileUtils.writeLines(filed, Arrays.asList("KMSN,KOSH,80,MSN V97 OSH,1700003600", "KMSN,KOSH,60,MSN DOTTS OSH,1700000000",
                "KMSN,KOSH,50,MSN V97 OSH,1700000000", "KOSH,KMSN,70,OSH MSN,1700000000"));
        typeRoute(run.get(), "KMSN KOSH");
        click(tab().findViewById(R.id.fpPreferred));
        final ListView routes = (ListView) dialog(fm(), "fp_preferred_route_dialog").findViewById(R.id.fp_preferred_list);
        // The list fills in the background, so the test waits for header plus two routes: the
        // reverse-direction row is not listed and the two V97 rows form one entry.
        Plan.until(() -> routes.getCount() == 1 + 2);
        Plan.idle();
        assertEquals("MSN V97 OSH", ((TextView) routes.getChildAt(1).findViewById(R.id.route)).getText().toString());
        assertEquals("50", ((TextView) routes.getChildAt(1).findViewById(R.id.altitude)).getText().toString());
        // The V97 entry counts 2 flights and shows 50, from the two rows it groups.
        assertEquals("2", ((TextView) routes.getChildAt(1).findViewById(R.id.count)).getText().toString());

        click(routes.getChildAt(2).findViewById(R.id.select));
        // The chosen route is placed between the current origin and destination.
        assertEquals("KMSN MSN DOTTS OSH KOSH", route());
    }

    @Test
    public void routeIsReversedAndCleared() throws Exception {
        run = Plan.start(Plan.FLIGHT_PLAN);
        typeRoute(run.get(), "KMSN MSN V97 DOTTS KOSH");
        click(tab().findViewById(R.id.fpReverse));
        // Reversing keeps the airway between its reversed end points.
        assertEquals("KOSH DOTTS V97 MSN KMSN", route());

        click(tab().findViewById(R.id.fpClear));
        // Clearing asks first; only the positive answer empties the route and the leg list.
        Plan.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", route());
        assertEquals(0, ((ListView) tab().findViewById(R.id.route_legs)).getCount());
    }

    @Test
    public void savedRouteIsLoadedAndDeleted() throws Exception {
        run = Plan.start(Plan.FLIGHT_PLAN);
        typeRoute(run.get(), "KMSN MSN V97 OSH KOSH");
        click(tab().findViewById(R.id.fpSave));
        View save = dialog(fm(), "fp_save_dialog");
        // The default name is built from origin and destination.
        assertEquals("KMSN->KOSH", ((EditText) save.findViewById(R.id.name)).getText().toString());
        click(save.findViewById(R.id.save_btn));
        // Typing another route proves that the later load restores the saved one.
        typeRoute(run.get(), "KJVL KMSN");

        click(tab().findViewById(R.id.fpLoad));
        ListView saved = (ListView) dialog(fm(), "fp_load_dialog").findViewById(R.id.route_list);
        assertEquals("KMSN->KOSH", ((TextView) saved.getChildAt(0).findViewById(R.id.name)).getText().toString());
        click(saved.getChildAt(0).findViewById(R.id.load));
        assertEquals("KMSN MSN V97 OSH KOSH", route());

        click(tab().findViewById(R.id.fpLoad));
        saved = (ListView) dialog(fm(), "fp_load_dialog").findViewById(R.id.route_list);
        click(saved.getChildAt(0).findViewById(R.id.delete));
        assertEquals(0, saved.getCount());
        // Deleting removes the row from the dialog and from RoutePlanner's storage.
        assertEquals(0, RoutePlanner.loadSavedRoutes().size());
    }

    @Test
    public void lastPlanIsRestoredAtStartAndKeptInHistory() throws Exception {
        run = Plan.start(Plan.FLIGHT_PLAN);
        typeRoute(run.get(), "KMSN MSN V97 OSH KOSH");
        Plan.finish(run);
        // A new activity over the same stores must rebuild the route and its legs.
        run = Plan.start(Plan.FLIGHT_PLAN);

        assertEquals("KMSN MSN V97 OSH KOSH", route());
        assertEquals("MSN", row(1, R.id.from));
        // Exactly one row for this plan, so the restart reloads the plan without adding it to the
        // history again.
        assertEquals(1, DBUtils.executeQueryInt(DBConnector.getConnection(DBConnector.PERSONAL_DB),
                "select count(*) from recent_flightplan where plan = ?", java.util.Collections.<Object>singletonList("KMSN MSN V97 OSH KOSH")));
    }
}
