package us.alvolin.efb.listeners;

/**
 * Notified when airspace has been read and is ready for use.
 */

public interface OnAirspaceReadListener {
    /**
     * The success flag reports whether airspace reading succeeded.
     */
    void onFinishedAirspaceReading(boolean success);
}
