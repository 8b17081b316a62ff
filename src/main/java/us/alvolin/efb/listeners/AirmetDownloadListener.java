/*
 * Single-method callback that delivers a string-keyed map of Airmet objects on completion.
 */
package us.alvolin.efb.listeners;

import java.util.Map;

import us.alvolin.efb.model.weather.Airmet;

public interface AirmetDownloadListener {
    void onAirmetDownloadComplete(Map<String, Airmet> airmets);
}
