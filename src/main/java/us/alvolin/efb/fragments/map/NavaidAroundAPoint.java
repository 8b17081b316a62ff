/*
 * Lists up to 30 navaids within 150 miles of the stored long-press point, shown through the navaid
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
import us.alvolin.efb.adapters.NearbyWptNavaidListAdapter;
import us.alvolin.efb.db.SearchDB;
import us.alvolin.efb.model.base.Navaid;

public class NavaidAroundAPoint extends Fragment
{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.nearest_navaid_wpt_fragment, container, false);
		
		ListView l = (ListView) v.findViewById(R.id.navaid_list);

		SharedPreferences settings = getActivity().getBaseContext().getSharedPreferences("AlvoLin", 0);
		// Latitude is stored under the X key and longitude under the Y key; both default to 0 when
		// unset.
		float latitude = settings.getFloat("MAP_LONG_PRESS_X", 0.0f);
		float longitude = settings.getFloat("MAP_LONG_PRESS_Y", 0.0f);

		// Radius is 150 miles, wider than the airport and fix searches.
		double miles = 150d;
		int max_results = 30;

		List<Navaid> results = SearchDB.findNFDNavaidsWithinDistance(latitude, longitude, miles, max_results);
		NearbyWptNavaidListAdapter lad = new NearbyWptNavaidListAdapter(getActivity(), inflater, R.layout.nearest_navaid_item, results, NearbyWptNavaidListAdapter.Mode.MapPageLongPress);
		l.setAdapter(lad);

		return v;
	}
}
