/*
 * Builds the catalogue of downloadable charts and databases and downloads their files, either
 * through one shared Fetch queue or by direct URL copies, then finishes each download on disk.
 * initInstance must run first with an Activity: it creates the static Fetch instance and stores
 * the Activity that later notifications and getInstance rely on. populateGlobalTransfers fills
 * GlobalStore.allCharts from the list builders, keyed by chart key, and getChart maps a Fetch
 * download id back to that catalogue through GlobalStore.inProgressCharts. When a file arrives,
 * handleDownload moves it into place, installs it if needed, records its cycle, posts a
 * notification and refreshes the list UI.
 */
package us.alvolin.efb.download;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.amazonaws.services.s3.AmazonS3;
import com.mapbox.mapboxsdk.http.MBTilesServer;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.EnqueueAction;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2okhttp.OkHttpDownloader;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import us.alvolin.efb.R;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.NetworkUtils;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.common.URLConstants;
import us.alvolin.efb.db.DBConnector;
import us.alvolin.efb.fragments.map.AdvancedMapFragment;

public class AWSTransferUtility {

    /**
     * Section titles shown as list headers; handleDownload picks its finishing steps by comparing
     * a chart's section with afd and dtpp using equals, so these strings and the sections given to
     * the charts must stay identical.
     */
    public static final String databases = "Airport/Vector Databases (Mandatory downloads)";
    public static final String terrain = "Terrain (Highly Recommended)";
    public static final String raster = "Raster Charts";
    public static final String dtpp = "Airport Diagrams and Approach Plates";
    public static final String afd = "d/CS (Chart Supplements)";
    public static final int MAX_CONCURRENT_DOWNOADS = 3;

    /**
     * Set only by the first initInstance call; used as the notification context in handleDownload
     * and passed again when getInstance has to rebuild the queue.
     */
    private static Activity ctx;
    private static AmazonS3 s3;
    private static Fetch instance;
    /**
     * Guards populateGlobalTransfers so the catalogue is built once per process; nothing here sets
     * it back to false.
     */
    static boolean populatedTransfers = false;

    Status status = Status.CANCELLED;

    public AWSTransferUtility() {
    }

    /**
     * Returns the cached queue if one exists, so a later Activity passed here is ignored and ctx
     * keeps the first one. Otherwise it builds an OkHttp-backed queue that runs at most three
     * downloads at once, reports progress every 500 ms and does not retry when the network
     * returns.
     */
    public static Fetch initInstance(Activity ctx) {
        if (instance != null) {
            return instance;
        }
        AWSTransferUtility.ctx = ctx;

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();

        final FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(ctx)
                .setHttpDownloader(new OkHttpDownloader(okHttpClient, Downloader.FileDownloaderType.SEQUENTIAL))
                .setDownloadConcurrentLimit(MAX_CONCURRENT_DOWNOADS)
                .setProgressReportingInterval(500)
                .enableRetryOnNetworkGain(false)
                .build();
        Logger.i("startup", "Fetch get instance..");
        instance = Fetch.Impl.getInstance(fetchConfiguration);

        Logger.i("startup", "Fetch removing..");
        // Clears every download the queue remembers from earlier runs, so download ids held in
        // GlobalStore.inProgressCharts from a previous session no longer match anything.
        instance.removeAll();
        Logger.i("startup", "Fetch startup done..");
        return instance;
    }


    /**
     * A chart whose key is already in the map replaces the stored one, so when lists share a key
     * the one added last wins.
     */
    public static void addAll(List<Chart> charts) {
        for (Chart chart : charts) {
            GlobalStore.allCharts.put(chart.getKey(), chart);
        }
    }

    /**
     * Order matters only for duplicate keys, since addAll lets later lists overwrite earlier ones;
     * the main page list goes in first.
     */
    public static void populateGlobalTransfers() {
        if (!populatedTransfers) {
            addAll(getMainPageCharts());
            addAll(getUSSectionalCharts());
            addAll(getUSTACCharts());
            addAll(getAlaskaSectionalCharts());
            addAll(getAlaskaTACCharts());
            addAll(getUSLowIFRCharts());
            addAll(getUSHighIFRCharts());
            addAll(getAlaskaLowIFRCharts());
            addAll(getAlaskaHighIFRCharts());
            populatedTransfers = true;
        }
    }

