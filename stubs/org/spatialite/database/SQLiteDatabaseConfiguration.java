// Stand-in for android-spatialite's SQLiteDatabaseConfiguration (its Android native build can't run here).
package org.spatialite.database;

public final class SQLiteDatabaseConfiguration {
    public final String path;
    public final int openFlags;

    /**
     * There is no null check on path, unlike Android, which throws IllegalArgumentException.
     */
    public SQLiteDatabaseConfiguration(String path, int openFlags) {
        this.path = path;
        this.openFlags = openFlags;
    }
}
