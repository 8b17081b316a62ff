/*
 * Pages through five fixed SIGMET chart images, all, icing, turbulence, convective and IFR, with a
 * title strip above the pager. The static url and title arrays are shared by every instance and
 * are never changed in this class. They go to an ImagePagerAdapter, and the TitlePageIndicator is
 * then bound to the same pager.
 */
package us.alvolin.efb.fragments.weather;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.TitlePageIndicator;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.ImagePagerAdapter;

public class SigmetFragment extends Fragment {

    private ViewPager mPager;
    /**
     * urls[i] is paired with titles[i], so the two arrays must keep the same order and the same
     * length, five here.
     */
    private static String[] urls = {
            "https://aviationweather.gov/data/products/sigmet/sigmet_all.gif",
            "https://aviationweather.gov/data/products/sigmet/sigmet_ic.gif",
            "https://aviationweather.gov/data/products/sigmet/sigmet_tb.gif",
            "https://aviationweather.gov/data/products/sigmet/sigmet_cb.gif",
            "https://aviationweather.gov/data/products/sigmet/sigmet_if.gif"
    };

    private static String[] titles = {
            "All",
            "Icing",
            "Turbulence",
            "Convective",
            "IFR"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.weather_sigmet_pager, container, false);

        mPager = (ViewPager)v.findViewById(R.id.sigmet_viewpager);
        mPager.setAdapter(new ImagePagerAdapter(urls, titles, getActivity().getBaseContext()));
        TitlePageIndicator titlePageIndicator = (TitlePageIndicator)v.findViewById(R.id.titles);
        // setViewPager is called after the adapter is set, so the indicator binds to a pager that
        // already has its pages and titles.
        titlePageIndicator.setViewPager(mPager);

        return v;
    }
}
