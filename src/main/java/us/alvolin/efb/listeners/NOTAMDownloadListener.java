/*
 * Callback that delivers NOTAMs as a plain list of strings after the download.
 */
package us.alvolin.efb.listeners;

import java.util.List;

public interface NOTAMDownloadListener {
    void onNOTAMDownLoadComplete(List<String> notams);
}
