/*
 * Callback that passes the downloaded Cycle together with a boolean success flag.
 */
package us.alvolin.efb.listeners;

import us.alvolin.efb.download.Cycle;

public interface OnCycleDownloadListener {
    void OnCycleDownloadComplete(Cycle cycle, boolean success);
}
