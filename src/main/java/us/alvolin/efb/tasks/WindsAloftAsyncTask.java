/*
 * Checks whether a newer GFS cycle is published and, only if so, downloads and installs the zipped
 * GFS database. After a successful install it refreshes the winds-aloft details of the current
 * route and notifies every registered listener. The listener set and start time are static, so
 * they are shared by all instances of the task.
 */
package us.alvolin.efb.tasks;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.net.URL;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.FileUtils;

import us.alvolin.efb.common.DownloadStatus;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.common.URLConstants;
import us.alvolin.efb.db.GFSDB;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.download.UnzipUtil;
import us.alvolin.efb.listeners.WindsAloftListener;

public class WindsAloftAsyncTask extends AsyncTask<Void, Void, Void> {
    private static Set<WindsAloftListener> listeners = new HashSet<>();
    private boolean success = false;
    /**
     * Static and written in onPreExecute, so a second task started before the first finishes
     * resets the time the first one logs.
     */
    private static long start;

    public static void registerListener(WindsAloftListener list) {
        listeners.add(list);
    }

    public static void unRegisterListener(WindsAloftListener list) {
        listeners.remove(list);
    }

    @Override
    protected void onPreExecute() {
        start = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Can also be called on its own, but it does not create the wx folder, so the caller must make
     * sure that folder exists. Any download, unzip or copy failure propagates to the caller.
     */
    public static void downloadGFS() throws Exception
    {
        FileUtils.copyURLToFile(new URL(URLConstants.wx_root_url + "/downloads/wx/gfs.sqlite.zip"), new File(Prefs.cache_location + "/wx/gfs.sqlite.zip"), 30000, 30000);
        new UnzipUtil(Prefs.cache_location + "/wx/gfs.sqlite.zip", Prefs.cache_location + "/wx/").unzip();

        // The installed database is overwritten while holding GlobalStore.windsAloftMutex, which
        // serializes the copy with any code synchronizing on that object.
        synchronized (GlobalStore.windsAloftMutex) {
            FileUtils.copyFile(new File(Prefs.cache_location + "/wx/gfs.sqlite"), new File(Prefs.storage_root + "/databases/gfs.sqlite"));
        }
    }
    @Override
    protected Void doInBackground(Void... voids) {
        try {
            success = false;
            if (!new File(Prefs.cache_location + "/wx").exists()) {
                FileUtils.forceMkdir(new File(Prefs.cache_location + "/wx"));
            }
            long current_t = GFSDB.getCycleTime();
            FileUtils.copyURLToFile(new URL(URLConstants.wx_root_url + "/downloads/wx/gfs.cycle.txt"), new File(Prefs.cache_location + "/wx/gfs.cycle.txt"), 30000, 30000);
            // Long.parseLong rejects surrounding whitespace, including a trailing newline. Such a
            // file ends in the catch block with success false.
            long cycleTime = Long.parseLong(FileUtils.readFileToString(new File(Prefs.cache_location + "/wx/gfs.cycle.txt")));
            // Only a strictly newer cycle triggers a download. An equal or older cycle is logged
            // and skipped.
            if(cycleTime > GFSDB.getCycleTime())
            {

                downloadGFS();
                success = true;
            }
            else
            {
                Log.i("AlvoLin",String.format("Ignoring GFS - no change in cycle time: " + current_t));
                success = false;
            }
        } catch (Exception e) {
            success = false;
            Logger.e("download", "Failed to download GFS", e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        long end = Calendar.getInstance().getTimeInMillis();
        if(success) {

            DownloadStatus.setSourceTime("aloft",end);
            Log.i("AlvoLin", String.format("Downladed GFS in %d milli-seconds", (end - start)));

            // Rebuilds the current route from the newly installed data before the listeners are
            // notified, so they see updated winds.
            GlobalStore.setCurrentRoute(RoutePlanner.fillWindsAloftDetails(GlobalStore.getCurrentRoute()));
            for (WindsAloftListener list : listeners) {
                list.onWindsAloftDownloadComplete();
            }
        }
    }
}
