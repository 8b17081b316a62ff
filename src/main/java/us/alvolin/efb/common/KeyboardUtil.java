package us.alvolin.efb.common;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Utility for hiding the soft keyboard.
 */
public class KeyboardUtil {

    /**
     * Any failure is swallowed, so calling this with no window or keyboard does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = activity.getCurrentFocus();
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                // A detached view has no window token, so the hide call may be a no-op in that
                // case; it only avoids a null view.
                view = new View(activity);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }catch (Exception e) {
        }
    }

}
