/*
 * Pages through winds-aloft charts at twelve levels, from the surface to 48,000 ft, for one
 * forecast hour passed as the "hr" argument. onCreateView fills the two placeholders in each
 * address, choosing the model name from the hour, then hands urls and titles to an
 * ImagePagerAdapter on the view pager.
 */
package us.alvolin.efb.fragments.weather;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.ImagePagerAdapter;

public class ShowWindsAloft extends Fragment {

    private ViewPager mPager;

    /**
     * Each address holds $HR$ for the forecast hour text and $hr$ for the model name. These are
     * distinct placeholders because replace is case-sensitive. Entry i is shown under titles[i],
     * so the twelve addresses and twelve titles must stay in the same order.
     */
    private String[] urls = {
            "https://www.aviationweather.gov/data/products/wind/F$HR$_$hr$_sfc_wind.gif",
            "https://www.aviationweather.gov/data/products/wind/F$HR$_$hr$_900_wind.gif",
            "https://www.aviationweather.gov/data/products/wind/F$HR$_$hr$_800_wind.gif",
            "https://www.aviationweather.gov/data/products/wind/F$HR$_$hr$_725_wind.gif",
            "https://www.aviationweather.gov/data/products/wind/F$HR$_$hr$_650_wind.gif",
            "https://www.aviationweather.gov/data/products/wind/F$HR$_$hr$_575_wind.gif",
            "https://www.aviationweather.gov/data/products/wind/F$HR$_$hr$_500_wind.gif",
            "https://www.aviationweather.gov/data/products/wind/F$HR$_$hr$_400_wind.gif",
            "https://www.aviationweather.gov/data/products/wind/F$HR$_$hr$_300_wind.gif",
            "https://www.aviationweather.gov/data/products/wind/F$HR$_$hr$_225_wind.gif",
            "https://www.aviationweather.gov/data/products/wind/F$HR$_$hr$_175_wind.gif",
            "https://www.aviationweather.gov/data/products/wind/F$HR$_$hr$_125_wind.gif"
    };

    private String[] titles = {
            "Surface",
            "3,000 ft",
            "6,000 ft",
            "9,000 ft",
            "12,000 ft",
            "15,000 ft",
            "18,000 ft",
            "24,000 ft",
            "30,000 ft",
            "36,000 ft",
            "42,000 ft",
            "48,000 ft",
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.weather_windsaloft_one, container, false);

        mPager = (ViewPager) v.findViewById(R.id.windsaloft_viewpager);

        String hr = (String)getArguments().get("hr");

        // RAP model below 24 hours, NAM from 24 hours on
        int hri = Integer.parseInt(hr);
        // Example: hr "12" gives hri 12, below 24, so "rap" is inserted; hr "24" gives "nam". A
        // non-numeric hr makes parseInt throw NumberFormatException before any address is built.
        for (int i = 0; i < urls.length; i++) {
            urls[i] = urls[i].replace("$hr$", ( hri < 24) ? "rap" : "nam");
        }
        for (int i = 0; i < urls.length; i++) {
            // The hour is inserted as the original argument text, not as hri, so any leading zero
            // in the argument stays in the address.
            urls[i] = urls[i].replace("$HR$", hr);
        }
        mPager.setAdapter(new ImagePagerAdapter(urls, titles, getActivity().getBaseContext()));

        return v;
    }


}
