/*
 * Finds the navaids or waypoints nearest a point by querying a latitude/longitude box in radians
 * around it, widening the box until enough rows match or a distance cap is reached. Each row
 * becomes a model object carrying its distance and bearing from the point, the list is sorted, and
 * at most limit entries are returned. Both methods take one connection from DBConnector, reuse it
 * across widening rounds and free it in finally, so callers get an empty list rather than an
 * exception on failure.
 */
package us.alvolin.efb.db;

import android.util.Log;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.model.base.Fix;
import us.alvolin.efb.model.base.Navaid;

public class SearchDB {

    /**
     * Once the search distance reaches this value, a round returns whatever it found, even if that
     * is fewer than limit. Because distance doubles, the last box can exceed it: starting at 10
     * the rounds use 10, 20, 40, 80, 160 and 320, and 320 ends the loop.
     */
    static final double MAX_NEARBY_DISTANCE = 250.0;

    /**
     * Returns up to limit navaids in Navaid's natural sort order. The returned list is filled only
     * when the loop breaks, so a failure in any round yields an empty list. A starting distance of
     * zero or less never grows toward the cap, so the loop then ends only once limit rows match.
     */
    public static List<Navaid> findNFDNavaidsWithinDistance(double lat, double lon, double distance, int limit) {

        GeoLocation currentLocation = GeoLocation.fromDegrees(lat, lon);

        double startTime = Calendar.getInstance().getTimeInMillis();

        List<Navaid> navaids = new ArrayList<Navaid>();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {

            conn = DBConnector.getConnection();
            do {
                // Get coordinates of max/min latitude and max/min longitude that are the given distance (nm) from the current location coordinates.
                GeoLocation[] boundingCoordinates = currentLocation.boundingCoordinates(distance, 3440.07019148103);

                // When the box crosses the antimeridian, its minimum longitude exceeds its maximum
                // and the longitude test switches to OR so that both edges match. For example, min
                // 3.1 and max -3.1 rad select rows with Lon_rad >= 3.1 or Lon_rad <= -3.1.
                boolean dateLineWithin = boundingCoordinates[0].getLongitudeInRadians() > boundingCoordinates[1].getLongitudeInRadians();
                // The box is rectangular in latitude and longitude, so rows in its corners may lie
                // beyond distance. No later step removes them; they are only ranked by the sort.
                String sql = " SELECT navaid.*" +
                        " FROM navaid " +
                        " WHERE class not like '%ITW%'" +
                        " and (Lat_rad >= ? AND Lat_rad <= ?)" +
                        " AND (Lon_rad >= ? " + (dateLineWithin ? "OR" : "AND") + " Lon_rad <= ?) ";
                pstmt = conn.prepareStatement(sql);
                List<Navaid> result = new ArrayList<>();

                // Set the query parameters.
                pstmt.setDouble(1, boundingCoordinates[0].getLatitudeInRadians());
                pstmt.setDouble(2, boundingCoordinates[1].getLatitudeInRadians());
                pstmt.setDouble(3, boundingCoordinates[0].getLongitudeInRadians());
                pstmt.setDouble(4, boundingCoordinates[1].getLongitudeInRadians());

                // Execute the query.
                rs = pstmt.executeQuery();

                // Convert the result set to a list of navaids.
                while (rs.next()) {
                    Navaid navaid = new Navaid();
                    navaid.setCode(rs.getString("ident"));
                    navaid.setType(rs.getString("type"));
                    navaid.setFreq(rs.getString("freq"));
                    navaid.setName(rs.getString("name"));
                    navaid.setLatitude(rs.getDouble("latitude"));
                    navaid.setLongitude(rs.getDouble("longitude"));
                    navaid.setVariation(rs.getDouble("variation"));
                    // Distance and bearing are measured from the stored radian columns, not from
                    // the degree columns copied above.
                    GeoLocation gl = GeoLocation.fromRadians(rs.getDouble("lat_rad"), rs.getDouble("lon_rad"));
                    navaid.setDistance(currentLocation.distanceTo(gl, 3440.07019148103));
                    navaid.setBearing(currentLocation.bearingTo(GeoLocation.fromRadians(rs.getDouble("lat_rad"), rs.getDouble("lon_rad"))));
                    result.add(navaid);
                }

                // A limit of zero or less is met at once, so the first round returns an empty
                // list. Otherwise, too few rows double the distance and rerun the query with a new
                // box, discarding this round's rows.
                if (result.size() >= limit || distance >= MAX_NEARBY_DISTANCE) {
                    Collections.sort(result);
                    // Keeps at most the first limit sorted entries; if the cap ended the search
                    // with fewer rows, all of them are kept.
                    for (int i = 0; i < limit && i < result.size(); i++) {
                        navaids.add(result.get(i));
                    }
                    break;
                }
                distance *= 2;
            } while (true);

        } catch (Exception e) {
            // The error is only printed and not rethrown; the method still logs its timing and
            // returns.
            e.printStackTrace();
        } finally {
            DBConnector.freeResources(conn, pstmt, rs);
        }
        double endTime = Calendar.getInstance().getTimeInMillis();
        Log.i("AlvoLin","Searched navaids in "+(endTime-startTime)+" ms");
        return navaids;
    }

