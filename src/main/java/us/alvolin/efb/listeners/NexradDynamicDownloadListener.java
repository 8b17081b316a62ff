/*
 * Parameterless callback signalling that the dynamic Nexrad download has completed.
 */
package us.alvolin.efb.listeners;

public interface NexradDynamicDownloadListener {
    void onDynamicNexradDownloadComplete();
}
