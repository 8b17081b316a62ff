/*
 * Dialog that lists airports around the device's last best location, searched with a radius of
 * 50.0 and a limit of 30. The results go to NearbyWptAirportListAdapter in nearest mode, together
 * with the dialog.
 */
package us.alvolin.efb.fragments.airport;

import android.app.Dialog;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.NearbyWptAirportListAdapter;
import us.alvolin.efb.common.LocationUtils;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.fragments.MyDialogFragment;
import us.alvolin.efb.model.base.Airport;

public class NearestAirportFragment extends MyDialogFragment {

	/**
	 * Static handle to the dialog being shown, set when the view is built and cleared when it is
	 * destroyed. One field is shared by every instance of this class.
	 */
	public static Dialog mDlg = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)	{
		View view = inflater.inflate(R.layout.ap_nearest_airport__fragment, container, false);
		
		mDlg = getDialog();
		ListView radios = (ListView) view.findViewById(R.id.ap_nearest_airport_list);
		getDialog().setTitle("Nearest Airports");

		// Without a last known fix the saved Prefs position is searched around.
		Location location = LocationUtils.getLastBestLocation(getActivity().getBaseContext());
		List<Airport> airports = AirportDB.findAirportsWithinDistance(
				location.getLatitude(),
				location.getLongitude(), 
				50.0, 30);
		// The adapter receives mDlg, so mDlg must be assigned from getDialog() before this call.
		radios.setAdapter(new NearbyWptAirportListAdapter(getActivity(), inflater, 
				R.layout.nearest_airport_item, airports, 
				NearbyWptAirportListAdapter.Mode.AirportPageNearest, mDlg));	
		Button btn = (Button)  view.findViewById(R.id.ok_btn);
		if (btn != null) {		
			btn.setOnClickListener(
					new Button.OnClickListener() {
						public void onClick(View v) {
							// Dismissal goes through getDialog() rather than the static field, so
							// it always closes this fragment's own dialog.
							getDialog().dismiss();
						}
					}
					);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mDlg = null;
	}
}
