/*
 * Fetches the TAF feed through the cache, gunzips it and SAX-parses it into a TAFRouteHandler on
 * the background thread. On the UI thread it then copies the parsed forecasts into GlobalStore and
 * notifies the listeners. The listener set is static and shared by all tasks, while the handler,
 * start time and success flag belong to one instance.
 */
package us.alvolin.efb.tasks;

import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import us.alvolin.efb.XML.TAFRouteHandler;
import us.alvolin.efb.common.DownloadStatus;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.ZipUtils;
import us.alvolin.efb.db.CacheDB;
import us.alvolin.efb.download.FileDownload;
import us.alvolin.efb.listeners.TAFDownloadListener;
import us.alvolin.efb.model.weather.TAF;

public class TAFParserAsyncTask extends AsyncTask<Void, Void, Void> {
    /**
     * Being a HashSet, registering the same listener twice keeps one entry, and the notification
     * order is not fixed.
     */
    private static Set<TAFDownloadListener> listeners = new HashSet<TAFDownloadListener>();
    TAFRouteHandler handler = new TAFRouteHandler();
    /**
     * Set when the task is constructed, so the logged load time covers queueing, download, parsing
     * and the merge.
     */
    long start = Calendar.getInstance().getTimeInMillis();
    boolean success = false;

    public static void registerListener(TAFDownloadListener list) {
        listeners.add(list);
    }

    public static void unRegisterListener(TAFDownloadListener list) {
        listeners.remove(list);
    }

    /**
     * Returns true only when a stream was obtained and fully parsed; a null stream returns false
     * quietly, and any exception is logged and returns false. The local flag shadows the field,
     * which doInBackground assigns from this result.
     */
    public boolean getCurrentTAFs() {
        boolean success = false;
        try {
            // The two trailing arguments are five minutes and four hours in milliseconds.
            FileDownload response = CacheDB.fetchURL("TAFS","https://wx-files.example/downloads/wx/tafs.cache.xml.gz", null, 5 * 60 * 1000, 4 * 60 * 60 * 1000);
            InputStream in = response.getIn();
            if (in != null) {
                long start = Calendar.getInstance().getTimeInMillis();
                InputStream ungzip = ZipUtils.decompressStream(in);
                SAXParserFactory factory = SAXParserFactory.newInstance();
                SAXParser parser = factory.newSAXParser();
                parser.parse(ungzip, handler);
                ungzip.close();
                long end = Calendar.getInstance().getTimeInMillis();
                Log.d("AlvoLin", "Parsed TAFs in " + (end - start) + " ms");
                success = true;
                DownloadStatus.setSourceTime("taf", response.getWhen_downloaded());

            }
        } catch (Exception e) {
            Logger.e("download", "Failed to download and parse TAFs", e);
        }
        return success;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Void doInBackground(Void... voids) {
        success = getCurrentTAFs();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        long end = Calendar.getInstance().getTimeInMillis();
        if (success) {
            Log.i("AlvoLin", String.format("Loaded TAFs in %d milli-seconds", (end - start)));

            for (TAF taf : handler.getTAFs()) {
                // Station ids are trimmed before being used as keys, and a later TAF for the same
                // station replaces the stored one.
                GlobalStore.getTafs().put(taf.getStation_id().trim(), taf);
            }
            handler.setTAFs(null);
            for (TAFDownloadListener list : listeners) {
                // Each listener receives the whole store map, not just the TAFs from this run.
                list.onTAFDownloadComplete(GlobalStore.getTafs());
            }
        }
    }
}
