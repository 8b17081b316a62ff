/*
 * Plain bean for one logbook flight. The fields are package-visible, and the getters and setters
 * pass them through unchanged.
 */
package us.alvolin.efb.logtrack;

/**
 * Flight of the logbook (flights table of logs.sqlite); start and end in epoch ms.
 */
public class Flight {
    int id;
    String origin;
    String destination;
    String notes;
    /**
     * start_ts and end_ts are in epoch milliseconds, so end_ts minus start_ts is the duration: a
     * start of 1000 and an end of 3601000 is one hour.
     */
    long start_ts;
    long end_ts;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public long getStart_ts() {
        return start_ts;
    }

    public void setStart_ts(long start_ts) {
        this.start_ts = start_ts;
    }

    public long getEnd_ts() {
        return end_ts;
    }

    public void setEnd_ts(long end_ts) {
        this.end_ts = end_ts;
    }
}
