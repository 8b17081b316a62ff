// Build-time program, not part of the app: fills tz.spatialite's timezones table (tz.spatialite.sql)
// with the time zone boundaries of the timezonemap package, one row per zone. The pom runs it as a
// single source file on that package's class path with sqlite-jdbc and Debian's mod_spatialite:
//     java TimeZoneAreas.java <tz.spatialite>

import com.esri.core.geometry.OperatorExportToWkt;
import com.esri.core.geometry.WktExportFlags;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Properties;

import us.dustinj.timezonemap.TimeZone;
import us.dustinj.timezonemap.TimeZoneMap;

public class TimeZoneAreas {
    public static void main(String[] args) throws Exception {
        // where the app's airports are: the 48 states, Alaska, Hawaii, Canada and the Caribbean
        TimeZoneMap map = TimeZoneMap.forRegion(14, -180, 72, -50);
        // The load_extension call below needs extension loading on the connection, and sqlite-jdbc
        // reads it from this property when it connects.
        Properties config = new Properties();
        config.setProperty("enable_load_extension", "true");
        try (Connection conn = DriverManager.getConnection("jdbc:sqlite:" + args[0], config)) {
            // Loads SpatiaLite so that GeomFromText and CastToMultiPolygon exist for the insert.
            // The timezones table must already be in args[0], because this program creates no
            // schema.
            conn.createStatement().execute("SELECT load_extension('mod_spatialite')");
            // All rows go into one transaction, which is committed after the loop. If any zone
            // fails, closing without a commit leaves the table as it was, not half filled.
            conn.setAutoCommit(false);
            try (PreparedStatement insert = conn.prepareStatement(
                    "INSERT INTO timezones (tz_name1st, Geometry) VALUES (?, CastToMultiPolygon(GeomFromText(?, 4326)))")) {
                for (TimeZone zone : map.getTimeZones()) {
                    insert.setString(1, zone.getZoneId());
                    // Each region is exported as MULTIPOLYGON WKT in longitude/latitude.
                    // GeomFromText tags it SRID 4326 (WGS 84), and the cast keeps every row the
                    // same geometry type.
                    insert.setString(2, OperatorExportToWkt.local().execute(WktExportFlags.wktExportMultiPolygon, zone.getRegion(), null));
                    insert.executeUpdate();
                }
            }
            conn.commit();
            System.out.println(map.getTimeZones().size() + " time zone areas in " + args[0]);
        }
    }
}
