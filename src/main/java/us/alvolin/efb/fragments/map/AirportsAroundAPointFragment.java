/*
 * Lists airports near a map point stored by a long press, reading its coordinates from shared
 * preferences and handing the database results to a list adapter in map long-press mode.
 */
package us.alvolin.efb.fragments.map;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Calendar;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.NearbyWptAirportListAdapter;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.model.base.Airport;

public class AirportsAroundAPointFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		long start = Calendar.getInstance().getTimeInMillis();
		
		View v = inflater.inflate(R.layout.nearest_airport_wpt_fragment, container, false);
		
		ListView l = (ListView) v.findViewById(R.id.airport_list);

		SharedPreferences settings = getActivity().getBaseContext().getSharedPreferences("AlvoLin", 0);
		// The X key holds latitude and the Y key longitude; absent keys give 0, so the search then
		// centres on 0,0.
		float latitude = settings.getFloat("MAP_LONG_PRESS_X", 0.0f);
		float longitude = settings.getFloat("MAP_LONG_PRESS_Y", 0.0f);
		double miles = 50d;
		int max_results = 30;

		List<Airport> results = AirportDB.findAirportsWithinDistance(latitude, longitude, miles, max_results);

		String[] arr = new String[results.size()];
		int i = 0;
		for (Airport a : results)
		{
			// i++ takes the index before the right side reads i, so labels are 1-based, e.g. "1.
			// Name (CODE) : 12 : 270", with distance and bearing truncated to whole numbers.
			arr[i++] = (i) + ". " + a.getName() + " (" + a.getCode() + ") : " + (int) a.getDistance() + " : " + (int) a.getBearing();
		}

		NearbyWptAirportListAdapter lad = new NearbyWptAirportListAdapter(getActivity(), inflater, R.layout.nearest_airport_item, results, NearbyWptAirportListAdapter.Mode.MapPageLongPress, null);
		l.setAdapter(lad);

		long stop = Calendar.getInstance().getTimeInMillis();

		return v;
	}
}
