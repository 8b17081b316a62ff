package us.alvolin.efb.listeners;

/**
 * Notified with the success flag of the static nexrad download.
 */
public interface NexradStaticDownloadListener {

    /**
     * Notifies observers that the nexrad static download is complete.
     * @param success      Whether or not the download was successful
     */
    void nexradStaticDownloadComplete(boolean success);
}
