/*
 * Tests the route tools opened from the Map tab, each test starting TabHostActivity on that tab
 * with a preset route through Plan.start. Each test opens a menu or button on the map fragment,
 * picks an entry with Plan.pick, fills the dialog that Plan.dialog finds by tag in the map's
 * fragment manager or child fragment manager, and checks the route string in GlobalStore. Some
 * tests also check stored user waypoints, preferences or the map's route source. Because
 * GlobalStore and the databases are shared statics, tearDown passes every controller to
 * Plan.finish.
 */
package us.alvolin.efb.fragments.flightplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static us.alvolin.efb.fragments.flightplan.Plan.click;
import static us.alvolin.efb.fragments.flightplan.Plan.dialog;
import static us.alvolin.efb.fragments.flightplan.Plan.pick;
import static us.alvolin.efb.fragments.flightplan.Plan.typeRoute;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import us.alvolin.efb.R;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.model.flightplan.Leg;
import us.alvolin.efb.model.flightplan.UserWaypoint;
import us.alvolin.efb.model.flightplan.Waypoint;

/** The route jobs the Map tab opens: direct-to, procedures, VNAV, user waypoints. */
@RunWith(RobolectricTestRunner.class)
public class MapRouteToolsTest {

    private ActivityController<TabHostActivity> run;

    @After
    public void tearDown() throws Exception {
        // Runs after failures too, so each test starts from a released activity.
        Plan.finish(run);
    }

    private Fragment map() {
        // Looked up by the "map" tag on each call; the dialogs below hang off this fragment's
        // managers.
        return run.get().getSupportFragmentManager().findFragmentByTag("map");
    }

    private static String route() {
        return GlobalStore.getCurrentRoute().getFinal_string();
    }

    @Test
    public void directToAWaypointAndBackToThePlan() throws Exception {
        run = Plan.start(Plan.MAP, "KMSN MSN V97 OSH KOSH");
        click(map().getView().findViewById(R.id.directToMenu));
        pick("Any Waypoint");
        // The direct-to dialog is tagged on the map fragment's own fragment manager, not the child
        // one used by VNAV.
        View direct = dialog(map().getFragmentManager(), "direct_to_any_wpt_dialog");
        ((EditText) direct.findViewById(R.id.wpt)).setText("DOTTS");
        click(direct.findViewById(R.id.ok_btn));
        Plan.answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming replaces the plan with a two-point route from GPS0 to the chosen waypoint.
        assertEquals("GPS0 DOTTS", route());
        // GPS0 is the first waypoint; its latitude of 43.5 is also where the user-waypoint test
        // below makes its point.
        assertEquals(43.5, GlobalStore.getCurrentRoute().getWaypoints().get(0).getLocation().getLatitudeInDegrees(), 1e-4);

        click(map().getView().findViewById(R.id.directToMenu));
        pick("Cancel DirectTo");
        // Cancelling brings back the plan exactly as it was before direct-to.
        assertEquals("KMSN MSN V97 OSH KOSH", route());

        click(map().getView().findViewById(R.id.directToMenu));
        pick("Flight Plan Waypoint");
        ListView wpts = (ListView) dialog(map().getFragmentManager(), "direct_to_flt_wpt_dialog").findViewById(R.id.flt_plan_wpts);
        click(wpts.getChildAt(2).findViewById(R.id.select));
        // Choosing row 2 marks waypoint index 2 of the plan as direct-to instead of replacing the
        // route.
        assertTrue(GlobalStore.getCurrentRoute().getAllWayPoints().get(2).isDirectTo());
    }

    @Test
    public void approachWithATransitionIsAddedAndDrawn() throws Exception {
        run = Plan.start(Plan.MAP, "KMSN BAE KOSH");
        click(map().getView().findViewById(R.id.procMenu));
        pick("Add/Replace SID/STAR/IAP");
        View builder = dialog(map().getFragmentManager(), "route_builder_dialog");
        ListView procs = (ListView) builder.findViewById(R.id.procs);
        // KOSH offers one procedure, picked by position with a null view.
        assertEquals(1, procs.getCount());
        procs.performItemClick(null, 0, 0);
        ListView transitions = (ListView) builder.findViewById(R.id.transitions);
        assertEquals(Arrays.asList("BAE", "Vectors to final"), items(transitions));
        transitions.performItemClick(null, 0, 0);
        // The BAE transition gives the fixes it flies through, down to the runway point.
        assertEquals(Arrays.asList("BAE", "LAKES", "KATEE (FAF)", "RW36 (MAP)"), items((ListView) builder.findViewById(R.id.final_list)));
        click(builder.findViewById(R.id.select));

        // The procedure is written onto the destination token as .I36.BAE.
        assertEquals("KMSN BAE KOSH.I36.BAE", route());
        List<Leg> legs = GlobalStore.getCurrentRoute().getLegs();
        assertEquals("RW36", legs.get(legs.size() - 1).getEnd().getCode());
        MapboxMap[] mapboxMap = new MapboxMap[1];
        ((MapView) map().getView().findViewById(R.id.mapboxView)).getMapAsync(m -> mapboxMap[0] = m);
        // Idling lets the callback run before the array is read.
        Plan.idle();
        // The "route" source holds one feature per leg, including the procedure legs.
        assertEquals(legs.size(), ((GeoJsonSource) mapboxMap[0].getSource("route")).getFeatures().size());
    }

