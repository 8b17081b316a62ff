// Stand-in for android-spatialite's SQLiteDatabase (its Android native build can't run here): opens through SQLiteConnection, queries give plain Android cursors.
package org.spatialite.database;

import android.database.Cursor;

public final class SQLiteDatabase {
    public static final int OPEN_READONLY = 0x00000001;
    public static final int CREATE_IF_NECESSARY = 0x10000000;
    public static final int ENABLE_WRITE_AHEAD_LOGGING = 0x20000000;

    private final SQLiteConnection connection;

    public interface CursorFactory {
    }

    private SQLiteDatabase(SQLiteConnection connection) {
        this.connection = connection;
    }

    /**
     * The cursor factory is ignored here, unlike android-spatialite, where rawQuery's cursors come
     * from it when one is given.
     */
    public static SQLiteDatabase openDatabase(String path, CursorFactory factory, int flags) {
        return new SQLiteDatabase(SQLiteConnection.open(new SQLiteDatabaseConfiguration(path, flags), false));
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return connection.query(sql, selectionArgs);
    }

    public void close() {
        connection.close();
    }
}
