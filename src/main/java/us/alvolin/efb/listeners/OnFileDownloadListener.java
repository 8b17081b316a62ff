package us.alvolin.efb.listeners;

/**
 * Reports the request URI, the object name and success for one file download.
 */
public interface OnFileDownloadListener {

    /**
     * Called when a file download has completed
     * @param gson_file_uri         String URI of the download request
     * @param object_name           Name of the downloaded object
     * @param success               Whether or not the download was successful
     */
    void OnFileDownloadComplete(String gson_file_uri, String object_name, boolean success);
}
