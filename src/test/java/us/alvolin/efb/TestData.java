package us.alvolin.efb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.RuntimeEnvironment;

import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.DBConnector;
import us.alvolin.efb.lib.prefs.PrefUtils;

/**
 * Test data the app downloads on a device: the airport database (airport.spatialite) made from
 * src/test/resources/sql/airport.sql, in place or as the zip the download serves.
 */
public class TestData {

    /**
     * Builds Prefs.storage_root/databases/airport.spatialite, before or after AppRun.start(): the
     * storage paths are set as the start sets them, and a connection the app holds is dropped.
     */
    public static File airportDb() throws IOException {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefUtils.updateSystemConstants(ctx, ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE),
                "USE_SD_CARD_FOR_CHARTS");
        File file = new File(Prefs.storage_root + "/databases/" + DBConnector.AIRPORT_DB);
        DBConnector.forceClose(DBConnector.AIRPORT_DB);
        build(file, "/sql/airport.sql");
        return file;
    }

    /** Writes dest, a zip holding the airport database as the entry airport.spatialite. */
    public static void airportZip(File dest) throws IOException {
        File db = File.createTempFile("airport", ".spatialite");
        build(db, "/sql/airport.sql");
        dest.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dest));
             InputStream in = new FileInputStream(db)) {
            out.putNextEntry(new ZipEntry(DBConnector.AIRPORT_DB));
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            out.closeEntry();
        } finally {
            db.delete();
        }
    }

    /** Runs the script's statements (each ends with ";" at a line's end) in a new database file. */
    static void build(File file, String script) throws IOException {
        file.getParentFile().mkdirs();
        Files.deleteIfExists(file.toPath());
        String sql;
        try (InputStream in = TestData.class.getResourceAsStream(script)) {
            sql = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            for (String statement : sql.replaceAll("(?m)^--.*$", "").split(";\\s*(\n|$)")) {
                if (statement.trim().length() > 0) db.execSQL(statement);
            }
        } finally {
            db.close();
        }
    }
}
