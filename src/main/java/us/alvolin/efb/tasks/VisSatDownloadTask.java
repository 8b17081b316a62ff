/*
 * Downloads the visible satellite image into the wx cache folder, replaces the previous copy, then
 * records the time and tells the single static listener. The listener is notified only after a
 * successful download.
 */
package us.alvolin.efb.tasks;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.net.URL;
import java.util.Calendar;

import org.apache.commons.io.FileUtils;

import us.alvolin.efb.common.DownloadStatus;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.common.URLConstants;
import us.alvolin.efb.listeners.VisSatDownloadListener;

public class VisSatDownloadTask extends AsyncTask<String, Void, Void> {
    /**
     * Static and single: registering replaces any earlier listener, and unregistering clears it
     * only when the same object is passed.
     */
    static VisSatDownloadListener mListener = null;

    boolean success = false;
    public static void unregisterListener(VisSatDownloadListener listener) {
        if (mListener == listener)
            mListener = null;
    }
    public static void registerListener(VisSatDownloadListener listener) {
        mListener = listener;
    }

    @Override
    protected Void doInBackground(String... strings) {
        try {
            if (!new File(Prefs.cache_location + "/wx").exists()) {
                FileUtils.forceMkdir(new File(Prefs.cache_location + "/wx"));
            }
            // Downloading to a .tmp file leaves the previous image in place if the transfer fails
            // partway. The two 30000 values are the connect and read timeouts in milliseconds.
            FileUtils.copyURLToFile(new URL(URLConstants.wx_root_url + "/downloads/wx/vis.png"), new File(Prefs.cache_location + "/wx/vis.png.tmp"), 30000, 30000);
            if(new File(Prefs.cache_location + "/wx/vis.png").exists())
            {
                // FileUtils.moveFile refuses to overwrite an existing destination, so the old
                // image has to be removed before the move.
                new File(Prefs.cache_location + "/wx/vis.png").delete();
            }
            FileUtils.moveFile(new File(Prefs.cache_location + "/wx/vis.png.tmp"), new File(Prefs.cache_location + "/wx/vis.png"));
            success = true;
            Log.i("AlvoLin","Downloaded Vis satellite");
        } catch (Exception e) {
            Logger.e("download", "Can not get Vis Satellite", e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        long end = Calendar.getInstance().getTimeInMillis();
        if(success)
        {
            DownloadStatus.setSourceTime("vi_sat",end);
            // Unlike the TFR task, a failed download notifies nobody.
            if(mListener != null)
            {
                mListener.visSatDownloadComplete(success);
            }
        }
    }
}
