/*
 * asTestPilot first waits on the app's NetworkUtils.checkInternet so that the network path has
 * answered once. It then stores a refresh-token expiry, calls AuthUtils.getAlvoLinUser with a
 * fixed UserProfile, and writes the returned ids into the app's preferences. Both callbacks report
 * through one AtomicReference, which idleUntil polls while idling the main looper, so the method
 * must be called from the test thread, not from the main looper.
 */
package us.alvolin.efb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.auth0.authentication.result.UserProfile;

import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import us.alvolin.efb.auth.AuthUtils;
import us.alvolin.efb.billing.AccountStatus;
import us.alvolin.efb.common.NetworkUtils;
import us.alvolin.efb.common.PrefsConstants;
import us.alvolin.efb.common.RestCallback;
import us.alvolin.efb.rest.RestException;

/**
 * The state a completed sign-in leaves, so that runs begin behind the licence check as a user who
 * has signed in does. Sign-in (Auth0 Lock with its Google and Facebook providers) is not rebuilt and
 * its stand-ins sign no one in, so this takes the steps AuthUtils.authenticateAuth0 takes once Lock
 * reports a login: the app's own AuthUtils.getAlvoLinUser asks the vendor's server (the stand-in
 * server, which must run) for the test pilot's profile, which the server finds or makes with no
 * licence and no trial left, so the app's sign-in ends at "Purchase License". Then, by the test's
 * own call, the app is registered with that profile as a finished sign-in leaves it (registered,
 * the customer and the ids the answer holds, the pilot's name and e-mail), with no licence or trial
 * end stored. No token is made: only the expiry a delegation would leave is stored, so the app's
 * REST calls go out with no Authorization header.
 */
public class SignIn {

    public static final String EMAIL = "pilot@test.example";

    public static AccountStatus asTestPilot() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the stand-in server answers, and the name that the app's 300 ms probe looks up resolves,
        // before the app probes
        InetAddress.getByName("alvolin.com");
        ((HttpURLConnection) new URL("https://alvolin.com/").openConnection()).getResponseCode();
        // One holder serves both waits. It is reset to null between them, so the second wait
        // cannot end on the first answer.
        final AtomicReference<Object> answer = new AtomicReference<>();
        NetworkUtils.checkInternet(app, new NetworkUtils.Listener() {
            @Override
            public void done(boolean connected) {
                // Connected or not, any answer ends the wait; its value is not checked.
                answer.set(connected);
            }
        });
        idleUntil(() -> answer.get() != null);
        answer.set(null);

        SharedPreferences prefs = app.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
        // 36000 * 1000 ms is ten hours from now, well past the end of any run.
        prefs.edit().putLong(PrefsConstants.AUTH_REFRESH_TOKEN_EXPIRES, System.currentTimeMillis() + 36000 * 1000L).commit();
        UserProfile pilot = new UserProfile("auth0|test-pilot", "Test Pilot", EMAIL, "Pilot", null);
        AuthUtils.getAlvoLinUser(app, pilot, new RestCallback<AccountStatus>() {
            @Override
            public void onSuccess(AccountStatus status) {
                answer.set(status);
            }

            @Override
            public void onFailure(RestException e) {
                answer.set(e);
            }
        });
        idleUntil(() -> answer.get() != null);
        // A failure is thrown as it came, so the test fails with the server's error rather than a
        // ClassCastException.
        if (answer.get() instanceof RestException) {
            throw (RestException) answer.get();
        }
        AccountStatus status = (AccountStatus) answer.get();
        // commit() rather than apply(), so the values are on disk before the activity that reads
        // them is built.
        prefs.edit().putBoolean(PrefsConstants.REGISTERED, true)
                .putInt(PrefsConstants.PROFILE_CUST_ID, status.getId())
                .putInt(PrefsConstants.PROFILE_DEVICE_ID, status.getDevice_id())
                .putInt(PrefsConstants.PROFILE_PROFILE_ID, status.getProfile_id())
                .putString("PROFILE_NAME", pilot.getName())
                .putString("PROFILE_EMAIL", pilot.getEmail())
                .commit();
        return status;
    }

    /** Idles the main looper, where the app's network work answers, until done holds (10 s at most). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Fails with AssertionError after about 10 s. done is checked before each idle, so a
        // condition that already holds returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets background threads post their results to the main looper
            // between idles.
            Thread.sleep(5);
        }
    }
}
