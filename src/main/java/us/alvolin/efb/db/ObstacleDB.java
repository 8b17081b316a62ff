/*
 * Loads every row of the obstacle table into a map keyed by obstacle code, copying each column
 * into an Obstacle.
 */
package us.alvolin.efb.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import us.alvolin.efb.model.base.Obstacle;

public class ObstacleDB {

    public static Map<String, Obstacle> getObstacles() {
        Map<String, Obstacle> obstacles = new HashMap<>();
        PreparedStatement st = null;
        ResultSet rs = null;
        Connection conn = null;
        try {

            conn = DBConnector.getConnection(DBConnector.OBSTACLE_DB);
            // Without a connection the empty map is returned, and the finally block still runs.
            if (conn == null) {
                return obstacles;
            }

            st = conn.prepareStatement(
                    "select * from obstacle");
            rs = st.executeQuery();

            while (rs.next()) {
                Obstacle o = new Obstacle();
                o.setCode(rs.getString("code"));
                o.setCountry(rs.getString("country"));
                o.setState(rs.getString("state"));
                o.setType(rs.getString("type"));
                o.setLatitude(rs.getDouble("latitude"));
                o.setLongitude(rs.getDouble("longitude"));
                o.setQuantity(rs.getInt("quantity"));
                o.setAgl(rs.getInt("agl"));
                o.setMsl(rs.getInt("msl"));
                o.setLighting(rs.getString("lighting"));
                o.setMark(rs.getString("mark"));

                // Keys are codes, so a later row with a duplicate code replaces the earlier one.
                obstacles.put(o.getCode(), o);
            }



        } catch (Exception ex) {
            // A failure mid-read is printed, and the rows loaded so far are still returned, so
            // callers get a partial or empty map instead of an exception.
            ex.printStackTrace();
        } finally {
            // Runs on every path, including the early return where st and rs are still null.
            DBConnector.freeResources(conn, st, rs);
        }
        return obstacles;

    }
}
