/*
 * Tests the help tab on a phone layout and on a large landscape layout, checking that each topic
 * loads its asset page into the WebView of the child fragment tagged "Right". help() finds the
 * tab's fragment by its "help" tag, and shown() reads the URL that WebView last loaded. A click's
 * effect is only visible after idle() has run the main looper. The phone test also checks that the
 * topic chosen is restored after the user leaves the tab and comes back, using the
 * HELP_SELECTED_INDEX preference.
 */
package us.alvolin.efb.fragments.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.InputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import us.alvolin.efb.AppRun;
import us.alvolin.efb.R;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.adapters.SimpleRecyclerAdapter;

/**
 * Help tab: every topic opens its page from the app's assets.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTabTest {

    /**
     * Prefix of URLs loaded from the app's assets; assertOpens strips it to get the asset path.
     */
    private static final String ASSETS = "file:///android_asset/";
    private static final String[] PAGES = {"Intro", "Welcome", "GettingStarted", "FlightPlanningBasics",
            "FlightPlanningAdvanced", "ADSB"};

    private ActivityController<TabHostActivity> run;

    @After
    public void tearDown() throws Exception {
        AppRun.finish(run);
    }

    @Test
    public void phoneOpensEachTopicAndComesBackToTheLastOne() throws Exception {
        run = AppRun.start();
        TabHostActivity activity = run.get();
        showHelp();
        assertEquals(page(PAGES[0]), shown());
        // Each topic is brought into view with scrollToPosition and an idle, because
        // findViewHolderForAdapterPosition only finds rows that have been laid out.
        for (int i = 0; i < PAGES.length; i++) {
            RecyclerView topics = help().getView().findViewById(R.id.recyclerview);
            topics.scrollToPosition(i);
            idle();
            ((SimpleRecyclerAdapter.ViewHolder) topics.findViewHolderForAdapterPosition(i)).helpTitle.performClick();
            idle();
            assertEquals(page(PAGES[i]), shown());
            assertOpens(shown());
        }
        // After leaving for tab 0 and reopening help, the last topic picked, PAGES[5], must be
        // shown.
        activity.setCurrentTab(0);
        idle();
        showHelp();
        assertEquals(page(PAGES[5]), shown());

        // An index stored when the list was longer falls back to the first topic.
        activity.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).edit().putInt("HELP_SELECTED_INDEX", 9).commit();
        activity.setCurrentTab(0);
        idle();
        showHelp();
        assertEquals(page(PAGES[0]), shown());
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp-land")
    public void tabletOpensEachTopicOfItsList() throws Exception {
        run = AppRun.start();
        showHelp();
        assertTrue(help() instanceof HelpMasterFragment);
        assertEquals(page(PAGES[0]), shown());
        ListView topics = help().getView().findViewById(R.id.help_list);
        assertEquals(3, topics.getAdapter().getCount());
        // Rows are clicked from the last one down, so every click changes the page. PAGES[0] is
        // shown at the start, then 2, 1 and 0 follow.
        for (int i = 2; i >= 0; i--) {
            topics.performItemClick(topics.getAdapter().getView(i, null, topics), i, i);
            idle();
            assertEquals(page(PAGES[i]), shown());
            assertOpens(shown());
        }
    }

    private void showHelp() {
        AppRun.openTab(run.get(), "help");
        idle();
    }

    private Fragment help() {
        return run.get().getSupportFragmentManager().findFragmentByTag("help");
    }

    private String shown() {
        Fragment page = help().getChildFragmentManager().findFragmentByTag("Right");
        return shadowOf((WebView) page.getView().findViewById(R.id.webPage)).getLastLoadedUrl();
    }

    /** The page is one of the app's assets. */
    private void assertOpens(String url) throws Exception {
        try (InputStream in = run.get().getAssets().open(url.substring(ASSETS.length()))) {
            assertTrue(in.read() >= 0);
        }
    }

    private static String page(String name) {
        return ASSETS + "help/html/" + name + ".html";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
