/*
 * Lists up to 30 navigation fixes within 30 miles of the stored long-press point, using the fix
 * list adapter in map long-press mode.
 */
package us.alvolin.efb.fragments.map;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.NearbyWptFixListAdapter;
import us.alvolin.efb.db.SearchDB;
import us.alvolin.efb.model.base.Fix;

public class FixAroundAPoint extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.nearest_fix_wpt_fragment, container, false);
		
		ListView l = (ListView) v.findViewById(R.id.fix_list);

		SharedPreferences settings = getActivity().getBaseContext().getSharedPreferences("AlvoLin", 0);
		// Latitude is read from the X key and longitude from the Y key; missing keys default to 0.
		float latitude = settings.getFloat("MAP_LONG_PRESS_X", 0.0f);
		float longitude = settings.getFloat("MAP_LONG_PRESS_Y", 0.0f);
		double miles = 30d;
		int max_results = 30;

		// The 30-mile radius is smaller than the airport and navaid searches' 50 and 150.
		List<Fix> results = SearchDB.findNFDWaypointsWithinDistance(latitude, longitude, miles, max_results);
		NearbyWptFixListAdapter lad = new NearbyWptFixListAdapter(getActivity(), inflater, R.layout.nearest_fix_item, results, NearbyWptFixListAdapter.Mode.MapPageLongPress);
		l.setAdapter(lad);

		return v;
	}
}
