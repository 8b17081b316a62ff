/*
 * Robolectric tests that start the app's tabbed main activity and check its ten tab labels and
 * that tab 0 holds the airport fragment, then check the welcome screen's image and where the
 * preference test screen stores its values. Each test builds its own activity. Only the tab-host
 * run is kept in a field, so tearDown can hand it to AppRun.finish.
 */
package us.alvolin.efb.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import us.alvolin.efb.AppRun;
import us.alvolin.efb.R;
import us.alvolin.efb.fragments.airport.AirportFragment;

@RunWith(RobolectricTestRunner.class)
public class TabHostActivityTest {

    /**
     * Assigned only in the first test, and JUnit makes a fresh instance per test, so in the other
     * two tests tearDown passes null to AppRun.finish.
     */
    private ActivityController<TabHostActivity> run;

    @After
    public void tearDown() throws Exception {
        AppRun.finish(run);
    }

    @Test
    public void startsWithItsTabsAndTabZeroIsTheAirportPage() throws Exception {
        run = AppRun.start();
        TabHostActivity activity = run.get();
        TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
        String[] labels = {"Airport", "Map", "Flight Plan", "Weather", "File & Brief", "Download", "Settings", "Help", "Notepad", "More"};
        // The count must equal the label list exactly, so adding a tab means extending labels in
        // the same order as the widget.
        assertEquals(labels.length, tabs.getTabCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText().toString());
        }
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("airport") instanceof AirportFragment);

        // Switching to tab 3 and back, idling the main looper after each switch so queued fragment
        // work runs, checks that returning to tab 0 shows the airport fragment again.
        activity.setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        activity.setCurrentTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("airport").isVisible());
        assertNotNull(activity.findViewById(R.id.airport_search));
        // getFragManager is static, so this ties the static accessor to this activity's support
        // fragment manager.
        assertEquals(TabHostActivity.getFragManager(), activity.getSupportFragmentManager());
    }

    @Test
    public void welcomeShowsItsImageAtHalfOpacity() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ImageView image = (ImageView) welcome.findViewById(R.id.imageView);
        Drawable picture = image.getDrawable();
        assertNotNull(picture);
        // 128 out of 255 is the half opacity the test name refers to.
        assertEquals(128, image.getImageAlpha());
        assertEquals(ImageView.ScaleType.FIT_XY, image.getScaleType());
    }

    @Test
    public void prefTestStoresItsFourPreferencesInTheAppFile() {
        PrefTestActivity prefs = Robolectric.buildActivity(PrefTestActivity.class).setup().get();
        PreferenceScreen screen = prefs.getPreferenceScreen();
        String[] keys = {"checkbox_preference", "switch_preference", "edittext_preference", "list_preference"};
        for (String key : keys) {
            assertNotNull(key, screen.findPreference(key));
        }
        ((ListPreference) screen.findPreference("list_preference")).setValue("2");
        SharedPreferences file = prefs.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        assertEquals("2", file.getString("list_preference", null));
    }
}
