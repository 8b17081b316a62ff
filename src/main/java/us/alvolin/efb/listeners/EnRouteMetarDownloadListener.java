/*
 * Callback that hands implementers a list of Metar objects when the download completes.
 */
package us.alvolin.efb.listeners;

import java.util.List;

import us.alvolin.efb.model.weather.Metar;

public interface EnRouteMetarDownloadListener {
    void onEnRouteMetarDownloadComplete(List<Metar> metars);
}
