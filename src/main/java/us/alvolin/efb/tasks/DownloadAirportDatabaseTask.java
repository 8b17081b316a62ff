/*
 * Downloads the offline data files the app needs and installs them under app storage. The two
 * static startup helpers fetch the terrain and vector tile databases only when the final file is
 * missing. Each writes to a .tmp path, moves it into place, fetches a cycle.txt beside it, reopens
 * the file in MBTilesServer and shows a welcome dialog on the UI thread. The instance method
 * download clears earlier airport and vector files, resolves a URL on an io thread and enqueues a
 * Fetch request whose listener drives the progress dialog. On completion it unzips on a worker
 * thread, fetches the cycle file, starts WindsAloftAsyncTask and reports success through the
 * handler, and failures at each stage go to handler.onFailure.
 */
package us.alvolin.efb.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.mapbox.mapboxsdk.http.MBTilesServer;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.EnqueueAction;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.apache.commons.io.FileUtils;

import us.alvolin.efb.common.AppConstants;
import us.alvolin.efb.common.AlvoLinAppException;
import us.alvolin.efb.common.AlvolinAppHandler;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.common.URLConstants;
import us.alvolin.efb.download.AWSTransferUtility;
import us.alvolin.efb.download.UnzipUtil;
import us.alvolin.efb.tparty.MaterialDialogBuilder;

/**
 * Only download uses the instance state; the two static helpers take the Activity they need
 * directly.
 */
public class DownloadAirportDatabaseTask {
    /**
     * Used only to read the "AlvoLin" shared preferences for the customer id shown in error
     * messages.
     */
    private Context context;
    /**
     * Supplied by the caller and updated from Fetch progress; only the success path dismisses it,
     * so on failure the handler's owner has to close it.
     */
    ProgressDialog mProgressDialog;
    /**
     * Receives exactly one onSuccess(true) after install, or onFailure with a NETWORK_FAILURE
     * AlvoLinAppException from whichever stage failed.
     */
    AlvolinAppHandler<Boolean> handler;

    public DownloadAirportDatabaseTask(Context context, ProgressDialog mProgressDialog, AlvolinAppHandler<Boolean> handler) {
        this.context = context;
        this.mProgressDialog = mProgressDialog;
        this.handler = handler;
    }

