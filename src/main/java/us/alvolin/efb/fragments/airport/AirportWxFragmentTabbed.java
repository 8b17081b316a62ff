/*
 * Hosts a tab bar with METAR, TAF and Winds tabs, each showing one airport weather fragment as a
 * child of this fragment. setup must run before any tab is added. The tab widget is removed from
 * the first child of the host and added back, so it becomes the last child of that container.
 */
package us.alvolin.efb.fragments.airport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;

import us.alvolin.efb.R;
import us.alvolin.efb.tparty.MyFragmentTabHost;

public class AirportWxFragmentTabbed extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)	{

		View view = inflater.inflate(R.layout.ap_wx_tabbed, container, false);
	    MyFragmentTabHost mTabHost = (MyFragmentTabHost) view.findViewById(R.id.wxtabhost);

		// The child fragment manager keeps the tab fragments nested under this fragment.
		mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

		/* Move the tab widget to the end of its container */
		TabWidget tabWidget = (TabWidget) mTabHost.findViewById(android.R.id.tabs);
		ViewGroup tabsWidgetContainer = (ViewGroup) mTabHost.getChildAt(0);
		tabsWidgetContainer.removeView(tabWidget);
		tabsWidgetContainer.addView(tabWidget);
		mTabHost.addTab(mTabHost.newTabSpec("metar").setIndicator("METAR"), AirportMetarFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("taf").setIndicator("TAF"), AirportTAFFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("winds").setIndicator("Winds"), AirportWindsAloftFragment.class, null);
		
		return view;
	}
	
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }  
}
