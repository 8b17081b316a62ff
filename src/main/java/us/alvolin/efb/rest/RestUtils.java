/*
 * Helpers for JSON REST calls. GET and POST first check connectivity, fetch a refreshed token
 * through AuthUtils when none is given, then run a NetworkTask on AsyncTask's thread pool.
 * NetworkTask.postSync does the HTTP exchange: it writes params as the body when there are any,
 * reads the body only on status 200, and records the outcome in the task's success and ex fields.
 * onPostExecute then parses the body, requires its "code" member to be 200, and hands the "data"
 * object or a RestException to the callback. The AlvoLin wrappers pass a null token so every call
 * takes the refresh path.
 */
package us.alvolin.efb.rest;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import us.alvolin.efb.auth.AuthUtils;
import us.alvolin.efb.common.AppConstants;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.NetworkUtils;
import us.alvolin.efb.common.RestCallback;

/***
 * Helpers for REST calls to the server
 */


public class RestUtils {

    /* Quick look to see if the json object successfully returned with a 200 status code */
    public static boolean wasSuccess( JsonObject json_response ) {
        // Expects a body like {"code":200,"data":{...}}, which gives true. A missing "code" member
        // throws here, and onPostExecute catches that and treats the response as malformed.
        return json_response.get("code").getAsInt() == 200;
    }
    /*
    Simple rest call, executed on the thread pool executor
     */
    public static void GET( final Context mContext, final String url, final String access_token, final RestCallback<JsonObject> handler ) {

        // With no connection the handler fails at once on the calling thread and no task is
        // started.
        if ( ! NetworkUtils.isConnected(mContext) ) {
            handler.onFailure( new RestException( AppConstants.ErrorCodes.NETWORK_FAILURE, "No network", url, "", "", null ));
        } else {

            // Only null triggers a token refresh; an empty token goes straight to NetworkTask,
            // where postSync then sends no Authorization header.
            if ( access_token == null  ) {
                // if no access token, fetch a refreshed token first and make the call with it.
                AuthUtils.getRefreshToken(mContext, new RestCallback<String>() {
                    @Override
                    public void onSuccess(String new_token) {
                        try {
                            // The try is needed because the NetworkTask constructor declares
                            // UnsupportedEncodingException.
                            new NetworkTask( mContext, url, new_token, null, handler).executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
                        } catch ( UnsupportedEncodingException e ) {
                            handler.onFailure( new RestException(AppConstants.ErrorCodes.UNSUPPORTED_ENCODING_EXCPTION, "Network GET from Alvolin call Failed - encoding error", url, "", "", e));
                        }
                    }

                    @Override
                    public void onFailure(RestException e) {
                        e.printStackTrace();
                        // GET reports a token refresh failure as NETWORK_FAILURE, with the refresh
                        // error as cause.
                        handler.onFailure( new RestException(AppConstants.ErrorCodes.NETWORK_FAILURE, "Network GET from Alvolin Call Failed - unhandled exception", url, "", "", e));
                    }
                } );
            } else {
                try {
                    new NetworkTask( mContext, url, access_token, null, handler).executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
                } catch ( UnsupportedEncodingException e ) {
                    handler.onFailure( new RestException( AppConstants.ErrorCodes.UNSUPPORTED_ENCODING_EXCPTION, "Network GET call Failed - encoding error", url, "", "", e));
                }
            }
        }
    }

    /*
    GET using a refreshed access token.
     */
    public static void GETFromAlvoLin ( Context mContext, final String path, final RestCallback<JsonObject> callback ) {
        // Passing null as the token makes GET fetch a refreshed token first.
        GET( mContext, path, null, callback);
    }

    /*
    POST using a refreshed access token.
     */
    public static void POSTToAlvoLin ( Context mContext, final String path, JsonObject params, final RestCallback<JsonObject> callback ) {
        // Passing null as the token makes POST fetch a refreshed token first.
        POST( mContext, path, null, params, callback);
    }

