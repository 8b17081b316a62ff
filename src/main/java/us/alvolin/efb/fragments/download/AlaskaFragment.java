/*
 * Builds the Alaska tab of the chart download screen: four sections (Sectional, TAC, Low and High
 * Enroute IFR), each filled with the chart items AWSTransferUtility lists for that section name.
 * isMySection tells, for a download, whether its chart falls in one of those same four section
 * names. After the adapter is set, the fragment adds myListener to the AWSTransferUtility
 * singleton, refreshes cycles per list, sets network and chart-cycle preferences and rebinds
 * everything.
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

public class AlaskaFragment extends DownloadCommonFragment {
    /**
     * Each name is both the adapter's section tag and the DownloadSection title, and must match
     * Chart.getSection() exactly for isMySection to claim a download.
     */
    public static final String SECTIONAL_SECTION = "Alaska Sectional";
    public static final String TAC_SECTION = "Alaska TAC";
    public static final String LOW_SECTION = "Alaska Low Enroute IFR";
    public static final String HI_SECTION = "Alaska High Enroute IFR";

    @Override
    protected boolean isMySection(Download download) {
        Chart chart = AWSTransferUtility.getChart(download);
        return chart != null && (SECTIONAL_SECTION.equals(chart.getSection()) ||
                TAC_SECTION.equals(chart.getSection()) ||
                LOW_SECTION.equals(chart.getSection()) ||
                HI_SECTION.equals(chart.getSection()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.download_all_fragment, container, false);

        TextView link = (TextView) v.findViewById(R.id.title);
        link.setText("Alaska Charts");
        link.setVisibility(View.VISIBLE);

        mContext = getActivity();

        RecyclerView charts = (RecyclerView) v.findViewById(R.id.charts);

        adapter = new SectionedRecyclerViewAdapter();
        List<Chart> alaskaSectionalCharts = AWSTransferUtility.getAlaskaSectionalCharts();

        List<String> items = AWSTransferUtility.getChartsForSection(alaskaSectionalCharts, SECTIONAL_SECTION);
        // Sections are appended in display order, and the tag passed first is the key the adapter
        // uses to find the section again.
        adapter.addSection(SECTIONAL_SECTION, new DownloadSection(SECTIONAL_SECTION, "Individual Sectional For Alaska", items, getActivity()));

        List<Chart> alaskaTACCharts = AWSTransferUtility.getAlaskaTACCharts();
        final List<String> tacItems = AWSTransferUtility.getChartsForSection(alaskaTACCharts, TAC_SECTION);
        adapter.addSection(TAC_SECTION, new DownloadSection(TAC_SECTION, "Individual TACs For Alaska", tacItems, getActivity()));

        List<Chart> alaskaLowEnroute = AWSTransferUtility.getAlaskaLowIFRCharts();
        final List<String> lowItems = AWSTransferUtility.getChartsForSection(alaskaLowEnroute, LOW_SECTION);
        // The two enroute sections get an empty subtitle.
        adapter.addSection(LOW_SECTION, new DownloadSection(LOW_SECTION, "", lowItems, getActivity()));

        List<Chart> alaskaHiEnroute = AWSTransferUtility.getAlaskaHighIFRCharts();
        final List<String> hiItems = AWSTransferUtility.getChartsForSection(alaskaHiEnroute, HI_SECTION);
        adapter.addSection(HI_SECTION, new DownloadSection(HI_SECTION, "", hiItems, getActivity()));

        charts.setAdapter(adapter);
        charts.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Turning off change animations makes a changed item redraw in place instead of
        // cross-fading, which keeps rows steady when they are refreshed.
        RecyclerView.ItemAnimator animator = charts.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        AWSTransferUtility.getInstance().addListener(myListener);

        // Cycles are refreshed one section list at a time; the chart cycle preference then
        // receives all four lists merged in the same order.
        updateCycles(items);
        updateCycles(tacItems);
        updateCycles(lowItems);
        updateCycles(hiItems);

        updateNetworkPref(v);
        List<String> allItems = new ArrayList<String>();
        allItems.addAll(items);
        allItems.addAll(tacItems);
        allItems.addAll(lowItems);
        allItems.addAll(hiItems);
        updateChartCyclePref(v, allItems);

        // Forces a full rebind once cycles and preferences have been updated.
        adapter.notifyDataSetChanged();

        return v;
    }


}