    /**
     * Works on the calling thread; the move right after the download expects the .tmp file to
     * exist when the download call returns, otherwise moveFile throws and the catch below takes
     * over.
     */
    public static void downloadTerrainFile(final Activity ctx){
        // The existence check makes repeat calls no-ops once installed, and because downloads land
        // in a .tmp name a partial file never satisfies it.
        if(!new File(Prefs.chart_root + Prefs.chart_locations.get("TERRAIN") + "/terrain.mbtiles" ).exists()) {
            try {
                AWSTransferUtility.downloadOneFileDirectOnWifi(ctx, URLConstants.terrain_dir + "terrain.mbtiles", Prefs.chart_root + Prefs.chart_locations.get("TERRAIN") + "/terrain.mbtiles.tmp");
                // moveFile refuses to overwrite an existing destination, which the check above
                // rules out.
                FileUtils.moveFile(new File(Prefs.chart_root + Prefs.chart_locations.get("TERRAIN") + "/terrain.mbtiles.tmp"), new File(Prefs.chart_root + Prefs.chart_locations.get("TERRAIN") + "/terrain.mbtiles"));
                Logger.i("download", "Downloaded on startup " + Prefs.chart_root + Prefs.chart_locations.get("TERRAIN") + "/terrain.mbtiles");
                // The cycle marker is written only after the tile file is in its final place.
                AWSTransferUtility.downloadOneFileDirect(URLConstants.terrain_dir + "cycle.txt", Prefs.chart_root + Prefs.chart_locations.get("TERRAIN") + "/terrain.mbtiles.cycle.txt");
                MBTilesServer.singleton().reopenByFileName(Prefs.chart_root + "/terrain/terrain.mbtiles");
                // Dialogs must be built and shown on the UI thread, hence runOnUiThread from this
                // worker context.
                ctx.runOnUiThread(new Runnable() { public void run() {
                    MBTilesServer.singleton().reopenByFileName(Prefs.chart_root + Prefs.chart_locations.get("TERRAIN") + "/terrain.mbtiles");
                    AlertDialog.Builder builder = new MaterialDialogBuilder(ctx)
                            .setTitle("Welcome to AlvoLin 4.5. You are all set to fly!")
                            .setMessage("We downloaded two required files (terrain and vector maps) for your next flight - this was less than 1 GB and  done in background on WiFi. If you prefer rasters (such as FAA Sectional or Enroute charts) then those are available from the download page. Enjoy Flying!");
                    builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                });
            }catch (Exception ex){
                // Every failure here (download, move, cycle file, reopen) is only logged; the
                // caller gets no signal and the next call retries because the final file is still
                // absent.
                Logger.i("download", "Faild download on startup ", ex);

            }
        }
    }

    /**
     * Same pattern as downloadTerrainFile but for the vector database, run on the shared thread
     * pool so the caller returns at once; the pre and post hooks do nothing.
     */
    public static void moreDownloadsOnStartup(Activity ctx){
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Skips everything once vector.v45.mbtiles exists.
                if(!new File(Prefs.storage_root + "/databases/vector.v45.mbtiles" ).exists()) {
                    AWSTransferUtility.downloadOneFileDirectOnWifi(ctx, "downloads/databases/vector.v45.mbtiles", Prefs.storage_root + "/databases/vector.v45.mbtiles.tmp");

                    try {
                        // A failed move (nothing downloaded, e.g. off Wi-Fi) ends here, before the
                        // reopen and the welcome dialog.
                        FileUtils.moveFile(new File(Prefs.storage_root + "/databases/vector.v45.mbtiles.tmp"), new File(Prefs.storage_root + "/databases/vector.v45.mbtiles"));
                        // The cycle download sits in the same try as the move, so its failure also
                        // returns before the reopen and dialog even though the database is already
                        // in place.
                        AWSTransferUtility.downloadOneFileDirect(URLConstants.database_dir + "cycle.txt", Prefs.storage_root + "/databases/vector.v45.mbtiles.cycle.txt");
                    }catch (Exception ex){
                        Log.e("startup", "Failed to move vector tile database", ex);
                        return null;
                    }


                    Logger.i("download", "Downloaded on startup " + Prefs.storage_root + "/databases/vector.v45.mbtiles");
                    // Reopened after the move so the tile server reads the newly installed file.
                    MBTilesServer.singleton().reopenByFileName(Prefs.storage_root + "/databases/vector.v45.mbtiles");
                    ctx.runOnUiThread(new Runnable() { public void run() {
                        MBTilesServer.singleton().reopenByFileName(Prefs.chart_root + Prefs.chart_locations.get("TERRAIN") + "/terrain.mbtiles");
                        AlertDialog.Builder builder = new MaterialDialogBuilder(ctx)
                                .setTitle("Welcome to AlvoLin. You are all set to fly!")
                                .setMessage("We downloaded the Vector map for your next flight - this was less than 250MB and  done in background on WiFi.  If you prefer rasters (such as FAA Sectional or Enroute charts) they are available for download from the download page. Happy Flying!");
                        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                    });

                }
                // The task reports nothing back; the dialog is the only visible result.
                return null;
            }

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected void onPostExecute(Void o) {

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Starts an asynchronous install and returns quickly; the outcome arrives later through
     * handler, and Fetch events drive mProgressDialog.
     */
    public void download(final Activity activity) {
        // Defaults to 0 when no profile id is stored; the value is only embedded in the failure
        // text.
        final int cStrCustID = context.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).getInt("PROFILE_CUST_ID", 0);
        final String failed = "Download error. Could not download Airport database. AlvoLin has been notified. Please check your internet connection, " +
                "ensure that you have enough storage or try reinstalling App. Your customer Id is: " + cStrCustID;
        try {
            // The following deletes remove zips and cycle markers of both airport versions, the
            // unpacked airport databases and the older vector.mbtiles, so the install starts with
            // none of them present; delete results are not checked.
            if (new File(Prefs.storage_root + "/databases/airport.v4.sqlite.zip").exists()) {
                new File(Prefs.storage_root + "/databases/airport.v4.sqlite.zip").delete();
            }
            if (new File(Prefs.storage_root + "/databases/airport.v45.sqlite.zip").exists()) {
                new File(Prefs.storage_root + "/databases/airport.v45.sqlite.zip").delete();
            }


            if (new File(Prefs.storage_root + "/databases/airport.v4.sqlite.zip.cycle.txt").exists()) {
                new File(Prefs.storage_root + "/databases/airport.v4.sqlite.zip.cycle.txt").delete();
            }
            if (new File(Prefs.storage_root + "/databases/airport.v45.sqlite.zip.cycle.txt").exists()) {
                new File(Prefs.storage_root + "/databases/airport.v45.sqlite.zip.cycle.txt").delete();
            }

            if (new File(Prefs.storage_root + "/databases/airport.sqlite").exists()) {
                new File(Prefs.storage_root + "/databases/airport.sqlite").delete();
            }

            if (new File(Prefs.storage_root + "/databases/airport.spatialite").exists()) {
                new File(Prefs.storage_root + "/databases/airport.spatialite").delete();
            }


            if (new File(Prefs.storage_root + "/databases/vector.mbtiles" ).exists()) {
                new File(Prefs.storage_root + "/databases/vector.mbtiles").delete();
            }

            // A shared Fetch instance, which is why each listener callback below filters on the
            // request id.
            final Fetch fetch =  AWSTransferUtility.getInstance();


            // The URL lookup runs on an io thread, and the enqueue and listener setup continue on
            // the main thread. A failure of either is reported to the handler.
            Observable.fromCallable(() -> AWSTransferUtility.getURL(Prefs.cycle, "downloads/databases/airport.v45.sqlite.zip"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(

                    url -> {
                        // Targets the same zip path cleared above; the unzip step later reads from
                        // it.
                        final Request request = new Request(url, Prefs.storage_root + "/databases/airport.v45.sqlite.zip");
                        request.setPriority(Priority.HIGH);
                        // Any network type is allowed here, unlike the Wi-Fi-only startup
                        // downloads.
                        request.setNetworkType(NetworkType.ALL);
                        // With REPLACE_EXISTING Fetch replaces an existing download for the same
                        // file instead of failing the enqueue.
                        request.setEnqueueAction(EnqueueAction.REPLACE_EXISTING);
                        // The listener is added only inside the enqueue success callback. A failed
                        // enqueue (e2) is reported to the handler.
                        fetch.enqueue(request, (e3) -> {

                        // listen for progress only once the request is queued
                        fetch.addListener(new AbstractFetchListener() {
                            @Override
                            public void onAdded(Download download) {

                            }

                            @Override
                            public void onQueued(Download download, boolean b) {
                                // The listener sees events for every download on the shared
                                // instance; only this request's id is acted on.
                                if (request.getId() == download.getId()) {

                                }
                            }

                            @Override
                            public void onCompleted(Download download) {
                                // Completion hands off to a worker thread because unzipping is too
                                // slow for the main thread.
                                if (request.getId() == download.getId()) {
                                    Logger.i("download", "Airport DB download finished.. installing");
                                    mProgressDialog
                                            .setMessage("Download complete. Extracting database and deleting old charts. This should take only a few seconds. Thank you for your patience. ");
                                    // Held at 99 so the dialog does not look finished while
                                    // extraction still runs.
                                    mProgressDialog.setProgress(99);
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected void onPreExecute() {
                                        }

                                        @Override
                                        protected Void doInBackground(Void... voids) {
                                            Logger.i("download", "Airport DB download finished.. installing");

                                            // Extracts into the databases directory, recreating
                                            // the airport files deleted before the download.
                                            UnzipUtil u = new UnzipUtil(Prefs.storage_root + "/databases/airport.v45.sqlite.zip", Prefs.storage_root + "/databases/");

                                            u.unzip();
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(Void aVoid) {
                                            // onPostExecute runs on the main thread after
                                            // extraction; the cycle marker for the airport zip is
                                            // fetched last.
                                            AWSTransferUtility.downloadOneFile("downloads/databases/cycle.txt", Prefs.storage_root + "/databases/airport.v45.sqlite.zip.cycle.txt", new AWSTransferUtility.FinishListener() {
                                                @Override
                                                public void onFinish(boolean success) {
                                                    // onFinish takes the same path for either value of
                                                    // success: winds aloft refresh, dialog dismissed,
                                                    // handler told success.
                                                    new WindsAloftAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                    mProgressDialog.dismiss();
                                                    handler.onSuccess(true);
                                                }
                                            });

                                        }

                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }


                            }

                            @Override
                            public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
                                // The message combines the Fetch error value with the throwable's
                                // message, after the fixed failure text.
                                if (request.getId() == download.getId()) {
                                    Logger.e("download", "Failed to download airport database", throwable);
                                    handler.onFailure(new AlvoLinAppException(AppConstants.ErrorCodes.NETWORK_FAILURE, failed + " Error Code: " +
                                            error.getValue() + " Message: " + throwable.getMessage()
                                           ));
                                }

                            }

                            @Override
                            public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int i) {

                            }

                            @Override
                            public void onProgress(Download download, long l, long l2) {
                                if (request.getId() == download.getId()) {
                                    // Fetch reports progress as a percentage, which maps directly
                                    // onto the dialog's progress.
                                    mProgressDialog.setProgress(download.getProgress());

                                }

                            }

                            @Override
                            public void onPaused(Download download) {

                            }

                            @Override
                            public void onResumed(Download download) {

                            }

                            @Override
                            public void onCancelled(Download download) {

                            }

                            @Override
                            public void onRemoved(Download download) {

                            }

                            @Override
                            public void onDeleted(Download download) {

                            }
                        });
                        }, (e2) -> {
                            // e2 is the Fetch Error from a rejected enqueue; no listener was
                            // added, so no further events arrive for this request.
                            Logger.e("download", "Failed to download airport database", e2.getThrowable());
                            handler.onFailure(new AlvoLinAppException(AppConstants.ErrorCodes.NETWORK_FAILURE, failed + " Error Code: " + e2.getValue()));
                        });
                    }, e -> {
                        // Reached when getURL throws inside the io callable; nothing was enqueued.
                        Logger.e("download", "Failed to download airport database.", e);
                        handler.onFailure(new AlvoLinAppException(AppConstants.ErrorCodes.NETWORK_FAILURE, failed, e));
                    }
            ); //end of Observable chain
        } catch (Exception e) {
            // Covers only the synchronous part (file deletes, Fetch lookup, subscription setup);
            // later failures are reported by the callbacks above.
            Logger.e("download","Failed to download airport database.", e);
            handler.onFailure(new AlvoLinAppException(AppConstants.ErrorCodes.NETWORK_FAILURE, failed, e));

        }
    }
}
