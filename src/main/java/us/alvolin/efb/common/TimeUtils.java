/*
 * Gives the current time in epoch milliseconds and looks up a time-zone name for a coordinate or
 * an airport with a spatial point-in-polygon query on the timezone database. The airport variants
 * just pass the airport's longitude and latitude to the coordinate lookup, and any exception there
 * leaves the result at "UTC".
 */
package us.alvolin.efb.common;

import android.util.Log;

import java.sql.Connection;
import java.util.Calendar;

import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.db.DBConnector;
import us.alvolin.efb.db.DBUtils;
import us.alvolin.efb.model.base.Airport;

public class TimeUtils {
    public static long getCurrentUTCTime() {
        // getTimeInMillis is epoch milliseconds, so the value does not depend on the device's time
        // zone.
        return Calendar.getInstance().getTimeInMillis();
    }

    public static String getTimeZone(double longitude, double latitude) {
        String timezone = "UTC";
        Connection conn = null;

        try {
            conn = DBConnector.getConnection(DBConnector.TIMEZONE_DB);

            // The WKT point takes x then y, so longitude comes first; SRID 4326 makes the point
            // WGS84 degrees.
            String sql = "select tz_name1st from timezones where st_within(GeomFromText('POINT(" + longitude + " " + latitude + ")', 4326), Geometry)";
            timezone = DBUtils.executeQuery(conn, sql, null);
        } catch (Exception ex) {
            Log.e("tz", "Exception in parsing timezone", ex);
        } finally {
            DBConnector.freeResources(conn);
        }
        return timezone;
    }

    public static String getTimeZone(Airport airport) {
        return getTimeZone(airport.getLongitude(), airport.getLatitude());
    }

    /**
     * The airport summary is looked up by its identifier before the coordinate lookup.
     */
    public static String getTimeZoneForAirport(String icao_id) {
        Airport airport = AirportDB.getAirportSummary(icao_id);

        return getTimeZone(airport.getLongitude(), airport.getLatitude());
    }
}
