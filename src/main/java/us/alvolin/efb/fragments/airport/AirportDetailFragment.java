/*
 * Builds the airport detail tabs as an embeddable fragment for the most recently viewed airport,
 * with the same scrollable tab host setup as AirportDetailDialog but without buttons or a
 * remembered tab. NFD airports get eight icon tabs sized from the screen, and other airports get
 * four text tabs. When AirportDB returns no airport, the host is left with no tabs. Each tab is a
 * fragment class that the host creates in this fragment's child fragment manager.
 */
package us.alvolin.efb.fragments.airport;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import us.alvolin.efb.R;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.model.base.Airport;
import us.alvolin.efb.tparty.MyFragmentTabHost;

public class AirportDetailFragment extends Fragment {
	
	/**
	 * Static, so every instance shares one reference and each onCreateView call replaces it.
	 */
	private static MyFragmentTabHost mTabHost;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		

		// Without an attached activity there is no context for preferences, display or tabs, so no
		// view is built.
		if (getActivity() == null)
			return null;

		View view = inflater.inflate(R.layout.ap_detail_nfd_fragment, container, false);
		
		// apt may be null here; both branches below check it before use.
		final Airport apt = AirportDB.getAirportSummary(PrefUtils.getMostRecentAirport(getActivity().getBaseContext()));

		mTabHost = (MyFragmentTabHost) view.findViewById(android.R.id.tabhost);
		// setup() has to precede addTab; the child fragment manager nests the tab fragments inside
		// this fragment.
		mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

		mTabHost.clearAllTabs();

		// Wrap tab widget inside a horizontal scroll view
		TabWidget tw = (TabWidget) view.findViewById(android.R.id.tabs);
		LinearLayout ll = (LinearLayout)tw.getParent();
		HorizontalScrollView hs = new HorizontalScrollView(getActivity());

