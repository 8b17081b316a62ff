/*
 * Builds a tab host inside this fragment's view and registers six tabs, each pairing a tag and
 * label with a fragment class and null arguments. The host is set up with this fragment's child
 * fragment manager, so the tab fragments belong to this fragment instead of the activity. Tabs are
 * added in display order, and the first one added, Notepad, is the one shown initially.
 */
package us.alvolin.efb.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.alvolin.efb.R;
import us.alvolin.efb.fragments.airport.AirportFragment;
import us.alvolin.efb.fragments.download.DownloadMasterFragment;
import us.alvolin.efb.fragments.duat.DuatMasterFragment;
import us.alvolin.efb.fragments.help.HelpMasterFragmentSmall;
import us.alvolin.efb.fragments.prefs.PreferenceMasterFragment;
import us.alvolin.efb.tparty.MyFragmentTabHost;

/**
 * Hosts the "more" tabs (phones): each shows the screen of its main tab; Weight & Balance, which
 * has no screen of its own, shows AirportFragment.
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
		
		// The layout must contain a MyFragmentTabHost with the framework tabhost id and a
		// tabcontent container, or the cast or setup fails.
		mTabHost = (MyFragmentTabHost) rootView.findViewById(android.R.id.tabhost);
        // setup runs before any addTab and names tabcontent as the container where tab fragments
        // are placed.
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

        // Setup for the tabs
        mTabHost.addTab(mTabHost.newTabSpec("notepad").setIndicator("Notepad"), NotepadFragment.class, null);
        // The tags are the keys that identify each tab in the host, so each must stay unique.
        mTabHost.addTab(mTabHost.newTabSpec("weight").setIndicator("Weight & Balance"), AirportFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("brief").setIndicator("File & Brief"), DuatMasterFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("download").setIndicator("Download"), DownloadMasterFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("setting").setIndicator("Settings"), PreferenceMasterFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("help").setIndicator("Help"), HelpMasterFragmentSmall.class, null);
		
		return rootView;
	}

}
