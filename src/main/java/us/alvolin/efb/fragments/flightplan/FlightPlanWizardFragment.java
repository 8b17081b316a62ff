/*
 * Lets the user edit the origin, destination, route text, altitude and ETD choice, starting from
 * the current route in GlobalStore. OK joins the three text fields into one route string and
 * passes it to RoutePlanner.parseRoute. It then gathers airway errors, unrecognized tokens and an
 * altitude range error. Any problem shows a list and keeps the dialog open. Otherwise the altitude
 * and ETD position are stored, the route is recalculated, and the optional RouteChangeListener is
 * notified before the dialog closes.
 */
package us.alvolin.efb.fragments.flightplan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.common.FormUtils;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.KeyboardUtil;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.fragments.MyDialogFragment;
import us.alvolin.efb.listeners.RouteChangeListener;
import us.alvolin.efb.model.flightplan.Route;
import us.alvolin.efb.tparty.MaterialDialogBuilder;

public class FlightPlanWizardFragment extends MyDialogFragment {

	/**
	 * Notified after a successful OK. It stays null when the no-argument constructor is used, and
	 * then nothing is notified.
	 */
	RouteChangeListener listener = null;
	
	public FlightPlanWizardFragment() {
		
	}
	
	public FlightPlanWizardFragment(RouteChangeListener l) {
		super(0.7F, 0.35F, 0.5F, 0.6F, 
				1.0F, 0.5F, 0.6F, 0.9F);
		this.listener = l;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View newview = inflater.inflate(R.layout.fp_new_fragment, container ,false);
		final View rootView = newview;
		final EditText origin = (EditText)newview.findViewById(R.id.origin);

		// start and stop bound the tokens of the final route string that are copied into the route
		// field. This keeps the origin and destination, shown in their own fields, from appearing
		// again there.
		int start = 0;
		int stop = 0;
		String route_str = "";
		
		//Populate with current freeform text
		Route curRoute = GlobalStore.getCurrentRoute();
		String s = curRoute.getFinal_string();
		String[] route_array = s.split(" ");
		
		
		if (curRoute.getOrigin() != null) {
			origin.setText(GlobalStore.getCurrentRoute().getOrigin().getCode());
			start = 1; // skip the origin information in copied route text
		} 
		
		final EditText destination = (EditText)newview.findViewById(R.id.destination);
		stop = route_array.length;
		if (curRoute.getDestination() != null) {
			destination.setText(curRoute.getDestination().getCode());
			// Drops the last token as the destination. Example: the final string "KAAA V1 BBB
			// KCCC" with both ends set gives start 1, stop 3 and the route text "V1 BBB".
			stop = route_array.length - 1;
		}
		
		final EditText rte_text = (EditText)newview.findViewById(R.id.route);
		for (int i=start;i<stop;i++) {
			route_str += ((i == start) ? "" : " ") + route_array[i];
		}
		// Removes these markers anywhere in the text; for example, "V1.ALL" becomes "V1".
		route_str = route_str.replace(".ALL", "");
		route_str = route_str.replace("ALL.", "");
		
		rte_text.setText(route_str);
		final EditText alt = (EditText)newview.findViewById(R.id.altitude);
		alt.setText(""+GlobalStore.altitude);
		
		Spinner spinner = (Spinner)newview.findViewById(R.id.etd_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity().getBaseContext(), R.array.etd_option_array, android.R.layout.simple_spinner_item);							
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(GlobalStore.etd_index);

		Button cancel_btn = (Button)newview.findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getDialog().dismiss();
			}
		});
		
		Button clear_btn = (Button)newview.findViewById(R.id.clear_btn);
		clear_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				origin.setText("");
				destination.setText("");
				rte_text.setText("");
				alt.setText("");
			}
		});
		
		Button ok_btn = (Button)newview.findViewById(R.id.ok_btn);
		ok_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				List<String> errors = new ArrayList<String>();
				int alt = FormUtils.getIntVal(getView(), R.id.altitude);
				
				Spinner spinner = (Spinner)getView().findViewById(R.id.etd_spinner);
				int selected_item_index = spinner.getSelectedItemPosition();
				
				if (alt < 1000 || (alt > 53000)) { errors.add("Invalid Altitude"); }
				String o = FormUtils.getStringVal(rootView, R.id.origin);
				String d = FormUtils.getStringVal(rootView, R.id.destination);
				String r = FormUtils.getStringVal(rootView, R.id.route);
				
				// Rebuilds the full route as origin, route text and destination, separated by
				// single spaces.
				String final_route = o + " " + r + " " + d;
				// Parsing runs before any error is reported, even when the altitude is out of
				// range. Problems are then read back from GlobalStore's current route.
				RoutePlanner.parseRoute(getActivity(),final_route);
				
				Route route = GlobalStore.getCurrentRoute();
				// Airway errors come first, then unrecognized tokens, then the altitude error. Any
				// entry stops the save, including a token the message says is being ignored.
				String problemlist = "";
				
				for (String s : route.getAirway_errors()) {
					problemlist += s + "\n";
				}
				for (String s : route.getInvalid_tokens()) {
					problemlist += "Could not recgnoize: " + s +  " - ignoring for now \n";
				}
				for (String s : errors) {
					problemlist += s + "\n";
				}
				
				if (problemlist.length() > 0) {
					MaterialDialogBuilder builder = new MaterialDialogBuilder(getActivity());
					builder.setTitle("Errors in Route: ").setMessage(problemlist)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener(){		
									public void onClick(DialogInterface dia, int id) {};
							}).show();

					// Returning keeps the dialog open, and the altitude, ETD position and
					// preferences stay as they were.
					return;
				}

				GlobalStore.altitude = alt;
				GlobalStore.etd_index = selected_item_index;
				
				
				SharedPreferences preferences = getActivity().getSharedPreferences("AlvoLin",Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
							
				// Only the altitude is saved to preferences; the ETD position is kept only in
				// GlobalStore.
				editor.putInt("FP_ALTITUDE", alt);
			
				if (!editor.commit()) { Logger.e("FlightPlanWizardFragment", "Failed to save prefs"); }
				// The route was parsed above with the old altitude; recalculated with the stored one.
				RoutePlanner.recalcRoute(getActivity());

				// Called after recalcRoute, and only when a listener was supplied.
				if (listener != null) listener.onRouteChange();

				// Hidden here as well as in onStop.
				KeyboardUtil.hideKeyboard(getActivity());
				getDialog().dismiss();
			}
		});

		return newview;
	}
	
	@Override
	public void onStop() {
		KeyboardUtil.hideKeyboard(getActivity());
		super.onStop();
	}
}
