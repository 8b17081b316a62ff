/*
 * Lists airports around the airport stored as most recent in preferences. onCreateView looks up
 * that airport's summary and asks the airport database for nearby airports by its coordinates. It
 * then binds the result to a list through an adapter in airport-page-nearby mode. The list is
 * filled when the view is created.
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
import us.alvolin.efb.adapters.NearbyWptAirportListAdapter;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.model.base.Airport;

/**
 * Airport Nearby Fragment in Airport Page
 */
public class AirportNearbyFragment extends Fragment {

    public AirportNearbyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.ap_nearby_fragment, container, false);
        String mostRecentAirport = PrefUtils.getMostRecentAirport(getActivity().getBaseContext());
        ListView listOfAirports = (ListView) rootView.findViewById(R.id.ap_nearby_airport_list);

        //show all nearby airports to this one
        Airport centerAirport = AirportDB.getAirportSummary(mostRecentAirport);
        // The summary must exist for this code, because its code is logged and its coordinates
        // seed the search.
        Log.i("airport", "Showing airport nearby: " + centerAirport.getCode());

        // get up to 30 airports within a distance of 50 from the center of the airport
        List<Airport> nearbyAirports = AirportDB.findAirportsWithinDistance(
                centerAirport.getLatitude(),
                centerAirport.getLongitude(),
                50.0d,
                30);

        // Each row uses the nearest_airport_item layout, and the adapter's last argument is null
        // in this mode.
        listOfAirports.setAdapter(new NearbyWptAirportListAdapter(
                    getActivity(), //use activity context, not fragments.
                    inflater,
                    R.layout.nearest_airport_item,
                    nearbyAirports, // list of Airports
                    NearbyWptAirportListAdapter.Mode.AirportPageNearby,
                    null));
        return rootView;
    }
}
