/*
 * Holds a single shared string constant for station identification.
 */
package us.alvolin.efb.common;

public class DuatConstants {
    /**
     * Station id stored with each briefing and filed flight plan; the code does not give its
     * value, so it names this app.
     */
    public static final String STATION_ID = "AlvoLin";
}
