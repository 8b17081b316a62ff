/*
 * Stores the four values with a synchronous commit, then adds the real GeneralSettingsFragment to
 * a bare FragmentActivity, so every summary read afterwards was built from those stored values.
 */
package us.alvolin.efb.fragments.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A settings screen opens with each summary telling the stored value, and marks the settings for
 * the next sync.
 */
@RunWith(RobolectricTestRunner.class)
public class SummariesTest {

    @Test
    public void generalOpensWithTheStoredValuesInItsSummaries() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        // The commit finishes before the fragment exists, so the screen reads these values when it
        // first builds its summaries. Each value is stored with the type the screen reads: an int
        // threshold, a string frequency and two booleans.
        prefs.edit().putInt("TAKEOFF_THRESHOLD", 45).putString("FBO_DOWNLOAD_FREQUENCY", "30")
                .putBoolean("INCLUDE_SMALL_AIRPORTS", true).putBoolean("SHOW_WARNINGS", false).commit();
        GeneralSettingsFragment screen = new GeneralSettingsFragment();
        // commitNow runs the transaction at once, so the preferences are inflated before the
        // findPreference calls below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();

        assertEquals("45 Kts", screen.findPreference("TAKEOFF_THRESHOLD").getSummary().toString());
        // The stored "30" is shown as a label, "Every month", not as the raw number.
        assertEquals("Every month", screen.findPreference("FBO_DOWNLOAD_FREQUENCY").getSummary().toString());
        assertEquals("Yes, include small Airports", screen.findPreference("INCLUDE_SMALL_AIRPORTS").getSummary().toString());
        // The text is compared exactly, leading space included.
        assertEquals(" No warnings", screen.findPreference("SHOW_WARNINGS").getSummary().toString());
        // DISTANCE_UNITS is not written in this test, so this summary is the one shown when no
        // unit is stored.
        assertEquals("Nautical miles", screen.findPreference("DISTANCE_UNITS").getSummary().toString());
        // The default of false means this passes only if opening the screen wrote true.
        assertTrue(prefs.getBoolean("GENERAL_SETTINGS_DIRTY", false));
    }
}
