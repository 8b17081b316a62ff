/*
 * Turns a view's field into a string or number. A missing view or bad text gives a default instead
 * of an exception, so callers never handle one.
 */
package us.alvolin.efb.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Reads form fields by id under a root view.
 */
public class FormUtils {

    /**
     * The field's text, trimmed; "" when the view is missing.
     */
    public static String getStringVal(View root, int id) {
        View v = root.findViewById(id);
        // A null from findViewById fails instanceof too. An EditText passes, since it is a
        // TextView.
        if (!(v instanceof TextView)) {
            return "";
        }
        return ((TextView) v).getText().toString().trim();
    }

    /**
     * The field as an integer; def when it is empty or not a number.
     */
    public static int getIntVal(View root, int id, int def) {
        try {
            // Blank text, "12.5" or a value beyond int range all give def; " 12 " gives 12 after
            // the trim.
            return Integer.parseInt(getStringVal(root, id));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int getIntVal(View root, int id) {
        return getIntVal(root, id, 0);
    }

    /**
     * The field as a number; 0 when it is empty or not a number.
     */
    public static double getDoubleVal(View root, int id) {
        try {
            // parseDouble also accepts forms such as "1e3" (1000) and "NaN".
            return Double.parseDouble(getStringVal(root, id));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Position of value in the string-array resource arrayId, for Spinner.setSelection; 0 (the
     * first entry) when it is not there.
     */
    public static int getIndexInSpinner(Context ctx, int arrayId, String value) {
        // Matches exactly and case-sensitively through equals. The first of duplicate entries
        // wins, and a miss looks the same as a match on entry 0.
        int index = Arrays.asList(ctx.getResources().getStringArray(arrayId)).indexOf(value);
        return index < 0 ? 0 : index;
    }
}
