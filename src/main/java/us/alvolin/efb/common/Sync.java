/*
 * Runs one two-way sync with the sync service through three chained asynchronous calls. startSync
 * returns a sync_id. The local changes are then purged, gathered into one delta and sent with
 * postSync. The server's delta is applied, and endSync closes the session. The static in_progress
 * flag allows only one sync at a time, and every exit path clears it and stamps last_sync_time.
 * The caller's handler gets onSuccess(true) once the received delta is applied, or onFailure from
 * whichever step failed.
 */
package us.alvolin.efb.common;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.db.DBConnector;
import us.alvolin.efb.db.DUATDB;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.rest.RestException;
import us.alvolin.efb.rest.SyncServiceClient;

public class Sync {
    /**
     * Cleared on every success and failure path below; if some path left it true, every later
     * doSync call would return at once and do nothing.
     */
    public static boolean in_progress = false;
    /**
     * Epoch milliseconds when the last attempt finished, set after failures as well as successes,
     * so it marks the last attempt rather than the last good sync.
     */
    public static long last_sync_time = 0L;

    public static void doSync(final Context ctx, final RestCallback<Boolean> handler) {
        // A call made while another sync runs returns here without ever calling its handler, so
        // callers cannot wait on it for a result.
        if (Sync.in_progress) return;
        Sync.in_progress = true;
        final long start_ts = TimeUtils.getCurrentUTCTime();
        SyncServiceClient.startSync(ctx, new RestCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject reply) {
                final JsonArray delta = new JsonArray();
                try {
                    // The same sync_id ties postSync and endSync to this session. A reply without
                    // it makes get return null and getAsInt throw, which lands in the "failed to
                    // build delta" catch below.
                    final int sync_id = reply.get("sync_id").getAsInt();
                    // Purging comes before gathering, so pruned records are never sent.
                    AirportDB.purgeRecentAirports();
                    RoutePlanner.purgeRecentFlightPlans();
                    DUATDB.purgeOldData();
                    delta.addAll(AirportDB.getRecentAirports());
                    delta.addAll(RoutePlanner.getRecentFlightPlans());
                    delta.addAll(SyncProfile.getSettingsChanges(ctx));
                    delta.addAll(RoutePlanner.getSavedFlightPlansToSync());
                    // The last flight plan goes out only when it has changed, unlike the
                    // collections added before it.
                    if (RoutePlanner.hasFlightPlanChanged(ctx)) {
                        delta.add(RoutePlanner.getLastFlightPlan(ctx));
                    }
                    delta.addAll(DUATDB.getDirtyObjects());
                    SyncServiceClient.postSync(ctx, delta, sync_id, new RestCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject reply) {
                            try {
                            JsonArray recentAirports = new JsonArray();
                            JsonArray recentFlightplans = new JsonArray();
                            JsonArray duatObjects = new JsonArray();
                            JsonArray saved_flightplans = new JsonArray();
                            // A reply without "delta" throws here and is caught below as "failed
                            // to apply delta".
                            final JsonArray received = reply.get("delta").getAsJsonArray();
                            for (int i = 0; i < received.size(); ++i) {
                                JsonObject syncRecord = received.get(i).getAsJsonObject();
                                String record_type = syncRecord.get("type").getAsString();
                                // Settings and last-flight-plan records are applied as soon as
                                // they are met. The other kinds are batched per type, and record
                                // types not listed here are ignored.
                                if ("recent_airports".equals(record_type)) {
                                    recentAirports.add(syncRecord);
                                } else if ("recent_flightplan".equals(record_type)) {
                                    recentFlightplans.add(syncRecord);
                                } else if ("last_flightplan".equals(record_type)) {
                                    RoutePlanner.syncLastFlightPlan(ctx, syncRecord);
                                } else if ("duat_settings".equals(record_type)) {
                                    SyncProfile.syncDuatSettings(ctx, syncRecord);
                                } else if ("fp_settings".equals(record_type)) {
                                    SyncProfile.syncProfileSettings(ctx, syncRecord);
                                } else if ("map_settings".equals(record_type)) {
                                    SyncProfile.syncMapSettings(ctx, syncRecord);
                                } else if ("gen_settings".equals(record_type)) {
                                    SyncProfile.syncGeneralSettings(ctx, syncRecord);
                                } else if ("aircraft".equals(record_type) || "faa_filing".equals(record_type) || "area_briefing".equals(record_type) || "std_briefing".equals(record_type)) {
                                    duatObjects.add(syncRecord);
                                } else if ("flightplan".equals(record_type)) {
                                    saved_flightplans.add(syncRecord);
                                }
                            }

                            // The batched records are applied after the loop, one call per kind,
                            // in this fixed order: airports, recent plans, DUAT objects, saved
                            // plans.
                            AirportDB.syncRecentAirports(recentAirports);
                            RoutePlanner.syncRecentFlightPlans(recentFlightplans);
                            DUATDB.syncObjects(duatObjects);
                            RoutePlanner.syncSavedFlightPlans(saved_flightplans);
                            // The flag is cleared before endSync is issued, so a new sync may
                            // start while this session's end call is still outstanding.
                            in_progress = false;
                            last_sync_time = TimeUtils.getCurrentUTCTime();

                            // The outcome of endSync does not reach the handler; its callback only
                            // logs.
                            SyncServiceClient.endSync(ctx, sync_id, new RestCallback<JsonObject>() {
                                @Override
                                public void onSuccess(JsonObject reply) {
                                    final long now_ts = TimeUtils.getCurrentUTCTime();
                                    // Elapsed time is measured from before startSync; for example,
                                    // start_ts 10000 and now_ts 11500 give 1500 ms, which is over
                                    // 1000 and is logged as slow.
                                    if (now_ts - start_ts > 1000) {
                                        Log.i("sync", "Slow Sync: " + "Sent: " + delta.size() + " Received: " + received.size() + " Time: " + (now_ts - start_ts) + " ms");
                                    }
                                }

                                @Override
                                public void onFailure(RestException ex) {
                                    Logger.e("sync", "Failed in the end", ex);
                                }
                            });

                            handler.onSuccess(true);
                            } catch (RuntimeException e) {
                                // Same cleanup as every other failure path: release the flag,
                                // stamp the time, log, then report failure to the caller.
                                Sync.in_progress = false;
                                Sync.last_sync_time = TimeUtils.getCurrentUTCTime();
                                Logger.e("sync", "failed to apply delta", e);
                                handler.onFailure(new RestException(AppConstants.ErrorCodes.GENERAL_FAILURE, "failed to apply delta", e));
                            }
                        }

                        @Override
                        public void onFailure(RestException ex) {
                            Sync.in_progress = false;
                            Sync.last_sync_time = TimeUtils.getCurrentUTCTime();
                            Logger.e("sync", "failed to post", ex);
                            handler.onFailure(ex);
                        }
                    });
                } catch (RuntimeException e) {
                    Sync.in_progress = false;
                    Sync.last_sync_time = TimeUtils.getCurrentUTCTime();
                    Logger.e("sync", "failed to build delta", e);
                    handler.onFailure(new RestException(AppConstants.ErrorCodes.GENERAL_FAILURE, "failed to build delta", e));
                } finally {
                    DBConnector.freeResources((java.sql.Connection)null);
                }
            }

            @Override
            public void onFailure(RestException ex) {
                Sync.in_progress = false;
                Sync.last_sync_time = TimeUtils.getCurrentUTCTime();
                Logger.e("sync", "failed to start", ex);
                handler.onFailure(ex);
            }
        });
    }
}
