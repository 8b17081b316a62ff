/*
 * Checks RoutePlanner's parsing of plan text into routes, with airway and approach expansion,
 * winds aloft, leg time and fuel, and the altitude optimizer. setUp writes the airport data and
 * resets the GlobalStore settings that parsing reads, because some tests change them. The wind and
 * leg tests fill the aircraft settings or the GFS file themselves. The optimizer test leaves
 * GlobalStore's current route empty when done.
 */
package us.alvolin.efb.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.alvolin.efb.TestData;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.download.DBDownloadUtils;
import us.alvolin.efb.model.flightplan.Leg;
import us.alvolin.efb.model.flightplan.Route;
import us.alvolin.efb.model.flightplan.Waypoint;
import us.alvolin.efb.windsaloft.WindsAloft;

/** The rules the flight plan jobs rest on: parsing, airways, approaches, winds, ETE and fuel, the optimizer. */
@RunWith(RobolectricTestRunner.class)
public class RoutePlannerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestData.airportDb();
        DBDownloadUtils.copyMissingFromAsset(app);
        // Reset on every run: airway tests turn bends_only off, and the approach test turns
        // preserve_airways off.
        GlobalStore.bends_only = true;
        GlobalStore.preserve_airways = true;
        GlobalStore.altitude = 6500;
        GlobalStore.etd_index = 0;
    }

    @After
    public void tearDown() {
        DBConnector.closeAll();
    }

    private Route parse(String plan) {
        return RoutePlanner.parseRoute(app, plan, false);
    }

    /**
     * Codes of the waypoints in order, so an expanded route can be compared as a list.
     */
    private static List<String> codes(List<? extends Waypoint> waypoints) {
        List<String> codes = new ArrayList<>();
        for (Waypoint w : waypoints) {
            codes.add(w.getCode());
        }
        return codes;
    }

    @Test
    public void tokensAreCleanedLookedUpAndTheUnknownOnesNamed() {
        // Commas are dropped and case is raised. XYZZY is reported as unknown and is left out of
        // the waypoints, so six tokens give five.
        Route r = parse("kmsn, msn dotts.3000 xyzzy osh kosh");
        assertEquals(Arrays.asList("XYZZY"), r.getInvalid_tokens());
        List<Waypoint.Type> types = new ArrayList<>();
        for (Waypoint w : r.getWaypoints()) {
            types.add(w.getType());
        }
        // Both the airport and its navaid (KMSN and MSN, OSH and KOSH) are kept, each with its own
        // type.
        assertEquals(Arrays.asList(Waypoint.Type.AIRPORT, Waypoint.Type.NAVAID, Waypoint.Type.FIX, Waypoint.Type.NAVAID,
                Waypoint.Type.AIRPORT), types);
        assertEquals(3000, r.getWaypoints().get(2).getAlt1());
        // the plan kept and parsed again keeps its VNAV altitude
        assertEquals("KMSN MSN DOTTS.3000 OSH KOSH", r.getFinal_string());
        assertEquals(3000, parse(r.getFinal_string()).getWaypoints().get(2).getAlt1());
    }

    @Test
    public void airwayIsExpandedBetweenItsEntryAndExit() {
        // With bends_only, V97 between JVL and OSH keeps only MSN. With it off, every fix between
        // entry and exit is listed.
        assertEquals(Arrays.asList("JVL", "MSN", "OSH"), codes(parse("JVL V97 OSH").getAllWayPoints()));
        GlobalStore.bends_only = false;
        assertEquals(Arrays.asList("JVL", "EDGRT", "MSN", "DOTTS", "OSH"), codes(parse("JVL V97 OSH").getAllWayPoints()));
        // Given in reverse, the airway is walked backwards.
        assertEquals(Arrays.asList("OSH", "DOTTS", "MSN", "EDGRT", "JVL"), codes(parse("OSH V97 JVL").getAllWayPoints()));

        // An entry point not on the airway gives an error, and the airway is dropped, leaving the
        // two points direct.
        Route off = parse("KMSN V97 OSH");
        assertEquals(Arrays.asList("Entry point KMSN not on airway V97"), off.getAirway_errors());
        assertEquals(Arrays.asList("KMSN", "OSH"), codes(off.getAllWayPoints()));
        // A plan that ends with an airway is reported with an error.
        assertTrue(parse("OSH V97").getAirway_errors().get(0).startsWith("Route can not begin or end with an airway"));
    }

    @Test
    public void approachIsFlownFromItsTransitionOrVectorsToFinal() {
        // From transition BAE, the approach adds LAKES, KATEE and RW36. The destination keeps the
        // I36 approach.
        Route r = parse("KMSN BAE KOSH.I36.BAE");
        assertEquals(Arrays.asList("KMSN", "BAE", "LAKES", "KATEE", "RW36"), codes(r.getAllWayPoints()));
        assertEquals("I36", r.getDestination().getAppch().getCode());

        // VTF skips the transition and flies only the final approach fix and the runway.
        assertEquals(Arrays.asList("KMSN", "KATEE", "RW36"), codes(parse("KMSN KOSH.I36.VTF").getAllWayPoints()));
        // with airways expanded, the plan text ends in the airport, not its runway
        GlobalStore.preserve_airways = false;
        // The expected text starts with a space.
        assertEquals(" KMSN KATEE KOSH", parse("KMSN KOSH.I36.VTF").getFinal_string());

        // A transition not on the approach gives an error, and both transition and approach are
        // dropped, leaving KMSN KOSH.
        Route wrong = parse("KMSN KOSH.I36.MSN");
        assertEquals(Arrays.asList("Transitions MSN is not on approach I36 for Airport KOSH"), wrong.getAirway_errors());
        assertEquals(Arrays.asList("KMSN", "KOSH"), codes(wrong.getAllWayPoints()));
    }

    @Test
    public void windsAreReadAtAndBetweenTheForecastLevels() {
        // Model time in seconds, the same unit as the time passed to getWindsAloft.
        GfsData.make(new File(Prefs.storage_root + "/databases/" + DBConnector.GFS_DB), System.currentTimeMillis() / 1000);
        // 800 mb (6400 ft): 22 kt and 3 C; 700 mb (9900 ft): 26 kt and -1 C
        WindsAloft level = GFSDB.getWindsAloft(43.5, -89.0, System.currentTimeMillis() / 1000, 6400);
        // Level index 3 of GfsData is 10 + 12 = 22 kt and 15 − 12 = 3 C.
        assertEquals(22, level.getSpeed(), 0.01);
        assertEquals(3, level.getTemp(), 0.01);
        // 8150 ft is halfway between 6400 and 9900. That gives (22 + 26) / 2 = 24 kt, (3 + (−1)) /
        // 2 = 1 C, and 270 since both levels blow from 270.
        WindsAloft between = GFSDB.getWindsAloft(43.5, -89.0, System.currentTimeMillis() / 1000, 8150);
        assertEquals(24, between.getSpeed(), 0.01);
        assertEquals(270, between.getDirection(), 0.01);
        assertEquals(1, between.getTemp(), 0.01);

        // 100 kt on course 360: a 20 kt wind from 360 gives 80, and one from 180 gives 120.
        assertEquals(80, RoutePlanner.getGS(100, 360, 20, 360), 0.01);
        assertEquals(120, RoutePlanner.getGS(100, 360, 20, 180), 0.01);
        // A 20 kt crosswind from 90 leaves sqrt(100² − 20²) ≈ 97.98 kt, since the crab angle takes
        // part of the airspeed.
        assertEquals(Math.sqrt(100 * 100 - 20 * 20), RoutePlanner.getGS(100, 360, 20, 90), 0.01);
    }

    @Test
    public void oneLegClimbsCruisesAndDescendsWithItsTimeAndFuel() {
        GlobalStore.airspeed = 135;
        GlobalStore.gph = 10.5;
        GlobalStore.climb_speed = 96;
        GlobalStore.climb_rate = 500;
        GlobalStore.climb_fuel = 14.5;
        GlobalStore.descent_speed = 140;
        GlobalStore.descent_rate = 500;
        GlobalStore.descent_fuel = 8.0;
        // The aircraft settings above must be in place before this call, which splits the leg into
        // climb, cruise and descent.
        Route r = RoutePlanner.fillWindsAloftDetails(parse("KMSN KOSH"));
        Leg leg = r.getLegs().get(0);

        // 61.03 nm: climb 887 to 6500 ft at 500 ft/min, 11.2 min at 96 kt, 17.96 nm, 2.71 gal;
        // descent 6500 to 808 ft, 11.4 min at 140 kt, 26.56 nm, 1.52 gal; 16.51 nm cruise at
        // 135 kt, 7.3 min, 1.28 gal
        assertEquals(61.03, r.getTotal_distance(), 0.01);
        // Minutes add as 11.23 + 11.38 + 7.34 = 29.95 and fuel as 2.71 + 1.52 + 1.28 = 5.51. For
        // example, the climb takes (6500 − 887) / 500 = 11.23 min at 14.5 gph, which is 2.71 gal.
        assertEquals(29.95, r.getTotal_min(), 0.05);
        assertEquals(5.51, r.getTotal_fuel(), 0.01);
        // 3440.07 is the earth's radius in nautical miles, so these are distances in nm from the
        // start to the top of climb and from the top of descent to the end.
        assertEquals(17.96, leg.getStart().getLocation().distanceTo(leg.getClimb().getLocation(), 3440.07), 0.05);
        assertEquals(26.56, leg.getDescent().getLocation().distanceTo(leg.getEnd().getLocation(), 3440.07), 0.05);
    }

    @Test
    public void optimizerTableHasTheCruisingAltitudesOfTheDirection() {
        // The optimizer reads the current route from GlobalStore, so it is set first and cleared
        // at the end.
        GlobalStore.setCurrentRoute(RoutePlanner.fillWindsAloftDetails(parse("KMSN KOSH")));
        // Each row is first altitude, last altitude and row count. The altitudes go up in 2000 ft
        // steps, so 3500 to 15500 gives 7 rows and 3000 to 53000 gives 26.
        int[][] tables = {
                {3500, 15500, 7}, {4500, 16500, 7}, {3000, 53000, 26}, {4000, 52000, 25}};
        boolean[][] choices = {{true, true}, {true, false}, {false, true}, {false, false}};
        // All four flag pairs keep the route's 61.03 nm and vary only the altitude.
        for (int i = 0; i < tables.length; i++) {
            List<Route> rows = RoutePlanner.getOptimizerOutput(choices[i][0], choices[i][1]);
            assertEquals(tables[i][2], rows.size());
            assertEquals(tables[i][0], rows.get(0).getAltitude());
            assertEquals(tables[i][1], rows.get(rows.size() - 1).getAltitude());
            assertEquals(61.03, rows.get(0).getTotal_distance(), 0.01);
        }
        // An empty route, so later tests do not see this one.
        GlobalStore.setCurrentRoute(new Route(""));
    }
}
