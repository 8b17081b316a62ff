/*
 * Shows a short message as a toast centered vertically on screen, using the my_toast_view layout
 * instead of the default toast look; the message goes into that layout's text view with id text.
 */
package us.alvolin.efb.lib;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import us.alvolin.efb.R;

public class PopupUtils {

	public static void showToast(Activity act, String msg) {

		LayoutInflater inflater = act.getLayoutInflater();
		View layout = inflater.inflate(R.layout.my_toast_view,
				(ViewGroup) act.findViewById(R.id.custom_toast_layout_id));

		// set a message
		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(msg);

		// Toast...
		Toast toast = new Toast(act);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();

	}
}
