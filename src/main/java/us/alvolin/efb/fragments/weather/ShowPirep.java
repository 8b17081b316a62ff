/*
 * Pages through three pilot-report images, icing, turbulence and weather, for one region passed as
 * the "region" argument. onCreateView fills the $REGION$ placeholder in each address, then passes
 * the addresses and titles to an ImagePagerAdapter on the view pager.
 */
package us.alvolin.efb.fragments.weather;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.ImagePagerAdapter;

public class ShowPirep extends Fragment {

    private ViewPager mPager;

    /**
     * urls and titles are paired by index, so both must keep the same order and the same length,
     * three here.
     */
    private String[] urls = {
            "https://rest.alvolin.com/downloads/wx/adds/pirep/pireps_ice_$REGION$.gif",
            "https://rest.alvolin.com/downloads/wx/adds/pirep/pireps_turb_$REGION$.gif",
            "https://rest.alvolin.com/downloads/wx/adds/pirep/pireps_wx_$REGION$.gif"
    };

    private String[] titles = {
            "Icing",
            "Turbulence",
            "Weather & Sky Conditions"
    };

    private static Map<String, String> regions = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.weather_pirep_regional, container, false);

        mPager = (ViewPager) v.findViewById(R.id.pirep_viewpager);

        String region = (String)getArguments().get("region");

        for (int i = 0; i < urls.length; i++) {
            // String.replace swaps every occurrence of the placeholder. The result is stored back
            // into the same array that the adapter receives.
            urls[i] = urls[i].replace("$REGION$", region);
        }

        mPager.setAdapter(new ImagePagerAdapter(urls, titles, getActivity().getBaseContext()));

        return v;
    }


}
