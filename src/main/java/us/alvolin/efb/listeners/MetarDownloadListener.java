/*
 * Callback that delivers a string-keyed map of Metar objects once the download completes.
 */
package us.alvolin.efb.listeners;

import java.util.Map;

import us.alvolin.efb.model.weather.Metar;

public interface MetarDownloadListener {
    void onMetarDownloadComplete(Map<String, Metar> metars);
}
