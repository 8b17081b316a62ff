/*
 * Builds a download screen for individual US IFR enroute charts, split into a low and a high
 * group. Each group's chart names are looked up by section name from the transfer utility and
 * wrapped in a DownloadSection inside one sectioned RecyclerView adapter. onCreateView fills the
 * inherited mContext and adapter fields, registers the inherited listener with the transfer
 * singleton, and refreshes cycles and chart state. It then restores the network and chart-cycle
 * preferences for both groups together. isMySection lets the parent keep only download events
 * whose chart belongs to either group.
 */
package us.alvolin.efb.fragments.download;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tonyodev.fetch2.Download;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.download.AWSTransferUtility;
import us.alvolin.efb.download.Chart;

public class USIFRFragment extends DownloadCommonFragment {
    /**
     * Each section name is used four ways: to select charts, as the adapter key, as the
     * DownloadSection title, and as the match value in isMySection. Renaming one changes all four
     * at once.
     */
    public static final String LOW_SECTION = "Low Enroute IFR (Lower 48)";
    public static final String HI_SECTION = "High Enroute IFR (Lower 48)";

    public USIFRFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.download_all_fragment, container, false);

        TextView titleText = (TextView) rootView.findViewById(R.id.title);
        titleText.setText("Individual IFR Charts");
        titleText.setVisibility(View.VISIBLE);

        mContext = getActivity();
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.charts);

        adapter = new SectionedRecyclerViewAdapter();
        // Both lists are built before the sections are added because the same list objects are
        // later passed to updateCycles and merged for the cycle preference.
        List<String> enrouteLowAllCharts =  AWSTransferUtility.getChartsForSection(AWSTransferUtility.getUSLowIFRCharts(), LOW_SECTION);
        List<String> enrouteHighAllCharts =  AWSTransferUtility.getChartsForSection(AWSTransferUtility.getUSHighIFRCharts(), HI_SECTION);

        adapter.addSection(LOW_SECTION, new DownloadSection(LOW_SECTION,  "IFR Low enroute charts - individual. Use big all-country rasters or individual charts - you do not need both.", enrouteLowAllCharts , getActivity()));
        adapter.addSection(HI_SECTION, new DownloadSection(HI_SECTION,  "IFR HI charts - individual. Use big all-country rasters or individual charts - you do not need both.", enrouteHighAllCharts , getActivity()));


        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        // Turning off change animations stops a row from cross-fading each time it is rebound
        // after a change notification.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        AWSTransferUtility.getInstance().addListener(myListener);

        //update IFR
        updateCycles(enrouteLowAllCharts);
        updateCycles(enrouteHighAllCharts);
        updateCharts();

        /**
         * restore user preferences
         */
        updateNetworkPref(rootView);
        // The two lists are merged so that one call restores the cycle preference for charts in
        // both sections.
        List<String> allCharts = new ArrayList<String>();
        allCharts.addAll(enrouteLowAllCharts);
        allCharts.addAll(enrouteHighAllCharts);
        updateChartCyclePref(rootView, allCharts);

        return rootView;
    }


    @Override
    protected boolean isMySection(Download download) {
        Chart chart = AWSTransferUtility.getChart(download);
        // A download with no matching chart gives false. Calling equals on the constants means a
        // null section also gives false.
        return (chart != null && (LOW_SECTION.equals(chart.getSection()) || HI_SECTION.equals(chart.getSection())));
    }

}
