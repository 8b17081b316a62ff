/*
 * One-method callback whose single boolean reports whether the TFR download succeeded.
 */
package us.alvolin.efb.listeners;

public interface TFRDownloadListener {
    void onTFRDownloadComplete(boolean success);
}
