/*
 * Checks the About dialog reached through the options menu and the rating prompt that RateUs shows
 * from the launch count kept in the AlvoLin SharedPreferences. Two tests start the app through
 * AppRun and leave it to tearDown. The third builds a bare Activity, calls RateUs.showRateDialog
 * directly at chosen counts and counts the dialogs through ShadowDialog.
 */
package us.alvolin.efb.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import us.alvolin.efb.AppRun;
import us.alvolin.efb.R;
import us.alvolin.efb.fragments.AboutDialog;
import us.alvolin.efb.tparty.RateUs;

@RunWith(RobolectricTestRunner.class)
public class AboutAndRateUsTest {

    /**
     * Stays null in the test that uses a bare Activity, so tearDown hands null to AppRun.finish
     * there.
     */
    private ActivityController<TabHostActivity> run;

    @After
    public void tearDown() throws Exception {
        AppRun.finish(run);
    }

    @Test
    public void aboutFromTheMenuShowsTheCredits() throws Exception {
        run = AppRun.start();
        TabHostActivity activity = run.get();
        // The PopupMenu is never shown; it only supplies an empty Menu for onCreateOptionsMenu to
        // fill.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        MenuItem about = menu.findItem(R.id.about);
        assertEquals("About", about.getTitle().toString());
        assertTrue(activity.onOptionsItemSelected(about));
        // The dialog fragment is shown by a posted transaction, so findFragmentByTag finds it only
        // after the main looper idles.
        idle();

        AboutDialog dialog = (AboutDialog) activity.getSupportFragmentManager().findFragmentByTag("about");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("About AlvoLin", shadowOf(dialog.getDialog()).getTitle().toString());
        TextView credit = dialog.getView().findViewById(R.id.OpenStreetMap_Credit);
        // LinkMovementMethod is what makes links in the credit text respond to taps.
        assertTrue(credit.getMovementMethod() instanceof LinkMovementMethod);
        dialog.getView().findViewById(R.id.cancel_btn).performClick();
        idle();
        // After cancel, the fragment may have dropped its dialog or only hidden it; either case
        // passes.
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }

    @Test
    public void theTwentyFirstLaunchAsksForARating() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        // commit writes synchronously, so the count of 20 is stored before the start raises it to
        // 21.
        prefs.edit().putInt("PROFILE_LAUNCH_CONT", 20).commit();
        run = AppRun.start();
        assertEquals(21, prefs.getInt("PROFILE_LAUNCH_CONT", 0));
        // shown under the licence block
        Dialog rate = ShadowDialog.getShownDialogs().stream()
                .filter(d -> "Rate AlvoLin EFB".equals(String.valueOf(shadowOf(d).getTitle()))).findFirst().get();
        assertTrue(rate.isShowing());
    }

    /** From the 20th launch on, every 7th, until the user says not to ask again. */
    @Test
    public void ratingIsAskedOnEverySeventhLaunchFromTheTwentiethUntilRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        // The assertions expect only 28 to bring a prompt: 14 is a multiple of 7 below 20, and 22
        // is past 20 but not a multiple. The 21 in the test above and the 35 below are both
        // multiples of 7 past 20.
        int[] counts = {14, 22, 28};
        for (int count : counts) {
            prefs.edit().putInt("PROFILE_LAUNCH_CONT", count).commit();
            RateUs.showRateDialog(activity);
        }
        // Robolectric resets the shown-dialog list between tests, so this counts only the three
        // calls above.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        Button never = button(ShadowDialog.getLatestDialog(), "Don't Show Again");
        never.performClick();
        assertTrue(prefs.getBoolean("rate_us_dontshowagain", false));
        prefs.edit().putInt("PROFILE_LAUNCH_CONT", 35).commit();
        RateUs.showRateDialog(activity);
        // Still one: after the refusal, the count of 35, a multiple of 7 past 20, no longer brings
        // a new prompt.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Expects the buttons as direct children of the content's first child, and fails with an
     * AssertionError naming the label when none matches.
     */
    private static Button button(Dialog dialog, String text) {
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup buttons = (ViewGroup) root.getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View v = buttons.getChildAt(i);
            if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
                return (Button) v;
            }
        }
        throw new AssertionError(text);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
