/*
 * Fetches raw NOTAMs for one airport through the cache, pulls the text of each PRE block, and
 * keeps only those whose validity window includes the current moment, rewriting their start and
 * end stamps in the airport's local time zone. The AsyncTask runs getNOTAMs in the background with
 * params[0] as the airport id, then hands the list to every registered listener on the UI thread.
 * The listener set is static, so all instances share it.
 */
package us.alvolin.efb.tasks;

import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import us.alvolin.efb.common.TimeUtils;
import us.alvolin.efb.db.CacheDB;
import us.alvolin.efb.download.FileDownload;
import us.alvolin.efb.listeners.NOTAMDownloadListener;

public class NOTAMTask extends AsyncTask<String, Void, Void> {

    private List<String> notams = new ArrayList<>();
    /**
     * Static, so a listener is notified by every task instance until it is unregistered; being a
     * HashSet, the same listener is held only once.
     */
    private static Set<NOTAMDownloadListener> listeners;

    /**
     * Set here and again in onPreExecute, so the logged time runs from execute to completion.
     */
    long start = Calendar.getInstance().getTimeInMillis();

    static {
        listeners = new HashSet<>();
    }

    public static void registerListener(NOTAMDownloadListener mlistener) {
        listeners.add(mlistener);
    }

    public static void unRegisterListener(NOTAMDownloadListener mlistener) {
        listeners.remove(mlistener);
    }

    public static List<String> getNOTAMs(String airport) {

        List<String> notamList = new ArrayList<>();
        try {
            // Cached under "NOTAMS" with the airport as the extra key argument, with durations of
            // 1 h and 4 h in ms.
            FileDownload f = CacheDB.fetchURL("NOTAMS", "https://pilotweb.nas.faa.gov/PilotWeb/notamRetrievalByICAOAction.do?method=displayByICAOs&reportType=RAW&formatType=ICAO&retrieveLocId=" + airport + "&submit=View+NOTAMs&actionType=notamRetrievalByICAOs", airport, 1 * 60 * 60 * 1000, 4 * 60 * 60 * 1000);
            String time_zone = TimeUtils.getTimeZoneForAirport(airport);
            InputStream in = f.getIn();
            String resp = IOUtils.toString(in, "UTF-8");
            in.close();

            Document document = Jsoup.parse(resp);
            Elements els = document.getElementsByTag("PRE");

            // Matches the first pair of ten-digit yyMMddHHmm stamps joined by a hyphen; they are
            // parsed as GMT and formatted in the airport's zone.
            Pattern pattern = Pattern.compile("([0-9]{10})\\-([0-9]{10})");
            String NOTAM_DATE_TIME_PARSER = "yyMMddHHmm";
            String NOTAM_DATE_TIME_FORMATTER = "EEE, MMM d, h:mm a z";
            SimpleDateFormat formatter = new SimpleDateFormat(NOTAM_DATE_TIME_PARSER);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

            SimpleDateFormat formatter2 = new SimpleDateFormat(NOTAM_DATE_TIME_FORMATTER);
            formatter2.setTimeZone(TimeZone.getTimeZone(time_zone));


            for (Element el : els) {
                String notam = el.text();
                Matcher m = pattern.matcher(notam);
                // Blocks without such a pair are dropped.
                if (m.find()) {
                    String from_date = m.group(1);
                    String to_date = m.group(2);
                    Date from = formatter.parse(from_date);
                    Date to = formatter.parse(to_date);


                    Date now = Calendar.getInstance().getTime();
                    // Both comparisons are strict, so a NOTAM starting exactly now is excluded,
                    // and expired or future ones are dropped.
                    if (now.after(from) && now.before(to)) {
                        // Drops the first character, replaces "start-" with "FROM: " and the local
                        // start time, then the end stamp with " TO: " and the local end time;
                        // uppercasing afterwards also affects the formatted dates.
                        notam = notam.substring(1).replace(from_date + "-", "FROM: " + formatter2.format(from));
                        notam = notam.replace(to_date, " TO: " + formatter2.format(to));
                        notam = notam.toUpperCase();
                        notamList.add(notam);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure returns whatever was collected so far, possibly an empty list, never
            // null.
            Log.e("AlvoLin", "Exception getting NOTAMS", e);
        }
        return notamList;
    }

    @Override
    protected void onPreExecute() {
        start = Calendar.getInstance().getTimeInMillis();

    }

    @Override
    protected Void doInBackground(String... params) {
        // params[0] must hold the airport id; calling execute with no arguments throws here.
        notams = getNOTAMs(params[0]);
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        long end = Calendar.getInstance().getTimeInMillis();
        Log.i("AlvoLin", String.format("Got NOTAMS in %d milli-seconds", (end - start)));
        // Listeners get the list even when it is empty.
        for (NOTAMDownloadListener mlistener : listeners) {
            mlistener.onNOTAMDownLoadComplete(notams);
        }
    }


}
