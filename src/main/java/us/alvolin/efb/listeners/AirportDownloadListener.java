package us.alvolin.efb.listeners;

/**
 * Notified after airport database processing, with whether the file existed.
 */
public interface AirportDownloadListener {

    /**
     * Called when the airport database has been processed
     * @param db_exists       Whether or not the database file existed
     */
    void onAirportDatabaseComplete(boolean db_exists);
}
