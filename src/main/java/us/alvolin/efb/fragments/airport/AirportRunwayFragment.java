/*
 * Lists the runways of the airport stored as most recent in preferences, from the FAA runway data.
 * onCreateView turns the code into an airport summary, then fetches runways by that summary's code
 * and getAta value. It binds one ap_runway_item row per runway.
 */
package us.alvolin.efb.fragments.airport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.RunwayListAdapter;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.model.base.Airport;
import us.alvolin.efb.model.base.Runway;

/**
 * Airport List of Runways popup
 */

public class AirportRunwayFragment extends Fragment {
    public AirportRunwayFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ap_runway_fragment, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.runway_list);
        String mostRecentAirport = PrefUtils.getMostRecentAirport(getActivity().getBaseContext());
        Airport airport = AirportDB.getAirportSummary(mostRecentAirport);
        // Queried by code and getAta rather than by id, unlike the list built from the app's own
        // runway data.
        List<Runway> runways = AirportDB.getFAARunways(airport.getCode(), airport.getAta());
        RunwayListAdapter listAdapter;
        listAdapter = new RunwayListAdapter(getActivity(), inflater,
                R.layout.ap_runway_item, runways);
        listView.setAdapter(listAdapter);
        return rootView;
    }

}
