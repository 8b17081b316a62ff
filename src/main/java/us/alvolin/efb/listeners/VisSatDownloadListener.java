/*
 * One-method callback whose single boolean argument reports whether the download succeeded.
 */
package us.alvolin.efb.listeners;

public interface VisSatDownloadListener {
    void visSatDownloadComplete(boolean success);
}
