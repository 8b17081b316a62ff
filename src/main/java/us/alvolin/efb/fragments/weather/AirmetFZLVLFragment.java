/*
 * Shows a pager of freezing-level images whose page count and titles come from a downloaded list
 * of date stamps. onCreateView inflates the layout, keeps it in mView and starts a background
 * task. The task builds one image URL and one title per line of the list. onPostExecute then binds
 * both arrays to the ViewPager and its title indicator.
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

public class AirmetFZLVLFragment extends Fragment {

	private View mView;
	private ViewPager mPager;
	private LayoutInflater mInflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		mInflater = inflater;

		mView = inflater.inflate(R.layout.weather_airmet_fzlvl_pager,
				container, false);

		// Runs on the thread pool executor, so this download does not wait behind other AsyncTasks
		// queued on the serial executor.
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
				// Each line is a stamp in the GMT pattern above. String.split drops trailing empty
				// strings, so a final newline adds no entry.
				String[] dates = datestamps.split("\n");

				// The image index grows by three per line, whatever the stamp's value: the first
				// line maps to F00, the second to F03 and the fifth to F12.
				int hrcnt = 0;
				for (String date : dates) {
					Date d = sd.parse(date);

					u.add("https://rest.flightdata.example/downloads/wx/adds/gairmet/F"
							+ String.format("%02d", (hrcnt++ * 3))
							+ "_gairmet_zulu-f_us.gif");

					// The title is formatted in the device's default time zone, because sf has no
					// zone set.
					String tt = sf.format(d);
					t.add(tt);
				}

				urls = u.toArray(new String[u.size()]);
				titles = t.toArray(new String[u.size()]);

			} catch (Exception e) {
				// Any download or parse failure ends the loop, and urls and titles stay null
				// because they are assigned only after it.
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the main thread, so the view lookups and adapter setup can
			// happen here.
			mPager = (ViewPager) mView.findViewById(R.id.airmet_fzlvl_viewpager);
			mPager.setAdapter(new ImagePagerAdapter(urls, titles, getActivity()));

			TitlePageIndicator mTitlePageIndicator = (TitlePageIndicator) mView
					.findViewById(R.id.titles);
			mTitlePageIndicator.setViewPager(mPager);
		}
	}
}