		hs.setLayoutParams(new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.WRAP_CONTENT));

		// Same move as in the dialog: the TabWidget has to leave its LinearLayout parent before it
		// can be added to the scroll view placed at index 0.
		ll.addView(hs, 0);
		ll.removeView(mTabHost.getTabWidget());
		hs.addView(mTabHost.getTabWidget());
		hs.setHorizontalScrollBarEnabled(false);

		// numTabs is 8 to match the eight tabs added in this branch.
		if (apt != null && apt.getSource() == Airport.Source.NFD)
		{
			// Roughly calculate tab size (do we know a better way??)
			int numTabs = 8;

			// The first indicator is sized here and reused for the info tab
			View tabview = inflater.inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
			LinearLayout  ll2 = (LinearLayout) tabview.findViewById(R.id.tabSpecLinearLayout);

			// Get size of the screen
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			Point screenSize = new Point();
			display.getSize(screenSize);
			int minHeight = (int) getResources().getDimension(R.dimen.tab_height);
			int minWidth = (int) getResources().getDimension(R.dimen.tab_width);

			ViewGroup.LayoutParams lp = ll2.getLayoutParams();
			// Landscape splits 65 percent of the width, portrait the full width, and neither goes
			// below minWidth. A 1080-pixel portrait width gives 1080 / 8 - 1 = 134 with integer
			// division; a 1920-pixel landscape width gives 0.65 * 1920 / 8 - 1 = 155.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				lp.width = Math.max((int)(0.65 * screenSize.x / numTabs - 1),minWidth);  // set to screen size / numtabs
			else
				lp.width = Math.max(screenSize.x / numTabs - 1,minWidth);  // set to screen size / numtabs
			// Height is the screen height / 20 with integer division, at least minHeight.
			lp.height = Math.max(screenSize.y / 20,minHeight);
			ll2.setLayoutParams(lp);

			// Tab 1: INFO
			TabSpec infoSpec = mTabHost.newTabSpec("info");

			// Custom tab indicator
			TextView tv = (TextView) tabview.findViewById(R.id.title);
			tv.setText("Info");
			ImageView i = (ImageView) tabview.findViewById(R.id.icon);
			i.setImageResource(R.drawable.info2);
			infoSpec.setIndicator(tabview);
			// end of indicator

			mTabHost.addTab(infoSpec, AirportInfoFragment.class, null);

			// Tab 2: RUNWAY
			TabSpec runwaySpec = mTabHost.newTabSpec("runway");

			// Custom tab indicator
			View rwyview = inflater.inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
			tv = (TextView) rwyview.findViewById(R.id.title);
			tv.setText("Rwys");
			i = (ImageView) rwyview.findViewById(R.id.icon);
			i.setImageResource(R.drawable.rwys);
			// end of indicator

			runwaySpec.setIndicator(rwyview);
			LinearLayout layout = (LinearLayout) rwyview.findViewById(R.id.tabSpecLinearLayout);
			// Every later indicator receives the same lp object, so all eight tabs share one size.
			layout.setLayoutParams(lp);

			mTabHost.addTab(runwaySpec, AirportRunwayFragment.class, null);

			// Tab 3: PROCEDURES
			TabSpec procSpec = mTabHost.newTabSpec("procedure");

			// Custom tab indicator
			View procview = inflater.inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
			tv = (TextView) procview.findViewById(R.id.title);
			tv.setText("Proc");
			i = (ImageView) procview.findViewById(R.id.icon);
			i.setImageResource(R.drawable.proc);
			// end of indicator

			procSpec.setIndicator(procview);
			layout = (LinearLayout) procview.findViewById(R.id.tabSpecLinearLayout);
			layout.setLayoutParams(lp);

			mTabHost.addTab(procSpec, AirportProceduresFragment.class, null);

			// Tab 4: WEATHER
			TabSpec wxSpec = mTabHost.newTabSpec("weather");

			// Custom tab indicator
			View wxview = inflater.inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
			tv = (TextView) wxview.findViewById(R.id.title);
			tv.setText("Wx");
			i = (ImageView) wxview.findViewById(R.id.icon);
			i.setImageResource(R.drawable.ap_weather);
			// end of indicator

			wxSpec.setIndicator(wxview);
			layout = (LinearLayout) wxview.findViewById(R.id.tabSpecLinearLayout);
			layout.setLayoutParams(lp);

			mTabHost.addTab(wxSpec, AirportWxFragmentTabbed.class, null);

			// Tab 5: FBO
			TabSpec fboSpec = mTabHost.newTabSpec("fbo");

			// Custom tab indicator
			View fboView = inflater.inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
			tv = (TextView) fboView.findViewById(R.id.title);
			tv.setText("FBO");
			i = (ImageView) fboView.findViewById(R.id.icon);
			i.setImageResource(R.drawable.fbo);
			// end of indicator

			fboSpec.setIndicator(fboView);
			layout = (LinearLayout) fboView.findViewById(R.id.tabSpecLinearLayout);
			layout.setLayoutParams(lp);

			mTabHost.addTab(fboSpec, FBOFragment.class, null);


			// Tab 6: NOTAMS
			TabSpec notamSpec = mTabHost.newTabSpec("notam");

			// Custom tab indicator
			View notamView = inflater.inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
			tv = (TextView) notamView.findViewById(R.id.title);
			tv.setText("Notams");
			i = (ImageView) notamView.findViewById(R.id.icon);
			i.setImageResource(R.drawable.notams);
			// end of indicator

			notamSpec.setIndicator(notamView);
			layout = (LinearLayout) notamView.findViewById(R.id.tabSpecLinearLayout);
			layout.setLayoutParams(lp);

			mTabHost.addTab(notamSpec, NOTAMFragment.class, null);

			// Tab 7: Remarks
			TabSpec rmkSpec = mTabHost.newTabSpec("remarks");

			// Custom tab indicator
			View rmkView = inflater.inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
			tv = (TextView) rmkView.findViewById(R.id.title);
			tv.setText("RMK");
			i = (ImageView) rmkView.findViewById(R.id.icon);
			i.setImageResource(R.drawable.rmk);
			// end of indicator

			rmkSpec.setIndicator(rmkView);
			layout = (LinearLayout) rmkView.findViewById(R.id.tabSpecLinearLayout);
			layout.setLayoutParams(lp);

			mTabHost.addTab(rmkSpec, RemarksFragment.class, null);

			// Tab 8: Nearby
			TabSpec nearbySpec = mTabHost.newTabSpec("nearby");

			// Custom tab indicator
			View nearbyView = inflater.inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
			tv = (TextView) nearbyView.findViewById(R.id.title);
			tv.setText("Nearby");
			i = (ImageView) nearbyView.findViewById(R.id.icon);
			i.setImageResource(R.drawable.nearby);

			nearbySpec.setIndicator(nearbyView);
			layout = (LinearLayout) nearbyView.findViewById(R.id.tabSpecLinearLayout);
			layout.setLayoutParams(lp);

			// Nearby is the eighth tab, at index 7.
			mTabHost.addTab(nearbySpec, AirportNearbyFragment.class, null);
		}
		else if (apt != null)
		{
			// Non-NFD airports - reduced set of plain text tabs

			// Tab 1: RUNWAY
			mTabHost.addTab(mTabHost.newTabSpec("runway2").setIndicator("Runway"),
					AirportOurRunwayFragment.class, null);

			// Tab 2: WEATHER
			mTabHost.addTab(mTabHost.newTabSpec("weather2").setIndicator("Weather"),
					AirportWxFragmentTabbed.class, null);

			// Tab 3: NOTAMS
			mTabHost.addTab(mTabHost.newTabSpec("notam2").setIndicator("Notam"),
					NOTAMFragment.class, null);

			// Tab 4: NEARBY
			mTabHost.addTab(mTabHost.newTabSpec("nearby2").setIndicator("Nearby"),
					AirportNearbyFragment.class, null);
		}

		// With a null airport the view is returned with the scrollable strip but no tabs.
		return view;
	}
}
