// Stand-in for android-spatialite's SQLiteConnection (its Android native build can't run here): a sqlite-jdbc connection with Debian's mod_spatialite loaded.
package org.spatialite.database;

import android.database.sqlite.SQLiteException;
import android.os.CancellationSignal;

import org.spatialite.CursorWindow;
import org.sqlite.SQLiteConfig;
import org.sqlite.SQLiteOpenMode;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class SQLiteConnection {
    private final Connection connection;

    private SQLiteConnection(Connection connection) {
        this.connection = connection;
    }

    static SQLiteConnection open(SQLiteDatabaseConfiguration configuration, boolean readOnly) {
        try {
            return new SQLiteConnection(jdbc(configuration.path, configuration.openFlags | (readOnly ? SQLiteDatabase.OPEN_READONLY : 0)));
        } catch (SQLException e) {
            throw new SQLiteException("Cannot open " + configuration.path + ": " + e.getMessage(), e);
        }
    }

    /**
     * Opens the file as the flags say (read-only, created only with CREATE_IF_NECESSARY, write-ahead
     * log when asked on a writable connection), with mod_spatialite loaded; also the connection of
     * the org.sqldroid stand-in.
     */
    public static Connection jdbc(String path, int openFlags) throws SQLException {
        SQLiteConfig config = new SQLiteConfig();
        config.enableLoadExtension(true);
        if ((openFlags & SQLiteDatabase.OPEN_READONLY) != 0) {
            config.setReadOnly(true);
        } else if ((openFlags & SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING) != 0) {
            config.setJournalMode(SQLiteConfig.JournalMode.WAL);
        }
        if ((openFlags & SQLiteDatabase.CREATE_IF_NECESSARY) == 0) {
            config.resetOpenMode(SQLiteOpenMode.CREATE);
        }
        Connection connection = new org.sqlite.JDBC().connect("jdbc:sqlite:" + path, config.toProperties());
        if (connection == null) {
            throw new SQLException("No connection to " + path);
        }
        try (Statement statement = connection.createStatement()) {
            statement.execute("SELECT load_extension('mod_spatialite')");
        }
        return connection;
    }

    private PreparedStatement prepare(String sql, Object[] bindArgs) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; bindArgs != null && i < bindArgs.length; i++) {
            statement.setObject(i + 1, bindArgs[i]);
        }
        return statement;
    }

    public void execute(String sql, Object[] bindArgs, CancellationSignal cancellationSignal) {
        try (PreparedStatement statement = prepare(sql, bindArgs)) {
            // Any statement runs here, queries too, and cancellationSignal is ignored, while the
            // library throws when the statement returns rows and stops with
            // OperationCanceledException once the signal is cancelled.
            statement.execute();
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage() + ", while running: " + sql, e);
        }
    }

    /**
     * Puts the rows from startPos on into the window; gives the number of rows of the whole
     * result when countAllRows is set, else the rows up to the window's end.
     */
    public int executeForCursorWindow(String sql, Object[] bindArgs, CursorWindow window, int startPos, int requiredPos,
                                      boolean countAllRows, CancellationSignal cancellationSignal) {
        // Every row from startPos on goes into the window with no size limit, the window is not
        // cleared first, requiredPos is not used and cancellationSignal is ignored, while the
        // library clears the window, fills only what it holds and sets its start position.
        try (PreparedStatement statement = prepare(sql, bindArgs); ResultSet rs = statement.executeQuery()) {
            int columns = rs.getMetaData().getColumnCount();
            int row = 0;
            while (rs.next()) {
                if (row++ >= startPos) {
                    Object[] values = new Object[columns];
                    for (int c = 0; c < columns; c++) {
                        values[c] = rs.getObject(c + 1);
                    }
                    window.addRow(values);
                }
            }
            return countAllRows ? row : Math.max(row, startPos);
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage() + ", while running: " + sql, e);
        }
    }

    /** The rows of a query with string arguments, for SQLiteDatabase.rawQuery. */
    android.database.Cursor query(String sql, String[] selectionArgs) {
        try (PreparedStatement statement = prepare(sql, selectionArgs); ResultSet rs = statement.executeQuery()) {
            int columns = rs.getMetaData().getColumnCount();
            String[] names = new String[columns];
            for (int c = 0; c < columns; c++) {
                names[c] = rs.getMetaData().getColumnLabel(c + 1);
            }
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(names);
            while (rs.next()) {
                Object[] values = new Object[columns];
                for (int c = 0; c < columns; c++) {
                    values[c] = rs.getObject(c + 1);
                }
                cursor.addRow(values);
            }
            return cursor;
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage() + ", while running: " + sql, e);
        }
    }

    void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            throw new SQLiteException("Cannot close the connection", e);
        }
    }
}