    /*
    Simple rest call, executed on the thread pool executor
     */
    public static void POST( final Context mContext, final String url, final String access_token, final JsonObject params, final RestCallback<JsonObject> handler ) {
        // verify network connectivity.  no point trying if no connection
        if ( ! NetworkUtils.isConnected(mContext) ) {
            // With no connection the handler fails at once and no token refresh is tried.
            handler.onFailure( new RestException( AppConstants.ErrorCodes.NETWORK_FAILURE, "No network", url, "", "", null ));
        } else {
            // have network.  ensure we are authorized.
            if ( access_token == null  ) {
                // fetch a refreshed token first and make the call with it.
                AuthUtils.getRefreshToken(mContext, new RestCallback<String>() {
                    @Override
                    public void onSuccess(String access_token) {
                        try {
                            new NetworkTask(mContext, url, access_token, params, handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } catch (UnsupportedEncodingException e) {
                            handler.onFailure(new RestException(AppConstants.ErrorCodes.UNSUPPORTED_ENCODING_EXCPTION, "POST Request to AlvoLin Server Failed - encoding error", url, "", (params != null ? params.toString() : ""), e));
                        }
                    }

                    @Override
                    public void onFailure(RestException e) {
                        // POST reports a token refresh failure as FAILED_TO_REFRESH_TOKEN and
                        // attaches the request body as the query text.
                        handler.onFailure( new RestException(AppConstants.ErrorCodes.FAILED_TO_REFRESH_TOKEN, "POST Request to AlvoLin Server Failed - unhandled exception", url, (params != null ? params.toString() : ""), "", e));
                    }
                });
            } else {
                try {
                    new NetworkTask(mContext, url, access_token, params, handler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (UnsupportedEncodingException e) {
                    handler.onFailure(new RestException(AppConstants.ErrorCodes.UNSUPPORTED_ENCODING_EXCPTION, "POST Request to AlvoLin Server Failed", url, "", (params != null ? params.toString() : ""), e));
                }
            }
        }
    }

    /**
     * Shared network client. Sends params (if any) as a POST body, otherwise makes a GET.
     */
    public static class NetworkTask extends AsyncTask<Void, Void, String> {

        /**
         * Target URL, used both to open the connection and in error reports.
         */
        String url;
        String access_token;
        /**
         * A non-null params makes the request a POST with this object as its JSON body; null makes
         * it a GET.
         */
        JsonObject params;
        RestCallback<JsonObject> listener;
        /**
         * Set by postSync on the worker thread and read by onPostExecute; true only after a 200
         * response body was read.
         */
        boolean success = false;
        Context mContext;
        /**
         * Holds the exception caught in doInBackground so onPostExecute can attach it as the
         * cause.
         */
        Exception ex;
        /**
         * HTTP status of the last request, set by postSync.
         */
        int response_code;

        /**
         * Only stores its arguments; no request is made until the task is executed or postSync is
         * called.
         */
        public NetworkTask(Context mContext, String base_url, String access_token, JsonObject params, RestCallback<JsonObject> listener) throws UnsupportedEncodingException {
            this.listener = listener;
            this.mContext = mContext;
            this.url = base_url;
            this.params = params;
            this.access_token = access_token;
        }

        /**
         * Any exception from postSync becomes success false and an empty result, which
         * onPostExecute reports as NETWORK_FAILURE.
         */
        protected String doInBackground(Void... urls) {
            try {
                return postSync();
            } catch (Exception ex) {
                // keep the exception for onPostExecute
                this.success = false;
                this.ex = ex;
                return "";
            }
        }

        /**
         * Blocks the calling thread for the whole request; Android refuses network I/O on the main
         * thread, so direct callers must already be on a worker thread. Returns the response body
         * on 200, otherwise the HTTP status message.
         */
        public String postSync( ) throws Exception {
            StringBuffer response = null;
            URL url = new URL(this.url);
            HttpURLConnection connection =
                    (HttpURLConnection) url.openConnection();

            // The bearer header is added only for a non-null, non-empty token.
            if ( this.access_token != null && this.access_token.length() > 0) {
                connection.setRequestProperty ("Authorization", "Bearer " + this.access_token);
            }
            mContext.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);

            connection.setRequestProperty("Accept", "application/json");
            connection.setUseCaches(false);

            if ( params != null) {
                // Enabling output makes HttpURLConnection send a POST; without params the default
                // GET is used.
                connection.setDoOutput(true);

                OutputStreamWriter wr = new OutputStreamWriter(
                        connection.getOutputStream());

                String s = params.toString();
                wr.write(s);
                wr.flush();
                wr.close();
            }
            // Asking for the response message sends the request; the message is what gets returned
            // when the status is not 200.
            String message = connection.getResponseMessage();
            this.response_code = connection.getResponseCode();
            // Only status 200 counts as success. For example, a 404 returns the message "Not
            // Found" with success false, and a 201 is also treated as a failure.
            if (this.response_code == 200) {
                BufferedReader rd = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()));
                response = new StringBuffer();
                String line;
                // readLine drops line breaks, so the body is joined into one line, which does not
                // change the meaning of JSON.
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                rd.close();
                message = response.toString();
                this.success = true;
                // catches all non ok responses.  Do not retry.  let callers handle
            } else {
                this.success = false;
            }
            return message;
        }


        /**
         * Passes the "data" of a successful response to the listener, otherwise reports a failure.
         *
         * @param result - response body, or the response message / "" on failure
         */
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            // Success here means only that HTTP 200 was received; the server's own "code" is
            // checked next.
            if (this.success) {

                // good call, but possibly poorly formed response
                JsonObject alvolin_response = null;
                boolean code_ok = false;

                try {
                    // A body that is not a JSON object makes the parse throw; the exception is
                    // only logged, and the null response then fails the call.
                    alvolin_response = new JsonParser().parse(result).getAsJsonObject();
                    code_ok = RestUtils.wasSuccess( alvolin_response );
                } catch ( Exception e ) {
                    Logger.e("network", "Failed to parse server response: " + result, e);
                }
                // For example, {"code":500} fails as DATA_FIELD_MISSING_IN_RESPONSE with both the
                // request and the parsed response attached.
                if (alvolin_response == null || ! code_ok) {

                    listener.onFailure( new RestException( AppConstants.ErrorCodes.DATA_FIELD_MISSING_IN_RESPONSE, "AlvoLin Server Response - Malformed request", this.url, this.params, alvolin_response, null ) );

                } else {
                    // If "data" is absent the listener receives null, which is why
                    // updateDeviceDetail checks for null.
                    listener.onSuccess( alvolin_response.getAsJsonObject("data") );
                }

            }  else {
                // if network failed, fail the call.
                listener.onFailure( new RestException( AppConstants.ErrorCodes.NETWORK_FAILURE, "NetWork  Request Failed: " + result, this.url, (this.params != null ? this.params.toString() : ""), result, this.ex));

            }
        }
    }
}
