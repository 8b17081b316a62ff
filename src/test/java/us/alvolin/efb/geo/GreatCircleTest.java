/*
 * Tests GreatCircle: its distance between points given in radians, its sampling of one leg into
 * evenly spaced points, and its joining of a route's legs into a single list of Locations. The
 * checks use only distances, so a point that is off the track or repeated shows up as a sum or a
 * step that does not fit.
 */
package us.alvolin.efb.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import us.alvolin.efb.model.base.Location;
import us.alvolin.efb.model.flightplan.Waypoint;

public class GreatCircleTest {

    /**
     * Builds a waypoint from a code and a position in degrees.
     */
    private static Waypoint wpt(String code, double lat, double lon) {
        Waypoint w = new Waypoint();
        w.setCode(code);
        w.setLocation(GeoLocation.fromDegrees(lat, lon));
        return w;
    }

    @Test
    public void samplesLegsAlongTheGreatCircleWithBothEnds() {
        double lat1 = Math.toRadians(37.6189), lon1 = Math.toRadians(-122.375);
        double lat2 = Math.toRadians(40.6398), lon2 = Math.toRadians(-73.7789);
        double d = GreatCircle.greatCircleDistance(lat1, lon1, lat2, lon2);
        assertEquals(2242, d, 2);

        // With 4 steps and both ends included, the result holds 5 points flattened as latitude,
        // longitude pairs, 10 values in all, where pair i sits at indexes 2i and 2i+1.
        double[] pts = GreatCircle.greatCircle(lat1, lon1, lat2, lon2, 4, true);
        assertEquals(10, pts.length);
        assertEquals(lat1, pts[0], 1e-6);
        assertEquals(lon2, pts[9], 1e-6);
        for (int i = 1; i <= 4; i++) {
            // equal steps from the start, and on the track: the parts add up to the whole
            double along = GreatCircle.greatCircleDistance(lat1, lon1, pts[2 * i], pts[2 * i + 1]);
            double rest = GreatCircle.greatCircleDistance(pts[2 * i], pts[2 * i + 1], lat2, lon2);
            assertEquals(d * i / 4, along, 0.5);
            // A point off the great circle would make the two parts add up to more than the whole.
            assertEquals(d, along + rest, 0.5);
        }
    }

    @Test
    public void routeTrackJoinsItsLegsOnce() {
        Waypoint ksfo = wpt("KSFO", 37.6189, -122.375);
        Waypoint kden = wpt("KDEN", 39.8617, -104.6731);
        Waypoint koak = wpt("KOAK", 37.7213, -122.2208);
        // The route runs KOAK, KSFO, KDEN, so the two legs meet at KSFO.
        List<Location> track = GreatCircle.getGreatCircle(Arrays.asList(koak, ksfo, kden));
        assertEquals(37.7213, track.get(0).latitude, 1e-4);
        assertEquals(-104.6731, track.get(track.size() - 1).longitude, 1e-4);
        int atSfo = 0;
        for (int i = 1; i < track.size(); i++) {
            Location a = track.get(i - 1), b = track.get(i);
            double step = GeoLocation.fromDegrees(a.latitude, a.longitude)
                    .distanceTo(GeoLocation.fromDegrees(b.latitude, b.longitude), GeoConstants.EarthRadius_Kts);
            // A step of zero would mean a repeated point. Steps are capped at 100 nm.
            assertTrue(step > 0 && step <= 100);
            if (Math.abs(b.latitude - 37.6189) < 1e-4 && Math.abs(b.longitude + 122.375) < 1e-4) atSfo++;
        }
        // A shared end listed twice would count 2 here and also fail the zero-step check.
        assertEquals(1, atSfo);
    }
}
