/*
 * Dialog that lists airports near a geocoded place. The caller passes the place name and
 * coordinates as "geocoder_location", "geocoder_lat" and "geocoder_lon". The search uses a radius
 * of 50.0 and a limit of 20. The results go to NearbyWptAirportListAdapter in geocode mode,
 * together with the dialog.
 */
package us.alvolin.efb.fragments.airport;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.NearbyWptAirportListAdapter;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.model.base.Airport;

public class GeocoderNearbyAirport extends DialogFragment {

	/**
	 * Static handle to the dialog being shown, set in onCreateView and cleared in onDestroyView.
	 * One field is shared by all instances, so a second dialog of this class overwrites it.
	 */
	public static Dialog mDlg = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)	{
		View view = inflater.inflate(R.layout.ap_geocoder_nearby_fragment, container, false);
		
		mDlg = getDialog();
		ListView radios = (ListView) view.findViewById(R.id.ap_geocoder_airport_list);
		Bundle args = getArguments();
		String placeName = args.getString("geocoder_location");
		getDialog().setTitle("Airports near " + placeName);

		List<Airport> airports = AirportDB.findAirportsWithinDistance(args.getDouble("geocoder_lat"), args.getDouble("geocoder_lon"), 50.0, 20);
		radios.setAdapter(new NearbyWptAirportListAdapter(getActivity(), inflater, 
				R.layout.nearest_airport_item, airports, 
				NearbyWptAirportListAdapter.Mode.AirportPageGeocode, mDlg));	
		Button btn = (Button)  view.findViewById(R.id.ok_btn);
		if (btn != null) {
			btn.setOnClickListener(
					new Button.OnClickListener() {
						public void onClick(View v) {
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

	@Override
	public void onResume() {
		super.onResume();

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		// The dialog takes 90% of the screen width and 60% of its height, centred; a 1080x1920
		// screen gives 972x1152 pixels.
		int width = (int) (size.x * 0.9);
		int height = (int) (size.y * 0.6);

		// set the height and width of the dialog relative to the screen 
		Window window = getDialog().getWindow();
		window.setLayout(width, height);
		window.setGravity(Gravity.CENTER);
	}

}
