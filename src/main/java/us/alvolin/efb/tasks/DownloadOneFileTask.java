/*
 * Downloads one URL to a local file on a background thread and, back on the main thread, passes
 * the path, the given mime type and a success flag to an optional listener.
 */
package us.alvolin.efb.tasks;

import android.os.AsyncTask;

import java.io.File;
import java.net.URL;

import org.apache.commons.io.FileUtils;

import us.alvolin.efb.listeners.OnFileDownloadListener;

public class DownloadOneFileTask extends AsyncTask<String, Void, Void> {
    String file_name, mime_type, url;
    boolean success = false;
    OnFileDownloadListener listener = null;
    public DownloadOneFileTask(String url, String file_name,String mime_type, OnFileDownloadListener listener){
        this.url = url;
        this.file_name = file_name;
        // mime_type plays no part in the download; it is only handed back to the listener.
        this.mime_type = mime_type;
        this.listener = listener;

    }

    /**
     * Clears only when the given listener is the current one.
     */
    public void unregisterListener(OnFileDownloadListener listener ) {
        if (listener == this.listener){
            this.listener = null;
        }
    }

    @Override
    protected Void doInBackground(String... strings) {
        // Any exception leaves success false; the listener still gets a callback.
        try {
            FileUtils.copyURLToFile(new URL(url), new File(file_name), 30000, 30000);
            this.success = true;
        } catch (Exception ex){

        }

        return null;
    }

    protected void onPostExecute(Void result) {
        if (this.listener != null){
            listener.OnFileDownloadComplete(this.file_name, this.mime_type, this.success);
        }
    }
}
