/*
 * Parameterless callback signalling that reading airport info has completed.
 */
package us.alvolin.efb.listeners;

public interface AirportInfoReadCompletedListener {
    void onAirportInfoReadCompleted();
}
