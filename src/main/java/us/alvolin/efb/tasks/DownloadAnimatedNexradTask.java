/*
 * Keeps a rolling set of NEXRAD animation frames in the cache's wx folder. On a background thread
 * it deletes frame files older than eight hours, then steps back from the current half-hour slot
 * in GMT and downloads each missing frame, named by its timestamp. Frames are fetched into one
 * shared temp file and then renamed, so a frame name only ever holds a complete file. When the run
 * ends, the main thread records the finish time in DownloadStatus and notifies the single
 * statically registered listener.
 */
package us.alvolin.efb.tasks;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.apache.commons.io.FileUtils;

import us.alvolin.efb.common.DownloadStatus;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.common.URLConstants;
import us.alvolin.efb.listeners.NexradDynamicDownloadListener;

public class DownloadAnimatedNexradTask extends AsyncTask<Void, Void, Void> {
    /**
     * Set after the outer try, so it ends true even when an exception stopped the run early.
     */
    boolean success = false;

    /**
     * Static, so one listener serves every task instance; registering replaces any previous one.
     */
    static NexradDynamicDownloadListener mListener;

    public DownloadAnimatedNexradTask(){

    }

    /**
     * Clears only when the caller owns the current slot, so an older screen unregistering cannot
     * remove a newer registration.
     */
    public static void unregisterListener(NexradDynamicDownloadListener listener){
        if (mListener == listener){
            mListener = null;
        }
    }

    public static void registerListener(NexradDynamicDownloadListener listener){
        mListener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        long start = Calendar.getInstance().getTimeInMillis();
        try {

            if (!new File(Prefs.cache_location + "/wx").exists()){
                FileUtils.forceMkdir(new File(Prefs.cache_location + "/wx"));
            }

            // Matches only timestamped frame files (dash in the name, .mbtiles suffix); the temp
            // file has no dash and is never deleted here.
            File files[] = new File(Prefs.cache_location + "/wx").listFiles((file, s) ->  {
                if (s.contains("-") && s.endsWith(".mbtiles")){
                    return true;
                }
                return false;
            });

            // drop animation frames older than 8 hours
            for (File file: files) {
                // 28800000 ms is 8 hours, measured against each file's last-modified time.
                long l = Calendar.getInstance().getTimeInMillis() - 28800000;
                if(file.lastModified() < l){
                    Log.i("AlvoLin", file.getAbsolutePath());
                    file.delete();
                }
            }

            int i = 0;
            int count = 0;
            // i counts slots tried (at most 13) and count counts slots present or fetched (at most
            // 12); one failed slot still yields 12 frames by reaching i=13, two failures leave 11.
            while (i < 13 && count < 12){
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                // Steps back 30 minutes per slot, then drops the minutes past :00 or :30; at 14:47
                // GMT with i=1 this gives 14:17, then 14:00.
                cal.add(Calendar.MINUTE, -1 * 30 * i);
                cal.add(Calendar.MINUTE, - cal.get(Calendar.MINUTE)%30);
                // The name has minute resolution, so leftover seconds on cal do not affect it.
                SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd-HH-mm");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                String filename = sdf.format(cal.getTime()) + ".mbtiles";

                if(!new File(Prefs.cache_location + "/wx/" + filename).exists()) {
                    Log.i("AlvoLin", "Dowloading .." + filename);
                    try {
                        // 30-second connect and read timeouts keep one unreachable frame from
                        // stalling the loop for long.
                        FileUtils.copyURLToFile(new URL(URLConstants.wx_root_url + "/downloads/wx/" + filename), new File(Prefs.cache_location + "/wx/dynamic_nexrad.mbtiles.tmp"), 30000, 30000);

                        FileUtils.moveFile(new File(Prefs.cache_location + "/wx/dynamic_nexrad.mbtiles.tmp"), new File(Prefs.cache_location + "/wx/" + filename));
                        Log.i("AlvoLin", "Downloaded .." + filename);
                    } catch (Exception e){
                        e.printStackTrace();
                        // A failed slot advances i without count, which lets the loop try one more
                        // slot in its place.
                        i++;
                        continue;
                    }
                }
                i++;
                count ++;
            }
        } catch (Exception e) {
            Log.e("AlvoLin", "Can not get nexrad animated", e);
        }
        success = true;

        long end = Calendar.getInstance().getTimeInMillis();

        Log.i("AlvoLin", "Downloaded nexrad animated in " + (end - start) + " ms");

        return null;
    }

    protected void onPostExecute(Void result) {
        long now = Calendar.getInstance().getTimeInMillis();
        if (success){
            DownloadStatus.setSourceTime("nexrad_animated", now);

            if (mListener != null) {
                mListener.onDynamicNexradDownloadComplete();
            }
        }
    }


}
