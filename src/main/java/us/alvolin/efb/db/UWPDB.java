/*
 * Picks a free user waypoint name by trying UWP0 through UWP99 in order and returning the first
 * that has no row in user_waypoints. It returns an empty string when all hundred names are taken
 * or the lookup fails.
 */
package us.alvolin.efb.db;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import us.alvolin.efb.common.Logger;

public class UWPDB {

    public static String getNextUserWaypointName() {
        Connection conn = null;
        String name = "";
        try {
            conn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
            // For example, with UWP0 and UWP1 present, the third query returns UWP2.
            for (int i=0; i<100; i++) {
                name = "UWP" + i;
                String sql = "select count(*) from user_waypoints where name = ?";
                List<String> params = new ArrayList<>();
                params.add(name);
                int nresults = DBUtils.executeQueryInt(conn, sql, params);
                if (nresults == 0) {
                    return name;
                }
            }
            name = "";
        } catch (Exception e) {
            Logger.e("getNextUserWaypointName", "Unable to load briefings", e);
            name = "";
        } finally {
            DBConnector.freeResources(conn);
        }
        return name;
    }
}
