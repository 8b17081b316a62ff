/*
 * Reads the recorded locations of one flight from LogTrackDB off the main thread, and when done
 * hands the flight id and the points to the single static listener.
 */
package us.alvolin.efb.tasks;

import android.location.Location;
import android.os.AsyncTask;

import java.util.List;

import us.alvolin.efb.db.LogTrackDB;
import us.alvolin.efb.listeners.FlightLogChangedListener;

public class LogReaderTask extends AsyncTask<Integer, Void, List<Location>> {

    public static FlightLogChangedListener mListener;
    int flight_id_loc=-1;

    /**
     * Replaces any earlier listener; all instances share it.
     */
    public static void registerListener(FlightLogChangedListener listener)
    {
        mListener=listener;
    }

    public static void unregisterListener(FlightLogChangedListener listener)
    {
        if(mListener==listener)
            mListener=null;
    }

    @Override
    protected List<Location> doInBackground(Integer... integers) {
        // Only the first argument is read; its id is kept so onPostExecute can report which flight
        // the points belong to.
        flight_id_loc=integers[0];
        return LogTrackDB.getFlightLog(integers[0]);
    }

    @Override
    protected void onPostExecute(List<Location> result) {
        if(mListener!=null)
            mListener.onFlightChanged(flight_id_loc,result);
    }
}
