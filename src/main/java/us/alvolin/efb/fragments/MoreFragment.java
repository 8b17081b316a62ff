package us.alvolin.efb.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.alvolin.efb.R;
import us.alvolin.efb.fragments.airport.AirportFragment;
import us.alvolin.efb.tparty.MyFragmentTabHost;

/**
 * Hosts the "more" tabs; every tab currently shows AirportFragment.
 */
public class MoreFragment extends Fragment{

	private MyFragmentTabHost mTabHost;
	
	public MoreFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater
				.inflate(R.layout.more_fragment, container, false);
		
		mTabHost = (MyFragmentTabHost) rootView.findViewById(android.R.id.tabhost);
        // The tab host must be set up with the child fragment manager before any tab is added.
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

        // Setup for the tabs
        mTabHost.addTab(mTabHost.newTabSpec("notepad").setIndicator("Notepad"), AirportFragment.class, null);
        // The tags "brief" here and on the next tab are the same, so both tabs share one tag.
        mTabHost.addTab(mTabHost.newTabSpec("brief").setIndicator("Weight & Balance"), AirportFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("brief").setIndicator("File & Brief"), AirportFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("download").setIndicator("Download"), AirportFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("setting").setIndicator("Settings"), AirportFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("help").setIndicator("Help"), AirportFragment.class, null);
		
		return rootView;
	}

}
