/*
 * Each test starts TabHostActivity, mostly through AppRun, and drives its dialogs and settings
 * screens. It then waits with SignIn.idleUntil for the asynchronous answers before checking both
 * the AlvoLin SharedPreferences and what VendorRestStandin.current() recorded. setUp resets the
 * static Sync and Logger state, and tearDown finishes the run, empties the billing purchases and
 * clears the preferences, so no test sees another's leftovers. restart() closes the activity and
 * builds a new one in the same process, keeping preferences, databases and server records; this is
 * how a test observes what a following launch does with the state the first launch left.
 */
package us.alvolin.efb.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.alvolin.efb.SignIn.idleUntil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.auth0.android.lock.LockActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import us.alvolin.efb.AppRun;
import us.alvolin.efb.R;
import us.alvolin.efb.SignIn;
import us.alvolin.efb.TestData;
import us.alvolin.efb.billing.Purchase;
import us.alvolin.efb.common.AlvoLinAppException;
import us.alvolin.efb.common.AlvolinAppHandler;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.common.PrefsConstants;
import us.alvolin.efb.common.Sync;
import us.alvolin.efb.db.DBConnector;
import us.alvolin.efb.db.DBUtils;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.rest.ProfileServiceClient;
import us.alvolin.efb.standin.StandinServer;
import us.alvolin.efb.tparty.PreferenceListFragment;
import us.alvolin.efb.standin.VendorRestStandin;

