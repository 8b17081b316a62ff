/*
 * Follows the same pattern as the freezing-level pager, but for icing images. A background task
 * turns each line of the downloaded date-stamp list into an image URL and a title. onPostExecute
 * attaches them to the pager, provided the fragment still has an activity. The inflated layout is
 * kept in mView so the task can find the pager after onCreateView has returned.
 */
package us.alvolin.efb.fragments.weather;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import us.alvolin.efb.db.CacheDB;

public class AirmetICEFragment extends Fragment {

	private View mView;
	private ViewPager mPager;
	private LayoutInflater mInflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		mInflater = inflater;

		mView = inflater.inflate(R.layout.weather_airmet_ice_pager, container,
				false);

		// A new task starts each time the view is created, and it keeps its results in its own
		// fields rather than in the fragment.
		new URLParserTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return mView;
	}

	class URLParserTask extends AsyncTask<Void, Void, Void> {

		private String[] urls;
		private String[] titles;

		@Override
		protected Void doInBackground(Void... params) {
			List<String> u = new ArrayList<String>();
			List<String> t = new ArrayList<String>();

			SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmm");
			sd.setTimeZone(TimeZone.getTimeZone("GMT"));
			SimpleDateFormat sf = new SimpleDateFormat("MMM dd hha");

			long current = Calendar.getInstance().getTimeInMillis();

			try {
				byte b[] = CacheDB
						.downloadFile("https://rest.flightdata.example/downloads/wx/adds/gairmet/datestamplist.txt");
				String datestamps = new String(b);
				// The list becomes one page per line, and the bytes are decoded with the platform
				// default charset.
				String[] dates = datestamps.split("\n");

				int hrcnt = 0;
				for (String date : dates) {
					Date d = sd.parse(date);

					// The number in the file name is the line index times three, zero-padded to
					// two digits, so index 3 gives F09.
					u.add("https://rest.flightdata.example/downloads/wx/adds/gairmet/F"
							+ String.format("%02d", (hrcnt++ * 3))
							+ "_gairmet_zulu-i_us.gif");

					String tt = sf.format(d);
					t.add(tt);
				}

				urls = u.toArray(new String[u.size()]);
				// Both arrays are sized from u, which matches t because each pass through the loop
				// adds to both lists.
				titles = t.toArray(new String[u.size()]);

			} catch (Exception e) {
				// On failure the stack trace is printed and both arrays stay null, and
				// onPostExecute still runs.
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mPager = (ViewPager) mView.findViewById(R.id.airmet_ice_viewpager);
			// Nothing is shown if the fragment is no longer attached.
			if (getActivity() == null) {
				return;
			}
			// The adapter receives the activity's base context rather than the activity itself.
			mPager.setAdapter(new ImagePagerAdapter(urls, titles, getActivity()
					.getBaseContext()));

			TitlePageIndicator mTitlePageIndicator = (TitlePageIndicator) mView
					.findViewById(R.id.titles);
			mTitlePageIndicator.setViewPager(mPager);
		}
	}
}
