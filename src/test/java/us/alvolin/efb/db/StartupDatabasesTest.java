/*
 * Starts the app through AppRun and checks what the start leaves in the databases folder. The
 * asset databases must be present, the upgrades must have run, and the app's DB classes must read
 * and write them. run holds the started activity so that the @After step can finish it. count runs
 * a single-integer query on a named database's connection. The test ends by closing every
 * connection and copying the assets again, which must leave the user's rows in place.
 */
package us.alvolin.efb.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import us.alvolin.efb.AppRun;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.download.DBDownloadUtils;
import us.alvolin.efb.logtrack.Flight;
import us.alvolin.efb.model.base.Aircraft;

/**
 * The start's database work: the asset databases copied into storage_root/databases, brought up
 * to date, then read and written by the app's own DB classes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupDatabasesTest {

    private ActivityController<TabHostActivity> run;

    @After
    public void close() throws Exception {
        AppRun.finish(run);
    }

    /**
     * First integer of the query on the named database's connection, for counts and version
     * values.
     */
    private static int count(String db, String sql) {
        return DBUtils.executeQueryInt(DBConnector.getConnection(db), sql, null);
    }

    @Test
    public void databasesAreInPlaceUpgradedAndUsable() throws Exception {
        run = AppRun.start();
        Context ctx = run.get();

        // Each name also serves as the failure message, so a missing database is named.
        for (String db : new String[]{DBConnector.PERSONAL_DB, DBConnector.DUATS_DB, DBConnector.LOGS_DB,
                DBConnector.EXCEPTION_DB, DBConnector.CHARTS_DB, DBConnector.WX_DB, DBConnector.TIMEZONE_DB}) {
            assertTrue(db, DBConnector.dbExists(db));
        }
        // No tz.spatialite.zip may remain in the databases folder after start, and the adsb folder
        // under chart_root must exist.
        assertFalse(new File(Prefs.storage_root + "/databases/tz.spatialite.zip").exists());
        assertTrue(new File(Prefs.chart_root + "/adsb").isDirectory());
        String version = "select val from metadata where prop = 'version'";
        // After the upgrades the metadata version is 2 for the personal database, 4 for DUATS and
        // 3 for logs.
        assertEquals(2, count(DBConnector.PERSONAL_DB, version));
        assertEquals(4, count(DBConnector.DUATS_DB, version));
        assertEquals(3, count(DBConnector.LOGS_DB, version));

        // charts offered for download, with the Alaska IFR rows the upgrade adds
        assertEquals(37, DBDownloadUtils.listCharts("FAA", "SEC", false).size());
        assertEquals(1, count(DBConnector.CHARTS_DB, "select count(*) from charts where type = 'LOW_IFR' and name = 'AlaskaFragment'"));

        // the default aircraft of the flight profile
        Aircraft ac = DUATDB.getAircraft("N12345");
        assertNotNull(ac);
        assertEquals(135, ac.getTas());

        // recent airports, the logbook and the app's own log
        AirportDB.addToHistory("KSFO");
        AirportDB.addToHistory("KSFO");
        assertEquals(1, count(DBConnector.PERSONAL_DB, "select count(*) from recent_airports where code = 'KSFO' and dirty = 'T'"));

        // 60 m/s, above the speeds passed below.
        Location fix = new Location("gps");
        fix.setLatitude(37.6189);
        fix.setLongitude(-122.375);
        fix.setSpeed(60f);
        LogTrackDB.logTrack(fix);
        // the first fast fix opens a flight, the next one gives it the track logged since its start
        LogTrackDB.updateFlightId(90f, System.currentTimeMillis());
        LogTrackDB.updateFlightId(90f, System.currentTimeMillis() + 1000);
        List<Flight> flights = LogTrackDB.getFlights();
        assertEquals(1, flights.size());
        // Sets origin, destination and notes of the flight by id.
        LogTrackDB.updateFlight(flights.get(0).getId(), "KSFO", "KLAX", "first flight");
        Flight flight = LogTrackDB.getFlight(flights.get(0).getId());
        assertEquals("KLAX", flight.getDestination());
        assertEquals("first flight", flight.getNotes());
        // The single logged fix carries the flight's id.
        assertEquals(1, count(DBConnector.LOGS_DB, "select count(*) from log where flight_id = " + flight.getId()));

        // Logger.e also writes a row to the logs table of the exception database.
        Logger.e("test", "logged at start");
        assertTrue(count(DBConnector.EXCEPTION_DB, "select count(*) from logs where msg = 'logged at start'") == 1);

        // a second start copies nothing over the user's data
        DBConnector.closeAll();
        DBDownloadUtils.copyMissingFromAsset(ctx);
        assertEquals(1, count(DBConnector.PERSONAL_DB, "select count(*) from recent_airports"));
    }
}
