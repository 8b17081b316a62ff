/*
 * Downloads gzipped aircraft-report XML through the cache and SAX-parses it into a handler on a
 * background thread. On the UI thread, after a successful parse, it replaces the contents of the
 * global PIREP collection and notifies the static listener set. On failure nothing is published
 * and the global collection keeps its earlier contents.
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

import us.alvolin.efb.XML.PirepHandler;
import us.alvolin.efb.common.DownloadStatus;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.ZipUtils;
import us.alvolin.efb.db.CacheDB;
import us.alvolin.efb.download.FileDownload;
import us.alvolin.efb.listeners.PirepDownloadListener;
import us.alvolin.efb.model.weather.Pirep;

public class PirepParserAsyncTask extends AsyncTask<Void, Void, Void> {

    /**
     * Made per task; an AsyncTask instance runs once, so the handler holds the results of a single
     * run.
     */
    PirepHandler handler;
    long start;
    private static Set<PirepDownloadListener> listeners;

    private boolean success=false;

    static {
        listeners = new HashSet<>();
    }

    public PirepParserAsyncTask(){
        handler = new PirepHandler();
        // Set at construction, so the logged time also includes any wait before execution.
        start = Calendar.getInstance().getTimeInMillis();
    }


    public static void registerListener(PirepDownloadListener mlistener) {
        listeners.add(mlistener);
    }

    public static void unRegisterListener(PirepDownloadListener mlistener) {
        listeners.remove(mlistener);
    }

    /**
     * Returns true only when the cache yields a stream and the parse finishes; cache durations are
     * 20 minutes and 4 hours in ms.
     */
    public boolean getCurrentAirmets() {
        try {
            FileDownload fcached = CacheDB.fetchURL("PIREPS", "https://wx-mirror.example/downloads/wx/aircraftreports.cache.xml.gz", null, 20 * 60 * 1000, 4 * 60 * 60 * 1000);

            InputStream stream = fcached.getIn();

            if (stream != null) {

                long begin=Calendar.getInstance().getTimeInMillis();
                InputStream zippedPireps = ZipUtils.decompressStream(stream);
                SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
                saxParser.parse(zippedPireps, handler);
                zippedPireps.close();
                long end=Calendar.getInstance().getTimeInMillis();
                Log.d("AlvoLin", "Parsed PIREPs in " +(end-begin)+ " ms");
                return true;
            }
        } catch (Exception e) {
            Logger.e("download", "Failed to download pireps", e);
        }
        return false;
    }

    @Override
    protected Void doInBackground(Void... params) {
        success = getCurrentAirmets();
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        long end = Calendar.getInstance().getTimeInMillis();
        if (success) {
            Log.i("AlvoLin", String.format("Loaded PIREP in %d milli-seconds", (end - start)));
            // Clearing and refilling keeps the same collection object, so holders of a reference
            // see the new reports.
            GlobalStore.pireps.clear();
            for (Pirep metar : handler.getPireps()) {
                GlobalStore.pireps.add(metar);
            }
            // The source time is when this run ended, not a time from the data.
            DownloadStatus.setSourceTime("pirep",end);
            for (PirepDownloadListener mlistener : listeners) {
                mlistener.onPirepDownloadComplete(GlobalStore.pireps);
            }
        }
    }

    @Override
    protected void onPreExecute() {
    }

}
