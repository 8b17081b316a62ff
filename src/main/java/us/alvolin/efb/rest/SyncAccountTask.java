/*
 * An AsyncTask that starts with an empty list of AccountStatus. Its doInBackground computes a
 * trial end date and returns the list unchanged, and its onPostExecute only calls the superclass.
 */
package us.alvolin.efb.rest;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import us.alvolin.efb.billing.AccountStatus;
import us.alvolin.efb.common.AppConstants;
import us.alvolin.efb.listeners.AccountStatusListener;

public class SyncAccountTask extends AsyncTask<Void, Void, List<AccountStatus>> {

    Context mContext = null;
    String response = "";
    AccountStatusListener listener = null;

    public SyncAccountTask(Context context, AccountStatusListener statusListener) {
        this.mContext = context;
        this.listener = statusListener;
    }

    /**
     * Joins all lines without line breaks and closes the stream before returning.
     */
    private static String convertInputStreamToString(
            InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;
    }

    protected List<AccountStatus> doInBackground(Void... urls) {

        List<AccountStatus> purchases = new ArrayList<AccountStatus>();

        GregorianCalendar trial_end = new GregorianCalendar();
        // Adds DEFAULT_TRIAL_PERIOD days to now; Calendar rolls over months and years, e.g. 10
        // days after the 25th lands in the next month.
        trial_end.add(Calendar.DATE, AppConstants.DEFAULT_TRIAL_PERIOD);

        final String time = new SimpleDateFormat("MM/dd/yyyy")
                .format(trial_end.getTime());
        // Returns the list as created; nothing has been added to it.
        return purchases;
    }

    protected void onPostExecute(List<AccountStatus> results) {
        super.onPostExecute(results);
    }
}
