/*
 * Callback that hands implementers a list of Pirep objects when the download completes.
 */
package us.alvolin.efb.listeners;

import java.util.List;

import us.alvolin.efb.model.weather.Pirep;

public interface PirepDownloadListener {
    void onPirepDownloadComplete(List<Pirep> pireps);
}
