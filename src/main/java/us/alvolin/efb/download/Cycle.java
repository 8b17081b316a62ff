/*
 * Parses one comma-separated cycle record (code, start date, end date) into its text and parsed
 * dates, and reports whether the cycle's last day is over. The constructor validates the dates
 * strictly. fetchTime is not set by the constructor; it stays 0 until setFetchTime is called.
 */
package us.alvolin.efb.download;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A chart or database cycle as one line "code,start,end" of a cycle file (cycle.txt on the
 * server, current.txt and <chart>.cycle.txt beside the downloads). Dates are MM/dd/yyyy like
 * Chart's; the end date is the cycle's last day.
 */
public class Cycle {
    String code;
    String start;
    String end;
    Date start_date;
    Date end_date;
    long fetchTime;

    /**
     * Throws when a field is missing or a date does not parse.
     */
    public Cycle(String[] rec) throws ParseException {
        // Non-lenient parsing rejects out-of-range values such as month 13 instead of rolling them
        // over into the next year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        sdf.setLenient(false);
        // A record with fewer than three fields fails here with an index error, not a
        // ParseException.
        this.code = rec[0].trim();
        this.start = rec[1].trim();
        this.end = rec[2].trim();
        this.start_date = sdf.parse(start);
        this.end_date = sdf.parse(end);
    }

    /**
     * True once the cycle's last day has passed.
     */
    public boolean expired() {
        // The end date parses to midnight at the start of the last day, so one day is added to get
        // the instant that day ends. The method returns true from that instant on, and false on
        // every moment of the last day itself.
        Calendar dayAfterEnd = Calendar.getInstance();
        dayAfterEnd.setTime(end_date);
        dayAfterEnd.add(Calendar.DATE, 1);
        return !Calendar.getInstance().before(dayAfterEnd);
    }

    public String getCode() {
        return code;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public Date getStart_date() {
        return start_date;
    }

    public Date getEnd_date() {
        return end_date;
    }

    public long getFetchTime() {
        return fetchTime;
    }

    public void setFetchTime(long fetchTime) {
        this.fetchTime = fetchTime;
    }
}
