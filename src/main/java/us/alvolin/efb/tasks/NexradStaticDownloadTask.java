/*
 * Downloads the static NEXRAD mbtiles file into the cache's "wx" folder under a temporary name on
 * a background thread. On the UI thread it then closes the "nexrad_static" tile source, replaces
 * the old file with the download, records the time and reopens the source. Downloading to ".tmp"
 * keeps a failed or partial download from replacing the file being served.
 */
package us.alvolin.efb.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.mapbox.mapboxsdk.http.MBTilesServer;

import java.io.File;
import java.net.URL;
import java.util.Calendar;

import org.apache.commons.io.FileUtils;

import us.alvolin.efb.common.DownloadStatus;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.common.URLConstants;

public class NexradStaticDownloadTask extends AsyncTask<String, Void, Void> {

    boolean success = false;

    @Override
    protected Void doInBackground(String... params) {

        try {
            // Creates both the cache root and its wx subfolder when the subfolder is missing;
            // forceMkdir succeeds if a folder already exists.
            if (!new File(Prefs.cache_location + "/wx").exists()) {
                FileUtils.forceMkdir(new File(Prefs.cache_location));
                FileUtils.forceMkdir(new File(Prefs.cache_location + "/wx"));
            }
            // 30-second connect and read timeouts.
            FileUtils.copyURLToFile(new URL(URLConstants.wx_root_url + "/downloads/wx/nexrad.mbtiles"), new File(Prefs.cache_location + "/wx/nexrad.mbtiles.tmp"), 30000, 30000);
            success = true;
        } catch (Exception e) {
            Logger.e("download", "Can not get nexrad static", e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        if (success) {
            // The source is closed before the delete and move so the open file is released; the
            // reopen at the end picks up the new file.
            MBTilesServer.singleton().close("nexrad_static");
            if (new File(Prefs.cache_location + "/wx/nexrad.mbtiles").exists()) {
                new File(Prefs.cache_location + "/wx/nexrad.mbtiles").delete();
            }
            try {
                // A failed move is ignored; the source time is still updated and the source
                // reopened.
                FileUtils.moveFile(new File(Prefs.cache_location + "/wx/nexrad.mbtiles.tmp"), new File(Prefs.cache_location + "/wx/nexrad.mbtiles"));
            } catch (Exception e) {

            }
            Log.i("AlvoLin", "Downloaded nexrad static");
            DownloadStatus.setSourceTime("nexrad_static", Calendar.getInstance().getTimeInMillis());
            MBTilesServer.singleton().reopen("nexrad_static");

        }
    }
}
