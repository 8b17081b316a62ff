/*
 * Hosts the chart download screen as four tabs in a MyFragmentTabHost: All USA, VFR Rasters, IFR
 * High & Low and Alaska, each a fragment class the host creates under its tag. setupTabs builds an
 * action-bar tab variant over R.id.container using SupportFragmentTabListener.
 */
package us.alvolin.efb.fragments.download;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.alvolin.efb.R;
import us.alvolin.efb.tparty.MyFragmentTabHost;
import us.alvolin.efb.tparty.SupportFragmentTabListener;

public class DownloadMasterFragment extends Fragment {
    /**
     * Static, so it is shared by every instance and replaced each time a view is created.
     */
    private static MyFragmentTabHost mTabHost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With no activity attached there is nothing to set the tab host up against, so no view is
        // returned.
        if(getActivity() == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.download_master_fragment, container, false);
        mTabHost = (MyFragmentTabHost) view.findViewById(android.R.id.tabhost);

        // setup must run before addTab; it binds the child fragment manager and the tabcontent
        // container the tab fragments are placed in.
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

        // Arguments are null, so each tab fragment starts with no bundle; each tag must be unique.
        mTabHost.addTab(mTabHost.newTabSpec("usa").setIndicator("All USA"), DownloadAWSFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("sectional").setIndicator("VFR Rasters"), USSectionalFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("ifr").setIndicator("IFR High & Low"), USIFRFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("alaska").setIndicator("Alaska"), AlaskaFragment.class, null);

        return view;
    }

    /**
     * Needs an AppCompatActivity with a support action bar; removeAllTabs runs first so a repeated
     * call starts from an empty bar, and the first tab is selected as soon as it is added.
     */
    private void setupTabs() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.removeAllTabs();

        ActionBar.Tab tab = actionBar.newTab().setText("All USA").setTabListener(
                new SupportFragmentTabListener<>(R.id.container, activity, "usa", DownloadAWSFragment.class));
        actionBar.addTab(tab);
        actionBar.selectTab(tab);
        ActionBar.Tab sectionalTab = actionBar.newTab().setText("VFR Rasters").setTabListener(
                new SupportFragmentTabListener<>(R.id.container, activity, "sectional", USSectionalFragment.class));
        actionBar.addTab(sectionalTab);
        tab = actionBar.newTab().setText("IFR High & Low").setTabListener(
                new SupportFragmentTabListener<>(R.id.container, activity, "ifr", USIFRFragment.class));
        actionBar.addTab(tab);
        tab = actionBar.newTab().setText("Alaska").setTabListener(
                new SupportFragmentTabListener<>(R.id.container, activity, "alaska", AlaskaFragment.class));
        actionBar.addTab(sectionalTab);
    }
}
