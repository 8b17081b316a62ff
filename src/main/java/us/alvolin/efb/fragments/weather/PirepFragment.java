/*
 * showPirepForRegion builds a ShowPirep child fragment with the region as an argument and puts it
 * in the pirep_detail container. onCreateView first shows the region saved in preferences, or "NE"
 * if none is saved. It then gives each of six buttons a listener that saves that button's region
 * code and shows that region. Each listener saves before it shows, which is the reverse of the
 * order in the regional radar screen.
 */
package us.alvolin.efb.fragments.weather;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import us.alvolin.efb.R;

/**
 * Lists PIREPs by region. Six buttons swap a child ShowPirep fragment in and out, and the chosen
 * region is stored in the "AlvoLin" preferences so it is shown again next time.
 */
public class PirepFragment extends Fragment {
    /**
     * The region is lowercased before it is passed on, so "NW" reaches ShowPirep as "nw". replace
     * removes any child already in pirep_detail, so only one region's list is shown at a time,
     * under the tag "Down".
     */
    public void showPirepForRegion(String region) {
        ShowPirep details = new ShowPirep();

        Bundle args = new Bundle();
        args.putString("region", region.toLowerCase());
        details.setArguments(args);

        // The child fragment manager ties the detail fragment to this fragment's lifecycle rather
        // than the activity's.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.pirep_detail, details, "Down");
        // commit schedules the transaction rather than running it at once, so the new child
        // appears after the current call returns.
        ft.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.weather_pirep_fragment,
                container, false);

        // show the last selected region, north east by default
        String last_selection = getActivity()
                .getBaseContext()
                .getSharedPreferences("AlvoLin", 0)
                .getString("WEATHER_PIREP_REGION", "NE");
        // This runs every time the view is created. Because replace swaps out the current child,
        // it leaves one ShowPirep in the container rather than stacking them.
        showPirepForRegion(last_selection);

        // The button ids map to codes as follows: nw to NW, nc to NC, ne to NE, sw to SW, sc to SC
        // and se to SE. Each saved code must be one the stored-region lookup above can pass
        // straight to showPirepForRegion.
        Button btn = (Button) root.findViewById(R.id.nw_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 is private mode. Editor.commit writes synchronously on the UI thread, so
                // the choice is stored before the list is swapped.
                getActivity().getBaseContext()
                        .getSharedPreferences("AlvoLin", 0).edit()
                        .putString("WEATHER_PIREP_REGION", "NW")
                        .commit();
                showPirepForRegion("NW");
            }
        });

        btn = (Button) root.findViewById(R.id.nc_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getBaseContext()
                        .getSharedPreferences("AlvoLin", 0).edit()
                        .putString("WEATHER_PIREP_REGION", "NC")
                        .commit();
                showPirepForRegion("NC");
            }
        });

        btn = (Button) root.findViewById(R.id.ne_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getBaseContext()
                        .getSharedPreferences("AlvoLin", 0).edit()
                        .putString("WEATHER_PIREP_REGION", "NE")
                        .commit();
                showPirepForRegion("NE");
            }
        });

        btn = (Button) root.findViewById(R.id.sw_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getBaseContext()
                        .getSharedPreferences("AlvoLin", 0).edit()
                        .putString("WEATHER_PIREP_REGION", "SW")
                        .commit();
                showPirepForRegion("SW");
            }
        });

        btn = (Button) root.findViewById(R.id.sc_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getBaseContext()
                        .getSharedPreferences("AlvoLin", 0).edit()
                        .putString("WEATHER_PIREP_REGION", "SC")
                        .commit();
                showPirepForRegion("SC");
            }
        });

        btn = (Button) root.findViewById(R.id.se_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getBaseContext()
                        .getSharedPreferences("AlvoLin", 0).edit()
                        .putString("WEATHER_PIREP_REGION", "SE")
                        .commit();
                showPirepForRegion("SE");
            }
        });
        // The six listeners call getActivity() when a button is clicked, which relies on the
        // fragment still being attached at that time.
        return root;
    }
}
