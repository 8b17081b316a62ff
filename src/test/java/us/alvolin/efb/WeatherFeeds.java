/*
 * Builds the files a weather test serves and drives the app the way a user does. newRun records
 * the served folder in a static field and resets the weather statics; put, fed by gzip, zip,
 * image, sqlite and text, writes response bodies into that folder under the host and path of their
 * URL; start then launches the app with the standin.root property pointing at the folder. pick,
 * settle and waitFor step Robolectric's main looper while AsyncTask work finishes, and features
 * reads vector tiles back from MBTilesServer. newRun must come before put and start, since both
 * read the folder it sets.
 */
package us.alvolin.efb;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ActionMenuView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mapbox.mapboxsdk.http.GeoUtils;
import com.mapbox.mapboxsdk.http.HTTPRequest;
import com.mapbox.mapboxsdk.http.MBTilesServer;
import com.wdtinc.mapbox_vector_tile.VectorTile;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.robolectric.android.controller.ActivityController;

import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.tasks.MetarParser;

/**
 * Weather tests: what the stand-in server's folder holds for a URL (feeds, images, zipped
 * databases), the Weather tab's menus as a user taps them, and waiting for background work.
 */
public class WeatherFeeds {
    /**
     * put() stores a body for this address under folder, then the host directory, then the path,
     * so the .gz name is kept as the file name.
     */
    public static final String METARS = "https://aviationweather.gov/adds/dataserver_current/current/metars.cache.xml.gz";
    /** The METARs since the last download (MetarParser's refresh; the query is not used). */
    public static final String METARS_SINCE = "https://www.aviationweather.gov/adds/dataserver_current/httpparam";
    /**
     * Mapped by put() to folder/wx-files.example/downloads/wx/tafs.cache.xml.gz, host first and
     * then path.
     */
    public static final String TAFS = "https://wx-files.example/downloads/wx/tafs.cache.xml.gz";
    /**
     * Ends in a slash, so WX plus a file name is a whole URL for put(); on its own it names a
     * directory, not a file.
     */
    public static final String WX = "https://efb-host.example/downloads/wx/";
    /**
     * Set only by newRun and shared by start() and put(); start() dereferences it, so newRun has
     * to run first.
     */
    private static File folder;

    /**
     * A new process, as far as the weather goes, whose app start() will find the stand-in server
     * answering from the folder served.
     */
    public static void newRun(File served) throws Exception {
        folder = served;
        freshProcess();
    }

