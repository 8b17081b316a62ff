package us.alvolin.efb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ActionMenuView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.robolectric.android.controller.ActivityController;

import us.alvolin.efb.activities.TabHostActivity;

/**
 * Weather tests: what the stand-in server's folder holds for a URL (feeds, images, zipped
 * databases), the Weather tab's menus as a user taps them, and waiting for background work.
 */
public class WeatherFeeds {
    private static File folder;

    /** The folder that the stand-in server answers from, for the app started next by start(). */
    public static void serveFrom(File served) {
        folder = served;
    }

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
        File file = new File(folder, u.getHost() + u.getPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body);
    }

    public static byte[] gzip(String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(text.getBytes("UTF-8"));
        }
        return out.toByteArray();
    }

    /** A GIF width pixels wide, so a test can tell which image a view shows. */
    public static byte[] image(int width) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, 3, BufferedImage.TYPE_BYTE_INDEXED), "gif", out);
        return out.toByteArray();
    }

    /** A zip holding the SQLite database name made by the statements in sql. */
    public static byte[] zippedDb(String name, String sql) throws Exception {
        File db = File.createTempFile("wx", ".sqlite");
        db.delete();
        try (Connection c = new org.sqlite.JDBC().connect("jdbc:sqlite:" + db, new Properties())) {
            for (String statement : sql.split(";")) {
                if (statement.trim().length() > 0) {
                    c.createStatement().execute(statement);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(Files.readAllBytes(db.toPath()));
            zip.closeEntry();
        }
        db.delete();
        return out.toByteArray();
    }

    /** Lets the main looper and the background tasks run until done holds (or 20 s pass). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the Weather tab and picks item from the action bar's menu titled menu: the Weather
     * button's popup, or the Radar and More submenus.
     */
    public static void pick(TabHostActivity activity, String menu, String item) throws Exception {
        activity.setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        ActionMenuView bar = find(activity.getWindow().getDecorView(), ActionMenuView.class);
        MenuBuilder items = (MenuBuilder) bar.getMenu();
        for (int i = 0; i < items.size(); i++) {
            MenuItem entry = items.getItem(i);
            if (!menu.contentEquals(entry.getTitle())) {
                continue;
            }
            if (entry.getActionView() != null) {
                entry.getActionView().performClick();
                shadowOf(Looper.getMainLooper()).idle();
                ListView list = find(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
                for (int p = 0; p < list.getAdapter().getCount(); p++) {
                    if (item.contentEquals(((MenuItem) list.getAdapter().getItem(p)).getTitle())) {
                        list.performItemClick(null, p, 0);
                    }
                }
            } else {
                items.performItemAction(entry, 0);
                for (int s = 0; s < entry.getSubMenu().size(); s++) {
                    if (item.contentEquals(entry.getSubMenu().getItem(s).getTitle())) {
                        entry.getSubMenu().performIdentifierAction(entry.getSubMenu().getItem(s).getItemId(), 0);
                    }
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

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
