/*
 * Lets the user save the current route under a name. onCreateView reads the route from
 * GlobalStore, pre-fills the name field with first and last waypoint codes and the route field
 * with the route's final string. The save button hands both edited texts to RoutePlanner.saveRoute
 * and then dismisses. onStop hides the soft keyboard that the text fields may have opened.
 */
package us.alvolin.efb.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.KeyboardUtil;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.model.flightplan.Route;
import us.alvolin.efb.model.flightplan.Waypoint;

public class FPSaveFragment extends DialogFragment {

	public FPSaveFragment() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		getDialog().setTitle("Save Flight Plan");

		final View rootView = inflater.inflate(R.layout.fp_save_fragment,
				container, false);

		final EditText route = (EditText) rootView.findViewById(R.id.route);

		Route rr = GlobalStore.getCurrentRoute();
		List<Waypoint> wps = rr.getAllWayPoints();
		// With zero or one waypoint, no name is suggested and the field keeps its layout default;
		// for waypoints KSFO, KSJC, KLAX the suggestion is "KSFO->KLAX".
		if (wps.size() > 1) {
			String key = wps.get(0).getCode() + "->"
					+ wps.get(wps.size() - 1).getCode();
			((EditText) rootView.findViewById(R.id.name)).setText(key);
		}

		route.setText(rr.getFinal_string());

		Button cancel = (Button) rootView.findViewById(R.id.cancel_btn);
		Button save = (Button) rootView.findViewById(R.id.save_btn);

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				getDialog().dismiss();
			}
		});

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The fields are looked up again at click time from the fragment's current view,
				// so the saved values are whatever the user edited, not the pre-filled text.
				View rootView = getView();
				
				EditText name=(EditText) rootView.findViewById(R.id.name);
				EditText route=(EditText) rootView.findViewById(R.id.route);
				RoutePlanner.saveRoute(name.getText().toString(), route.getText().toString());
				getDialog().dismiss();
				
			}
		});

		return rootView;
	}
	
	@Override
	public void onStop() {
		// Hides the keyboard before the base class stops the fragment, while getActivity() is
		// still used here.
		KeyboardUtil.hideKeyboard(getActivity());
		super.onStop();
	}
}
