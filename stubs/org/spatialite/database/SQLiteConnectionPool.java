// Stand-in for android-spatialite's SQLiteConnectionPool (its Android native build can't run here): one primary connection for writing, read-only connections beside it.
package org.spatialite.database;

import android.database.sqlite.SQLiteException;
import android.os.CancellationSignal;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Semaphore;

public final class SQLiteConnectionPool {
    /** Android's connection flag for a connection that only reads. */
    private static final int CONNECTION_FLAG_READ_ONLY = 1;

    private final SQLiteDatabaseConfiguration configuration;
    private final Semaphore primaryFree = new Semaphore(1);
    private final Deque<SQLiteConnection> idleReaders = new ArrayDeque<>();
    private SQLiteConnection primary;
    private boolean closed;

    private SQLiteConnectionPool(SQLiteDatabaseConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Opens the primary connection at once, so a file that can't be opened fails here. */
    public static SQLiteConnectionPool open(SQLiteDatabaseConfiguration configuration) {
        SQLiteConnectionPool pool = new SQLiteConnectionPool(configuration);
        pool.primary = SQLiteConnection.open(configuration, false);
        return pool;
    }

    /** A read-only connection when the flags ask for one, else the primary one, waiting while another thread holds it. */
    public SQLiteConnection acquireConnection(String sql, int connectionFlags, CancellationSignal cancellationSignal) {
        // Unlike Android's pool, readers always get their own connection, WAL mode or not, with no
        // limit on how many are open, and the cancellation signal is never checked.
        if ((connectionFlags & CONNECTION_FLAG_READ_ONLY) != 0) {
            synchronized (this) {
                checkOpen();
                if (!idleReaders.isEmpty()) {
                    return idleReaders.pop();
                }
            }
            return SQLiteConnection.open(configuration, true);
        }
        primaryFree.acquireUninterruptibly();
        synchronized (this) {
            if (closed) {
                primaryFree.release();
            }
            checkOpen();
            return primary;
        }
    }

    public void releaseConnection(SQLiteConnection connection) {
        if (connection == null) {
            return;
        }
        synchronized (this) {
            if (connection == primary) {
                primaryFree.release();
            } else if (closed) {
                connection.close();
            } else {
                idleReaders.push(connection);
            }
        }
    }

    /**
     * Closes the primary even while a thread holds it, whereas Android closes a busy connection
     * only when it is released.
     */
    public synchronized void close() {
        if (!closed) {
            closed = true;
            primary.close();
            while (!idleReaders.isEmpty()) {
                idleReaders.pop().close();
            }
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Cannot perform this operation because the connection pool has been closed.");
        }
    }
}
