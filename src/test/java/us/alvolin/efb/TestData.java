/*
 * Builds the files that the app or StandinServer reads. build() runs a bundled SQL script into a
 * new SpatiaLite database opened by spatialite(), and the database methods first close any
 * connection the app holds to their file. zip() packs one shared byte array under every listed
 * entry name. airportZip and fboZip build their database, zip it and delete the loose file; cycle
 * writes a comma-separated cycle line, and gzip compresses a feed body in memory.
 */
package us.alvolin.efb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Scanner;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;

import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.DBConnector;
import us.alvolin.efb.lib.prefs.PrefUtils;

/**
 * Test data the app downloads on a device: the airport database (airport.spatialite) made from
 * src/test/resources/sql/airport.sql, in place or as the zip the download serves; the plates and
 * Chart Supplement zips of its airports; the winds aloft database.
 */
public class TestData {

    /**
     * Builds Prefs.storage_root/databases/airport.spatialite, before or after AppRun.start(): the
     * storage paths are set as the start sets them, and a connection the app holds is dropped.
     */
    public static File airportDb() throws IOException {
        Context ctx = RuntimeEnvironment.getApplication();
        // Prefs.storage_root is read on the next line, so the storage paths are set first.
        PrefUtils.updateSystemConstants(ctx, ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE),
                "USE_SD_CARD_FOR_CHARTS");
        File file = new File(Prefs.storage_root + "/databases/" + DBConnector.AIRPORT_DB);
        // Closed before build deletes and rewrites the file, so that no connection stays on the
        // replaced file.
        DBConnector.forceClose(DBConnector.AIRPORT_DB);
        build(file, "/sql/airport.sql");
        return file;
    }

    /** Writes a host's cycle.txt for a 28-day cycle that starts days - 10 days from today (0: the current one); returns code, start, end. */
    public static String[] cycle(File file, int days) throws IOException {
        SimpleDateFormat day = new SimpleDateFormat("MM/dd/yyyy");
        Calendar start = Calendar.getInstance();
        // With days = 0 the cycle began ten days ago; days = 28 gives the next cycle, starting 18
        // days ahead.
        start.add(Calendar.DATE, days - 10);
        Calendar end = (Calendar) start.clone();
        // Start plus 27 days is the last day of a 28-day cycle, counting both ends.
        end.add(Calendar.DATE, 27);
        // The code is the start's two-digit year followed by its two-digit month; the start and
        // end follow as MM/dd/yyyy.
        String[] cycle = {new SimpleDateFormat("yyMM").format(start.getTime()), day.format(start.getTime()), day.format(end.getTime())};
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), String.join(",", cycle).getBytes(StandardCharsets.UTF_8));
        return cycle;
    }

    /** Writes dest, a zip holding the airport database as the entry airport.spatialite. */
    public static void airportZip(File dest) throws IOException {
        // Built in a temporary file first; finally deletes it even if zipping fails.
        File db = File.createTempFile("airport", ".spatialite");
        build(db, "/sql/airport.sql");
        dest.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dest));
             InputStream in = new FileInputStream(db)) {
            out.putNextEntry(new ZipEntry(DBConnector.AIRPORT_DB));
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks and stops at end of stream, where read returns -1.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            out.closeEntry();
        } finally {
            db.delete();
        }
    }

    /**
     * Writes dest, a d-TPP volume zip (charts/dtpp/EC1.zip) holding the plates of the EC1 airports
     * as 4x4 images.
     */
    public static void dtppZip(File dest) throws IOException {
        // A new TYPE_INT_RGB image has every pixel zero, so the plate is a blank 4x4 PNG.
        BufferedImage plate = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(plate, "png", png);
        // Both plate names get the same PNG bytes.
        zip(dest, new String[]{"00166AD.png", "00166IL36.png"}, png.toByteArray());
    }

    /** Writes dest, the Chart Supplement zip (charts/afd/afd.zip) with a one-page PDF for KOSH. */
    public static void afdZip(File dest) throws IOException {
        zip(dest, new String[]{"ec_229_OSH.pdf"}, "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * Builds Prefs.storage_root/databases/gfs.sqlite (winds aloft) from sql/gfs.sql: three model
     * runs from the current hour, over the grid point of KOSH.
     */
    public static File gfsDb() throws IOException {
        File file = new File(Prefs.storage_root + "/databases/" + DBConnector.GFS_DB);
        DBConnector.forceClose(DBConnector.GFS_DB);
        build(file, "/sql/gfs.sql");
        return file;
    }

    /** Builds Prefs.storage_root/databases/fbo.sqlite from sql/fbo.sql with one FBO at KOSH. */
    public static File fboDb() throws IOException {
        File file = new File(Prefs.storage_root + "/databases/" + DBConnector.FBO_DB);
        DBConnector.forceClose(DBConnector.FBO_DB);
        build(file, "/sql/fbo.sql");
        // The script makes the fbo table, and one KOSH row is added through Android's SQLite with
        // the given column values.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("insert into fbo (FBOID, AirportID, FBOCompanyName, Price100LLFull, FBORating) values (?, ?, ?, ?, ?)",
                new Object[]{3, "KOSH", "Basler Flight Service", "6.10", "4"});
        db.close();
        return file;
    }

    /** Writes dest, a zip holding the fbo.sqlite of fboDb() as the data host serves it. */
    public static void fboZip(File dest) throws IOException {
        // fboDb writes into the app's databases folder; the file is deleted once its bytes are
        // read, leaving only the zip.
        File db = fboDb();
        zip(dest, new String[]{DBConnector.FBO_DB}, Files.readAllBytes(db.toPath()));
        db.delete();
    }

    /** The text gzipped, as the weather feeds are served. */
    public static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /**
     * Every entry gets the same data, and FileOutputStream truncates an existing dest.
     */
    private static void zip(File dest, String[] names, byte[] data) throws IOException {
        dest.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dest))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(data);
                out.closeEntry();
            }
        }
    }

    /** A connection to the database file with Debian's mod_spatialite loaded, as the app's have. */
    public static Connection spatialite(File file) throws SQLException {
        // CREATE_IF_NECESSARY makes a missing file, which build relies on after deleting it.
        return org.spatialite.database.SQLiteConnection.jdbc(file.getPath(), org.spatialite.database.SQLiteDatabase.CREATE_IF_NECESSARY);
    }

    /** Runs the script's statements (each ends with ";" at a line's end) in a new database file. */
    static void build(File file, String script) throws IOException {
        file.getParentFile().mkdirs();
        // Deleting first means the script always runs on an empty database, so its CREATE
        // statements never meet old tables.
        Files.deleteIfExists(file.toPath());
        String sql;
        try (InputStream in = TestData.class.getResourceAsStream(script)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // resource. A missing resource gives a null stream, which Scanner rejects, and an
            // empty one makes next() throw.
            sql = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        try (Connection db = spatialite(file)) {
            // Comment lines are blanked first. The split cuts only at a semicolon followed by
            // optional whitespace and a line end, so a semicolon in the middle of a line, such as
            // one inside a string, stays in its statement.
            for (String statement : sql.replaceAll("(?m)^--.*$", "").split(";\\s*(\n|$)")) {
                // Empty pieces, such as what follows the last semicolon, are skipped.
                if (statement.trim().length() > 0) db.createStatement().execute(statement);
            }
        } catch (SQLException e) {
            // SQL errors become an IOException naming the script, the one checked exception the
            // callers declare.
            throw new IOException(script, e);
        }
    }
}
