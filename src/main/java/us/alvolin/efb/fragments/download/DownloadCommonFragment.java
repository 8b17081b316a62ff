/*
 * Shows downloadable charts as collapsible sections and keeps each row in step with Fetch download
 * events. The Fetch listener passes events on only for downloads that isMySection accepts, and
 * each handler updates the shared Chart in GlobalStore.allCharts. A handler redraws the chart's
 * row only while the fragment is in the foreground. DownloadSection binds each row from the
 * chart's Status and cycle data, and its buttons start, pause, resume, stop or delete downloads
 * through AWSTransferUtility. updateCycles reads the stored cycle files and fetches a fresh
 * cycle.txt per chart folder, so the available cycle shown in a row can change later. The subclass
 * must assign adapter before updateCycle, updateCharts or a header click run, because those use it
 * without a null check.
 */
package us.alvolin.efb.fragments.download;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.EnqueueAction;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import us.alvolin.efb.R;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.download.AWSTransferUtility;
import us.alvolin.efb.download.Chart;
import us.alvolin.efb.download.Cycle;
import us.alvolin.efb.fragments.map.AdvancedMapFragment;

public abstract class DownloadCommonFragment extends Fragment {
    /**
     * One adapter holds every DownloadSection; update() skips redraws while it is null, but the
     * other callers assume it is set.
     */
    protected  SectionedRecyclerViewAdapter adapter;
    /**
     * Status and date colours: amber for waiting, paused or under-half progress, red for expired,
     * failed, cancelled or deleted, and green for a current cycle or progress of 50 % or more.
     */
    int amber = Color.parseColor(AdvancedMapFragment.AMBER);
    int red = Color.parseColor("#f04b4c");
    int green = Color.parseColor(AdvancedMapFragment.GREEN);
    int blue = Color.parseColor("#134074");
    /**
     * True from onResume until onStop. Every listener callback reads it when the event arrives, so
     * events in the background still update chart state but do not touch views.
     */
    boolean foreground=true;
    protected Activity mContext = null;

    /**
     * Each callback drops downloads that isMySection rejects and forwards the rest, along with the
     * current foreground flag, to the outer handler of the same name.
     */
    protected FetchListener myListener = new AbstractFetchListener() {

        @Override
        public void onQueued(Download download, boolean waiting_on_network) {
            if (isMySection(download)) {
                DownloadCommonFragment.this.onQueued(download, waiting_on_network,foreground);
            }

        }

        @Override
        public void onPaused(Download download) {
            if (isMySection(download)) {
                DownloadCommonFragment.this.onPaused(download,foreground);
            }

        }

        @Override
        public void onCompleted(Download download) {
            if (isMySection(download)) {
                DownloadCommonFragment.this.onCompleted(download,foreground);
            }


        }

        @Override
        public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
            if (isMySection(download)) {
                DownloadCommonFragment.this.onError(download,foreground);
            }


        }

