/*
 * Builds a download screen for individual US sectional and TAC charts. Each group's chart names
 * are fetched by section name and shown as a DownloadSection in a single sectioned RecyclerView
 * adapter. onCreateView sets the inherited mContext and adapter fields, registers the inherited
 * listener with the transfer singleton, and updates cycles for both lists before updateCharts
 * runs. It then restores the network and cycle preferences for the combined list. isMySection
 * limits the download events this screen handles to charts in either group.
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

public class USSectionalFragment extends DownloadCommonFragment {
    /**
     * These names act as chart-lookup keys, adapter keys, section titles and the values
     * isMySection compares against, so they must stay identical everywhere.
     */
    public static final String SECTIONAL_SECTION = "Lower US Sectionals";
    public static final String TAC_SECTION = "Lower US TACs";

    public USSectionalFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.download_all_fragment, container, false);

        TextView titleText = (TextView) rootView.findViewById(R.id.title);
        titleText.setText("Individual Sectionals");
        titleText.setVisibility(View.VISIBLE);

        mContext = getActivity();
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.charts);

        adapter = new SectionedRecyclerViewAdapter();
        // These lists are reused below for updateCycles and for the merged preference list, so the
        // sections and the preferences cover exactly the same charts.
        List<String> sectionalAllCharts =  AWSTransferUtility.getChartsForSection(AWSTransferUtility.getUSSectionalCharts(), SECTIONAL_SECTION);
        List<String> tacAllCharts =  AWSTransferUtility.getChartsForSection(AWSTransferUtility.getUSTACCharts(), TAC_SECTION);

        adapter.addSection(SECTIONAL_SECTION, new DownloadSection(SECTIONAL_SECTION,  "Sectional charts - individual. Use all-country rasters or individual charts - you do not need both.", sectionalAllCharts , getActivity()));
        adapter.addSection(TAC_SECTION, new DownloadSection(TAC_SECTION,  "TAC charts - individual. Use all-country rasters or individual charts - you do not need both", tacAllCharts , getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        // With change animations off, a row that is rebound after a change notification is redrawn
        // in place instead of flickering.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        AWSTransferUtility.getInstance().addListener(myListener);

        //update sectionals and TACs
        updateCycles(sectionalAllCharts);
        updateCycles(tacAllCharts);
        updateCharts();

        /**
         * restore user preferences
         */
        updateNetworkPref(rootView);
        // Merging both groups lets updateChartCyclePref restore the selection for sectionals and
        // TACs in one pass.
        List<String> allCharts = new ArrayList<String>();
        allCharts.addAll(sectionalAllCharts);
        allCharts.addAll(tacAllCharts);
        updateChartCyclePref(rootView, allCharts);
        return rootView;
    }


    @Override
    protected boolean isMySection(Download download) {
        Chart chart = AWSTransferUtility.getChart(download);
        // The result is false when no chart matches the download, or when the chart's section is
        // null or is neither of the two names.
        return (chart != null && (SECTIONAL_SECTION.equals(chart.getSection()) || TAC_SECTION.equals(chart.getSection())));
    }

}
