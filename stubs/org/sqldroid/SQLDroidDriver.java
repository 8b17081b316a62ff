// Stand-in for SQLDroid's driver (org.sqldroid:sqldroid), which runs over Android's SQLite: that has no SpatiaLite here and SQLDroid binds a query's parameters as text, so its connections are sqlite-jdbc's with Debian's mod_spatialite, as org.spatialite's are.
package org.sqldroid;

import org.spatialite.database.SQLiteConnection;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Unlike SQLDroid's, this driver is no java.sql.Driver, so only direct connect calls reach it.
 */
public class SQLDroidDriver {
    /** Opens the jdbc:sqlite: file with the Android open flags of DatabaseFlags and AdditionalDatabaseFlags. */
    public Connection connect(String url, Properties info) throws SQLException {
        int flags = Integer.parseInt(info.getProperty("DatabaseFlags")) | Integer.parseInt(info.getProperty("AdditionalDatabaseFlags", "0"));
        return SQLiteConnection.jdbc(url.substring("jdbc:sqlite:".length()), flags);
    }
}
