package us.alvolin.efb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.standin.StandinServer;

/**
 * Not a test: the host's start command (README). Robolectric builds the main activity through its
 * lifecycle as the launcher would, with the stand-in server answering for the internet hosts (the
 * first run installs the test data's airport database from it) and the Play Store's billing
 * stand-in on the device, registered with the test pilot's profile (SignIn), then prints the
 * visible views and saves a screenshot: the licence block over the first page. Its name keeps it
 * out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StandinServer.start();
        AppRun.playStore();
        SignIn.asTestPilot();
        // the airport database (test data) that the first run downloads and installs
        TestData.airportZip(new File(StandinServer.root(), "current-cycle.example/downloads/databases/airport.v45.sqlite.zip"));
        try (ActivityController<TabHostActivity> controller = Robolectric.buildActivity(TabHostActivity.class).setup()) {
            File airports = new File(Prefs.storage_root, "databases/airport.spatialite");
            // the first run's download is done and only the licence block shows
            for (int i = 0; i < 200 && !(airports.exists() && AppRun.block() != null && ShadowDialog.getShownDialogs().stream()
                    .filter(Dialog::isShowing).count() == 1); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
            View decor = controller.get().getWindow().getDecorView();
            System.out.println("=== " + controller.get().getTitle() + ": visible views ===");
            dump(decor, 0);
            View dialog = AppRun.block().getWindow().getDecorView();
            System.out.println("=== over it: ===");
            dump(dialog, 0);
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            // the dialog's window, centred over the dimmed page
            canvas.drawARGB(153, 0, 0, 0);
            canvas.translate((decor.getWidth() - dialog.getWidth()) / 2f, (decor.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            File png = new File("target/screenshots/start.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
            System.out.println("databases in " + Prefs.storage_root + "/databases: "
                    + java.util.Arrays.toString(new File(Prefs.storage_root, "databases").list()));
        } finally {
            StandinServer.stop();
        }
    }

    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (RuntimeException ignored) { }
        }
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
