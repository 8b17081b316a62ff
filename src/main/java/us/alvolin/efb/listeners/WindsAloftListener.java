/*
 * Parameterless callback signalling that the winds aloft download has completed.
 */
package us.alvolin.efb.listeners;

public interface WindsAloftListener {
    void onWindsAloftDownloadComplete();
}