    @Test
    public void vnavAltitudeGivesATopOfDescent() throws Exception {
        run = Plan.start(Plan.MAP, "KJVL MSN OSH KOSH");
        click(map().getView().findViewById(R.id.target_alt_btn));
        // Unlike the other dialogs, VNAV lives in the map's child fragment manager.
        View vnav = dialog(map().getChildFragmentManager(), "vnav_dialog");
        Spinner points = (Spinner) vnav.findViewById(R.id.select_waypoints);
        // Item 1 of the spinner is OSH, the point the altitude is set for.
        assertEquals("OSH", points.getItemAtPosition(1));
        points.setSelection(1);
        ((EditText) vnav.findViewById(R.id.selected_alt)).setText("3000");
        click(vnav.findViewById(R.id.set_altitide));

        // The target altitude is written onto its waypoint as OSH.3000.
        assertEquals("KJVL MSN OSH.3000 KOSH", route());
        assertEquals(1, ((ListView) vnav.findViewById(R.id.vnav_table)).getCount());
        // 3500 ft down at 500 ft/min and 140 kt: 7 min, 16.3 nm before OSH
        Leg leg = GlobalStore.getCurrentRoute().getLegs().get(1);
        // Leg 1 runs from MSN to OSH, so the top of descent is placed on it, before that leg's
        // end.
        assertEquals("TOD2", leg.getDescent().getCode());
        assertEquals(16.33, leg.getDescent().getLocation().distanceTo(leg.getEnd().getLocation(), 3440.07), 0.05);
    }

    @Test
    public void userWaypointMadeAtAPointJoinsTheRouteAndIsTypedLater() throws Exception {
        run = Plan.start(Plan.MAP, "KMSN KOSH");
        click(map().getView().findViewById(R.id.nrst));
        click(dialog(map().getFragmentManager(), "nearest_dialog").findViewById(R.id.user_wpt_btn));
        View add = dialog(map().getFragmentManager(), "add_user_wpt");
        // New user waypoints get the next free name, here UWP0 since none exist yet.
        assertEquals("UWP0", ((EditText) add.findViewById(R.id.name)).getText().toString());
        ((EditText) add.findViewById(R.id.description)).setText("Farm strip");
        ((CheckBox) add.findViewById(R.id.checkbox_add_to_fp)).setChecked(true);
        click(add.findViewById(R.id.save_btn));

        // With add-to-plan checked, the waypoint goes between origin and destination.
        assertEquals("KMSN UWP0 KOSH", route());
        UserWaypoint saved = RoutePlanner.loadUserWaypoints().get(0);
        assertEquals("Farm strip", saved.getDescription());
        // The point is stored with its description and a longitude of -89.0.
        assertEquals(-89.0, saved.getLongitude(), 1e-4);

        run.get().setCurrentTab(Plan.FLIGHT_PLAN);
        Plan.idle();
        // Typed by name on the Flight Plan tab, UWP0 is found as a user waypoint, not skipped as
        // unknown.
        typeRoute(run.get(), "KJVL UWP0 KOSH");
        Waypoint uwp = GlobalStore.getCurrentRoute().getWaypoints().get(1);
        assertEquals(Waypoint.Type.UWP, uwp.getType());
        assertEquals(43.5, uwp.getLocation().getLatitudeInDegrees(), 1e-4);
    }

    @Test
    public void userWaypointsAreAddedFlownDirectAndDeleted() throws Exception {
        run = Plan.start(Plan.MAP, "KMSN KJVL KOSH");
        // Saved directly, so the list has one row without going through the dialog.
        RoutePlanner.saveUserWaypoint("UWP7", "Tower", 43.3, -89.1);
        click(map().getView().findViewById(R.id.toggleUWP));
        ListView uwps = (ListView) dialog(map().getChildFragmentManager(), "user_wpt_dialog").findViewById(R.id.uwp_list);
        click(uwps.getChildAt(0).findViewById(R.id.add_fp));
        // Added from the list, the waypoint goes just before the destination.
        assertEquals("KMSN KJVL UWP7 KOSH", route());

        click(map().getView().findViewById(R.id.toggleUWP));
        uwps = (ListView) dialog(map().getChildFragmentManager(), "user_wpt_dialog").findViewById(R.id.uwp_list);
        click(uwps.getChildAt(0).findViewById(R.id.direct_to));
        Plan.answer(DialogInterface.BUTTON_NEGATIVE);
        // The negative answer here still leaves a direct route from GPS0.
        assertEquals("GPS0 UWP7", route());
        // The direct route is also kept as the last flight plan in preferences.
        assertEquals("GPS0 UWP7", prefs().getString("FP_LAST_FLIGHTPLAN", ""));

        click(map().getView().findViewById(R.id.toggleUWP));
        uwps = (ListView) dialog(map().getChildFragmentManager(), "user_wpt_dialog").findViewById(R.id.uwp_list);
        click(uwps.getChildAt(0).findViewById(R.id.delete));
        // Deleting empties the dialog list and the stored user waypoints.
        assertEquals(0, uwps.getCount());
        assertEquals(0, RoutePlanner.loadUserWaypoints().size());
    }

    private static List<String> items(ListView list) {
        // Uses each item's String.valueOf, so the list can be checked without laying out its rows.
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(String.valueOf(list.getItemAtPosition(i)));
        }
        return items;
    }

    private static SharedPreferences prefs() {
        // The same "AlvoLin" file as in FlightPlanTabTest, so both read the app's stored FP_*
        // keys.
        return RuntimeEnvironment.getApplication().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
    }
}
