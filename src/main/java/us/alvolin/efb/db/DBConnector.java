/*
 * Opens SQLite database files under Prefs.storage_root/databases through the SQLDroid driver and
 * keeps one open connection per file name in dbMap. Later callers get that same shared connection
 * back. freeResources therefore closes statements and result sets but leaves connections open, and
 * only forceClose and closeAll close them and drop them from the map. Files listed in ro are
 * opened with different driver flags from the rest, and a file that does not exist yields null
 * instead of a new database.
 */
package us.alvolin.efb.db;

import android.util.Log;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.sqldroid.SQLDroidDriver;

import us.alvolin.efb.common.Prefs;

public class DBConnector {
    /**
     * File names that serve both as paths under the databases folder and as keys in dbMap and ro.
     */
    public static String AIRPORT_DB = "airport.spatialite";
    public static String OBSTACLE_DB = "ors.sqlite";
    public static String CHARTS_DB = "charts.sqlite";
    public static String FBO_DB = "fbo.sqlite";
    public static String PERSONAL_DB = "prefs.sqlite";
    public static String TFR_DB = "tfr.sqlite";
    public static String TIMEZONE_DB = "tz.spatialite";
    public static String LOGS_DB = "logs.sqlite";
    public static String GFS_DB = "gfs.sqlite";
    public static String WX_DB = "wx.spatialite";
    public static String EXCEPTION_DB = "exceptions.sqlite";
    public static String DUATS_DB = "duats.sqlite";
    public static String WORLD_MAP_DB = "NaturalEarth.mbtiles";

    //THESE DATABASES OPEN IN RO MODE
    public static Set<String> ro;

    static {
        // ro stores the name strings read at class load, so reassigning a name field later does
        // not change which files count as read-only.
        ro = new HashSet<>();
        ro.add(AIRPORT_DB);
        ro.add(OBSTACLE_DB);
        ro.add(FBO_DB);
        ro.add(TFR_DB);
        ro.add(GFS_DB);
        ro.add(TIMEZONE_DB);
    }

    //USED TO CAPTURE THE DATABASE CONNECTIONS
    private static final Map<String, Connection> dbMap = new HashMap<String, Connection>();

    /**
     * Checks the same folder that getConnection(dbName) opens from.
     */
    public static boolean dbExists(String dbName) {
        File dbFile = new File(Prefs.storage_root + "/databases/" + dbName);
        return dbFile.exists();
    }

    public static synchronized Connection getConnection() {
        return DBConnector.getConnection(DBConnector.AIRPORT_DB);
    }

    public static synchronized void forceClose() {
        DBConnector.forceClose(DBConnector.AIRPORT_DB);
    }

    /**
     * Removing the entry makes the next getConnection for this name open a new connection.
     */
    public static synchronized void forceClose(String dbName) {
        synchronized (DBConnector.dbMap) {
            Connection conn = DBConnector.dbMap.get(dbName);

            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception ex) {
                    Log.e("AlvoLin", "Failed to close connection for: " + dbName, ex);
                }

                DBConnector.dbMap.remove(dbName);
            }
        }
    }

    public static synchronized Connection getConnection(final String dbName) {
        return DBConnector.getConnection(Prefs.storage_root + "/databases/", dbName);
    }

    /**
     * loc is joined to the name with no separator, so it must end with one. The map is keyed by
     * name alone, so the same name under another loc returns the cached connection.
     */
    public static synchronized Connection getConnection(String loc, String dbName) {
        String inBoundFile = dbName;
        String jdbc = "jdbc:sqlite:" + loc + inBoundFile;
        Connection conn = null;

        synchronized (DBConnector.dbMap) {
            conn = DBConnector.dbMap.get(inBoundFile);
            try {
                // A cached but closed connection falls through and is reopened, and the new one
                // replaces it in the map.
                if (conn != null && !conn.isClosed()) {
                    return conn;
                }
            } catch (SQLException ex) {
                //if database is broken
                return null;
            }
            try {
                //open flags handed to the SQLDroid driver
                Properties prop = new Properties();
                // Both flag properties are passed to the driver's connect call; DatabaseFlags is
                // "1" for names in ro and "0" for all others.
                prop.setProperty("AdditionalDatabaseFlags", "536870912");
                if (DBConnector.ro.contains(dbName)) {
                    prop.setProperty("DatabaseFlags", "1");
                } else {
                    prop.setProperty("DatabaseFlags", "0");
                }

                File f = new File(loc + inBoundFile);
                // A missing file returns null rather than being created, so callers must handle a
                // null connection.
                if (f.exists()) {
                    SQLDroidDriver driver = new SQLDroidDriver();
                    conn = driver.connect(jdbc, prop);
                    DBConnector.dbMap.put(inBoundFile, conn);
                } else {
                    return null;
                }
            } catch (Exception ex) {
                Log.e("AlvoLin", "Failed to get connection for: " + inBoundFile, ex);
                return null;
            }
        }

        return conn;
    }

    ////////////////////
    // closeAll
    // close all opened sqlite database connections
    ////////////////////
    public static void closeAll() {
        // Close failures are logged and skipped, and the map is cleared either way, so every name
        // is reopened on next use.
        synchronized (DBConnector.dbMap) {
            for (Map.Entry<String, Connection> entry : DBConnector.dbMap.entrySet()) {
                try {
                    if (!entry.getValue().isClosed()) {
                        entry.getValue().close();
                    }
                } catch (Exception ex) {
                    Log.e("AlvoLin", "Failed to close: " + entry.getKey());
                }
            }

            DBConnector.dbMap.clear();
        }
    }

    //connections are shared and stay open, so only statements and result sets are closed here
    public static synchronized void freeResources(Connection conn, Statement stmt, ResultSet rs) {
        // The result set is closed before its statement; each close error is ignored so the other
        // close still runs.
        if (rs != null) try {
            rs.close();
        } catch (Exception e) { /*do nothing*/ }
        if (stmt != null) try {
            stmt.close();
        } catch (Exception e) { /*do nothing*/ }
    }

    public static synchronized void freeResources(Statement stmt, ResultSet rs) {
        if (rs != null) try {
            rs.close();
        } catch (Exception e) { /*do nothing*/ }
        if (stmt != null) try {
            stmt.close();
        } catch (Exception e) { /*do nothing*/ }
    }

    public static synchronized void freeResources(ResultSet rs) {
        if (rs != null) try {
            rs.close();
        } catch (Exception e) { /*do nothing*/ }
    }

    /**
     * Callers such as CacheDB and TimeUtils call this in finally blocks, and the connection stays
     * cached in dbMap for reuse.
     */
    public static synchronized void freeResources(Connection conn) { /* do nothing */ }

    public static synchronized void freeResources(Statement stmt) {
        if (stmt != null) try {
            stmt.close();
        } catch (Exception e) { /*do nothing*/ }
    }


}
