package us.alvolin.efb.listeners;

import java.util.Map;

import us.alvolin.efb.download.Cycle;

/**
 * Like OnCycleDownloadListener, but delivers all cycles as a map keyed by string.
 */
public interface OnCycleDownloadListener2 {

    /**
     * Called when the cycle download has completed.
     * @param cycles
     *          Map of cycles
     * @param success
     *          whether or not the download was successful
     */
    void OnCycleDownloadComplete(Map<String, Cycle> cycles, boolean success);
}
