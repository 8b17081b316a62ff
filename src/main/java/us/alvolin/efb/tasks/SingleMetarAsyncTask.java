/*
 * Fetches the most recent METAR issued in the last six hours for one station directly over the
 * network, with no cache, and parses it into a handler. On completion, listeners registered on
 * this instance get a map from station id to report. Listeners are per instance, so they must be
 * registered on the same instance before execute.
 */
package us.alvolin.efb.tasks;

import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import us.alvolin.efb.XML.MetarHandler;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.NetworkUtils;
import us.alvolin.efb.listeners.MetarDownloadListener;
import us.alvolin.efb.model.weather.Metar;

public class SingleMetarAsyncTask extends AsyncTask<String, Void, Void> {

    private Set<MetarDownloadListener> listeners;

    MetarHandler handler;
    long start = 0;


    public SingleMetarAsyncTask() {
        handler = new MetarHandler();
        listeners = new HashSet<MetarDownloadListener>();
        start = Calendar.getInstance().getTimeInMillis();
    }


    public void registerListener(MetarDownloadListener mlistener) {
        listeners.add(mlistener);
    }

    public void unRegisterListener(MetarDownloadListener mlistener) {
        listeners.remove(mlistener);
    }


    public boolean getCurrentMetar(String station_id) {
        try {
            // mostRecent and hoursBeforeNow=6 limit the reply to the latest report from the past
            // six hours.
            URL url = new URL("https://aviationweather.gov/adds/dataserver_current/httpparam?dataSource=metars&requestType=retrieve&format=xml&mostRecent=true&hoursBeforeNow=6&stationString=" + station_id);


            SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
            InputStream stream = NetworkUtils.getPageContent(url);
            // A null stream is treated as having no connection.
            if (stream == null) {
                Log.e("AlvoLin", "No internet connection in Download Metars");
                return false;
            }
            saxParser.parse(stream, handler);
            stream.close();
            return true;
        } catch (Exception e) {
            Logger.e("download", e.toString());

        }
        return false;
    }

    @Override
    protected Void doInBackground(String... params) {
        // The result is ignored; onPostExecute still runs and notifies the listeners.
        getCurrentMetar(params[0]);
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        long end = Calendar.getInstance().getTimeInMillis();
        Log.i("AlvoLin", String.format("Loaded Single Metar in %d milli-seconds", (end - start)));
        Map<String, Metar> input = new HashMap<>();
        // Keys are the station ids as parsed, without trimming; after a failure the map is empty
        // and listeners are still called with it.
        for (Metar metar : handler.getMetars()) {
            input.put(metar.getStation_id(), metar);
        }
        for (MetarDownloadListener mlistener : listeners)

            mlistener.onMetarDownloadComplete(input);
    }


    @Override
    protected void onPreExecute() {
    }
}
