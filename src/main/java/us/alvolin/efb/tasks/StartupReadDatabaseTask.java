/*
 * Loads weather stations from the database off the UI thread. Then, on the UI thread, it starts
 * LoadAirspacesTask on the thread-pool executor and notifies the single static listener. Only one
 * listener is held, so registering a new one replaces the old.
 */
package us.alvolin.efb.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.Calendar;

import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.db.WxDB;
import us.alvolin.efb.listeners.AirportInfoReadCompletedListener;

public class StartupReadDatabaseTask extends AsyncTask<Void, Void, Void> {

    static AirportInfoReadCompletedListener mListener;
    Context mContext;

    public StartupReadDatabaseTask(Context context) {
        mContext = context;
    }

    public static void registerListener(AirportInfoReadCompletedListener mlistener) {
        mListener = mlistener;
    }

    public static void unRegisterListener(AirportInfoReadCompletedListener mlistener) {
        // Clears only when the given listener is the one registered, so a stale unregister does
        // not drop a newer listener.
        if (mListener == mlistener) mListener = null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        long start = Calendar.getInstance().getTimeInMillis();
        WxDB.loadWeatherStations();
        Log.d("startup", "Loaded Stations data in : " + (Calendar.getInstance().getTimeInMillis() - start) + " ms " + GlobalStore.stations.size() + " stations");
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
        // Airspace loading starts only after the stations finish and runs on the thread pool, not
        // the serial executor.
        new LoadAirspacesTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        if (mListener != null) {
            mListener.onAirportInfoReadCompleted();
        }
    }
}
