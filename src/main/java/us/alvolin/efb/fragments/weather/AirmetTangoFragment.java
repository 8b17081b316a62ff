/*
 * Builds the TANGO image pager in the same way. A background task reads the date-stamp list and
 * turns each line into an image URL and a title. When the task finishes on the main thread, it
 * binds the results to the ViewPager and title indicator, but only if both the pager and the
 * activity still exist. The layout inflated in onCreateView is kept in mView for that later
 * lookup.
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

public class AirmetTangoFragment extends Fragment {

	private View mView;
	private ViewPager mPager;
	private LayoutInflater mInflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		mInflater = inflater;

		mView = inflater.inflate(R.layout.weather_airmet_tango_pager,
				container, false);

		// The task runs on the thread pool executor, so it is not serialized with other
		// AsyncTasks.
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
				// Each element is one stamp, and a trailing newline adds no empty element because
				// split drops trailing empty strings.
				String[] dates = datestamps.split("\n");

				int hrcnt = 0;
				for (String date : dates) {
					Date d = sd.parse(date);

					// The file number is three times the line index, zero-padded: the eighth line,
					// index 7, gives F21.
					u.add("https://rest.flightdata.example/downloads/wx/adds/gairmet/F"
							+ String.format("%02d", (hrcnt++ * 3))
							+ "_gairmet_tango_us.gif");

					String tt = sf.format(d);
					t.add(tt);
				}

				urls = u.toArray(new String[u.size()]);
				// Both arrays are sized from u, which has the same length as t because each
				// iteration adds one entry to each list.
				titles = t.toArray(new String[u.size()]);

			} catch (Exception e) {
				// Any exception leaves urls and titles null, and only the stack trace is printed.
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mPager = (ViewPager) mView.findViewById(R.id.airmet_tango_viewpager);
			
			//exit if the pager or the activity is gone
			if (mPager == null || getActivity() == null) {
				return;
			} else {
				// The adapter gets the activity's base context.
				mPager.setAdapter(new ImagePagerAdapter(urls, titles, getActivity()
						.getBaseContext()));
	
				// The indicator is linked to the pager only after the adapter is in place.
				TitlePageIndicator mTitlePageIndicator = (TitlePageIndicator) mView
						.findViewById(R.id.titles);
				mTitlePageIndicator.setViewPager(mPager);
			}
		}
	}
}
