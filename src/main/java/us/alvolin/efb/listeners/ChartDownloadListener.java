package us.alvolin.efb.listeners;

/**
 * Notified once the chart download has completed.
 */
public interface ChartDownloadListener {

    /**
     * Called when the chart download has completed.
     */
    void OnChartDownloadComplete();
}
