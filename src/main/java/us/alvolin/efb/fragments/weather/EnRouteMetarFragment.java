/*
 * Lists METARs for stations along the current route. onCreateView puts the route in a header,
 * registers this fragment with EnRouteMetarTask and starts the task. When the task reports its
 * list, each entry gets its airport name and the list is bound to a MetarBaseAdapter. The listener
 * is removed again in onDestroyView.
 */
package us.alvolin.efb.fragments.weather;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.MetarBaseAdapter;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.listeners.EnRouteMetarDownloadListener;
import us.alvolin.efb.model.weather.Metar;
import us.alvolin.efb.tasks.EnRouteMetarTask;

public class EnRouteMetarFragment extends Fragment implements
		EnRouteMetarDownloadListener {
	LayoutInflater mInflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		mInflater = inflater;
		View v = inflater.inflate(R.layout.enroute_metar_fragment, container,
				false);

		TextView tv = (TextView) v.findViewById(R.id.enroute_metar_header);
		// GlobalStore must hold a current route when the view is built.
		tv.setText("METARs along " + GlobalStore.getCurrentRoute().getFinal_string());

		// Because the listener is registered before execute, a task that finishes quickly still
		// finds this fragment registered.
		EnRouteMetarTask.registerListener(this);
		new EnRouteMetarTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		return v;
	}

	@Override
	public void onEnRouteMetarDownloadComplete(List<Metar> list) {

		// Needs the fragment's view, which is why the listener is unregistered in onDestroyView,
		// when that view goes away.
		ListView lv = (ListView) getView()
				.findViewById(R.id.enroute_metar_list);
		
		for (Metar m : list) {
			// Fills in the display name by looking up each station id in AirportDB, changing the
			// Metar objects of the given list in place.
			m.setLong_name(AirportDB.getAirportName(m.getStation_id()));
		}
		
		MetarBaseAdapter ma = new MetarBaseAdapter(getActivity().getBaseContext(), list,
				MetarBaseAdapter.MetarType.EnRoute);
		lv.setAdapter(ma);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EnRouteMetarTask.unRegisterListener(this);
	}
}
