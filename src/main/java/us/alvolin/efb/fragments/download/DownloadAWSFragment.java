/*
 * Builds the main "All USA" download tab: five sections for databases, raster charts, chart
 * supplements, terrain and plates, each filled from AWSTransferUtility.getMainPageCharts() by
 * section name. isMySection recognises a download by an exact match of its chart's section against
 * those five names, which must stay in step with the names used in onCreateView. After the adapter
 * is attached, the fragment adds myListener to the transfer singleton, refreshes cycles for each
 * list, calls updateCharts and then sets network and chart-cycle preferences from all items.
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

public class DownloadAWSFragment extends DownloadCommonFragment {

    @Override
    protected boolean isMySection(Download download) {
        // A download with no chart is never claimed; a chart in "Terrain (Highly Recommended)"
        // matches here, while one in "Alaska TAC" does not, though it does in
        // AlaskaFragment.isMySection.
        Chart chart = AWSTransferUtility.getChart(download);
        return chart != null && ("Airport/Vector Databases (Mandatory downloads)".equals(chart.getSection()) ||
                "d/CS (Chart Supplements)".equals(chart.getSection()) ||
                "Terrain (Highly Recommended)".equals(chart.getSection()) ||
                "Airport Diagrams and Approach Plates".equals(chart.getSection()) ||
                "Raster Charts".equals(chart.getSection()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.download_all_fragment, container, false);

        mContext = getActivity();

        TextView link = (TextView) v.findViewById(R.id.title);
        // The title is made visible without its text being set here, unlike AlaskaFragment, which
        // sets "Alaska Charts".
        link.setVisibility(View.VISIBLE);

        RecyclerView charts = (RecyclerView) v.findViewById(R.id.charts);
        List<Chart> mainCharts = AWSTransferUtility.getMainPageCharts();

        adapter = new SectionedRecyclerViewAdapter();
        // Each section string serves as adapter tag, DownloadSection title and filter key; if one
        // place differs, that section comes up empty or its downloads go unclaimed.
        String section = "Airport/Vector Databases (Mandatory downloads)";
        List<String> items = AWSTransferUtility.getChartsForSection(mainCharts, section);
        adapter.addSection(section, new DownloadSection(section, "Essential databases and vector map you need to fly anywhere", items, getActivity()));

        final List<String> rasterItems = AWSTransferUtility.getChartsForSection(mainCharts, "Raster Charts");
        adapter.addSection("Raster Charts", new DownloadSection("Raster Charts", "Rasters for the entire USA available as single download - these are large but you can fly coast to coast with them. You only need these or Individual charts - not both. We encourage you to try vector maps and you may not need rasters then.", rasterItems, getActivity()));

        final List<String> supplements = AWSTransferUtility.getChartsForSection(mainCharts, "d/CS (Chart Supplements)");
        adapter.addSection("d/CS (Chart Supplements)", new DownloadSection("d/CS (Chart Supplements)", "Formerly: Airport Facility Directory", supplements, getActivity()));

        final List<String> terrainItems = AWSTransferUtility.getChartsForSection(mainCharts, "Terrain (Highly Recommended)");
        adapter.addSection("Terrain (Highly Recommended)", new DownloadSection("Terrain (Highly Recommended)", "You will need these for Hillshading and Colorbar. Highly recommended.", terrainItems, getActivity()));

        // The plates list is not kept in a variable, so getChartsForSection is called again for
        // the cycle update and for allItems below, each time over the same mainCharts.
        adapter.addSection("Airport Diagrams and Approach Plates", new DownloadSection("Airport Diagrams and Approach Plates", "", AWSTransferUtility.getChartsForSection(mainCharts, "Airport Diagrams and Approach Plates"), getActivity()));

        charts.setAdapter(adapter);
        charts.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Disabling change animations lets a refreshed row redraw in place instead of
        // cross-fading.
        RecyclerView.ItemAnimator animator = charts.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        AWSTransferUtility.getInstance().addListener(myListener);

        updateCycles(items);
        updateCycles(rasterItems);
        updateCycles(supplements);
        updateCycles(terrainItems);
        updateCycles(AWSTransferUtility.getChartsForSection(mainCharts, "Airport Diagrams and Approach Plates"));
        // updateCharts runs only after every section's cycles are set.
        updateCharts();

        updateNetworkPref(v);
        // allItems follows section order, databases first and plates last.
        List<String> allItems = new ArrayList<String>();
        allItems.addAll(items);
        allItems.addAll(rasterItems);
        allItems.addAll(supplements);
        allItems.addAll(terrainItems);
        allItems.addAll(AWSTransferUtility.getChartsForSection(mainCharts, "Airport Diagrams and Approach Plates"));
        updateChartCyclePref(v, allItems);
        return v;
    }
}
