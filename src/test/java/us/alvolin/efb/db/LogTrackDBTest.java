/*
 * Drives LogTrackDB with fixes and speed updates, and checks how logged fixes become flights. Each
 * log call stores one fix and sleeps 2 ms, so fixes get increasing timestamps that the time checks
 * can compare. updateFlightId then takes the current speed in knots and a time: a speed above the
 * threshold opens or continues a flight, and a speed of 0 lands it. The second test builds on the
 * flight that LogbookTest.recordFlight leaves behind.
 */
package us.alvolin.efb.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.alvolin.efb.TestData;
import us.alvolin.efb.download.DBDownloadUtils;
import us.alvolin.efb.fragments.logtrack.LogbookTest;
import us.alvolin.efb.logtrack.Flight;

/**
 * How the flight analysis makes flights of the logged fixes: take-off above the threshold (30 kt),
 * the roll before it, landing, flights too slow to be flights, and the allowed gap (10 min).
 */
@RunWith(RobolectricTestRunner.class)
public class LogTrackDBTest {

    /**
     * The airport database is needed to name origin and destination. The asset databases are
     * copied and brought up to date before any fix is logged.
     */
    @Before
    public void setUp() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        TestData.airportDb();
        DBDownloadUtils.copyMissingFromAsset(ctx);
        MaintenanceDB.fixOldDatabases(ctx);
    }

    @After
    public void tearDown() {
        DBConnector.closeAll();
    }

    @Test
    public void takeOffStartsAFlightAtItsRollAndLandingNamesItsAirports() throws Exception {
        // 20 m/s (39 kt) is above the threshold but averages under 74 kt: no flight is kept.
        log(43.98444, -88.55694, 20);
        // 39 kt is above the 30 kt threshold, so this one fix opens a flight.
        LogTrackDB.updateFlightId(39, now());
        assertEquals(1, LogTrackDB.getFlights().size());
        // One more fast update and then 5 kt closes the flight. Too slow on average, it is removed
        // and no flight is left.
        LogTrackDB.updateFlightId(39, now());
        LogTrackDB.updateFlightId(5, now());
        assertEquals(0, LogTrackDB.getFlights().size());

        // Taxi below the threshold starts nothing.
        long taxi = now();
        // taxi was read before these fixes, so a flight start drawn from them must be at or after
        // it.
        log(43.98444, -88.55694, 5);
        log(43.98500, -88.55694, 5);
        LogTrackDB.updateFlightId(10, now());
        assertEquals(0, LogTrackDB.getFlights().size());

        // Take-off: the flight begins with the taxi fixes, and the fixes join it as it goes on.
        long roll = now();
        // 60 m/s is about 117 kt, the speed passed next. roll is read before this fix, so a start
        // earlier than roll can only come from the taxi fixes.
        log(43.98600, -88.55694, 60);
        // An end_ts of 0 marks the flight as still open.
        LogTrackDB.updateFlightId(117, now());
        Flight flight = LogTrackDB.getFlights().get(0);
        assertTrue(flight.getStart_ts() >= taxi && flight.getStart_ts() < roll);
        assertEquals(0, flight.getEnd_ts());
        log(43.70000, -88.63000, 60);
        log(43.42658, -88.70325, 60);
        LogTrackDB.updateFlightId(117, now());
        // Two taxi fixes and three airborne fixes make 5 in the flight's log.
        assertEquals(5, LogTrackDB.getFlightLog(flight.getId()).size());

        // Landing: closed at its last fix, from the airport of its first fix to that of its last.
        long landed = now();
        // A speed of 0 lands the flight. Its end is the time of its last fix, which lies between
        // roll and landed.
        LogTrackDB.updateFlightId(0, now());
        flight = LogTrackDB.getFlight(flight.getId());
        assertTrue(flight.getEnd_ts() > roll && flight.getEnd_ts() <= landed);
        assertEquals("KOSH", flight.getOrigin());
        assertEquals("KUNU", flight.getDestination());
    }

    @Test
    public void aStopShorterThanTheGapGoesOnWithTheFlightALongerOneStartsAnother() throws Exception {
        // One new fix brings the log of this same flight to 12, and it stays the only flight.
        Flight first = LogbookTest.recordFlight();

        // Off again within 10 minutes: the same flight, open again, its fixes added.
        log(43.43000, -88.70325, 60);
        // Taking off again within the gap reopens the flight: its end_ts goes back to 0 and its
        // destination to null.
        LogTrackDB.updateFlightId(117, now());
        List<Flight> flights = LogTrackDB.getFlights();
        assertEquals(1, flights.size());
        assertEquals(0, flights.get(0).getEnd_ts());
        assertNull(flights.get(0).getDestination());
        assertEquals(12, LogTrackDB.getFlightLog(first.getId()).size());
        LogTrackDB.updateFlightId(0, now());

        // Off 11 minutes after landing: a new flight.
        log(43.43000, -88.70325, 60);
        // The time passed is 11 minutes after landing, more than the 10 minute gap, so a new
        // flight is opened.
        LogTrackDB.updateFlightId(117, now() + 11 * 60 * 1000);
        flights = LogTrackDB.getFlights();
        assertEquals(2, flights.size());
        // getFlights puts the newer flight first. The first flight is second and stays closed.
        assertEquals(first.getId(), flights.get(1).getId());
        assertTrue(flights.get(1).getEnd_ts() > 0);
    }

    private static void log(double lat, double lon, float speed) throws InterruptedException {
        LogTrackDB.logTrack(LogbookTest.fix(lat, lon, speed, 0));
        // The 2 ms sleep gives each fix a later millisecond timestamp, so comparisons with start,
        // roll and landed stay strict.
        Thread.sleep(2);
    }

    /**
     * Wall-clock time in milliseconds, the same unit as the flight start and end times.
     */
    private static long now() {
        return Calendar.getInstance().getTimeInMillis();
    }
}
