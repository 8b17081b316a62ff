/*
 * Checks that FBODB.getFBOs returns only the FBO rows of the airport asked for, with their fields
 * unchanged. The test builds the fbo database itself: it points Prefs.storage_root at the app's
 * files directory, runs the schema script, inserts three rows for two airports and closes the
 * file. FBODB then opens that file and reads it.
 */
package us.alvolin.efb.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.fbo.FBO;

/**
 * The airport page's FBO tab (FBOFragment) lists FBODB.getFBOs of the airport, from an fbo.sqlite
 * made with the schema in src/test/resources/sql/fbo.sql.
 */
@RunWith(RobolectricTestRunner.class)
public class FBODBTest {

    @After
    public void close() {
        DBConnector.closeAll();
    }

    @Test
    public void listsTheFBOsOfOneAirport() throws Exception {
        // storage_root must be set before the file path below is built from it, so that FBODB
        // opens the same file.
        Prefs.storage_root = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
        File file = new File(Prefs.storage_root + "/databases/" + DBConnector.FBO_DB);
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try (InputStream in = getClass().getResourceAsStream("/sql/fbo.sql")) {
            // The \A delimiter makes next() return the whole script as one token, which is then
            // split at semicolons. A piece holding only "--" comment lines and whitespace is
            // skipped rather than run.
            for (String sql : new Scanner(in, "UTF-8").useDelimiter("\\A").next().split(";")) {
                if (sql.replaceAll("(?m)^--.*$", "").trim().length() > 0)
                    db.execSQL(sql);
            }
        }
        // Price and rating go in as text, so "N/A" must come back unchanged.
        String insert = "insert into fbo (FBOID, AirportID, FBOCompanyName, Price100LLFull, FBORating) values (?, ?, ?, ?, ?)";
        db.execSQL(insert, new Object[]{7, "KOSH", "Wittman Aviation", "6.25", "4.5"});
        db.execSQL(insert, new Object[]{3, "KOSH", "Basler Flight Service", "6.10", "N/A"});
        db.execSQL(insert, new Object[]{9, "KSFO", "Signature", "9.99", "3"});
        // Closed before FBODB opens the file itself.
        db.close();

        // Two KOSH rows come back and the KSFO row does not. The id 3 row comes first, ahead of id
        // 7.
        List<FBO> fbos = FBODB.getFBOs("KOSH");
        assertEquals(2, fbos.size());
        assertEquals("Basler Flight Service", fbos.get(0).getFBOCompanyName());
        assertEquals(3, fbos.get(0).getFBOID());
        assertEquals("N/A", fbos.get(0).getFBORating());
        assertEquals("6.25", fbos.get(1).getPrice100LLFull());
        assertTrue(FBODB.getFBOs("KXXX").isEmpty());
    }
}
