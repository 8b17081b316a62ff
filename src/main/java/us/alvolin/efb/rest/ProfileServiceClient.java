/*
 * Client calls for the server's profile endpoints: finding or creating a profile, reading account
 * status, and posting device details, session counts, license warnings and purchases. Most calls
 * read the customer id, and some the device id, from the "AlvoLin" shared preferences (0 when
 * unset) and put them in the URL path. Requests go through RestUtils.GETFromAlvoLin or
 * POSTToAlvoLin, which fetch a refreshed token first and answer asynchronously with the response's
 * "data" object. Results become AccountStatus objects or are passed on, and failures are forwarded
 * or rewrapped as AlvoLinAppException. updateSessionCount chains into updateDeviceDetail, and
 * testSubscription chains the update and send purchase endpoints.
 */
package us.alvolin.efb.rest;

import android.content.Context;
import android.content.SharedPreferences;

import com.auth0.authentication.result.UserProfile;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.alvolin.efb.auth.AuthUtils;
import us.alvolin.efb.billing.AccountStatus;
import us.alvolin.efb.billing.Purchase;
import us.alvolin.efb.billing.Subscription;
import us.alvolin.efb.common.AppConstants;
import us.alvolin.efb.common.AlvoLinAppException;
import us.alvolin.efb.common.AlvolinAppHandler;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.RestCallback;

/**
 * Talks to the /vertx/profile services
 */
public class ProfileServiceClient {

    /**
     * Sends the Auth0 social profile, the device emails and the device details to the server,
     * which finds or creates the matching profile and returns its account status.
     *
     * @param auth0_profile - Social Profile
     * @param device_emails - List of device email addresses
     * @param device_detail - Device details - brand, make, serial no, etc.
     * @param callback - Async callback with results
     */
    public static void getorCreateProfile (Context mContext, UserProfile auth0_profile, List<String> device_emails, JsonObject device_detail, final RestCallback<AccountStatus> callback ) {

        // The request body carries three members: social_profile, device and device_emails.
        JsonObject params = new JsonObject( ) ;

        // Set a few parameters...
        Gson gson = new GsonBuilder().setDateFormat( "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" ).create();
        // Passing UserProfile.class makes Gson serialize by that declared type. Dates use the
        // given pattern, where the trailing 'Z' is written as a literal character, not computed
        // from a time zone.
        JsonElement je = gson.toJsonTree( auth0_profile, UserProfile.class);
        params.add("social_profile", je);
        params.add("device", device_detail);
        // toJsonTree turns the list of addresses into a JSON array of strings.
        params.add("device_emails", gson.toJsonTree(device_emails));

        // POSTToAlvoLin fetches a refreshed token before posting.
        RestUtils.POSTToAlvoLin(mContext, "https://flightdata.example/vertx/profile/find_or_create", params, new RestCallback<JsonObject>() {
            // Receives the "data" object that NetworkTask.onPostExecute pulls out of a response
            // whose "code" is 200.
            @Override
            public void onSuccess(JsonObject json_profile) {

                // got a response
                AccountStatus profile = new AccountStatus( json_profile.getAsJsonObject("trial") ) ;

                // Only ParseException is caught here; it is reported as JSON_PARSE_EXCEPTION, and
                // onSuccess is then not called.
                try {
                    // if this is a valid license OR if a trial is approved but pending purchase, copy the ids.
                    if (profile.hasValidLicense() || profile.hasPendingTrial() ) {
                        // The ids are copied only for a valid license or a pending trial, so the
                        // response must carry device_id, profile_id and return_code in those
                        // cases. Otherwise the AccountStatus holds only what was built from
                        // "trial".
                        profile.setDevice_id( json_profile.get("device_id").getAsInt() );
                        profile.setProfile_id(json_profile.get("profile_id").getAsInt() );
                        profile.setReturn_code(json_profile.get("return_code").getAsInt());

                    }
                    // The callback gets the status whether or not the ids were copied.
                    callback.onSuccess(profile);
                } catch ( ParseException e ) {
                    callback.onFailure( new RestException( AppConstants.ErrorCodes.JSON_PARSE_EXCEPTION, "Could not parse response", e ) );
                }
            }

            @Override
            public void onFailure(RestException e) {
                // Errors from RestUtils are passed on unchanged, so the caller sees the original
                // error code.
                callback.onFailure(e);
            }
        });




    }

