/*
 * Static helpers that work in radians. They give the distance between two points through
 * GeoLocation with the earth radius in nautical miles, a sampled track from GeoUtils widened from
 * float to double, and a route track joined from VectorDB's samples for each leg.
 */
package us.alvolin.efb.geo;

import java.util.ArrayList;
import java.util.List;

import us.alvolin.efb.db.VectorDB;
import us.alvolin.efb.model.base.Location;
import us.alvolin.efb.model.flightplan.Waypoint;

/**
 * Great-circle tracks between points given in radians; distances in nautical miles.
 */
public class GreatCircle {

    public static double greatCircleDistance(double lat1, double lon1, double lat2, double lon2) {
        // Creates two short-lived points on each call; the radius constant makes the result
        // nautical miles.
        return GeoLocation.fromRadians(lat1, lon1).distanceTo(GeoLocation.fromRadians(lat2, lon2), GeoConstants.EarthRadius_Kts);
    }

    /**
     * Interleaved lat,lon pairs in radians: the start when addPoint0 is set, then fixes points at
     * equal steps, the last of them the end point (GeoUtils.greatCircle).
     */
    public static double[] greatCircle(double lat1, double lon1, double lat2, double lon2, int fixes, boolean addPoint0) {
        // Inputs are cast to float for GeoUtils, so the returned values have only float precision,
        // about seven significant digits.
        float[] pts = GeoUtils.greatCircle((float) lat1, (float) lon1, (float) lat2, (float) lon2, fixes, addPoint0);
        double[] ret = new double[pts.length];
        for (int i = 0; i < pts.length; i++) {
            ret[i] = pts[i];
        }
        return ret;
    }

    /**
     * The track through all the waypoints, each leg sampled by VectorDB.getGreatCircle2; a point
     * shared by two legs is listed once. A waypoint without a location throws.
     */
    public static List<Location> getGreatCircle(List<Waypoint> waypoints) {
        List<Location> track = new ArrayList<Location>();
        for (int i = 1; i < waypoints.size(); i++) {
            List<Location> leg = VectorDB.getGreatCircle2(waypoints.get(i - 1), waypoints.get(i));
            // Every leg after the first drops its first point, the one shared with the previous
            // leg. With fewer than two waypoints the loop never runs and the track is empty.
            track.addAll(i == 1 ? leg : leg.subList(1, leg.size()));
        }
        return track;
    }
}