    /**
     * Falls back to initInstance with the Activity saved by the first call, so it only rebuilds
     * the queue if initInstance ran before.
     */
    public static Fetch getInstance() {
        if (instance != null)
            return instance;
        return initInstance(ctx);
    }


    // The "next" cycle is served from a separate host than the current one
    public static String getURL(String cycle, String urlFile) {

        // Any cycle value other than exactly "next", including a different case, selects the
        // current-cycle host; for example cycle "next" with file "a.zip" yields the next-cycle
        // host followed by "a.zip". A null cycle throws here.
        if (cycle.equals("next"))
            return "https://next-cycle.example/" + urlFile;
        else
            return "https://current-cycle.example/" + urlFile;
    }

    public interface FinishListener {

        /**
         * Receives true when the queued file finished and false when the queue reported an error
         * for it.
         */
        void onFinish(boolean status);
    }

    public static void downloadOneFile(String urlFile, String filePath, FinishListener listener) {
        // Same as the four-argument form with NetworkType.ALL, so the download may use any
        // connection.
        downloadOneFile(urlFile, filePath, NetworkType.ALL, listener);
    }

    /**
     * Copies only when the device is on Wi-Fi; otherwise it returns without doing anything and
     * without telling the caller. Both the connect and read timeouts are 30000 ms.
     */
    public static void downloadOneFileDirectOnWifi(Context ctx, String urlFile, String filePath) {
        try {
            if (NetworkUtils.isConnectedWifi(ctx))
                FileUtils.copyURLToFile(new URL(getURL(Prefs.cycle, urlFile)), new File(filePath), 30000, 30000);
        } catch (Exception e) {
            Logger.e("download", "Failed to download: " + urlFile, e);
            // a cut-off download leaves no partial file behind
            FileUtils.deleteQuietly(new File(filePath));
        }
    }

    public static void downloadOneFileDirect(String urlFile, String filePath) {
        try {
            // Runs on the calling thread and blocks until the copy ends or a 30000 ms connect or
            // read timeout passes; failures are only logged, so the caller cannot tell success
            // from failure.
            FileUtils.copyURLToFile(new URL(getURL(Prefs.cycle, urlFile)), new File(filePath), 30000, 30000);
        } catch (Exception e) {
            Logger.e("download", "Failed to download: " + urlFile, e);
        }
    }

