/*
 * Fetches a URL's text in the background, parses it as a GeoJSON FeatureCollection, and passes the
 * collection to this instance's listeners on the UI thread. collection starts as an empty
 * FeatureCollection and is replaced only on a successful parse. Listeners are therefore still
 * called after a failure, and they receive an empty collection.
 */
package us.alvolin.efb.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.mapbox.geojson.FeatureCollection;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.IOUtils;

/**
 * Download a GeoJSON feature collection and hand it to the registered listeners
 */
public class GeoJSONParserTask extends AsyncTask<String, Void, Void> {
    private Set<GeoJSONParserListener> listeners = new HashSet<>();

    long start;
    FeatureCollection collection = FeatureCollection.fromFeatures(new ArrayList<>());

    /**
     * Returns this so that listeners can be chained before execute.
     */
    public GeoJSONParserTask registerListener(GeoJSONParserListener t) {
        listeners.add(t);
        return this;
    }

    public void unRegisterListener(GeoJSONParserListener t) {
        listeners.remove(t);
    }

    /**
     * Download and parse a GeoJSON document
     *
     */
    public boolean getGeoJSON(String _url) {
        try {
            long network_start = Calendar.getInstance().getTimeInMillis();

            String res = IOUtils.toString(new URL(_url));
            Log.i("AlvoLin", String.format("Network time for %s GeoJSON %d milli-seconds", _url, (Calendar.getInstance().getTimeInMillis() - network_start)));

            if(res == null) {
                Log.e("AlvoLin", "No internet connection in Download Metars");
                return false;
            }
            long parse_start = Calendar.getInstance().getTimeInMillis();
            collection = FeatureCollection.fromJson(res);
            Log.i("AlvoLin", String.format("Parse time for %s GeoJSON %d milli-seconds", _url, (Calendar.getInstance().getTimeInMillis() - parse_start)));
        } catch(Exception _e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Void doInBackground(String... url) {
        start = Calendar.getInstance().getTimeInMillis();
        // Only the first argument is used, so calling execute with none throws here.
        getGeoJSON(url[0]);
        long diff_msec = Calendar.getInstance().getTimeInMillis() - start;
        Log.i("AlvoLin", String.format("Loaded GeoJSON %s in %d milli-seconds", url[0], diff_msec));
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        for(GeoJSONParserListener l : listeners)
            l.onComplete(collection);
    }

    public interface GeoJSONParserListener {
        public void onComplete(FeatureCollection result);
    }
}
