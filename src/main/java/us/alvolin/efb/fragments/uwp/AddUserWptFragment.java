/*
 * Shows a dialog that creates a user waypoint at a map position stored in shared preferences, with
 * the code field prefilled from a generated name. Save checks the code, stores the waypoint
 * through RoutePlanner and, if the checkbox is ticked, also adds it to the current route and
 * redraws the route on the map. Cancel only dismisses the dialog. The position is read once, when
 * the view is built, and the save listener captures it.
 */
package us.alvolin.efb.fragments.uwp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import us.alvolin.efb.R;
import us.alvolin.efb.common.KeyboardUtil;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.db.UWPDB;
import us.alvolin.efb.fragments.map.AdvancedMapFragment;
import us.alvolin.efb.geo.GeoLocation;
import us.alvolin.efb.geo.GeoUtils;
import us.alvolin.efb.model.flightplan.Waypoint;
import us.alvolin.efb.tparty.MaterialDialogBuilder;

public class AddUserWptFragment extends DialogFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().setTitle("Add User Wpt");

		Activity act = getActivity();
		SharedPreferences settings = act.getBaseContext().getSharedPreferences(
				"AlvoLin", 0);
		// Latitude is read from the "X" key and longitude from the "Y" key, and each falls back to
		// 0 when the preference is absent. Both are final so the save listener below can capture
		// them.
		final float lat = settings.getFloat("MAP_LONG_PRESS_X", 0);
		final float lon = settings.getFloat("MAP_LONG_PRESS_Y", 0);

		View v = inflater.inflate(R.layout.fp_add_user_wpt_fragment, container, false);
		TextView latTxt = (TextView) v.findViewById(R.id.latitude);
		TextView lonTxt = (TextView) v.findViewById(R.id.longitude);
		latTxt.setText(GeoUtils.latToString(lat));
		lonTxt.setText(GeoUtils.lonToString(lon));

		EditText codeTxt = (EditText) v.findViewById(R.id.name);
		// The code field starts with the next name from UWPDB, so the user can save without typing
		// a code.
		codeTxt.setText(UWPDB.getNextUserWaypointName());

		Button btn = (Button) v.findViewById(R.id.cancel_btn);

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog().dismiss();
			}
		});

		Button save_btn = (Button) v.findViewById(R.id.save_btn);

		save_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The views are looked up again through getView(), which returns the layout that
				// onCreateView returned.
				View fv = getView();
				EditText codeTxt = (EditText) fv.findViewById(R.id.name);
				EditText nameTxt = (EditText) fv.findViewById(R.id.description);
				CheckBox checkbox = (CheckBox) fv.findViewById(R.id.checkbox_add_to_fp);

				String code = codeTxt.getText().toString();
				String name = nameTxt.getText().toString();

				// Error messages collect here, one per line. Only an empty code counts as an
				// error, so the description may be left blank.
				String errors = "";

				if (code == null || code.length() == 0) {
					errors += "Please enter a code" + '\n';
				}

				// On any error an alert lists the messages, and its Ok handler does nothing beyond
				// closing the alert. This dialog stays open so the input can be corrected.
				if (errors.length() > 0) {
					MaterialDialogBuilder builder = new MaterialDialogBuilder(
							getActivity());
					builder.setTitle("Errors: ")
							.setMessage(errors)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
										}
									}).show();
				} else {
					// do the save
					RoutePlanner.saveUserWaypoint(code.toUpperCase(), name,
							lat, lon);

					// The waypoint has already been stored with an upper-cased code. Only if the
					// box is checked is a Waypoint of type UWP built from the same inputs and
					// added to the route.
					if (checkbox.isChecked()) {
						Waypoint wpt = new Waypoint();
						wpt.setType(Waypoint.Type.UWP);
						wpt.setCode(code);
						wpt.setName(name);
						wpt.setLocation(GeoLocation.fromDegrees(lat, lon));
						wpt.setVariation(999.999);
						RoutePlanner.addWaypoint(getActivity().getBaseContext(), wpt);
						
						// re-draw route
						AdvancedMapFragment.getMapFragment().showRoute(getActivity());
					}
					
					// The dialog closes only on this path, after a successful save.
					getDialog().dismiss();
				}
			}
		});

		return v;
	}

	@Override
	public void onStop() {
		// Hides the soft keyboard that the text fields may have opened, before the base class
		// stops the fragment.
		KeyboardUtil.hideKeyboard(getActivity());
		super.onStop();
	}
}
