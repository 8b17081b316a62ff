/*
 * Reads values from an MBTiles SQLite file with four static helpers. Each one opens the file
 * read-only, runs a single query, reads the first column of the first row, and closes the cursor
 * and database in a finally block. They differ in how they handle failure: some return a sentinel
 * value, some keep a default, and some rethrow so the caller sees the error.
 */
package us.alvolin.efb.tparty;

import android.database.Cursor;
import us.alvolin.efb.lib.StringUtils;
import android.util.Log;

import org.spatialite.database.SQLiteDatabase;

public class MBTilesUtils {

    /**
     * Looks up the metadata row whose name matches the argument, which is passed as a bound
     * parameter. It returns that value as a float, or -1 when no row matches or when any exception
     * is logged and swallowed.
     */
    public static Float getFloatMetadata(String file, String name) {

        SQLiteDatabase db = null;
        Cursor mbtiles = null;
        try {
            db = SQLiteDatabase.openDatabase(file, null, SQLiteDatabase.OPEN_READONLY);
            String metadata_query = "SELECT value FROM metadata WHERE name = ?";
            mbtiles = db.rawQuery(metadata_query, new String[]{name});
            if (mbtiles.moveToFirst()) {
                Float ret = mbtiles.getFloat(0);
                return ret;
            }
        } catch (Exception e) {
            Log.e("HTTPMBTiles", e.toString());
        } finally {
            if (mbtiles != null) mbtiles.close();
            if (db != null) db.close();
        }
        return new Float(-1);

    }

    /**
     * An aggregate query without GROUP BY always yields one row, so the -1 here comes only from
     * the exception path, which logs and swallows the error.
     */
    public static Float getMaxZoom(String file) {

        SQLiteDatabase db = null;
        Cursor mbtiles = null;
        try {
            db = SQLiteDatabase.openDatabase(file, null, SQLiteDatabase.OPEN_READONLY);
            String metadata_query = "SELECT max(zoom_level) FROM tiles";
            mbtiles = db.rawQuery(metadata_query, null);
            if (mbtiles.moveToFirst()) {
                Float ret = mbtiles.getFloat(0);
                return ret;
            }
        } catch (Exception e) {
            Log.e("HTTPMBTiles", e.toString());
        } finally {
            if (mbtiles != null) mbtiles.close();
            if (db != null) db.close();
        }
        return new Float(-1);
    }

    /**
     * Unlike getMaxZoom, this rethrows after logging, and its no-row fallback is 0 rather than -1.
     */
    public static Float getMinZoom(String file) {

        SQLiteDatabase db = null;
        Cursor mbtiles = null;
        try {
            db = SQLiteDatabase.openDatabase(file, null, SQLiteDatabase.OPEN_READONLY);
            String metadata_query = "SELECT min(zoom_level) FROM tiles";
            mbtiles = db.rawQuery(metadata_query, null);
            if (mbtiles.moveToFirst()) {
                Float ret = mbtiles.getFloat(0);
                return ret;
            }
        } catch (Exception e) {
            Log.e("HTTPMBTiles", e.toString());
            throw e;
        } finally {
            if (mbtiles != null) mbtiles.close();
            if (db != null) db.close();
        }

        return new Float(0);
    }

    /**
     * Parses the comma-separated bounds value into four floats in the order stored. For example,
     * "-125,23,-62,50" replaces the default array.
     */
    public static Float[] getBoundsFromFile(String file) {
        Float[] result = {-125f, 23f, -62f, 50f}; // USA default in case of missing or unreadable bounds
        SQLiteDatabase db = null;
        Cursor mbtiles = null;
        try {

            db = SQLiteDatabase.openDatabase(file, null, SQLiteDatabase.OPEN_READONLY);

            String bounds_query = "SELECT value FROM metadata WHERE name = 'bounds'";
            // The inner catch keeps query and parse errors from reaching the outer catch, so only
            // a failure to open the file is rethrown. With split's limit of 4, a fourth part that
            // holds extra commas, or fewer than four parts, throws here and leaves the default in
            // place.
            try {
                mbtiles = db.rawQuery(bounds_query, null);
                if (mbtiles != null && mbtiles.moveToFirst()) {
                    String bounds = StringUtils.getString(mbtiles, 0);
                    String[] bounds2 = bounds.split(",", 4);
                    result = new Float[]{
                            Float.parseFloat(bounds2[0]),
                            Float.parseFloat(bounds2[1]),
                            Float.parseFloat(bounds2[2]),
                            Float.parseFloat(bounds2[3])};
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("HTTPMBTiles", e.toString());
            throw e;
        } finally {
            if (mbtiles != null) mbtiles.close();
            if (db != null) db.close();
        }
        return result;
    }
}
