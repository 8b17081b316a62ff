/*
 * start() sets up the run itself rather than through AppRun. It starts StandinServer, binds
 * billing, signs in, and writes the airport zip and a current cycle.txt where the first run
 * downloads them, then builds TabHostActivity. It polls four named conditions for up to 20 s while
 * idling the main looper and reports any that never held. It then prints the view tree with dump()
 * and draws the window, with the topmost dialog over it, into a PNG under target/screenshots.
 */
package us.alvolin.efb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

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
 * first run installs the test data's airport database and its cycle from it) and the Play
 * Store's billing stand-in on the device, registered with the test pilot's profile (SignIn), waits
 * for the install to end and the Airport page to be read again (saying what did not come), then
 * prints the visible views and saves a screenshot: the licence block over the first page. Its name
 * keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // No airport database is put in storage first, so the start goes through the first run's
        // download of these files.
        StandinServer.start();
        AppRun.playStore();
        SignIn.asTestPilot();
        // the airport database (test data) that the first run downloads and installs, and its
        // cycle beside it as the real host has it: this one, from ten days ago for 28 days
        File databases = new File(StandinServer.root(), "current-cycle.example/downloads/databases");
        // Built fresh from sql/airport.sql under the folder the server serves databases from.
        TestData.airportZip(new File(databases, "airport.v45.sqlite.zip"));
        // days = 0 gives a start ten days back and an end 27 days after it, so today lies inside
        // the cycle.
        TestData.cycle(new File(databases, "cycle.txt"), 0);
        // The controller is closed when the block ends, and the server is stopped in finally even
        // if a wait or the drawing throws.
        try (ActivityController<TabHostActivity> controller = Robolectric.buildActivity(TabHostActivity.class).setup()) {
            File airports = new File(Prefs.storage_root, "databases/airport.spatialite");
            // Insertion order is kept, so missing conditions are reported in the order written.
            Map<String, BooleanSupplier> awaited = new LinkedHashMap<>();
            awaited.put("the airport database installed", airports::exists);
            awaited.put("the first run's download dialog dismissed", () -> ShadowDialog.getShownDialogs().stream()
                    .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
            awaited.put("the Airport page read again from it", () -> {
                Fragment page = controller.get().getSupportFragmentManager().findFragmentByTag("airport");
                View place = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.airport_place);
                // The page counts as read again only once its place text is no longer "Airport not
                // found".
                return place != null && !"Airport not found".contentEquals(((TextView) place).getText());
            });
            awaited.put("the licence block, the only dialog", () -> AppRun.block() != null && ShadowDialog.getShownDialogs().stream()
                    .filter(Dialog::isShowing).count() == 1);
            // At most 400 rounds of a 50 ms sleep and an idle, about 20 s. The loop ends early
            // once every condition holds in the same round.
            for (int i = 0; i < 400 && !awaited.values().stream().allMatch(BooleanSupplier::getAsBoolean); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // One more idle lets work posted during the last check run before the views are read.
            shadowOf(Looper.getMainLooper()).idle();
            awaited.forEach((what, done) -> {
                if (!done.getAsBoolean()) System.out.println("did not come in 20 s: " + what);
            });
            View decor = controller.get().getWindow().getDecorView();
            System.out.println("=== " + controller.get().getTitle() + ": visible views ===");
            dump(decor, 0);
            // Uses the decor's laid-out size; a window that was never laid out has width 0, and
            // createBitmap rejects a zero size.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            // Prefers the licence dialog; otherwise it takes the latest dialog, which is drawn
            // only if it still shows.
            Dialog over = AppRun.block() != null ? AppRun.block() : ShadowDialog.getLatestDialog();
            if (over != null && over.isShowing()) {
                View dialog = over.getWindow().getDecorView();
                System.out.println("=== over it: ===");
                dump(dialog, 0);
                // the dialog's window, centred over the dimmed page
                canvas.drawARGB(153, 0, 0, 0);
                // For example, a 1080-wide window and a 900-wide dialog give an x offset of (1080
                // - 900) / 2 = 90.
                canvas.translate((decor.getWidth() - dialog.getWidth()) / 2f, (decor.getHeight() - dialog.getHeight()) / 2f);
                dialog.draw(canvas);
            }
            File png = new File("target/screenshots/start.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(png)) {
                // PNG is lossless, so the quality of 100 has no effect.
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
        // Invisible and gone views are skipped along with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // Some ids have no entry name in the resources; the lookup's exception is swallowed,
            // and the line is printed without #name.
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (RuntimeException ignored) { }
        }
        // Left and top are relative to the parent, followed by width x height.
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        // TextView subclasses such as buttons print their text too.
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
