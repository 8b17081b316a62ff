/*
 * Writes a small GFS winds database for tests. It has one model row, a 5 by 4 grid of points and a
 * forecast for every level of FPConstants.mbars at each point.
 */
package us.alvolin.efb.db;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import us.alvolin.efb.common.FPConstants;

/** Test data the app downloads on a device: the GFS winds aloft database (gfs.sqlite). */
public class GfsData {

    /**
     * A GFS winds database (db/GFSDB) over Wisconsin with one model at the given time: the wind
     * blows from 270 and grows with height, 10 kt at the lowest level and 4 kt more a level up;
     * the temperature falls 4 degrees a level from 15 C.
     */
    public static void make(File file, long modelTime) {
        // Deleting first makes every call start from an empty file. The plain create table
        // statements would fail on tables already there.
        file.getParentFile().mkdirs();
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("create table grid (id integer, latitude integer, longitude integer)");
        db.execSQL("create table models (model text, time_since_epoch integer)");
        db.execSQL("create table forecast (grid_id integer, model text, level integer, wind real, dir real, temp real)");
        db.execSQL("insert into models values ('gfs', ?)", new Object[]{modelTime});
        int id = 0;
        // Latitudes 41 to 45 by longitudes 270 to 273 give 20 grid points with ids 1 to 20. The
        // ++id keeps each forecast row on its own point.
        for (int lat = 41; lat <= 45; lat++) {
            for (int lon = 270; lon <= 273; lon++) {
                db.execSQL("insert into grid values (?, ?, ?)", new Object[]{++id, lat, lon});
                // Level index i gets 10 + 4i kt from 270 and 15 − 4i C, so i = 3 gives 22 kt and 3
                // C.
                for (int i = 0; i < FPConstants.mbars.length; i++) {
                    db.execSQL("insert into forecast values (?, 'gfs', ?, ?, 270, ?)",
                            new Object[]{id, FPConstants.mbars[i], 10 + 4 * i, 15 - 4 * i});
                }
            }
        }
        db.close();
    }
}
