/*
 * Lists the runways of the airport stored as most recent in preferences, drawn from the app's own
 * runway data. onCreateView resolves the airport code to a summary, then fetches runways by that
 * summary's id rather than its code. It binds them to a list with one ap_our_runway_item row per
 * runway.
 */
package us.alvolin.efb.fragments.airport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.OurRunwayListAdapter;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.model.base.Airport;
import us.alvolin.efb.model.base.OurRunway;

/**
 * Airport List of Runways popup
 */

public class AirportOurRunwayFragment extends Fragment {
    public AirportOurRunwayFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ap_our_runway_fragment, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.runway_list);
        String mostRecentAirport = PrefUtils.getMostRecentAirport(getActivity().getBaseContext());
        Log.i("airport", "Showing airport runway: " + mostRecentAirport);
        Airport airport = AirportDB.getAirportSummary(mostRecentAirport);
        // Runways are keyed by database id, so the summary lookup must come first and must
        // succeed.
        List<OurRunway> runways = AirportDB.getOurRunways(airport.getId());
        OurRunwayListAdapter listAdapter;
        listAdapter = new OurRunwayListAdapter(getActivity(), inflater,
                R.layout.ap_our_runway_item, runways);
        listView.setAdapter(listAdapter);
        return rootView;
    }

}
