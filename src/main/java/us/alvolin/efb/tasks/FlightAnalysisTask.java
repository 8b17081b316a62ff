/*
 * Raises the static inProgress flag in onPreExecute and clears it in onPostExecute, both on the UI
 * thread, around a background step that returns at once.
 */
package us.alvolin.efb.tasks;

import android.os.AsyncTask;

public class FlightAnalysisTask extends AsyncTask<String, Void, Void> {
    public static boolean inProgress = false;

    float avg_speed;
    long now;

    public FlightAnalysisTask(float avg_speed, long now) {
        this.avg_speed = avg_speed;
        this.now = now;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        inProgress = true;
    }

    @Override
    protected Void doInBackground(String... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        inProgress = false;
    }
}
