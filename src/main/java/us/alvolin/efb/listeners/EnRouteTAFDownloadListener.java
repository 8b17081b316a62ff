/*
 * Callback that hands implementers a list of TAF objects when the download completes.
 */
package us.alvolin.efb.listeners;

import java.util.List;

import us.alvolin.efb.model.weather.TAF;

public interface EnRouteTAFDownloadListener {
    void onEnRouteTAFDownloadComplete(List<TAF> tafs);
}
