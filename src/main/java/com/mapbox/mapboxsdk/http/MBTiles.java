package com.mapbox.mapboxsdk.http;

import android.util.Log;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.spatialite.CursorWindow;
import org.spatialite.database.SQLiteConnection;
import org.spatialite.database.SQLiteConnectionPool;
import org.spatialite.database.SQLiteDatabase;
import org.spatialite.database.SQLiteDatabaseConfiguration;

/**
 * Serves the tiles of one .mbtiles file: the standard tiles(zoom_level, tile_column, tile_row,
 * tile_data) table, whose rows are numbered from the south (TMS), so the map's y is flipped.
 */
public class MBTiles implements TileSource {

    // Android's connection flag for a connection that only reads
    private static final int CONNECTION_FLAG_READ_ONLY = 1;
    // Seconds the map may keep a tile before it asks again
    private static final int MAX_AGE = 300;

    protected String fileName;
    // Modification time of the tiles, in epoch seconds; it is also the tiles' ETag
    protected int last_modified;
    protected SQLiteConnectionPool connectionPool;
    // HTTP date, as in If-Modified-Since
    protected DateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);

    /**
     * Opens the file, read-only or for writing (write-ahead log), and creates it only when asked;
     * a file that can't be opened throws here.
     */
    public MBTiles(String fileName, boolean readOnly, boolean create) {
        this.fileName = fileName;
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        int flags = readOnly ? SQLiteDatabase.OPEN_READONLY : SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING;
        if (create) {
            flags |= SQLiteDatabase.CREATE_IF_NECESSARY;
        }
        connectionPool = SQLiteConnectionPool.open(new SQLiteDatabaseConfiguration(fileName, flags));
        last_modified = (int) (new File(fileName).lastModified() / 1000);
    }

    /** Expiry time of a tile served now, in epoch seconds. */
    int expiresIn() {
        return (int) (Calendar.getInstance().getTimeInMillis() / 1000) + MAX_AGE;
    }

    @Override
    public HTTPRequest.TileResult getTile(int z, int x, int y, String ifNoneMatch, String ifModifiedSince) {
        SQLiteConnection db = null;
        CursorWindow window = new CursorWindow("tile");
        try {
            if ((ifNoneMatch != null && ifNoneMatch.equals("" + last_modified))
                    || (ifModifiedSince != null && ifModifiedSince.length() > 0 && ((DateFormat) df.clone()).parse(ifModifiedSince).getTime() / 1000 >= last_modified)) {
                return new HTTPRequest.TileResult(304, null, null, expiresIn(), null, last_modified, last_modified);
            }
            db = connectionPool.acquireConnection("tiles_reader", CONNECTION_FLAG_READ_ONLY, null);
            db.executeForCursorWindow("select tile_data from tiles where zoom_level = ? and tile_column = ? and tile_row = ?",
                    new Object[]{z, x, (1 << z) - 1 - y}, window, 0, 0, true, null);
            if (window.getNumRows() == 0 || window.getBlob(0, 0) == null) {
                return new HTTPRequest.TileResult(404, null, null, expiresIn(), null, last_modified, last_modified);
            }
            return new HTTPRequest.TileResult(200, window.getBlob(0, 0), null, expiresIn(), null, last_modified, last_modified);
        } catch (Exception e) {
            Log.e("mbtiles", "Tile " + z + "/" + x + "/" + y + " of " + fileName + ": " + e);
            return new HTTPRequest.TileResult(404, null, null, 0, "30", last_modified, last_modified);
        } finally {
            window.close();
            if (db != null) {
                connectionPool.releaseConnection(db);
            }
        }
    }

    @Override
    public void close() {
        connectionPool.close();
    }
}
