/*
 * Downloads the IR satellite image into the cache's wx folder, then records the download time and
 * tells the registered listener, but only when the download succeeds.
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
import us.alvolin.efb.listeners.IRSatDownloadListener;

public class IRSatDownloadTask extends AsyncTask<String, Void, Void> {
    boolean success = false;

    /**
     * One static slot: registering replaces any earlier listener. Unregistering clears the slot
     * only if the same object is still registered, so a stale unregister cannot remove a newer
     * listener.
     */
    static IRSatDownloadListener mListener;

    public static void unregisterListener(IRSatDownloadListener mListen) {
        if(mListener == mListen)
            mListener = null;
    }

    public static void registerListener(IRSatDownloadListener mListen) {
        mListener = mListen;
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            if(!new File(Prefs.cache_location + "/wx").exists()) {
                FileUtils.forceMkdir(new File(Prefs.cache_location + "/wx"));
            }
            // The image is written to a .tmp file first, with 30-second connect and read limits,
            // so a failed or timed-out download leaves the previous ir.png in place.
            FileUtils.copyURLToFile(new URL(URLConstants.wx_root_url + "/downloads/wx/ir.png"), new File(Prefs.cache_location + "/wx/ir.png.tmp"), 30000, 30000);
            if(new File(Prefs.cache_location + "/wx/ir.png").exists())
                new File(Prefs.cache_location + "/wx/ir.png").delete();
            FileUtils.moveFile(new File(Prefs.cache_location + "/wx/ir.png.tmp"), new File(Prefs.cache_location + "/wx/ir.png"));
            success = true;
            Log.i("AlvoLin", "Downloaded IR satellite");
        } catch (Exception e) {
            Logger.e("download", "Can not get IR Satellite", e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        long now = Calendar.getInstance().getTimeInMillis();
        if(success) {
            DownloadStatus.setSourceTime("ir_sat", now);
            // The listener is reached only on success, so it always receives true.
            if(mListener != null)
                mListener.irDownloadComplete(success);
        }
    }
}
