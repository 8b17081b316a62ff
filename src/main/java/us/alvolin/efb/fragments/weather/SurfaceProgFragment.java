/*
 * Shows surface prognostic chart images in a swipeable pager with a title strip above it.
 * onCreateView inflates the pager layout, hands the static urls and titles arrays and a context to
 * ImagePagerAdapter, and then binds the TitlePageIndicator to the same pager so the strip tracks
 * swipes. The two arrays are parallel: the page at index i shows urls[i] under the label
 * titles[i].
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

public class SurfaceProgFragment extends Fragment {
    /**
     * Image address for each page, in display order. It pairs by index with titles, so both arrays
     * hold 14 entries and an entry added, removed or moved here must be changed the same way
     * there.
     */
    private static String[] urls = {
            "https://aviationweather.gov/data/products/progs/F000_wpc_sfc.gif",
            "https://aviationweather.gov/data/products/progs/F006_wpc_prog.gif",
            "https://aviationweather.gov/data/products/progs/F012_wpc_prog.gif",
            "https://aviationweather.gov/data/products/progs/F018_wpc_prog.gif",
            "https://aviationweather.gov/data/products/progs/F024_wpc_prog.gif",
            "https://aviationweather.gov/data/products/progs/F030_wpc_prog.gif",
            "https://aviationweather.gov/data/products/progs/F036_wpc_prog.gif",
            "https://aviationweather.gov/data/products/progs/F048_wpc_prog.gif",
            "https://aviationweather.gov/data/products/progs/F060_wpc_prog.gif",
            "https://aviationweather.gov/data/products/progs/F072_wpc_prog.gif",
            "https://aviationweather.gov/data/products/progs/F096_wpc_prog.gif",
            "https://aviationweather.gov/data/products/progs/F120_wpc_prog.gif",
            "https://aviationweather.gov/data/products/progs/F144_wpc_prog.gif",
            "https://aviationweather.gov/data/products/progs/F168_wpc_prog.gif"
            };
    /**
     * One label per entry of urls at the same index. For example, index 0 labels the first image
     * "Current" and index 7 labels the eighth image "2 days".
     */
    private static String[] titles = {
            "Current","6 hr","12 hr","18 hr","1 Day","30 hr","36 hr","2 days",
            "60 hr","3 days","4 days","5 days","6 days",
            "7 days"};
    private ViewPager mPager;


    public SurfaceProgFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState){
        super.onCreateView(inflater,container,savedInstanceState);
        View surfaceView = inflater.inflate(R.layout.weather_surface_pager,container,false);

        // The cast assumes surface_viewpager in weather_surface_pager is a ViewPager. If the id is
        // missing, findViewById returns null and setAdapter below throws.
        mPager = (ViewPager)surfaceView.findViewById(R.id.surface_viewpager);
        ImagePagerAdapter adapter=new ImagePagerAdapter(urls,titles,getActivity().getBaseContext());
        mPager.setAdapter(adapter);
        TitlePageIndicator titleIndicator = (TitlePageIndicator)surfaceView.findViewById(R.id.titles);
        // The indicator reads page titles through the pager's adapter, so it is bound only after
        // setAdapter has run on the line above.
        titleIndicator.setViewPager(mPager);
        return surfaceView;
    }

}
