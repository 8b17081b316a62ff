/*
 * Robolectric tests of two phone screens reached through the tab host: the notepad, whose drawing
 * must still be there after its tab is left and reopened, and the More tab, whose own tab row must
 * open the right screen for each entry. Each test starts the app through AppRun, and tearDown
 * finishes it. The main looper is idled after every tab switch, so the fragment transactions that
 * the switch posts have run before any view or fragment is looked up.
 */
package us.alvolin.efb.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import us.alvolin.efb.AppRun;
import us.alvolin.efb.R;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.fragments.airport.AirportFragment;
import us.alvolin.efb.fragments.download.DownloadMasterFragment;
import us.alvolin.efb.fragments.duat.DuatMasterFragment;
import us.alvolin.efb.fragments.help.HelpMasterFragmentSmall;
import us.alvolin.efb.fragments.prefs.PreferenceMasterFragment;
import us.alvolin.efb.tparty.DrawView;

@RunWith(RobolectricTestRunner.class)
public class NotepadAndMoreTest {

    /**
     * Set by each test and finished in tearDown, which JUnit runs even when a test fails.
     */
    private ActivityController<TabHostActivity> run;

    @After
    public void tearDown() throws Exception {
        AppRun.finish(run);
    }

    /**
     * Native graphics mode makes the stroke change real bitmap pixels, so they can be read back
     * below.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDrawingIsThereAgainAfterLeavingTheNotepad() throws Exception {
        run = AppRun.start();
        TabHostActivity activity = run.get();
        AppRun.openTab(activity, "notepad");
        idle();
        DrawView pad = activity.findViewById(R.id.drawView);
        // All three events share t as their down time. The stroke runs along y 20 from x 10 to x
        // 100, so it passes through x 50.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 20, 0));

        // Switching away to tab 0 must write notepad.png to the cache folder, and reopening must
        // load it as the pad's background.
        activity.setCurrentTab(0);
        idle();
        assertTrue(new File(activity.getCacheDir(), "notepad.png").isFile());
        AppRun.openTab(activity, "notepad");
        idle();
        // Looked up again, because the reference held from before the switch need not be the view
        // now shown.
        pad = activity.findViewById(R.id.drawView);
        Bitmap saved = ((BitmapDrawable) pad.getBackground()).getBitmap();
        // Pixel (50,20) lies on the stroke and must be black; (50,60) is 40 px below it and must
        // stay white.
        assertEquals(Color.BLACK, saved.getPixel(50, 20));
        assertEquals(Color.WHITE, saved.getPixel(50, 60));

        // performClick runs the click listener at once, so no idle is needed before checking that
        // the bitmap background is gone.
        activity.findViewById(R.id.clear).performClick();
        assertFalse(pad.getBackground() instanceof BitmapDrawable);
    }

    /**
     * On phones: each tab shows the screen of its main tab, its own pages inside; Weight & Balance,
     * with no screen of its own, the airport page.
     */
    @Test
    public void moreShowsTheScreenOfEachTab() throws Exception {
        run = AppRun.start();
        AppRun.openTab(run.get(), "more");
        Fragment more = run.get().getSupportFragmentManager().findFragmentByTag("more");
        TabWidget tabs = more.getView().findViewById(android.R.id.tabs);
        // These four arrays are parallel: entry i gives the tab label, the fragment tag, the class
        // that fragment must have and a view its layout must show.
        String[] labels = {"Notepad", "Weight & Balance", "File & Brief", "Download", "Settings", "Help"};
        String[] tags = {"notepad", "weight", "brief", "download", "setting", "help"};
        Class<?>[] screens = {NotepadFragment.class, AirportFragment.class, DuatMasterFragment.class,
                DownloadMasterFragment.class, PreferenceMasterFragment.class, HelpMasterFragmentSmall.class};
        int[] views = {R.id.drawView, R.id.airport_name, R.id.get_briefing, R.id.charts, R.id.pref_list, R.id.recyclerview};
        assertEquals(labels.length, tabs.getTabCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText().toString());
            tabs.getChildTabViewAt(i).performClick();
            idle();
            Fragment shown = more.getChildFragmentManager().findFragmentByTag(tags[i]);
            // The tag is the failure message, so a failing entry names itself.
            assertTrue(tags[i], screens[i].isInstance(shown) && shown.getView().findViewById(views[i]).isShown());
        }
    }

    /**
     * Runs every task queued on the main looper, which Robolectric holds until it is idled.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
