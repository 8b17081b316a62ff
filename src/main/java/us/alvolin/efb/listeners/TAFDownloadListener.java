/*
 * Callback that delivers a string-keyed map of TAF objects once the download completes.
 */
package us.alvolin.efb.listeners;

import java.util.Map;

import us.alvolin.efb.model.weather.TAF;

public interface TAFDownloadListener {
    void onTAFDownloadComplete(Map<String, TAF> tafs);
}
