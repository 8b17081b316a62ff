package us.alvolin.efb.rest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.LogEvent;
import us.alvolin.efb.common.RestCallback;

/**
 * Talks to the /vertx/log service to submit events.
 */
public class LogServiceClient {

    /** Send log data to server. Can be called synchronously (when used as part of exception handler)
     * or asynchronously if exception processing is not required
     *
     * @param log_events - Events captured.
     * @param synchronous - Process synchronously or asynchronously
     * @throws Exception - if synchronous call fails, throw an exception
     */
    public static void postLogEvent(List<LogEvent> log_events, boolean synchronous) throws Exception {

        // nothing to do if there are no log_events
        if ( log_events.size() == 0 ) {
            // An empty list sends nothing, so no context or preferences are read.
            return;
        }
        Context mContext = TabHostActivity.getContext();
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        // Both ids default to 0 when no profile is stored, so the path then ends in /0/0.
        int cust_id = sharedPreferences.getInt("PROFILE_CUST_ID", 0);
        int device_id = sharedPreferences.getInt("PROFILE_DEVICE_ID", 0);

        JsonObject params = new JsonObject();
        // Dates in the events are written in this pattern, for example 2020-01-02T03:04:05.006Z.
        Gson gson = new GsonBuilder().setDateFormat( "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" ).create();
        JsonElement je = gson.toJsonTree(log_events);

        params.add("log_events", je);

        // The synchronous path throws from postSync and never parses the reply; the asynchronous
        // path drops both success and failure.
        if ( synchronous ) {
            // if it is synchronous, shove the call onto the current thread
            new RestUtils.NetworkTask( mContext, "https://flightdata.example/vertx/log/" + cust_id +"/"+ device_id, null, params, null).postSync();
        } else {
            // THREAD_POOL_EXECUTOR lets this run beside other tasks instead of waiting in the
            // serial queue.
            new RestUtils.NetworkTask( mContext, "https://flightdata.example/vertx/log/" + cust_id +"/"+ device_id, null, params, new RestCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject data) {
                    // ignore
                }

                @Override
                public void onFailure(RestException exception) {
                    // ignore
                }

            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

}
