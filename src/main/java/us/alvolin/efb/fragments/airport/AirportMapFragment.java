/*
 * Airport-page map tab: it only inflates its static layout, unattached to the container, and holds
 * no state or airport lookup of its own.
 */
package us.alvolin.efb.fragments.airport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.alvolin.efb.R;

/**
 * Airport Map Fragment in Airport Page
 */

public class AirportMapFragment extends Fragment {

    public AirportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ap_map_fragment, container, false);
    }

}
