/*
 * Wraps the map preference screen in a dialog. MapSettingsFragment is placed as a child fragment
 * in the layout's pref_fragment container, and a button closes the dialog.
 */
package us.alvolin.efb.fragments.map;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import us.alvolin.efb.R;
import us.alvolin.efb.fragments.MyDialogFragment;
import us.alvolin.efb.fragments.prefs.MapSettingsFragment;

/**
 * Dialog of the map's Settings button: hosts the map preference screen (MapSettingsFragment) as a
 * child fragment, with a close button, as LogSettingsDialog does for the log settings.
 */
public class MapSettingDialog extends MyDialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setTitle("Map Settings");
		View view = inflater.inflate(R.layout.map_setting_dialog, container, false);

		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		// Using replace, not add, keeps a single settings fragment in the container when the view
		// is recreated.
		ft.replace(R.id.pref_fragment, new MapSettingsFragment(), "topFragment");
		ft.commit();

		Button cancel = (Button) view.findViewById(R.id.cancel_btn);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Closing only dismisses the dialog; the dialog itself writes no settings.
				MapSettingDialog.this.getDialog().dismiss();
			}
		});
		return view;
	}
}
