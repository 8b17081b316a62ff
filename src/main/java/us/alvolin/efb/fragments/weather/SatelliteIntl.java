/*
 * Shows international infrared satellite images for five regions chosen with buttons, starting on
 * the Americas image. onCreateView inflates the layout and commits a ShowImageViewFragment into
 * the satellite_detail container through the child fragment manager. It then gives each button a
 * listener that builds and commits a new fragment the same way for its own region. No choice is
 * saved, so every new view opens on the Americas again.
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

public class SatelliteIntl extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.weather_satellite_intl, container, false);

        // The first fragment uses exactly the title and url of the areaa button, so the screen
        // looks the same as if that button had been pressed.
        Fragment mFragment = new ShowImageViewFragment();
        Bundle args = new Bundle();
        args.putString("title", "Americas");
        args.putString("url", "https://aviationweather.gov/data/obs/sat/intl/ir_ICAO-A_bw.jpg");
        mFragment.setArguments(args);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace drops whatever fragment satellite_detail holds, so each press leaves a single
        // image fragment there. commit only schedules the transaction, and nothing is added to the
        // back stack.
        transaction.replace(R.id.satellite_detail, mFragment, "Down");
        transaction.commit();

        Button areaa_btn = (Button)v.findViewById(R.id.areaa_btn);
        // Each listener repeats the same steps with its own title and url. It creates a new
        // fragment, sets arguments under the "title" and "url" keys that ShowImageViewFragment
        // reads, then runs a replace on satellite_detail with the tag "Down".
        areaa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pressing the button that is already showing still builds a new fragment and
                // loads the image again.
                Fragment mFragment = new ShowImageViewFragment();
                Bundle args = new Bundle();
                args.putString("title", "Americas");
                args.putString("url", "https://aviationweather.gov/data/obs/sat/intl/ir_ICAO-A_bw.jpg");
                mFragment.setArguments(args);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.satellite_detail, mFragment, "Down");
                transaction.commit();
            }
        });

        // The image names differ only in the letter after ICAO-, with one letter per button: A
        // Americas, C Europe & Africa, D Asia, M Far East, F Australia.
        Button areac_btn = (Button)v.findViewById(R.id.areac_btn);
        areac_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment mFragment = new ShowImageViewFragment();
                Bundle args = new Bundle();
                args.putString("title", "Europe & Africa");
                args.putString("url", "https://aviationweather.gov/data/obs/sat/intl/ir_ICAO-C_bw.jpg");
                mFragment.setArguments(args);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.satellite_detail, mFragment, "Down");
                transaction.commit();
            }
        });

        Button aread_btn = (Button)v.findViewById(R.id.aread_btn);
        aread_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment mFragment = new ShowImageViewFragment();
                Bundle args = new Bundle();
                args.putString("title", "Asia");
                args.putString("url", "https://aviationweather.gov/data/obs/sat/intl/ir_ICAO-D_bw.jpg");
                mFragment.setArguments(args);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.satellite_detail, mFragment, "Down");
                transaction.commit();
            }
        });

        Button aream_btn = (Button)v.findViewById(R.id.aream_btn);
        aream_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment mFragment = new ShowImageViewFragment();
                Bundle args = new Bundle();
                args.putString("title", "Far East");
                args.putString("url", "https://aviationweather.gov/data/obs/sat/intl/ir_ICAO-M_bw.jpg");
                mFragment.setArguments(args);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.satellite_detail, mFragment, "Down");
                transaction.commit();
            }
        });

        // The last button wired. Each listener calls getChildFragmentManager when it is pressed,
        // so it uses this fragment's child manager at that moment.
        Button areaf_btn = (Button)v.findViewById(R.id.areaf_btn);
        areaf_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment mFragment = new ShowImageViewFragment();
                Bundle args = new Bundle();
                args.putString("title", "Australia");
                args.putString("url", "https://aviationweather.gov/data/obs/sat/intl/ir_ICAO-F_bw.jpg");
                mFragment.setArguments(args);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.satellite_detail, mFragment, "Down");
                transaction.commit();
            }
        });

        // Returned after all five listeners are attached. The initial Americas transaction was
        // already committed above.
        return v;
    }

}