    /**
     * What a new process has: no weather held yet, no METAR downloaded and the tile server not
     * made (earlier tests leave them behind, with their own storage folders).
     */
    public static void freshProcess() throws Exception {
        // The field is private and static: setAccessible opens it, and set() ignores the null
        // target because the field belongs to the class.
        Field server = MBTilesServer.class.getDeclaredField("server");
        server.setAccessible(true);
        server.set(null, null);
        // Each field gets false if it is declared boolean and 0L otherwise, so last_time must be a
        // long; a field of any other type makes set() throw IllegalArgumentException.
        for (String first : new String[]{"refresh_mode_on", "last_time"}) {
            Field field = MetarParser.class.getDeclaredField(first);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : (Object) 0L);
        }
        // The GlobalStore collections are static and outlive an earlier test's app in the same
        // JVM, so they are emptied here.
        GlobalStore.metars.clear();
        GlobalStore.tafs.clear();
        GlobalStore.airmets.clear();
        GlobalStore.pireps.clear();
        GlobalStore.tfrs.clear();
    }

    /**
     * The property points at folder only while AppRun.start() runs, and finally puts the earlier
     * root back even if the start throws. The earlier value must exist, because System.setProperty
     * throws NullPointerException for a null value.
     */
    public static ActivityController<TabHostActivity> start() throws Exception {
        String root = System.getProperty("standin.root");
        System.setProperty("standin.root", folder.getPath());
        try {
            return AppRun.start();
        } finally {
            System.setProperty("standin.root", root);
        }
    }

    /** Serves body at url. */
    public static void put(String url, byte[] body) throws Exception {
        URL u = new URL(url);
        // getPath drops the query, so a METARS_SINCE request with any parameters maps to one file;
        // for example, TAFS lands at folder/wx-files.example/downloads/wx/tafs.cache.xml.gz.
        File file = new File(folder, u.getHost() + u.getPath());
        // Creates any missing host and path directories; Files.write then replaces a body already
        // put at that URL.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body);
    }

    public static byte[] gzip(String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream is closed before toByteArray because close writes the gzip trailer; bytes
        // read inside the block would be a truncated archive.
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(text.getBytes("UTF-8"));
        }
        return out.toByteArray();
    }

    /** A GIF width pixels wide, so a test can tell which image a view shows. */
    public static byte[] image(int width) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Height is fixed at 3 and every pixel is colour index 0, so only the width differs
        // between images; a width of 0 or less makes BufferedImage throw IllegalArgumentException.
        ImageIO.write(new BufferedImage(width, 3, BufferedImage.TYPE_BYTE_INDEXED), "gif", out);
        return out.toByteArray();
    }

    /** A test resource's text, e.g. text("wx/metars.xml"). */
    public static String text(String resource) throws Exception {
        // The leading slash makes the name absolute from the classpath root; a missing resource
        // gives a null stream, and readAllBytes then throws NullPointerException.
        try (InputStream in = WeatherFeeds.class.getResourceAsStream("/" + resource)) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** The file of an SQLite database made by the statements of the resource script. */
    public static byte[] sqlite(String script) throws Exception {
        // createTempFile only reserves a unique name; deleting the file lets SQLite create the
        // database itself at that path.
        File db = File.createTempFile("weather", ".sqlite");
        db.delete();
        try (Connection c = new org.sqlite.JDBC().connect("jdbc:sqlite:" + db, new Properties())) {
            // Statements are split at every semicolon, so the script must not hold one inside a
            // literal or trigger body. Blank pieces are skipped: a script "create table t(a);
            // insert into t values(1);" followed by a newline splits into three pieces and runs
            // two.
            for (String statement : text(script).split(";")) {
                if (statement.trim().length() > 0) {
                    c.createStatement().execute(statement);
                }
            }
        }
        // The file is read only after the try has closed the connection, so every write is on
        // disk; the temp file is then removed and only the bytes are kept.
        byte[] bytes = Files.readAllBytes(db.toPath());
        db.delete();
        return bytes;
    }

    public static byte[] zip(String name, byte[] body) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes one entry, named name and holding body; closing the stream writes the zip's
        // central directory, which must happen before toByteArray.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(body);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** Runs the main looper until no background task is left and nothing more is posted. */
    public static void settle() throws InterruptedException {
        // The cast exposes the active count and queue of AsyncTask's shared pool, which is the
        // only background work this loop watches.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Ends after three rounds in a row with an idle pool and an empty queue, and a busy round
        // resets quiet to 0. For example, busy, quiet, quiet, busy, quiet, quiet, quiet stops
        // after the seventh round. After 400 rounds of at least 50 ms each, about 20 s, it returns
        // without failing.
        for (int quiet = 0, i = 0; quiet < 3 && i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after idle(), because running posted main-looper work can start new
            // background tasks.
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            Thread.sleep(50);
        }
    }

    /** Lets the main looper and the background tasks run until done holds (or 20 s pass). */
    public interface Check {
        boolean done() throws Exception;
    }

    /**
     * done is tested before each round, so a condition already true costs only the final idle; on
     * timeout the method returns silently and the caller's own assert reports the failure.
     */
    public static void waitFor(Check done) throws Exception {
        for (int i = 0; i < 400 && !done.done(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Runs whatever the finished work posted to the main looper after done became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the Weather tab and picks item from the action bar's menu titled menu: the Weather
     * button's popup, or the Radar and More submenus.
     */
    public static void pick(TabHostActivity activity, String menu, String item) throws Exception {
        activity.setCurrentTab(3);
        // The idle lets the newly selected tab build its action bar before find() looks for the
        // first ActionMenuView, depth first.
        shadowOf(Looper.getMainLooper()).idle();
        ActionMenuView bar = find(activity.getWindow().getDecorView(), ActionMenuView.class);
        MenuBuilder items = (MenuBuilder) bar.getMenu();
        for (int i = 0; i < items.size(); i++) {
            MenuItem entry = items.getItem(i);
            // Every item whose title matches is acted on, not only the first, and contentEquals
            // compares the text of any CharSequence title. With no match, nothing is clicked and
            // no error is raised.
            if (!menu.contentEquals(entry.getTitle())) {
                continue;
            }
            // An item with an action view opens a popup; its entries are read from the newest
            // popup window's ListView, whose adapter holds MenuItems.
            if (entry.getActionView() != null) {
                entry.getActionView().performClick();
                shadowOf(Looper.getMainLooper()).idle();
                ListView list = find(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
                for (int p = 0; p < list.getAdapter().getCount(); p++) {
                    if (item.contentEquals(((MenuItem) list.getAdapter().getItem(p)).getTitle())) {
                        // Clicked with a null view, position p and id 0.
                        list.performItemClick(null, p, 0);
                    }
                }
            } else {
                // Otherwise the item has a submenu: performItemAction opens it, and then the
                // matching entry is triggered by its item id.
                items.performItemAction(entry, 0);
                for (int s = 0; s < entry.getSubMenu().size(); s++) {
                    if (item.contentEquals(entry.getSubMenu().getItem(s).getTitle())) {
                        entry.getSubMenu().performIdentifierAction(entry.getSubMenu().getItem(s).getItemId(), 0);
                    }
                }
            }
        }
        // Runs what the chosen action posted before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The properties of each feature of the tile server's source layer in the zoom-6 tile around
     * lat/lon, as the map gets them.
     */
    public static List<Map<String, String>> features(String source, String layer, double lat, double lon) throws Exception {
        return features(source, layer, lat, lon, 6);
    }

    /** The same in the tile of that zoom. */
    public static List<Map<String, String>> features(String source, String layer, double lat, double lon, int zoom) throws Exception {
        // GoogleTile gives the two tile indices that follow the zoom in the mbtiles URL, as in
        // source/6/x/y.pbf.
        int[] t = new GeoUtils().GoogleTile(lat, lon, zoom);
        HTTPRequest.TileResult tile = MBTilesServer.singleton().getTile("mbtiles://" + source + "/" + zoom + "/" + t[0] + "/" + t[1] + ".pbf", null, null);
        List<Map<String, String>> found = new ArrayList<>();
        // Any code other than 200 gives no layers, so a tile the server lacks and a tile without
        // the layer both yield an empty list.
        for (VectorTile.Tile.Layer l : tile.code == 200 ? VectorTile.Tile.parseFrom(tile.data).getLayersList()
                : new ArrayList<VectorTile.Tile.Layer>()) {
            for (VectorTile.Tile.Feature f : layer.equals(l.getName()) ? l.getFeaturesList() : new ArrayList<VectorTile.Tile.Feature>()) {
                Map<String, String> props = new HashMap<>();
                // Vector tile tags come in pairs: an index into the layer's keys, then an index
                // into its values. For example, tags 0,3 give key l.getKeys(0) with value
                // l.getValues(3). Each value message is expected to set one field, whose value
                // becomes text; a repeated key keeps the last value, and a feature with no tags
                // adds an empty map.
                for (int i = 0; i < f.getTagsCount(); i += 2) {
                    props.put(l.getKeys(f.getTags(i)), String.valueOf(l.getValues(f.getTags(i + 1)).getAllFields().values().iterator().next()));
                }
                found.add(props);
            }
        }
        return found;
    }

    /**
     * Searches depth first, checking the view itself before its children and the children in index
     * order; returns the first match, or null when there is none.
     */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
