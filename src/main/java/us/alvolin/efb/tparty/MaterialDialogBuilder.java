/*
 * Builds dialogs in the Holo light theme and restyles them after they are shown. Styling happens
 * only in show(), because the title, message, button and divider views are looked up on the dialog
 * that show() returns. A dialog produced through create() alone would not get these colors.
 */
package us.alvolin.efb.tparty;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import us.alvolin.efb.R;

public class MaterialDialogBuilder extends AlertDialog.Builder {

    Context ctx;


    public MaterialDialogBuilder(Context context) {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        ctx = context;
    }

    @Override
    public AlertDialog show() {
        // The views below are looked up only after the dialog has been shown.
        AlertDialog dialog = super.show();
        Resources resources = ctx.getResources();

        // change text color
        int id = dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
        // The title is found by a framework resource name. If the lookup does not find it, the
        // view is null and the recoloring is skipped.
        TextView tv = (TextView) dialog.findViewById(id);
        if (tv != null) {
            tv.setTextColor(resources.getColor(R.color.primary_dark));
        }

        // styling for message ...
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setTextAppearance(ctx, R.style.NormalText);
        }

        // getButton returns null for a button that was never set on the builder, so only the
        // configured buttons get colors.
        Button button3 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (button3 != null) {
            button3.setBackgroundColor(resources.getColor(R.color.accent_negative));
            button3.setTextColor(resources.getColor(R.color.windows_background_light));
        }


        Button button1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button1 != null) {
            button1.setBackgroundColor(resources.getColor(R.color.accent_positive));
            button1.setTextColor(resources.getColor(R.color.windows_background_light));
        }

        Button button2 = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (button2 != null) {
            button2.setBackgroundColor(resources.getColor(R.color.primary_dark));
            button2.setTextColor(resources.getColor(R.color.windows_background_light));
        }

        // The divider is also found by a framework resource name, and it is skipped when the
        // current theme has no such view.
        View divider = dialog.findViewById(resources.getIdentifier("titleDivider", "id", "android"));
        if (divider != null)
            divider.setBackgroundColor(resources.getColor(R.color.primary_dark));

        return dialog;
    }
}