        @Override
        public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            if (isMySection(download)) {
                DownloadCommonFragment.this.onProgress(download,etaInMilliSeconds, downloadedBytesPerSecond,foreground);
            }
        }

        @Override
        public void onResumed(Download download) {
            if (isMySection(download)) {
                DownloadCommonFragment.this.onResumed(download,foreground);
            }


        }

        @Override
        public void onCancelled(Download download) {
            if (isMySection(download)) {
                 // Cancel, remove and delete all call stopped() directly, so overriding
                 // onCancelled, onRemoved or onDeleted does not change what happens for listener
                 // events.
                 stopped(download,foreground);

            }
        }

        @Override
        public void onRemoved(Download download) {
            if (isMySection(download)) {
                stopped(download,foreground);
            }
        }

        @Override
        public void onDeleted(Download download) {
            if (isMySection(download)) {
                stopped(download,foreground);
            }

        }

    };
    /**
     * For each chart key, reads the folder's current.txt as the available cycle and the chart's
     * own .cycle.txt as the downloaded cycle. When the folder has no usable cycle, or its fetch
     * time is over a minute old, it downloads a fresh cycle.txt for that key folder. On success,
     * every chart in the same folder with cycle_days above 1 gets the new cycle and a row redraw.
     */
    public void updateCycles(final List<String> charts){
        // Keyed by the chart's folder path; declared final because the download callback below
        // writes into it after this method has returned.
        final Map<String,Cycle> cycles=new HashMap<>();
        // Prevents requesting the same remote cycle file twice in one call; it is local, so the
        // next call may fetch again.
        Set<String> checkedPaths=new HashSet<String>();
        long now= Calendar.getInstance().getTimeInMillis();
        for (String key:charts){
            // Every key must be present in GlobalStore.allCharts; a missing key leaves c null and
            // the next line throws.
            Chart c=GlobalStore.allCharts.get(key);
            // Folder of the local file, e.g. a path "/data/charts/a.tif" gives "/data/charts";
            // cyclePath does the same to the chart key.
            final String path=c.getPath().substring(0,c.getPath().lastIndexOf("/"));
            String cyclePath=c.getKey().substring(0,c.getKey().lastIndexOf("/"));

            Cycle cycle=AWSTransferUtility.parseCycle(path+"/current.txt");
            if (cycle != null){
                cycles.put(path,cycle);
            }
            c.setDownloadedCycle(AWSTransferUtility.parseCycle(c.getPath()+ ".cycle.txt"));
            c.setAvailableCycle(cycle);
            Cycle downloadedCycle=cycles.get(path);
            // 60000 ms is one minute: a cycle parsed from disk is re-downloaded only when its
            // fetch time is older than that or the parse gave nothing.
            if (downloadedCycle==null || downloadedCycle.getFetchTime() < now-60000){
                //Download cycle file and update
                if (!checkedPaths.contains(cyclePath)) {
                    checkedPaths.add(cyclePath);
                    AWSTransferUtility.downloadOneFile(cyclePath + "/cycle.txt", path + "/current.txt", new AWSTransferUtility.FinishListener() {
                        @Override
                        public void onFinish(boolean isDone) {
                            // Runs when the single-file download finishes; a failed transfer, a
                            // missing file or an unparsable file leaves all charts as they are.
                            if (isDone && new File(path + "/current.txt").exists()) {
                                Cycle downloadedCycle = AWSTransferUtility.parseCycle(path + "/current.txt");
                                if (downloadedCycle == null) return;
                                // Stamping the fetch time here lets the one-minute check above
                                // treat this cycle as fresh.
                                downloadedCycle.setFetchTime(Calendar.getInstance().getTimeInMillis());
                                cycles.put(path, downloadedCycle);
                                for (String key : charts) {
                                    Chart c1 = GlobalStore.allCharts.get(key);
                                    String path1 = c1.getPath().substring(0, c1.getPath().lastIndexOf("/"));
                                    if (path1.equals(path)) {
                                        // Charts with cycle_days of 1 or less keep the available
                                        // cycle parsed before the download.
                                        if (c1.getCycle_days() > 1) {
                                            c1.setAvailableCycle(downloadedCycle);
                                            updateCycle(c1);
                                        }
                                    }
                                }

                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * Uses integer division, e.g. 125 gives "2 min 5 sec"; because the test is strictly greater,
     * 60 stays "60 seconds".
     */
    public String sectoMs(long seconds){
        String ret=seconds+" seconds";
        if (seconds > 60){
            ret=(seconds/60)+" min "+(seconds % 60)+" sec";
        }
        return ret;
    }

    /**
     * Asks Fetch for every download and copies its status, progress and any throwable message onto
     * the matching chart. It then redraws every section at once. Downloads that map to no chart
     * are skipped, and an existing error text stays when the download has no throwable.
     */
    public void updateCharts(){
        AWSTransferUtility.getInstance().getDownloads(downloads -> {
                for (Download download : downloads) {
                    Chart chart = AWSTransferUtility.getChart(download);
                    if (chart != null) {
                        chart.setStatus(download.getStatus());
                        if (download.getError().getThrowable() != null) {
                            chart.setError(download.getError().getThrowable().getMessage());
                        }
                        chart.setPct(download.getProgress());
                        GlobalStore.allCharts.put(chart.getKey(), chart);
                    }
                }
                adapter.notifyDataSetChanged();
        });

    }
    /**
     * Binds the header switch that lets large downloads use any network instead of Wi-Fi only. The
     * choice is applied to charts in the listed sections, saved, and stored in Prefs.network_type.
     * Charts in other sections keep their own network setting.
     */
    public void updateNetworkPref(View header){
        SwitchCompat sw=header.findViewById(R.id.network_type);

        // Matched by exact section title against Chart.getSection(), so a renamed section title
        // drops out of the switch's effect.
        final List<String> sections = new ArrayList<>();
        sections.add("Raster Charts");
        sections.add("Terrain (Highly Recommended)");
        sections.add("Airport Diagrams and Approach Plates");
        sections.add("d/CS (Chart Supplements)");
        sections.add("Alaska Sectional");
        sections.add("Alaska High Enroute IFR");
        sections.add("Alaska Low Enroute IFR");

        final SharedPreferences sp = getActivity().getSharedPreferences(
                "AlvoLin", 0);

        // The state is set before the listener is attached, so this setChecked does not fire it.
        sw.setChecked(Prefs.network_type == NetworkType.ALL);
        CompoundButton.OnCheckedChangeListener networkListener = (v,isChecked)->{

            for (Chart c:GlobalStore.allCharts.values()){
                if (sections.contains(c.getSection())){
                    // chart.network is what download() copies into the Fetch request's network
                    // type.
                    c.network=isChecked?NetworkType.ALL:NetworkType.WIFI_ONLY;
                }
            }
            // commit() writes synchronously, so the saved value is on disk before
            // Prefs.network_type changes.
            sp.edit().putBoolean("LARGE_DOWNOAD_NETWORK_ALL",isChecked).commit();
            Prefs.network_type=isChecked?NetworkType.ALL:NetworkType.WIFI_ONLY;

        };
        sw.setOnCheckedChangeListener(networkListener);
        // The stored choice applies to these sections' charts as a tap does.
        networkListener.onCheckedChanged(sw, sw.isChecked());
    }
    /**
     * Binds the header switch that chooses between the "next" and "current" chart cycle for the
     * given chart keys.
     */
    public void updateChartCyclePref(View header,List<String> charts){
        SwitchCompat sw=header.findViewById(R.id.chart_cycle);

        final SharedPreferences sp = getActivity().getSharedPreferences(
                "AlvoLin", 0);

        // Set before the listener is attached so showing the header does not trigger a cycle
        // refresh.
        sw.setChecked(Prefs.cycle.equals("next"));
        // The "next" or "current" choice is saved to shared preferences and to Prefs.cycle, which
        // download() uses to build the chart URL; the cycles are then refreshed from that host.
        sw.setOnCheckedChangeListener((v,isChecked)->{
            sp.edit().putString("CHART_CYCLE",isChecked?"next":"current").commit();
            Prefs.cycle=isChecked?"next":"current";
            updateCycles(charts);
        });
    }

    /**
     * Stores the chart and redraws only its row, found by section title and index within that
     * section.
     */
    public void updateCycle(Chart chart) {
        GlobalStore.allCharts.put(chart.getKey(),chart);
        adapter.notifyItemChangedInSection(chart.getSection(),chart.getIndex());
    }
    @Override
    public void onResume(){
        super.onResume();
        foreground=true;
        Log.i("download","Going to foreground listener");
    }
    @Override
    public void onStop(){
        super.onStop();
        foreground=false;
        Log.i("download","Going to background listener");
    }


    /**
     * Ignores a null chart, and redraws only when the adapter exists and holds a section tagged
     * with the chart's section name. Handlers can therefore call it for any chart.
     */
    public void update(Chart chart){

        if (chart != null) {
            GlobalStore.allCharts.put(chart.getKey(), chart);
            if (adapter != null && adapter.getSection(chart.getSection()) != null) {
                adapter.notifyItemChangedInSection(chart.getSection(), chart.getIndex());
            }

        }
    }

    /**
     * Marks the chart queued and records whether Fetch is waiting on a network; the row shows
     * "Waiting on network" or "Waiting for priority" from that flag.
     */
    public void onQueued(Download download, boolean waiting_on_network, boolean foreground) {
        Chart chart = AWSTransferUtility.getChart(download);
        if (chart != null) {
            chart.setStatus(Status.QUEUED);
            chart.waiting_on_network = waiting_on_network;
        }
        if (foreground) {
            update(chart);
        }
    }

    public void onPaused(Download download, boolean foreground) {
        Chart chart = AWSTransferUtility.getChart(download);
        if (chart != null) {
            chart.setStatus(Status.PAUSED);
            GlobalStore.allCharts.put(chart.getKey(), chart);
        }
        if (foreground) {
            update(chart);
        }
    }
    /**
     * Common end for cancel, remove and delete. It marks the chart CANCELLED with the text
     * "Canceled" and drops the download id from in-progress tracking.
     */
    public void stopped(Download download, boolean foreground) {
        Chart chart = AWSTransferUtility.getChart(download);
        if (chart != null) {
            chart.setStatus(Status.CANCELLED);
            chart.setStatus_txt("Canceled");
            GlobalStore.allCharts.put(chart.getKey(), chart);
            AWSTransferUtility.removefromProgress(download.getId());
        }
        if (foreground) {
            update(chart);
        }

    }

    /**
     * Logs the completion, clears in-progress tracking, then hands the chart to
     * AWSTransferUtility.handleDownload. The adapter is passed only in the foreground, so a
     * completion in the background never touches views. This handler does not call update()
     * itself.
     */
    public void onCompleted(Download download, boolean foreground) {

        Chart chart = AWSTransferUtility.getChart(download);

        if (chart != null) {
            // Any exception while building the log line is swallowed, so a logging failure cannot
            // skip the install step below.
            try {
                long diff=Math.min(download.getDownloaded()-download.getCreated(),1);
                Logger.i("download", "Download completed : " + chart.getKey() +" Pace: "+(download.getTotal()*1000)/diff+" Foreground: "+foreground);
            }catch (Exception e){

            }
            AWSTransferUtility.removefromProgress(download.getId());
            AWSTransferUtility.handleDownload(chart, foreground?adapter:null);
        }
    }

    /**
     * Marks the chart FAILED and records the throwable's message, or the Fetch Error's own text
     * when there is no throwable; the row shows it after "Failed: ".
     */
    public void onError(Download download, boolean foreground) {
        Chart chart = AWSTransferUtility.getChart(download);

        if (chart != null) {
            chart.setStatus(Status.FAILED);
            if (download.getError().getThrowable() != null) {
                chart.setError(download.getError().getThrowable().getMessage());
            } else {
                chart.setError(download.getError().toString());
            }
            AWSTransferUtility.removefromProgress(download.getId());
            GlobalStore.allCharts.put(chart.getKey(), chart);

        }
        if (foreground) {
            update(chart);
        }

    }

    /**
     * Stores progress and a remaining-time text. For example, an eta of 125000 ms gives 125 s,
     * which becomes "2 min 5 sec". When the total size is unknown (0 or less) or the eta is not
     * positive, the text is cleared so the row shows no stale estimate.
     */
    public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond, boolean foreground) {
        Chart chart = AWSTransferUtility.getChart(download);
        if (chart != null) {
            chart.setStatus(Status.DOWNLOADING);
            chart.setPct(download.getProgress());
            boolean rem=false;
            if (download.getTotal() > 0){
                if (etaInMilliSeconds > 0)
                {
                    chart.setRem(sectoMs(etaInMilliSeconds/1000));
                    rem=true;
                }
            }
            if (!rem){
                chart.setRem("");
            }
            GlobalStore.allCharts.put(chart.getKey(), chart);

        }
        if (foreground) {
            update(chart);
        }

    }

    /**
     * Resets chart.downloaded to 0 and marks the chart as downloading with the text "Resumed".
     */
    public void onResumed(Download download, boolean foreground) {
        Chart chart = AWSTransferUtility.getChart(download);
        if (chart != null) {
            chart.downloaded=0;
            chart.setStatus(Status.DOWNLOADING);
            chart.setStatus_txt("Resumed");
            GlobalStore.allCharts.put(chart.getKey(), chart);
        }
        if (foreground) {
            update(chart);
        }

    }
    /**
     * Public handlers that forward to stopped(); the listener bypasses them.
     */
    public void onCancelled(Download download, boolean foreground) {
        stopped(download,foreground);
    }

    public void onRemoved(Download download, boolean foreground) {
       stopped(download,foreground);
    }

    public void onDeleted(Download download, boolean foreground) {
        stopped(download,foreground);
    }

    /**
     * Decides which downloads this fragment reacts to; events for all other downloads are ignored
     * by every listener callback.
     */
    protected abstract boolean isMySection(Download download);

    /**
     * One collapsible list of chart keys. Each bind looks the Chart up again in
     * GlobalStore.allCharts, so rows always show the shared state.
     */
    public final class DownloadSection extends StatelessSection {
        /**
         * While collapsed, getContentItemsTotal reports zero, which hides every row of the
         * section.
         */
        boolean expanded = true;
        String title;
        String description;

        List<String> charts;
        /**
         * Used only to read colour resources when binding rows.
         */
        Context mContext=null;

        public DownloadSection(String title, String description, List<String> charts,Context mContext) {
            // call constructor with layout resources for this Section header and items
            super(new SectionParameters.Builder(R.layout.recycler_chart_download_item)
                    .headerResourceId(R.layout.section_header)
                    .build());

            this.title = title;
            this.description = description;
            this.charts = charts;
            this.mContext=mContext;
        }

        public List<String> getCharts(){
            return charts;
        }
        @Override
        public int getContentItemsTotal() {
            return expanded ? charts.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        /**
         * Base layout: hides every action and status view and shows only the dates line; callers
         * then reveal the buttons they need.
         */
        public void setupInitialButtons(final ItemViewHolder itemHolder){
            itemHolder.progressbar.setVisibility(View.GONE);
            itemHolder.download.setVisibility(View.GONE);
            itemHolder.update.setVisibility(View.GONE);
            itemHolder.delete.setVisibility(View.GONE);
            itemHolder.pause.setVisibility(View.GONE);
            itemHolder.resume.setVisibility(View.GONE);
            itemHolder.stop.setVisibility(View.GONE);
            itemHolder.status.setVisibility(View.GONE);
            itemHolder.dates.setVisibility(View.VISIBLE);
        }
        /**
         * Paused layout: progress stays visible with Resume and Stop.
         */
        public void setupPauseButtons(final ItemViewHolder itemHolder){
            itemHolder.progressbar.setVisibility(View.VISIBLE);
            itemHolder.download.setVisibility(View.GONE);
            itemHolder.update.setVisibility(View.GONE);
            itemHolder.delete.setVisibility(View.GONE);
            itemHolder.pause.setVisibility(View.GONE);
            itemHolder.resume.setVisibility(View.VISIBLE);
            itemHolder.stop.setVisibility(View.VISIBLE);
            itemHolder.status.setVisibility(View.VISIBLE);
            itemHolder.dates.setVisibility(View.GONE);
        }
        /**
         * Active layout with Pause and Stop. The Stop label is set here because
         * setupWaitingButtons relabels the same reused button "Cancel".
         */
        public void setupInProgressButtons(final ItemViewHolder itemHolder){

            itemHolder.stop.setVisibility(View.VISIBLE);
            itemHolder.stop.setText("Stop");
            itemHolder.progressbar.setVisibility(View.VISIBLE);
            itemHolder.pause.setVisibility(View.VISIBLE);
            itemHolder.status.setVisibility(View.VISIBLE);
            itemHolder.dates.setVisibility(View.GONE);
            itemHolder.download.setVisibility(View.GONE);
            itemHolder.update.setVisibility(View.GONE);
            itemHolder.delete.setVisibility(View.GONE);
            itemHolder.resume.setVisibility(View.GONE);
        }
        /**
         * Waiting layout: no progress bar or Pause, and the stop button reads "Cancel".
         */
        public void setupWaitingButtons(final ItemViewHolder itemHolder) {
            itemHolder.status.setVisibility(View.VISIBLE);
            itemHolder.stop.setVisibility(View.VISIBLE);
            itemHolder.stop.setText("Cancel");
            itemHolder.progressbar.setVisibility(View.GONE);
            itemHolder.pause.setVisibility(View.GONE);
            itemHolder.dates.setVisibility(View.GONE);
            itemHolder.download.setVisibility(View.GONE);
            itemHolder.update.setVisibility(View.GONE);
            itemHolder.delete.setVisibility(View.GONE);
            itemHolder.resume.setVisibility(View.GONE);
        }

        /**
         * Marks the chart queued and redraws it at once. It then resolves the download URL for
         * Prefs.cycle on an IO thread and builds the Fetch request on the main thread. The file
         * downloads to the chart path plus ".tmp" with the chart's priority and network type,
         * replacing any existing request.
         */
        public void download(String key){
            Chart chart=GlobalStore.allCharts.get(key);
            chart.setStatus(Status.QUEUED);
            update(chart);


            Observable.fromCallable(()-> {return AWSTransferUtility.getURL(Prefs.cycle, key);}).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe((url) ->{
                final Request request = new Request((String) url, chart.getPath() + ".tmp");
                request.setPriority(chart.priority);
                request.setNetworkType(chart.network);
                request.setEnqueueAction(EnqueueAction.REPLACE_EXISTING);
                // The chart is registered under the request id before enqueueing.
                GlobalStore.inProgressCharts.put(request.getId(), chart);
                AWSTransferUtility.getInstance().enqueue(request, updatedRequest -> {
                    //Request was successfully enqueued for download.
                    chart.setDownload_id(updatedRequest.getId());
                    GlobalStore.allCharts.put(chart.getKey(), chart);
                }, error -> {
                    //An error occurred enqueuing the request.
                    chart.setError(error.getThrowable() != null ? error.getThrowable().getMessage() : error.toString());
                    update(chart);
                });
            });
        }

        /**
         * Chooses the dates text and buttons for an idle row. With a downloaded cycle, Delete
         * appears when the chart allows it, and Update replaces Download when the available cycle
         * starts after the downloaded one ends. With only an available cycle, the row invites a
         * first download. With no cycle data, charts under 28 cycle days show the file's time, and
         * the rest wait for cycle info.
         */
        public void updateButtons(final ItemViewHolder itemHolder,Chart chart){

            setupInitialButtons(itemHolder);

            final Cycle downloadedCycle=chart.getDownloadedCycle();

            if (downloadedCycle != null) {
                if (chart.isDeletable()){
                    itemHolder.delete.setVisibility(View.VISIBLE);
                }

                // Wording and colour depend on whether the downloaded cycle reports itself
                // expired; the update test below is the same in both branches.
                if (downloadedCycle.expired()) {
                    Cycle aCycle=chart.getAvailableCycle();

                    // Strictly after: an available cycle that starts on the day the downloaded one
                    // ends does not count as an update.
                    if (aCycle != null && aCycle.getStart_date().after(downloadedCycle.getEnd_date())) {
                        itemHolder.dates.setText("Expired : " + downloadedCycle.getEnd()+" Update available: "+aCycle.getStart()+" to "+aCycle.getEnd());
                        itemHolder.dates.setTextColor(red);
                        itemHolder.download.setVisibility(View.GONE);
                        itemHolder.update.setVisibility(View.VISIBLE);

                    } else {
                        itemHolder.dates.setText("Expired: " + downloadedCycle.getEnd());
                        itemHolder.dates.setTextColor(red);
                        itemHolder.download.setVisibility(View.VISIBLE);
                        itemHolder.update.setVisibility(View.GONE);

                    }

                } else  {
                    Cycle aCycle=chart.getAvailableCycle();
                    if (aCycle != null && aCycle.getStart_date().after(downloadedCycle.getEnd_date())) {
                        itemHolder.dates.setText("Downloaded cycle: " + downloadedCycle.getStart() + " to " + downloadedCycle.getEnd() + " Update available: " + aCycle.getStart() + " to " + aCycle.getEnd());
                        itemHolder.dates.setTextColor(red);
                        itemHolder.download.setVisibility(View.GONE);
                        itemHolder.update.setVisibility(View.VISIBLE);

                    } else {
                        itemHolder.dates.setText("Downloaded cycle: " + downloadedCycle.getStart() + " to " + downloadedCycle.getEnd());
                        itemHolder.dates.setTextColor(green);
                        itemHolder.download.setVisibility(View.VISIBLE);
                        itemHolder.update.setVisibility(View.GONE);

                    }

                }

            } else if (chart.getAvailableCycle() != null) {
                Cycle aCycle=chart.getAvailableCycle();
                itemHolder.dates.setText("Not downloaded yet. Available cycle: " +aCycle.getStart()+" to "+aCycle.getEnd());
                itemHolder.dates.setTextColor(mContext.getResources().getColor(R.color.accent));
                itemHolder.download.setVisibility(View.VISIBLE);
                itemHolder.dates.setTextColor(red);
            } else if (chart.getCycle_days() < 28) {
                File f= new File(chart.getPath());
                if (f.exists()){
                    // The file's last-modified time is shown as month/day/year and 24-hour time;
                    // no text is set when the file is absent.
                    SimpleDateFormat sdf=new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    itemHolder.dates.setText("Last download: " +sdf.format(f.lastModified()));
                }
                itemHolder.download.setVisibility(View.VISIBLE);

            } else {
                // For charts of 28 or more cycle days without cycle data, every action is hidden
                // until updateCycles delivers a cycle.
                itemHolder.dates.setText("Waiting for cycle info ...");
                itemHolder.download.setVisibility(View.GONE);
                itemHolder.update.setVisibility(View.GONE);
                itemHolder.delete.setVisibility(View.GONE);
                itemHolder.dates.setTextColor(amber);

            }

        }
        /**
         * Shows the title and hides the description when it is null or empty. A tap flips
         * expanded, swaps the caret icon and redraws everything so the new item count is read.
         */
        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            headerHolder.title.setText(title);
            if (this.description != null && this.description.length()>0) {
                headerHolder.description.setText(this.description);
            }
            else {
                headerHolder.description.setVisibility(View.GONE);
            }
            headerHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    headerHolder.caret.setImageResource(
                            expanded ? R.drawable.ic_collapse : R.drawable.ic_expand
                    );
                    adapter.notifyDataSetChanged();
                }
            });
        }

        /**
         * Sets the row's text and buttons from the chart's Status. Idle, cancelled, failed and
         * completed rows use updateButtons; cancelled and failed rows then add a red status line.
         * Click listeners are attached again on every bind because holders are recycled and each
         * listener must act on the chart now bound.
         */
        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // position is relative to this section, so it indexes charts directly.
            final String key = charts.get(position);
            final Chart chart = GlobalStore.allCharts.get(key);
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            Status status = chart.getStatus();

            itemHolder.name.setText(chart.getName());
            itemHolder.description.setText(chart.getDescription());
            itemHolder.progressbar.setProgress(chart.getPct());
            if (status.equals(Status.NONE)) {
                updateButtons(itemHolder,chart);
            } else if (status.equals(Status.QUEUED)) {

                // Queued rows reuse the in-progress layout, so Pause and Stop are already offered.
                itemHolder.status.setText(chart.waiting_on_network ? "Queued. Waiting on network" :"Queued. Waiting for priority..");
                itemHolder.status.setTextColor(amber);
                setupInProgressButtons(itemHolder);

            } else if (status.equals(Status.DOWNLOADING)) {
                // At 0 % there is no remaining time to show yet, so only "Downloading.." appears.
                if (chart.getPct() == 0) {
                    itemHolder.status.setText( "Downloading..");
                    itemHolder.status.setTextColor(amber);
                    setupInProgressButtons(itemHolder);
                    itemHolder.status.setVisibility(View.VISIBLE);

                } else {
                    if (chart.getPct() < 50){
                        itemHolder.status.setTextColor(amber);
                    }
                    else{
                        itemHolder.status.setTextColor(green);
                    }
                    setupInProgressButtons(itemHolder);
                    itemHolder.status.setVisibility(View.VISIBLE);

                    // E.g. 42 % with a remaining text gives "42 % done. 2 min 5 sec remaining"; an
                    // empty remaining text leaves just "42 % done. ".
                    itemHolder.status.setText( chart.getPct() + " % done. "+(chart.getRem().length() > 0?chart.getRem()+" remaining":""));
                }
            } else if (Status.PAUSED.equals(status)){

                setupPauseButtons(itemHolder);
                itemHolder.status.setText("Paused");
                itemHolder.progressbar.setVisibility(View.VISIBLE);
                itemHolder.status.setVisibility(View.VISIBLE);
                itemHolder.status.setTextColor(amber);

            } else if (Status.CANCELLED.equals(status)){
                updateButtons(itemHolder,chart);

                itemHolder.status.setText("Cancelled");
                itemHolder.progressbar.setVisibility(View.INVISIBLE);
                itemHolder.status.setVisibility(View.VISIBLE);
                itemHolder.status.setTextColor(red);
            } else if (Status.FAILED.equals(status)){
                updateButtons(itemHolder,chart);

                itemHolder.status.setText("Failed: "+chart.getError());
                itemHolder.status.setVisibility(View.VISIBLE);
                itemHolder.status.setTextColor(red);
                itemHolder.progressbar.setVisibility(View.INVISIBLE);
            } else if (Status.COMPLETED.equals(status) && chart.installing){

                itemHolder.status.setText("Download completed.. installing.. ");
                itemHolder.status.setVisibility(View.VISIBLE);
                itemHolder.status.setTextColor(green);
            } else if (Status.COMPLETED.equals(status) ){
                updateButtons(itemHolder,chart);
            } else {
                updateButtons(itemHolder,chart);
            }
            //pause button
            itemHolder.pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemHolder.status.setText("Pause requested");
                    update(chart);
                    AWSTransferUtility.getInstance().pause(chart.getDownload_id());
                }
            });
            //stop
            itemHolder.stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AWSTransferUtility.getInstance().remove(chart.getDownload_id());
                    itemHolder.status.setText("Stop requested");
                    update(chart);
                }
            });

            //delete
            itemHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setupInitialButtons(itemHolder);
                    itemHolder.status.setText("Deleted");
                    itemHolder.status.setTextColor(red);
                    itemHolder.status.setVisibility(View.VISIBLE);
                    itemHolder.progressbar.setProgress(0);
                    chart.setPct(0);
                    String cyclePath=chart.getPath()+".cycle.txt";
                    File f1=new File(cyclePath);
                    if (f1.exists()){
                        f1.delete();
                    }

                    if (new File(chart.getPath()).exists()) {
                        new File(chart.getPath()).delete();
                        // Deleting a raster chart refreshes the map's raster layers so the deleted
                        // chart is no longer drawn; a map not yet built draws it from the files.
                        if (chart.isRaster() && AdvancedMapFragment.getMapFragment() != null){
                            AdvancedMapFragment.getMapFragment().showHideRasterLayers();
                        }
                    }
                    if (chart.getAvailableCycle() != null) {
                        Cycle aCycle=chart.getAvailableCycle();
                        itemHolder.dates.setText("Available cycle: " +aCycle.getStart()+" to "+aCycle.getEnd());
                        itemHolder.dates.setTextColor(mContext.getResources().getColor(R.color.accent));
                        itemHolder.download.setVisibility(View.VISIBLE);
                    }
                    chart.setDownloadedCycle(null);
                    GlobalStore.allCharts.put(chart.getKey(),chart);
                    update(chart);
                }
            });
            // Shows the waiting layout, whose stop button reads "Cancel", until Fetch reports the
            // resume.
            itemHolder.resume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setupInProgressButtons(itemHolder);
                    itemHolder.status.setText("Awaiting to resume..");
                    itemHolder.status.setVisibility(View.VISIBLE);
                    itemHolder.status.setTextColor(amber);

                    setupWaitingButtons(itemHolder);
                    GlobalStore.allCharts.put(chart.getKey(),chart);

                    update(chart);
                    AWSTransferUtility.getInstance().resume(chart.getDownload_id());
                }
            });
            // Download and Update both run download(): an update is a fresh download of the same
            // key that replaces the existing request.
            itemHolder.download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    download(chart.getKey());
                }
            });
            itemHolder.update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    download(chart.getKey());

                }
            });
            // Writes the bound chart back under its key in the shared map.
            GlobalStore.allCharts.put(chart.getKey(),chart);
        }
    }
    /**
     * Holds the views of one chart row, looked up from the item layout. caret is never assigned
     * here; only HeaderViewHolder looks one up.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        boolean progress=false;
        private final View rootView;

        public TextView name;
        public TextView description;
        public TextView status;
        public TextView dates;
        public ProgressBar progressbar;
        public Button download;
        public Button update;
        public Button pause;
        public Button resume;
        public Button stop;
        public Button delete;
        public ImageView caret;

        public ItemViewHolder(final View itemView) {
            super(itemView);
            this.rootView = itemView;

            name = (TextView) itemView.findViewById(R.id.name);
            description = (TextView) itemView.findViewById(R.id.description);
            status = (TextView) itemView.findViewById(R.id.status);
            dates=(TextView) itemView.findViewById(R.id.dates);
            progressbar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            download = (Button) itemView.findViewById(R.id.download);
            update = (Button) itemView.findViewById(R.id.update);
            pause = (Button) itemView.findViewById(R.id.pause);
            resume = (Button) itemView.findViewById(R.id.resume);
            stop= (Button) itemView.findViewById(R.id.stop);
            delete =(Button) itemView.findViewById(R.id.delete);

        }
    }

    /**
     * Holds the views of a section header; rootView receives the expand and collapse taps.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView title;
        private final ImageView caret;
        private final TextView description;

        HeaderViewHolder(View view) {
            super(view);

            rootView = view;
            title = (TextView) view.findViewById(R.id.title);
            caret = (ImageView) view.findViewById(R.id.caret);
            description = (TextView) view.findViewById(R.id.description);
        }
    }

}
