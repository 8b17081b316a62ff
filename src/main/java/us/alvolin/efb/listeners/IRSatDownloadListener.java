/*
 * One-method callback whose single boolean reports whether the IR download succeeded.
 */
package us.alvolin.efb.listeners;

public interface IRSatDownloadListener {
    void irDownloadComplete(boolean success);
}
