/*
 * Checks the per-source timestamps kept statically by DownloadStatus. A source reads as time 0
 * until a download time is set. It needs a refresh only while its download time is later than the
 * time it was last displayed. A name never set, such as other_test, never needs one.
 */
package us.alvolin.efb.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DownloadStatusTest {

    @Test
    public void aSourceNeedsRefreshOnlyWhenNewerThanWhatWasShown() {
        String src = "traffic_test";
        assertEquals(0L, DownloadStatus.getSourceTime(src));
        assertFalse(DownloadStatus.hasSourceTime(src));
        assertFalse(DownloadStatus.sourceNeedsRefresh(src));

        DownloadStatus.setSourceTime(src, 1000L);
        assertTrue(DownloadStatus.hasSourceTime(src));
        assertTrue(DownloadStatus.sourceNeedsRefresh(src));

        // A display time of 1500, later than the download time of 1000, clears the refresh. It
        // leaves the stored download time as it was.
        DownloadStatus.setSourceDisplayTime(src, 1500L);
        assertFalse(DownloadStatus.sourceNeedsRefresh(src));
        assertEquals(1000L, DownloadStatus.getSourceTime(src));

        DownloadStatus.setSourceTime(src, 2000L);
        assertTrue(DownloadStatus.sourceNeedsRefresh(src));
        assertFalse(DownloadStatus.sourceNeedsRefresh("other_test"));
    }
}