    /**
     * Runs the same widening search over the waypoint table, with no class filter. It builds Fix
     * objects without frequency or name and returns them in Fix's natural order.
     */
    public static List<Fix> findNFDWaypointsWithinDistance(double lat, double lon, double distance, int limit) {

        GeoLocation currentLocation = GeoLocation.fromDegrees(lat, lon);

        double startTime = Calendar.getInstance().getTimeInMillis();

        List<Fix> waypoints = new ArrayList<Fix>();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {

            conn = DBConnector.getConnection();
            do {
                // Get coordinates of max/min latitude and max/min longitude that are the given distance (nm) from the current location coordinates.
                GeoLocation[] boundingCoordinates = currentLocation.boundingCoordinates(distance, 3440.07019148103);

                boolean dateLineWithin = boundingCoordinates[0].getLongitudeInRadians() > boundingCoordinates[1].getLongitudeInRadians();
                String sql = " SELECT *" +
                        " FROM waypoint " +
                        " WHERE" +
                        " (Lat_rad >= ? AND Lat_rad <= ?)" +
                        " AND (Lon_rad >= ? " + (dateLineWithin ? "OR" : "AND") + " Lon_rad <= ?) ";
                pstmt = conn.prepareStatement(sql);
                List<Fix> result = new ArrayList<>();

                // Set the query parameters.
                pstmt.setDouble(1, boundingCoordinates[0].getLatitudeInRadians());
                pstmt.setDouble(2, boundingCoordinates[1].getLatitudeInRadians());
                pstmt.setDouble(3, boundingCoordinates[0].getLongitudeInRadians());
                pstmt.setDouble(4, boundingCoordinates[1].getLongitudeInRadians());

                // Execute the query.
                rs = pstmt.executeQuery();

                // Convert the result set to a list of fixes.
                while (rs.next()) {
                    Fix fix = new Fix();
                    fix.setCode(rs.getString("ident"));
                    fix.setType(rs.getString("type"));
                    fix.setLatitude(rs.getDouble("latitude"));
                    fix.setLongitude(rs.getDouble("longitude"));
                    fix.setVariation(rs.getDouble("variation"));
                    GeoLocation gl = GeoLocation.fromRadians(rs.getDouble("lat_rad"), rs.getDouble("lon_rad"));
                    fix.setDistance(currentLocation.distanceTo(gl, 3440.07019148103));
                    fix.setBearing(currentLocation.bearingTo(GeoLocation.fromRadians(rs.getDouble("lat_rad"), rs.getDouble("lon_rad"))));
                    result.add(fix);
                }

                if (result.size() >= limit || distance >= MAX_NEARBY_DISTANCE) {
                    Collections.sort(result);
                    for (int i = 0; i < limit && i < result.size(); i++) {
                        waypoints.add(result.get(i));
                    }
                    break;
                }
                distance *= 2;
            } while (true);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnector.freeResources(conn, pstmt, rs);
        }
        double endTime = Calendar.getInstance().getTimeInMillis();
        Log.i("AlvoLin","Searched fix in "+(endTime-startTime)+" ms");
        return waypoints;
    }
}
