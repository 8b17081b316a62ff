/*
 * Tracks freshness for each named source in two static, process-wide maps. Producers call
 * setSourceTime when data arrives, the map calls setSourceDisplayTime after drawing, and
 * sourceNeedsRefresh compares the two.
 */
package us.alvolin.efb.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * When each data source (wxmarkers, taf, tfr, aloft, nexrad_static, adsb_nexrad, traffic, ...)
 * last got new data, and when the map last showed it, in epoch ms for this session. 0 means
 * never.
 */
public class DownloadStatus {
    /**
     * ConcurrentHashMap lets download threads write while the UI reads. It rejects null keys, so a
     * null source throws.
     */
    private static final Map<String, Long> sourceTimes = new ConcurrentHashMap<String, Long>();
    private static final Map<String, Long> displayTimes = new ConcurrentHashMap<String, Long>();

    public static void setSourceTime(String source, long time) {
        sourceTimes.put(source, time);
    }

    public static long getSourceTime(String source) {
        Long time = sourceTimes.get(source);
        return time == null ? 0L : time;
    }

    public static boolean hasSourceTime(String source) {
        return sourceTimes.containsKey(source);
    }

    public static void setSourceDisplayTime(String source, long time) {
        displayTimes.put(source, time);
    }

    /**
     * True when the source got data after the map last showed it.
     */
    public static boolean sourceNeedsRefresh(String source) {
        Long shown = displayTimes.get(source);
        // With data at 1000 and display at 900, the result is true; with display at 1000 it is
        // false. A source that never got data is never refreshed.
        return hasSourceTime(source) && (shown == null || getSourceTime(source) > shown);
    }
}
