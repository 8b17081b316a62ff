/*
 * Builds each sync request path from the stored customer and device ids, sending a GET to start or
 * end a sync and a POST that carries a change set. The start call sends no sync index; the end and
 * post calls add the caller's syncInx as the last path segment.
 */
package us.alvolin.efb.rest;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import us.alvolin.efb.common.RestCallback;

/**
 * Thin wrappers over the sync endpoints; each reads the customer and device ids from the "AlvoLin"
 * preferences and passes the result or failure straight to the caller's handler.
 */
public class SyncServiceClient {

	/**
	 * Missing ids default to 0 and are still sent, so a device without a stored profile requests a
	 * path ending in /0/0 instead of failing before the call.
	 */
	public static void startSync(final Context context, final RestCallback<JsonObject> handler) {
		SharedPreferences settings = context.getSharedPreferences("AlvoLin", 0);
		int custId = settings.getInt("PROFILE_CUST_ID", 0);
		int profileId = settings.getInt("PROFILE_DEVICE_ID", 0);
		// The anonymous callback only forwards, so the caller's handler runs on whichever thread
		// RestUtils uses to deliver the outcome.
		RestUtils.GETFromAlvoLin(context, "https://efb-service.example/vertx/sync/start/" + custId + "/" + profileId, new RestCallback<JsonObject>() {

			@Override
			public void onSuccess(JsonObject result) {
				handler.onSuccess(result);
			}

			@Override
			public void onFailure(RestException e) {
				handler.onFailure(e);
			}

		});

	}

	public static void endSync(final Context context, int syncInx, final RestCallback<JsonObject> handler) {
		SharedPreferences settings = context.getSharedPreferences("AlvoLin", 0);
        int custId = settings.getInt("PROFILE_CUST_ID", 0);
        int profileId = settings.getInt("PROFILE_DEVICE_ID", 0);
		RestUtils.GETFromAlvoLin(context, "https://efb-service.example/vertx/sync/end/" + custId + "/" + profileId + "/" + syncInx, new RestCallback<JsonObject>() {

			@Override
			public void onSuccess(JsonObject result) {
				handler.onSuccess(result);
			}

			@Override
			public void onFailure(RestException e) {
				handler.onFailure(e);
			}

		});
	}

	/**
	 * The array is not sent on its own: it becomes the "delta" member of a new object, so [a,b] is
	 * posted as {"delta":[a,b]}.
	 */
	public static void postSync(final Context context, JsonArray postBody, int syncInx, final RestCallback<JsonObject> handler) {
		SharedPreferences settings = context.getSharedPreferences("AlvoLin", 0);
		int custId = settings.getInt("PROFILE_CUST_ID", 0);
		int profileId = settings.getInt("PROFILE_DEVICE_ID", 0);

        JsonObject body = new JsonObject();
        body.add("delta", postBody);

        RestUtils.POSTToAlvoLin(context, "https://efb-service.example/vertx/sync/post/" + custId + "/" + profileId + "/" + syncInx, body, new RestCallback<JsonObject>() {

			@Override
			public void onSuccess(JsonObject result) {
				handler.onSuccess(result);
			}

			@Override
			public void onFailure(RestException e) {
				handler.onFailure(e);
			}

		});
	}

}