    public static void downloadOneFile(String urlFile, String filePath, NetworkType networkType, final FinishListener listener) {

        // The URL is built on an io thread from Prefs.cycle as it stands at subscription time, and
        // the request is enqueued on the main thread; it uses the instance field directly, so
        // initInstance must have run first.
        Observable.fromCallable(() -> getURL(Prefs.cycle, urlFile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((url) -> {

                    final Request request = new Request(url, filePath);
                    request.setPriority(Priority.HIGH);
                    request.setNetworkType(networkType);
                    // A request whose target file is already queued replaces the earlier request
                    // instead of being rejected.
                    request.setEnqueueAction(EnqueueAction.REPLACE_EXISTING);
                    // The listener is registered only after the enqueue callback fires, so the
                    // request already has its final id when the id comparisons run.
                    instance.enqueue(request, updatedRequest -> {
                        final AbstractFetchListener fetchListener = new AbstractFetchListener() {
                            @Override
                            public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
                            }

                            @Override
                            public void onCompleted(Download download) {
                                // Every listener sees every download, so the id check keeps
                                // onFinish tied to this request; an error reports false.
                                if (listener != null && request.getId() == download.getId())
                                    listener.onFinish(true);
                            }

                            @Override
                            public void onQueued(Download download, boolean waitingOnNetwork) {
                            }

                            @Override
                            public void onAdded(Download download) {
                            }

                            @Override
                            public void onCancelled(Download download) {
                            }

                            @Override
                            public void onDeleted(Download download) {
                            }

                            @Override
                            public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks) {
                            }

                            @Override
                            public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
                                // Same id filter as onCompleted, so an error on any other download
                                // leaves this caller's listener untouched.
                                if (listener != null && request.getId() == download.getId())
                                    listener.onFinish(false);
                            }

                            @Override
                            public void onPaused(Download download) {
                            }

                            @Override
                            public void onRemoved(Download download) {
                            }

                            @Override
                            public void onResumed(Download download) {
                            }
                        };
                        // Each call adds one more listener to the shared queue, and every
                        // registered listener receives events for every download.
                        instance.addListener(fetchListener);
                    }, error -> {
                    });

                });

    }

    /**
     * Takes the chart recorded under the Fetch download id and then looks up the catalogue copy by
     * that chart's key, so callers change the object the UI lists show. It returns null when the
     * id is not in progress, and also when the key is missing from allCharts.
     */
    public static Chart getChart(Download download) {
        Chart temp = GlobalStore.inProgressCharts.get(download.getId());
        if (temp != null) {
            return GlobalStore.allCharts.get(temp.getKey());
        } else {
            return null;
        }

    }

    public static void removefromProgress(int id) {
        // Drops the id-to-chart link; after this getChart returns null for that download.
        GlobalStore.inProgressCharts.remove(id);
    }

    /**
     * Returns null when the file is missing or when reading or building the Cycle throws. The text
     * is split on commas, so a record "C,S,E" as written by handleDownload becomes the three
     * fields C, S and E in that order.
     */
    public static Cycle parseCycle(String file) {
        File cyclefile = new File(file);
        if (!cyclefile.exists())
            return null;
        try {
            String recb = FileUtils.readFileToString(cyclefile);
            String[] rec = recb.split(",");
            return new Cycle(rec);
        } catch (Exception e) {
            Logger.e("download", "Failed to parse downloaded cycle from disk");
            return null;
        }
    }

    /**
     * Downloads are written to the chart path plus ".tmp". A missing temporary file is only logged
     * and the old file is still deleted, so the chart can end up with no file. The target is
     * deleted first so the rename does not meet an existing file.
     */
    public static void renameFile(Chart chart) {
        if (!new File(chart.getPath() + ".tmp").exists()) {
            Log.e("download", "Downoaded file missing " + chart.getPath() + ".tmp");
        }
        if (new File(chart.getPath()).exists())
            new File(chart.getPath()).delete();
        new File(chart.getPath() + ".tmp").renameTo(new File(chart.getPath()));
    }

    /**
     * Moves a finished download into place and updates the chart. The cycle, notification and
     * COMPLETED status steps below run right away and do not wait for the background installation
     * started in the first branch, which can later mark the chart FAILED.
     */
    public static void  handleDownload(Chart chart, SectionedRecyclerViewAdapter adapter) {
        if (chart.requiresInstallation) {

            // Marks the chart busy while the background task runs; onPostExecute clears it on the
            // main thread.
            chart.installing = true;
            new AsyncTask<Chart, Void, Void>() {
                private boolean failed = false;

                @Override
                protected Void doInBackground(Chart... charts) {
                    if (chart.getPath().contains("airport")) {
                        // The connection is taken and closed before the database file is replaced,
                        // so the new file is unpacked only after the old database is released, and
                        // a fresh connection is opened afterwards.
                        Connection con = DBConnector.getConnection();

                        try {
                            con.close();
                            renameFile(chart);
                            Chart ch = charts[0];
                            // The archive is unpacked next to itself; for example a path
                            // ".../databases/airport.v45.sqlite.zip" gives the target folder
                            // ".../databases/".
                            String downloadDir = ch.getPath().substring(0, ch.getPath().lastIndexOf("/"));
                            UnzipUtil zip = new UnzipUtil(ch.getPath(), downloadDir + "/");
                            zip.unzip();
                            con = DBConnector.getConnection();
                        } catch (Exception e) {
                            // Read in onPostExecute, which runs on the main thread after
                            // doInBackground has returned.
                            failed = true;
                            chart.setError(e.getMessage());
                            Logger.e("download", "Failed to install: " + chart.getPath(), e);
                        }
                    } else if (chart.getPath().contains("mbtiles")) {
                        // Tile files are not passed to renameFile; the tile server is handed the
                        // path and reopens the file by that name.
                        MBTilesServer.singleton().reopenRenameByFileName(chart.getPath());
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    chart.installing = false;
                    if (failed) {
                        // Overrides the COMPLETED status that the synchronous part of
                        // handleDownload already set, so a failed install stays visible as FAILED.
                        chart.setStatus(com.tonyodev.fetch2.Status.FAILED);
                    }
                    // Writes the chart back under its key so the catalogue holds this instance
                    // with its final state.
                    GlobalStore.allCharts.put(chart.getKey(), chart);
                    if (adapter != null) {
                        adapter.notifyItemChangedInSection(chart.getSection(), chart.getIndex());
                    }
                    Log.i("download", "installation complete: " + chart.getKey());

                }
            }.execute(chart);
        } else {
            // Supplements are a single archive; the expanded folder is emptied, or created, so
            // pages unpacked from the previous archive are not mixed with the new one. Errors here
            // are ignored.
            if (afd.equals(chart.getSection())) {
                renameFile(chart);
                try {   //clear the expanded directory
                    File expdir = new File(Prefs.chart_root + Prefs.chart_locations.get("FAA_AFD") + "/expanded/");
                    if (expdir.exists()) {
                        FileUtils.cleanDirectory(expdir);
                    } else {
                        FileUtils.forceMkdir(expdir);
                    }
                } catch (Exception e) {
                }
            } else if (dtpp.equals(chart.getSection())) {
                renameFile(chart);
                try {   //clear the expanded directory
                    // Each plate archive has its own expanded folder named after its file name,
                    // and the map reloads plates so it stops using the files just cleared.
                    File expdir = new File(Prefs.chart_root + Prefs.chart_locations.get("FAA_DTPP") + "/" + chart.getFile_name() + "/");
                    if (expdir.exists()) {
                        FileUtils.cleanDirectory(expdir);
                    } else {
                        FileUtils.forceMkdir(expdir);
                    }
                    AdvancedMapFragment.getMapFragment().reloadPlateMap();
                } catch (Exception e) {
                }
            } else if (chart.getPath().contains("mbtiles")) {
                MBTilesServer.singleton().reopenRenameByFileName(chart.getPath());
            } else {
                renameFile(chart);
            }
            // The map fragment may not exist yet, so raster layers are refreshed only when it
            // does.
            if (chart.isRaster() && AdvancedMapFragment.getMapFragment() != null) {
                AdvancedMapFragment.getMapFragment().showHideRasterLayers();
            }
        }
        if (chart.getAvailableCycle() != null) {
            // The record is code, start and end joined by commas, the same layout that parseCycle
            // splits back into three fields.
            String rec = chart.getAvailableCycle().getCode() + "," + chart.getAvailableCycle().getStart() + "," + chart.getAvailableCycle().getEnd();
            String downloadDir = chart.getPath().substring(0, chart.getPath().lastIndexOf("/"));
            try {
                // The cycle record sits beside the chart file with ".cycle.txt" appended to the
                // full path, for example "lower.mbtiles.cycle.txt".
                IOUtils.write(rec, new FileOutputStream(new File(chart.getPath() + ".cycle.txt")));
            } catch (Exception e) {
                Logger.e("download", "Failed to write downloaded cycle in path: " + downloadDir);
            }
            // Set even when writing the record failed, so the in-memory cycle can differ from the
            // one on disk.
            chart.setDownloadedCycle(chart.getAvailableCycle());

        } else {
            try {
                // With no available cycle, the folder's "current.txt" is copied as this chart's
                // record; if that file does not exist, parseCycle below finds no record (unless
                // one is left from an earlier download) and returns null.
                String cyclePath = chart.getPath().substring(0, chart.getPath().lastIndexOf("/")) + "/current.txt";
                if (new File(cyclePath).exists())
                    FileUtils.copyFile(new File(cyclePath), new File(chart.getPath() + ".cycle.txt"));
            } catch (Exception e) {
                Logger.e("download", "Failed to write downloaded cycle for: " + chart.getPath());
            }
            chart.setDownloadedCycle(parseCycle(chart.getPath() + ".cycle.txt"));
        }
        NotificationCompat.Builder b = new NotificationCompat.Builder(ctx).setSmallIcon(R.drawable.tab_download).setContentTitle("Download Successful !")
                .setContentText("Completed  download: " + chart.getSection() + " : " + chart.getName());
        // The notification uses the download id as its id, so a later notification for the same id
        // replaces the earlier one.
        int id = chart.getDownload_id();
        ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, b.build());
        // Set on the calling thread right after the finishing steps; for charts that need
        // installation this happens before the background install ends.
        chart.setStatus(Status.COMPLETED);
        GlobalStore.allCharts.put(chart.getKey(), chart);
        if (adapter != null) {
            try {
                // Failures while refreshing the list are logged and do not stop the method.
                adapter.notifyItemChangedInSection(chart.getSection(), chart.getIndex());
                Log.e("download", "Notified finish " + chart.getSection() + ": " + chart.getIndex());

            } catch (Exception e) {
                Log.e("download", "Error in updating progress on UI", e);
            }
        }
    }

    //Charts
    public static List<Chart> getMainPageCharts() {
        // The returned list holds the databases first, then raster charts, supplements, terrain
        // and plates, and each section numbers its own charts from zero.
        List<Chart> charts = new ArrayList<Chart>();
        // Plate charts come from the local chart list; their keys, paths, section and indices are
        // filled in further down.
        List<Chart> plates = DBDownloadUtils.listCharts("FAA", "DTPP");


        // The last argument is the position inside the section; here the databases string is still
        // the static section title because the local list of the same name is declared later.
        Chart airport = new Chart("Airport Database (Required)", "26 MB (< 1 minute)", URLConstants.database_dir + "airport.v45.sqlite.zip", Prefs.storage_root + "/databases/airport.v45.sqlite.zip", databases, 0);
        // Only this archive takes the installation path in handleDownload, which closes the
        // database, unpacks the archive and reopens it.
        airport.requiresInstallation = true;
        airport.setDeletable(false);
        airport.priority = Priority.HIGH;

        Chart terrain = new Chart("Vector Map (Required)", "aprox. 250 MB (< 2-3 minute)", URLConstants.database_dir + "vector.v45.mbtiles", Prefs.storage_root + "/databases/vector.v45.mbtiles", databases, 1);
        terrain.requiresInstallation = false;
        terrain.setDeletable(false);
        terrain.priority = Priority.HIGH;

        List<Chart> databases = new ArrayList<Chart>();
        databases.add(airport);
        databases.add(terrain);

        List<Chart> rasters = new ArrayList<Chart>();
        rasters.add(new Chart("Sectional 48 States", "1GB GB (1-2 minutes)", URLConstants.us_sectional_dir + "lower.mbtiles", Prefs.chart_root + Prefs.chart_locations.get("FAA_SEC") + "/lower.mbtiles", raster, 0));

        rasters.add(new Chart("IFR EnRoute Low", "300 MB (< 1 minute)", URLConstants.us_lowifr_dir + "lowifr.mbtiles", Prefs.chart_root + Prefs.chart_locations.get("FAA_LOW_IFR") + "/lowifr.mbtiles", raster, 1));

        rasters.add(new Chart("IFR EnRoute High", "300 MB (< 1 minute)", URLConstants.us_hiifr_dir + "hiifr.mbtiles", Prefs.chart_root + Prefs.chart_locations.get("FAA_HI_IFR") + "/hiifr.mbtiles", raster, 2));

        for (Chart chart : rasters) {
            // Raster and terrain downloads use the network type chosen in Prefs, while the
            // database entries keep whatever the Chart constructor sets.
            chart.network = Prefs.network_type;
            chart.priority = Priority.LOW;
        }

        // The class name is needed because the local chart named afd hides the section constant,
        // and setCycle_days gives this chart a 56 day cycle.
        Chart afd = new Chart("d/CS (old: a/FD)", "300MB (< 1 minute)", URLConstants.us_afd_dir + "afd.zip", Prefs.chart_root + Prefs.chart_locations.get("FAA_AFD") + "/afd.zip", AWSTransferUtility.afd, 0);
        afd.setCycle_days(56);

        List<Chart> supplements = new ArrayList<Chart>();
        supplements.add(afd);


        List<Chart> terrains = new ArrayList<Chart>();
        // As with afd, the local chart named terrain hides the section constant, so the class name
        // selects the section title.
        terrains.add(new Chart("3 Arc Seconds Terrain", "(90m), 500MB (1-2 minutes)", URLConstants.terrain_dir + "terrain.mbtiles", Prefs.chart_root + Prefs.chart_locations.get("TERRAIN") + "/terrain.mbtiles", AWSTransferUtility.terrain, 0));

        for (Chart chart : terrains) {
            chart.network = Prefs.network_type;
            chart.priority = Priority.HIGH;
        }

        //Set keys;
        for (Chart chart : plates) {
            // The key and the local path both come from the file name, for example a name "X"
            // gives key us_dtpp_dir + "X.zip" and the path ".../X.zip" under the FAA_DTPP
            // location.
            chart.setKey(URLConstants.us_dtpp_dir + chart.getFile_name() + ".zip");
            chart.setPath(Prefs.chart_root + Prefs.chart_locations.get("FAA_DTPP") + "/" + chart.getFile_name() + ".zip");
        }
        // Indices follow the order returned by the chart list, so reordering that list changes
        // which row each plate takes.
        int index = 0;
        for (Chart chart : plates) {
            chart.setSection(AWSTransferUtility.dtpp);
            chart.setIndex(index);
            index++;
        }
        charts.addAll(databases);
        charts.addAll(rasters);
        charts.addAll(supplements);
        charts.addAll(terrains);
        charts.addAll(plates);
        return charts;
    }

    public static List<Chart> getAlaskaSectionalCharts() {
        // Passes true for the Alaska sectionals, while getUSSectionalCharts passes false for the
        // lower 48.
        List<Chart> list = DBDownloadUtils.listCharts("FAA", "SEC", true);
        List<Chart> charts = new ArrayList<Chart>();
        int index = 0;
        for (Chart item : list) {
            // A new Chart is built so key and path follow the ".mbtiles" pattern, while name,
            // description and file name are copied from the listed item.
            Chart addendum = new Chart(item.getName(), item.getDescription(), URLConstants.us_sectional_dir + item.getFile_name() + ".mbtiles", Prefs.chart_root + Prefs.chart_locations.get("FAA_SEC") + "/" + item.getFile_name() + ".mbtiles", "Alaska Sectional", index);
            addendum.setFile_name(item.getFile_name());
            charts.add(addendum);
            index++;
        }
        return charts;
    }

    public static List<Chart> getAlaskaTACCharts() {
        // The chart name and description are the file name without "TAC", for example
        // "AnchorageTAC" gives "Anchorage", and the file name keeps the suffix.
        String[] files = new String[]{"AnchorageTAC", "FairbanksTAC"};

        List<Chart> charts = new ArrayList<Chart>();
        int index = 0;
        for (String file : files) {
            Chart addendum = new Chart(file.replace("TAC", ""), file.replace("TAC", ""), URLConstants.us_sectional_dir + file + ".mbtiles", Prefs.chart_root + Prefs.chart_locations.get("FAA_SEC") + "/" + file + ".mbtiles", "Alaska TAC", index);
            addendum.setFile_name(file);
            charts.add(addendum);
            index++;
        }
        return charts;
    }

    public static List<Chart> getUSSectionalCharts() {
        List<Chart> list = DBDownloadUtils.listCharts("FAA", "SEC", false);
        List<Chart> charts = new ArrayList<Chart>();
        int index = 0;
        for (Chart item : list) {
            Chart addendum = new Chart(item.getName(), item.getDescription(), URLConstants.us_sectional_dir + item.getFile_name() + ".mbtiles", Prefs.chart_root + Prefs.chart_locations.get("FAA_SEC") + "/" + item.getFile_name() + ".mbtiles", "Lower US Sectionals", index);
            addendum.setFile_name(item.getFile_name());
            charts.add(addendum);
            index++;
        }
        return charts;
    }

    public static List<Chart> getUSTACCharts() {
        String[] files = {"AtlantaTAC", "Baltimore-WashingtonTAC", "BostonTAC", "CharlotteTAC", "ChicagoTAC",
                "CincinnatiTAC", "ClevelandTAC", "ColoradoSpringsTAC", "Dallas-FtWorthTAC", "DenverTAC",
                "DetroitTAC", "HoustonTAC", "KansasCityTAC", "LasVegasTAC", "LosAngelesTAC",
                "MemphisTAC", "MiamiTAC", "Minneapolis-StPaulTAC", "NewOrleansTAC", "NewYorkTAC",
                "OrlandoTAC", "PhiladelphiaTAC", "PhoenixTAC", "PittsburghTAC", "SaltLakeCityTAC",
                "SanDiegoTAC", "SanFranciscoTAC", "SeattleTAC", "StLouisTAC", "TampaTAC"};
        List<Chart> charts = new ArrayList<Chart>();
        int index = 0;
        for (String file : files) {
            // The TAC files share the sectional folder and URL directory, so they sit beside the
            // sectional charts on disk.
            Chart addendum = new Chart(file.replace("TAC", ""), file.replace("TAC", ""), URLConstants.us_sectional_dir + file + ".mbtiles", Prefs.chart_root + Prefs.chart_locations.get("FAA_SEC") + "/" + file + ".mbtiles", "Lower US TACs", index);
            addendum.setFile_name(file);
            charts.add(addendum);
            index++;
        }
        return charts;
    }

    public static List<Chart> getUSLowIFRCharts() {
        // The displayed name drops the "ENR_" prefix, so "ENR_L06N" is listed as "L06N" while the
        // file stays "ENR_L06N.mbtiles".
        String[] files = {"ENR_L01", "ENR_L02", "ENR_L03", "ENR_L04", "ENR_L05", "ENR_L06N", "ENR_L06S", "ENR_L07", "ENR_L08", "ENR_L09", "ENR_L10", "ENR_L11", "ENR_L12"
                , "ENR_L13", "ENR_L14", "ENR_L15", "ENR_L16", "ENR_L17", "ENR_L18", "ENR_L19", "ENR_L20", "ENR_L21", "ENR_L22", "ENR_L23", "ENR_L24", "ENR_L25", "ENR_L26"
                , "ENR_L27", "ENR_L28", "ENR_L29", "ENR_L30", "ENR_L31", "ENR_L32", "ENR_L33", "ENR_L34", "ENR_L35", "ENR_L36",};
        List<Chart> charts = new ArrayList<Chart>();
        int index = 0;
        for (String file : files) {
            Chart addendum = new Chart(file.replace("ENR_", ""), "", URLConstants.us_lowifr_dir + file + ".mbtiles", Prefs.chart_root + Prefs.chart_locations.get("FAA_LOW_IFR") + "/" + file + ".mbtiles", "Low Enroute IFR (Lower 48)", index);
            addendum.setFile_name(file);
            charts.add(addendum);
            index++;
        }
        return charts;
    }

    public static List<Chart> getAlaskaLowIFRCharts() {
        // The trailing comma adds no element, so this list holds a single chart.
        String[] files = {"LOW_AK",};
        List<Chart> charts = new ArrayList<Chart>();
        int index = 0;
        for (String file : files) {
            // Alaska names are used as they are, since no prefix is removed from them.
            Chart addendum = new Chart(file, "", URLConstants.us_lowifr_dir + file + ".mbtiles", Prefs.chart_root + Prefs.chart_locations.get("FAA_LOW_IFR") + "/" + file + ".mbtiles", "Alaska Low Enroute IFR", index);
            addendum.setFile_name(file);
            charts.add(addendum);
            index++;
        }
        return charts;
    }

    public static List<Chart> getAlaskaHighIFRCharts() {
        // As with the Alaska low chart, the trailing comma leaves one entry.
        String[] files = {"HI_AK",};
        List<Chart> charts = new ArrayList<Chart>();
        int index = 0;
        for (String file : files) {
            Chart addendum = new Chart(file, "", URLConstants.us_lowifr_dir + file + ".mbtiles", Prefs.chart_root + Prefs.chart_locations.get("FAA_HI_IFR") + "/" + file + ".mbtiles", "Alaska High Enroute IFR", index);
            addendum.setFile_name(file);
            charts.add(addendum);
            index++;
        }
        return charts;
    }

    public static List<Chart> getUSHighIFRCharts() {
        // Names are shortened the same way as the low charts, so "ENR_H01" is listed as "H01".
        String[] files = {"ENR_H01", "ENR_H02", "ENR_H03", "ENR_H04", "ENR_H05", "ENR_H06", "ENR_H07", "ENR_H08", "ENR_H09", "ENR_H10", "ENR_H11", "ENR_H12",};
        List<Chart> charts = new ArrayList<Chart>();
        int index = 0;
        for (String file : files) {
            Chart addendum = new Chart(file.replace("ENR_", ""), "", URLConstants.us_hiifr_dir + file + ".mbtiles", Prefs.chart_root + Prefs.chart_locations.get("FAA_HI_IFR") + "/" + file + ".mbtiles", "High Enroute IFR (Lower 48)", index);
            addendum.setFile_name(file);
            charts.add(addendum);
            index++;
        }
        return charts;


    }

    /**
     * Keeps the input order and skips charts whose section differs or is null; the section
     * argument itself must not be null, since equals is called on it.
     */
    public static List<String> getChartsForSection(List<Chart> charts, String section) {
        List<String> keys = new ArrayList<>();
        for (Chart chart : charts) {
            if (section.equals(chart.getSection()))
                keys.add(chart.getKey());
        }
        return keys;
    }

}
