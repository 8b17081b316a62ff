/*
 * Builds a swipeable pager of freezing-level forecast images, one page for each forecast hour from
 * 0 through 18. Every image address uses the same date and hour strings, taken from one instant
 * one hour before now in GMT. Each address is paired with a label such as "3 hr". Both lists go to
 * ImagePagerAdapter on the ViewPager, and the TitlePageIndicator shows the labels.
 */
package us.alvolin.efb.fragments.weather;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.TitlePageIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.ImagePagerAdapter;

public class FreezingLevels extends Fragment {

    private ViewPager mPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.freezing_level_fragment,
                container, false);

        mPager = (ViewPager) view.findViewById(R.id.freezing_level_viewpager);

        // Create a formatter
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        // GMT makes the day and hour strings follow UTC rather than the device's time zone.
        day.setTimeZone(TimeZone.getTimeZone("GMT"));

        Calendar now = Calendar.getInstance();
        // Day and hour both come from this one instant, so they agree across midnight. For
        // example, at 00:30 GMT the day is the previous date and the hour is "23".
        Date date = new Date(now.getTimeInMillis() - 3600 * 1000);

        // format the date to GMT
        // back up one hour and use that date as the date component
        String currentday = day.format(date);

        SimpleDateFormat hour = new SimpleDateFormat("HH");
        hour.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The "HH" pattern gives a two-digit 24-hour value, "00" to "23", which goes straight into
        // the path.
        String currenthour = hour.format(date);
        Integer.parseInt(currenthour);
        List<String> urls = new ArrayList<String>();
        List<String> labels = new ArrayList<String>();

        // So format is:
        //  https://aviationweather.gov/data/products/icing/20151117/00/20151117_00_F00_rap_frz_hght.gif
        for (int i = 0; i <= 18; i++) {
            String baseurl = "https://aviationweather.gov/data/products/icing/";
            String url = baseurl + currentday + "/" + currenthour + "/";
            url = url + currentday + "_" + currenthour + "_F" + String.format("%02d", i) + "_rap_frz_hght.gif";
            urls.add(url);
            labels.add(i + " hr");
            Log.i("wx", "URL:" + url);
        }

        // The two arrays are parallel: index i of labels names the image at index i of urls.
        ImagePagerAdapter adapter = new ImagePagerAdapter(
                (String[]) urls.toArray(new String[urls.size()]),
                (String[]) labels.toArray(new String[labels.size()]), getActivity()
                .getBaseContext());
        mPager.setAdapter(adapter);
        TitlePageIndicator titleIndicator = (TitlePageIndicator) view
                .findViewById(R.id.titles);
        // The indicator is attached after the adapter is set, so it reads page titles from that
        // adapter.
        titleIndicator.setViewPager(mPager);

        return view;
    }
}
