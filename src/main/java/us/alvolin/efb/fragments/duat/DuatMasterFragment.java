/*
 * Hosts four child fragments in a tab host (route briefing, area briefing, FAA plan filing and
 * credentials) and restores the last selected tab from a stored index. Tab changes store the new
 * index under DUAT_FRAGMENT.
 */
package us.alvolin.efb.fragments.duat;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import us.alvolin.efb.R;
import us.alvolin.efb.common.PrefsConstants;
import us.alvolin.efb.tparty.MyFragmentTabHost;

/**
 * The File & Brief tab: route and area briefings, FAA flight plan filing and the credentials, as
 * child fragments; the last sub-tab shown is kept in DUAT_FRAGMENT.
 */
public class DuatMasterFragment extends Fragment {

    private MyFragmentTabHost mTabHost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.duat_master_fragment, container, false);
        mTabHost = (MyFragmentTabHost) view.findViewById(android.R.id.tabhost);
        // Using the child fragment manager ties the tab fragments to this fragment's lifecycle
        // instead of the activity's.
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

        // The stored value is a tab position, so reordering these addTab calls changes which tab a
        // stored index reopens.
        mTabHost.addTab(mTabHost.newTabSpec("route_brief").setIndicator("Route Briefing"), StdRouteBriefingFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("area_brief").setIndicator("Area Briefing"), StdAreaBriefingFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("faa_plan").setIndicator("File FAA Plan"), FAAFlightPlanFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("credentials").setIndicator("Credentials"), DuatCredFragment.class, null);

        // The saved tab is restored before the change listener is set, so restoring does not write
        // the index straight back. A stored index of 0 or no stored value opens Route Briefing.
        mTabHost.setCurrentTab(getActivity().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).getInt(PrefsConstants.DUAT_FRAGMENT, 0));
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // apply saves asynchronously, which is enough for a value read only the next time
                // the view is created.
                getActivity().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).edit()
                        .putInt(PrefsConstants.DUAT_FRAGMENT, mTabHost.getCurrentTab()).apply();
            }
        });
        return view;
    }
}