    /**
     * Posts the device details and stores the returned device id if none is stored yet.
     */
    public static void updateDeviceDetail(final Context mContext, JsonObject detail, final RestCallback<Boolean> callback) {

        // The device detail object is posted as the body unchanged.
        RestUtils.POSTToAlvoLin(mContext, "https://flightdata.example/vertx/profile/device/", detail, new RestCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
                // 0 stands for "no device id stored yet".
                int cur_serial_no = sharedPreferences.getInt("PROFILE_DEVICE_ID", 0);
                int new_serial_no = 0;
                // In case of an error response, jsonObject data will be null
                if ( jsonObject != null && jsonObject.get("device_id") != null) {
                    new_serial_no = jsonObject.get("device_id").getAsInt();
                }
                // A device id is saved only once. For example, stored 0 and server 57 saves 57;
                // stored 12 and server 57 keeps 12 and logs nothing. commit() writes to storage
                // before returning.
                if (new_serial_no > 0 && cur_serial_no == 0) {
                    sharedPreferences.edit().putInt("PROFILE_DEVICE_ID", new_serial_no).commit();
                    Logger.i("billing", "Device Id Changed.  Old: " + cur_serial_no + " New: " + new_serial_no);
                }
                // The callback reports true even when no id was saved, e.g. when the response had
                // no device_id.
                callback.onSuccess(true);
            }

            @Override
            public void onFailure(RestException e) {
                callback.onFailure(e);
            }
        });

    }

    /**
     * Gets the current profile data from server.
     *
     * @param mContext - Context
     * @param handler  - Return account status (trial/permission)
     */
    public static void getProfile(Context mContext, final AlvolinAppHandler<AccountStatus> handler) {

        // The customer id defaults to 0 when none is stored, so the URL then ends in /profile/0.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        int cust_id = sharedPreferences.getInt("PROFILE_CUST_ID", 0);

        RestUtils.GETFromAlvoLin( mContext, "https://flightdata.example/vertx/profile/" + cust_id, new RestCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // The "trial" member of the returned data is what AccountStatus is built from.
                AccountStatus status = new AccountStatus( jsonObject.getAsJsonObject("trial") ) ;
                handler.onSuccess( status );
            }

            @Override
            public void onFailure(RestException e) {
                // Every failure, network errors included, is reported as PROFILE_NOT_FOUND; the
                // original RestException is not passed on.
                handler.onFailure( new AlvoLinAppException(AppConstants.ErrorCodes.PROFILE_NOT_FOUND, "No such profile") );
            }
        });
    }

    /** Reports a license warning code to the server */
    public static void postLicWarning( Context context, int warningCode ) {
        // The customer id comes from preferences, defaulting to 0.
        SharedPreferences sharedPreferences = context.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        int cust_id = sharedPreferences.getInt("PROFILE_CUST_ID", 0);
        // For example, customer 42 and warning code 3 give a URL ending in /profile/warning/42/3/.
        RestUtils.GETFromAlvoLin(context, "https://flightdata.example/vertx/profile/warning/" + cust_id + "/" + warningCode + "/", new RestCallback<JsonObject>() {
            // Both callbacks are empty, so the caller gets no result or error from this report.
            @Override
            public void onSuccess(JsonObject jsonObject) {

            }

            @Override
            public void onFailure(RestException e) {

            }
        });
    }

    /**
     * Reports the stored launch count for this customer and device, then re-posts the device
     * details.
     */
    public static void updateSessionCount(final Context mContext ) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        final int cust_id = sharedPreferences.getInt("PROFILE_CUST_ID", 0);
        final int device_id = sharedPreferences.getInt("PROFILE_DEVICE_ID", 0);
        // The key is read as PROFILE_LAUNCH_CONT; an unset count is sent as 0.
        final int count = sharedPreferences.getInt("PROFILE_LAUNCH_CONT", 0);
        // For example, customer 42, device 7 and count 5 give a URL ending in
        // /profile/session/42/7/5/.
        RestUtils.GETFromAlvoLin(mContext, "https://flightdata.example/vertx/profile/session/" + cust_id + "/" + device_id + "/" + count + "/", new RestCallback<JsonObject>() {
            // Device details are posted only after the session call succeeds, using the body built
            // by AuthUtils.getDeviceDetails.
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // Always update the device details
                updateDeviceDetail( mContext, AuthUtils.getDeviceDetails(mContext), new RestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean posted) {
                        // Logged only after both the session call and the device detail post
                        // succeed.
                        Logger.i("billing", "Started. Posted session count: " + count);
                    }

                    @Override
                    public void onFailure(RestException e) {
                        Logger.e("billing", "Failed to post device details", e);
                    }
                } );
            }

            // If the session call fails, the device details are not posted and nothing is
            // reported.
            @Override
            public void onFailure(RestException e) {
                //ignore
            }
        });

    }

    /** Sends a purchase update to the server */
    public static void updatePurchase(Context context, Purchase purchase, final AlvolinAppHandler<JsonObject> handler ) {

        // The customer id read here is used only in the URL.
        SharedPreferences sharedPreferences = context.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        final int cust_id = sharedPreferences.getInt("PROFILE_CUST_ID", 0);

        Map<String, String> json_values = new HashMap<>();
        // The body's id is the purchase's developer payload.
        json_values.put("id", purchase.getDeveloperPayload());
        // A payload of "0" is replaced by the stored customer id, e.g. 42 gives "42". A null
        // payload fails this test and is put in unchanged.
        if ( "0".equals(purchase.getDeveloperPayload() )) {
            int newCustId = sharedPreferences.getInt("PROFILE_CUST_ID", 0);
            json_values.put("id", "" + newCustId);
        }

        json_values.put("sku", purchase.getSku());
        json_values.put("order_id", purchase.getOrderId());

        // Numbers are turned into strings by concatenation, so every body member is a string.
        json_values.put("purchase_time", "" + purchase.getPurchaseTime());
        json_values.put("purchase_state", "" + purchase.getPurchaseState());
        json_values.put("token", purchase.getToken());

        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
        // Serializing with Map.class yields a JSON object with one member per map entry.
        JsonElement je = gson.toJsonTree(json_values, Map.class );
        final JsonObject params = je.getAsJsonObject();

        // The customer id in the URL is the one from preferences, even when the body's id came
        // from the payload.
        RestUtils.POSTToAlvoLin(context, "https://flightdata.example/vertx/profile/purchase/update/" + cust_id, params, new RestCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // The handler receives the server's "data" object.
                handler.onSuccess(jsonObject);
            }

            @Override
            public void onFailure(RestException e) {
                // The RestException's error code is kept, but its message is replaced and the
                // exception is not attached as cause.
                handler.onFailure( new AlvoLinAppException( e.getCode(), "Update purchase call failed") );
            }
        });

    }

    /** Sends a purchase to the server. On success the handler receives the posted parameters */
    public static void sendPurchase(Context context, Purchase purchase, final AlvolinAppHandler<JsonObject> handler ) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        final int cust_id = sharedPreferences.getInt("PROFILE_CUST_ID", 0);

        Map<String, String> json_values = new HashMap<>();
        // Unlike updatePurchase, the id is always the stored customer id, written as a string.
        json_values.put("id", ""+cust_id);
        json_values.put("sku", purchase.getSku());
        json_values.put("order_id", purchase.getOrderId());

        json_values.put("purchase_time", "" + purchase.getPurchaseTime());
        json_values.put("purchase_state", "" + purchase.getPurchaseState());
        json_values.put("token", purchase.getToken());

        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
        JsonElement je = gson.toJsonTree(json_values, Map.class );
        final JsonObject params = je.getAsJsonObject();

        RestUtils.POSTToAlvoLin(context, "https://flightdata.example/vertx/profile/purchase/send/" + cust_id, params, new RestCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // The handler gets the params that were posted, not the server's response.
                handler.onSuccess(params);
            }

            @Override
            public void onFailure(RestException e) {
                // The error code is kept; the original exception is not attached as cause.
                handler.onFailure( new AlvoLinAppException( e.getCode(), "Post purchase call failed") );
            }
        });

    }

    /** Posts a subscription to the purchase update endpoint and then to the purchase send endpoint */
    public static void testSubscription(final Context mContext, Subscription subscription, final AlvolinAppHandler<Boolean> alvolinAppHandler) {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        final int cust_id = sharedPreferences.getInt("PROFILE_CUST_ID", 0);

        Map<String, Object> json_values = new HashMap<>();
        // The map holds Objects here, so the id is serialized as a JSON number, unlike the string
        // ids in the other purchase calls.
        json_values.put("id", cust_id);

        json_values.put("sku", subscription.getSku());
        json_values.put("order_id", subscription.getOrder_id());

        json_values.put("purchase_time", "" + subscription.getPurchase_time());
        // The purchase state is put in as returned by the subscription, not converted to a string.
        json_values.put("purchase_state", subscription.getPurchase_state());
        json_values.put("token", subscription.getToken());

        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
        JsonElement je = gson.toJsonTree(json_values, Map.class);
        final JsonObject params = je.getAsJsonObject();

        // The same params go first to the update endpoint and then, only if that succeeds, to the
        // send endpoint.
        RestUtils.POSTToAlvoLin(mContext, "https://flightdata.example/vertx/profile/purchase/update/" + cust_id, params, new RestCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {

                RestUtils.POSTToAlvoLin(mContext, "https://flightdata.example/vertx/profile/purchase/send/" + cust_id, params, new RestCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        // Success is reported only after both posts succeed.
                        alvolinAppHandler.onSuccess(true);

                    }

                    @Override
                    public void onFailure(RestException e) {
                        // The message tells which of the two posts failed; both cases use
                        // GENERAL_FAILURE with the RestException as cause.
                        alvolinAppHandler.onFailure( new AlvoLinAppException( AppConstants.ErrorCodes.GENERAL_FAILURE, "2nd transaction failed", e) );
                    }
                });

            }

            @Override
            public void onFailure(RestException e) {
                // A failed first post stops the chain, so the send endpoint is never called.
                alvolinAppHandler.onFailure( new AlvoLinAppException( AppConstants.ErrorCodes.GENERAL_FAILURE, "1st transaction failed", e) );
            }
        });
    }


}
