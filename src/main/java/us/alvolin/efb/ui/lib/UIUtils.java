/*
 * Restyles a ProgressDialog with the app's colors, covering the title, the message text, the three
 * standard buttons and the title divider, and finds the framework views by resource name.
 */
package us.alvolin.efb.ui.lib;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import us.alvolin.efb.R;

public class UIUtils {
    /**
     * The buttons and divider are null-checked and skipped when absent, but the title and message
     * views are not. Any exception is printed and stops the steps that follow, so the button and
     * divider styling only runs once the title and message lookups have succeeded.
     */
    public static void setupProgressDialogColors(Context ctx, ProgressDialog progressDialog) {
        try {
            int titleId = progressDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);

            TextView tv = (TextView) progressDialog.findViewById(titleId);
            tv.setTextColor(ctx.getResources().getColor(R.color.primary_dark));

            TextView tv2 = (TextView) progressDialog.findViewById(android.R.id.message);
            tv2.setTextAppearance(ctx, R.style.NormalText);

            Button negBtn = progressDialog.getButton(Dialog.BUTTON_NEGATIVE);
            if (negBtn != null) {
                negBtn.setBackgroundColor(ctx.getResources().getColor(R.color.accent_negative));
                negBtn.setTextColor(ctx.getResources().getColor(R.color.windows_background_light));
            }

            Button posBtn = progressDialog.getButton(Dialog.BUTTON_POSITIVE);
            if (posBtn != null) {
                posBtn.setBackgroundColor(ctx.getResources().getColor(R.color.accent_positive));
                posBtn.setTextColor(ctx.getResources().getColor(R.color.windows_background_light));
            }

            Button neuBtn = progressDialog.getButton(Dialog.BUTTON_NEUTRAL);
            if (neuBtn != null) {
                neuBtn.setBackgroundColor(ctx.getResources().getColor(R.color.primary));
                neuBtn.setTextColor(ctx.getResources().getColor(R.color.windows_background_light));
            }

            // The divider is looked up by name in the android package; if no view is found, it
            // keeps its default color.
            int divierId = progressDialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
            View divider = progressDialog.findViewById(divierId);

            if (divider != null) {
                divider.setBackgroundColor(progressDialog.getContext().getResources().getColor(R.color.primary_dark));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
