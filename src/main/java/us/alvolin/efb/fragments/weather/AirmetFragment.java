/*
 * Hosts four AIRMET tabs in a tab host whose fragments are nested through the child fragment
 * manager. Each tab creates its pager fragment class with no arguments. setup is called before any
 * tab is added, and the first tab is selected at the end.
 */
package us.alvolin.efb.fragments.weather;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.alvolin.efb.R;
import us.alvolin.efb.tparty.MyFragmentTabHost;

public class AirmetFragment extends Fragment {

	private MyFragmentTabHost mTabHost;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.weather_airmet_fragment, container, false);

		mTabHost = (MyFragmentTabHost) v.findViewById(android.R.id.tabhost);
		mTabHost.setup(getActivity(), getChildFragmentManager(),
				android.R.id.tabcontent);

		mTabHost.addTab(mTabHost.newTabSpec("tango").setIndicator("TANGO"),
				AirmetTangoFragment.class, null);

		mTabHost.addTab(mTabHost.newTabSpec("sierra").setIndicator("SIERRA"),
				AirmetSierraFragment.class, null);

		mTabHost.addTab(mTabHost.newTabSpec("ice").setIndicator("ICE"),
				AirmetICEFragment.class, null);

		mTabHost.addTab(mTabHost.newTabSpec("fzlvl").setIndicator("FZLVL"),
				AirmetFZLVLFragment.class, null);

		// Index 0 is the TANGO tab, the first one added.
		mTabHost.setCurrentTab(0);
		
		return v;
	}
}