/**
 * The account jobs from the start: sign-in, the licence check's block (no licence or trial is
 * given), purchase, Subscription screen, and behind the block the session and device report, sync
 * and the error-log upload, against the stand-in server and the Play billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Set by each test; tearDown finishes whatever it holds last, including an activity that
     * restart() built.
     */
    private ActivityController<TabHostActivity> run;
    /**
     * The app's own AlvoLin preferences, so anything written here is what the app reads at its
     * next start.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // installed and past its first run
        TestData.airportDb();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        // the location permission was given at an earlier start, so the screens started are the account's
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Static state outlives each test's app in this JVM: a sync whose answer an earlier test
        // never idled for, and the log counters that stop logging after 2000 events.
        Sync.in_progress = false;
        Logger.total = 0;
        Logger.fatal = 0;
    }

    @After
    public void tearDown() throws Exception {
        AppRun.finish(run);
        // Purchases a test registered would otherwise reach the next test's start; an empty pair
        // of lists leaves none.
        InAppBillingService.setPurchases("subs", new ArrayList<String>(), new ArrayList<String>());
        // the units the sync brought stay in memory for the next test: back to the default
        prefs.edit().clear().commit();
        PrefUtils.updateGeneralSettings(prefs, PrefsConstants.DISTANCE_UNITS);
    }

    private void restart() {
        // Closes in lifecycle order, pause, stop and destroy, as a real close does. Preferences,
        // databases and server records survive into the new activity, which is built directly
        // rather than through AppRun.start.
        run.pause().stop().destroy();
        run = Robolectric.buildActivity(TabHostActivity.class).setup();
    }

    @Test
    public void firstStart_opensTheSignInScreenWhichCannotBeClosed() throws Exception {
        // The server is started directly with no sign-in beforehand, so the app sees an
        // unregistered install.
        StandinServer.start();
        run = Robolectric.buildActivity(TabHostActivity.class).setup();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it.
        idleUntil(() -> shadowOf(run.get()).peekNextStartedActivity() != null);

        Intent lock = shadowOf(run.get()).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        LockActivity screen = Robolectric.buildActivity(LockActivity.class, lock).setup().get();
        // Back must not finish the screen, and nothing may have been registered locally or created
        // on the server.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertFalse(prefs.getBoolean(PrefsConstants.REGISTERED, false));
        assertNull(VendorRestStandin.current().customer(SignIn.EMAIL));
    }

    @Test
    public void registeredStart_blocksWithThePurchaseOfferAndExitApp() throws Exception {
        run = AppRun.start();
        AlertDialog block = AppRun.block();

        // The purchase offer must quote both plans' prices in the block's message.
        assertTrue(shadowOf(block).getMessage().toString().contains("$7.95 monthly or $74.95 annual"));
        // the server's trial end, which has passed
        long end = prefs.getLong(PrefsConstants.LIC_EXPIRATION_DATE, 0);
        assertTrue(end > 0 && end < System.currentTimeMillis());
        assertFalse(prefs.getBoolean(PrefsConstants.HAS_PURCHASED_LICENSE, true));
        // The warning is sent asynchronously, so the test waits for it; the first one recorded
        // must carry code 1.
        idleUntil(() -> !VendorRestStandin.current().warnings.isEmpty());
        assertEquals(1, VendorRestStandin.current().warnings.get(0).get("code").getAsInt());

        assertEquals("Exit App.", block.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The Exit App. button finishes the activity once the posted click work runs.
        block.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(run.get().isFinishing());
    }

    @Test
    public void tokenRefreshFails_theStoredDateIsCheckedAndBlocks() throws Exception {
        run = AppRun.start();
        AlertDialog first = AppRun.block();
        // An expiry of 0 makes the stored refresh token already expired at the restart.
        prefs.edit().putLong(PrefsConstants.AUTH_REFRESH_TOKEN_EXPIRES, 0).commit();
        restart();
        // The first block dialog is still in Robolectric's list, so the wait is for a different
        // dialog object.
        idleUntil(() -> AppRun.block() != null && AppRun.block() != first);

        assertTrue(ShadowAlertDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && "Please re-authenticate".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))));
        // No licence is marked as bought after the failed refresh; the default of true makes a
        // missing key fail too.
        assertFalse(prefs.getBoolean(PrefsConstants.HAS_PURCHASED_LICENSE, true));
    }

    @Test
    public void purchaseSentToTheServer_isRefusedAndTheNextStartBlocks() throws Exception {
        run = AppRun.start();
        // purchaseTime is now, so the purchase is current when the server judges it.
        Purchase bought = new Purchase("{\"orderId\":\"GPA.7\",\"productId\":\"monthly_795\",\"purchaseTime\":"
                + System.currentTimeMillis() + ",\"purchaseState\":0,\"purchaseToken\":\"t\"}");
        AtomicReference<Object> answer = new AtomicReference<>();
        // Both callbacks store into the AtomicReference, which lets the wait stop on either
        // outcome; an exception means the server refused.
        ProfileServiceClient.sendPurchase(run.get(), bought, new AlvolinAppHandler<JsonObject>() {
            @Override
            public void onSuccess(JsonObject sent) {
                answer.set(sent);
            }

            @Override
            public void onFailure(AlvoLinAppException e) {
                answer.set(e);
            }
        });
        idleUntil(() -> answer.get() != null);
        assertTrue(answer.get() instanceof AlvoLinAppException);
        // The server kept no purchase for the customer.
        assertEquals(0, VendorRestStandin.current().customer(SignIn.EMAIL).getAsJsonArray("purchases").size());

        AlertDialog first = AppRun.block();
        restart();
        // Same relaunch check as above: a new block appears and the licence stays unpurchased.
        idleUntil(() -> AppRun.block() != null && AppRun.block() != first);
        assertFalse(prefs.getBoolean(PrefsConstants.HAS_PURCHASED_LICENSE, true));
    }

    @Test
    public void purchase_aPurchaseNotSignedByTheStoreDoesNotUnlockAndPlayCompletesNone() throws Exception {
        String bought = "{\"orderId\":\"GPA.7\",\"productId\":\"monthly_795\",\"purchaseTime\":"
                + System.currentTimeMillis() + ",\"purchaseState\":0,\"purchaseToken\":\"t\"}";
        // The purchase is signed with a freshly generated RSA key instead of the store's, so
        // signature checking must reject it; the signature goes in as Base64 alongside the JSON.
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        Signature sign = Signature.getInstance("SHA1withRSA");
        sign.initSign(keys.generateKeyPair().getPrivate());
        sign.update(bought.getBytes("UTF-8"));
        InAppBillingService.setPurchases("subs", new ArrayList<>(Collections.singletonList(bought)),
                new ArrayList<>(Collections.singletonList(Base64.getEncoder().encodeToString(sign.sign()))));

        run = AppRun.start();
        AlertDialog block = AppRun.block();
        // The neutral button starts the purchase, and the wait lasts until another dialog becomes
        // the latest.
        block.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != block);

        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Canceled/Failed Purchase", shadowOf(failed).getTitle().toString());
        // Accepting the failure dialog must open the app's store page and finish the activity,
        // leaving no licence and no server purchase.
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=us.alvolin.efb", shadowOf(run.get()).getNextStartedActivity().getDataString());
        assertTrue(run.get().isFinishing());
        assertFalse(prefs.getBoolean(PrefsConstants.HAS_PURCHASED_LICENSE, true));
        assertEquals(0, VendorRestStandin.current().customer(SignIn.EMAIL).getAsJsonArray("purchases").size());
    }

    @Test
    public void subscriptionScreen_showsTheEndedTrialAndOffersThePurchase() throws Exception {
        run = AppRun.start();
        // Waits for the licence check to record its date, so the expiration date the screen shows
        // is already stored.
        idleUntil(() -> prefs.getLong(PrefsConstants.LIC_CHECK_DATE, 0) > 0);
        AppRun.openTab(run.get(), "setting");
        Fragment settings = run.get().getSupportFragmentManager().findFragmentByTag("setting");
        ListView list = (ListView) settings.getView().findViewById(R.id.pref_list);
        // Clicks position 0 with a real row view from the adapter, which opens the subscription
        // page.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        TextView status = (TextView) settings.getView().findViewById(R.id.billing_status);
        // The expected date applies the default locale's date format to the stored expiration
        // time, and the status must start with it.
        String end = DateFormat.getDateInstance().format(prefs.getLong(PrefsConstants.LIC_EXPIRATION_DATE, 0));
        assertTrue(status.getText().toString(), status.getText().toString().startsWith("Trial license or subscription expired on " + end));
        settings.getView().findViewById(R.id.billing_purchase).performClick();
        // String.valueOf lets a dialog with no title compare as text without throwing.
        idleUntil(() -> "Purchase subscription".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Later", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void behindTheBlock_sessionAndDeviceAreReported() throws Exception {
        run = AppRun.start();
        VendorRestStandin server = VendorRestStandin.current();
        // The device id arrives with the device report, after the session has been sent.
        idleUntil(() -> prefs.getInt(PrefsConstants.PROFILE_DEVICE_ID, 0) > 0);

        int cust = prefs.getInt(PrefsConstants.PROFILE_CUST_ID, 0);
        // The customer id in preferences must match both the server's record and the first
        // session; devices is looked up by the stored device id.
        assertEquals(server.customer(SignIn.EMAIL).get("id").getAsInt(), cust);
        assertEquals(cust, server.sessions.get(0).get("cust_id").getAsInt());
        assertEquals("android", server.devices.get(prefs.getInt(PrefsConstants.PROFILE_DEVICE_ID, 0)).get("os").getAsString());
        assertFalse(run.get().isFinishing());
    }

    @Test
    public void sync_aSettingMadeOnOneDeviceReachesAFreshInstallOnAnother() throws Exception {
        run = AppRun.start();
        AppRun.openTab(run.get(), "setting");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment settings = run.get().getSupportFragmentManager().findFragmentByTag("setting");
        ListView list = (ListView) settings.getView().findViewById(R.id.pref_list);
        // Position 2 opens the general settings page in the fragment tagged Right, and setValue
        // stores mi in the preferences as a user's choice would.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment general = settings.getChildFragmentManager().findFragmentByTag("Right");
        ((ListPreference) ((PreferenceListFragment) general).findPreference("DISTANCE_UNITS")).setValue("mi");
        // the first start's device report came back, so the restart's sync goes as this device
        idleUntil(() -> prefs.getInt(PrefsConstants.PROFILE_DEVICE_ID, 0) > 0);
        // Taken before the restart, so a last_sync_time at or past it proves a sync ran during the
        // new start.
        long restarted = System.currentTimeMillis();
        restart();
        // the sync round ends before this device goes: one still running would skip the next start's
        idleUntil(() -> Sync.last_sync_time >= restarted && !Sync.in_progress);
        // The first gen_settings record sent must carry mi as distance_units.
        JsonObject sent = VendorRestStandin.current().records.stream()
                .filter(r -> "gen_settings".equals(r.get("type").getAsString())).findFirst().get();
        assertEquals("mi", sent.getAsJsonObject("data").get("distance_units").getAsString());

        // a fresh install on another device, signed in to the same account
        run.pause().stop().destroy();
        // Connections are closed before the database files are deleted, so the new start opens
        // fresh ones.
        DBConnector.closeAll();
        for (File db : new File(Prefs.storage_root, "databases").listFiles()) {
            db.delete();
        }
        prefs.edit().clear().commit();
        // A new ANDROID_ID makes the server see a different device on the same account.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "second-device");
        SignIn.asTestPilot();
        run = Robolectric.buildActivity(TabHostActivity.class).setup();
        // Waits until the sync writes the units into the emptied preferences. Prefs.distance_unit
        // holds the display form with a leading space, and a dirty flag of false shows the value
        // came from the server, not from a local edit.
        idleUntil(() -> prefs.contains(PrefsConstants.DISTANCE_UNITS));
        assertEquals(" mi", Prefs.distance_unit);
        assertEquals("mi", prefs.getString(PrefsConstants.DISTANCE_UNITS, null));
        assertFalse(prefs.getBoolean(PrefsConstants.GENERAL_SETTINGS_DIRTY, true));
    }

    @Test
    public void errorLog_isUploadedAtTheNextStartAndLeavesTheDevice() throws Exception {
        // Taken before the start, so a last_log_time at or past it shows the start's upload ran.
        long started = System.currentTimeMillis();
        run = AppRun.start();
        VendorRestStandin server = VendorRestStandin.current();
        // the start's upload ran, and its device report came back, so the next upload goes as this device
        idleUntil(() -> Logger.last_log_time >= started && prefs.getInt(PrefsConstants.PROFILE_DEVICE_ID, 0) > 0);
        // Logged after that upload, so the event waits locally until the restart's upload.
        Logger.e("account", "Upload me", new IllegalStateException("boom"));
        restart();
        // The expected message joins the log text and the exception message with an arrow.
        idleUntil(() -> server.logEvents.stream().anyMatch(e -> "Upload me->boom".equals(e.get("msg").getAsString())));
        JsonObject event = server.logEvents.stream().filter(e -> "Upload me->boom".equals(e.get("msg").getAsString())).findFirst().get();
        assertEquals("Error", event.get("level").getAsString());
        assertTrue(event.get("stack").getAsString().contains("IllegalStateException"));
        // The event carries the ids this device got from the first start.
        assertEquals(prefs.getInt(PrefsConstants.PROFILE_CUST_ID, 0), event.get("cust_id").getAsInt());
        assertEquals(prefs.getInt(PrefsConstants.PROFILE_DEVICE_ID, 0), event.get("device_id").getAsInt());
        Connection logs = DBConnector.getConnection(DBConnector.EXCEPTION_DB);
        // The uploaded row must leave the local exception database; the message is bound as a
        // query parameter.
        idleUntil(() -> DBUtils.executeQueryInt(logs, "select count(*) from logs where msg = ?", DBUtils.listFromString("Upload me->boom")) == 0);
    }
}
