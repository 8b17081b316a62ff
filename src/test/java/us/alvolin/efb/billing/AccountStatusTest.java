/*
 * Builds AccountStatus objects from JSON assembled in status(), with expiration dates relative to
 * today through day(). It checks how trial end, pending trial and licence validity follow from the
 * expiration date and the purchases' end times. The last test signs in against a server started by
 * StandinServer.start and checks the status returned both by SignIn.asTestPilot and by a direct
 * AuthUtils lookup.
 */
package us.alvolin.efb.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static us.alvolin.efb.SignIn.idleUntil;

import com.auth0.authentication.result.UserProfile;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import us.alvolin.efb.SignIn;
import us.alvolin.efb.auth.AuthUtils;
import us.alvolin.efb.common.RestCallback;
import us.alvolin.efb.rest.RestException;
import us.alvolin.efb.standin.StandinServer;

/** The licence and trial rules the start-up check and the sign-in rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountStatusTest {

    /**
     * Each end time becomes one monthly_795 purchase with that end_time and an order id built from
     * it. With no end times, the purchases array is empty.
     */
    private static AccountStatus status(String expiration, long... endTimes) {
        StringBuilder purchases = new StringBuilder();
        for (long end : endTimes) {
            // Writes a comma before every purchase except the first.
            purchases.append(purchases.length() == 0 ? "" : ",").append("{\"id\":1,\"order_id\":\"GPA.").append(end)
                    .append("\",\"sku\":\"monthly_795\",\"purchase_time\":1,\"token\":\"t\",\"renewing\":true,\"start_time\":1,\"end_time\":")
                    .append(end).append('}');
        }
        return new AccountStatus(JsonParser.parseString("{\"id\":3,\"email_id\":\"a@b.example\",\"expiration_date\":\"" + expiration
                + "\",\"cfi\":false,\"promo_code\":\"\",\"purchases\":[" + purchases + "]}").getAsJsonObject());
    }

    /**
     * Today plus fromToday days, in the MM/dd/yyyy form used for expiration_date. For example,
     * day(1) is tomorrow and day(-1) yesterday.
     */
    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("MM/dd/yyyy").format(c.getTime());
    }

    @Test
    public void trial_endsAsItsExpirationDayBegins() throws Exception {
        // The trial ends at local midnight starting the expiration day. Milliseconds are zeroed
        // separately because set(...) leaves the current ones in place.
        Calendar midnight = Calendar.getInstance();
        midnight.set(2031, Calendar.MARCH, 7, 0, 0, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertEquals(midnight.getTimeInMillis(), status("03/07/2031").getTrialEndTime());

        // A trial is pending only while today is before the expiration day: tomorrow passes, while
        // today and yesterday fail.
        assertTrue(status(day(1)).hasPendingTrial());
        assertFalse(status(day(0)).hasPendingTrial());
        assertFalse(status(day(-1)).hasPendingTrial());
        // A pending trial alone does not count as a valid licence.
        assertFalse(status(day(1)).hasValidLicense());
    }

    @Test
    public void licence_runsToTheLatestSubscriptionEnd() {
        long now = System.currentTimeMillis();
        // One purchase ended a day ago and one ends a day from now. The licence runs to the later
        // end, and the active licence at now is that purchase.
        AccountStatus renewed = status(day(-40), now - 86400000L, now + 86400000L);
        assertTrue(renewed.hasValidLicense());
        assertEquals(now + 86400000L, renewed.getLicenseEndTime());
        assertEquals(now + 86400000L, renewed.getActiveLicense(now).getEnd_time());

        // With its only purchase ended a day ago, there is no active licence at now.
        AccountStatus lapsed = status(day(-40), now - 86400000L);
        assertFalse(lapsed.hasValidLicense());
        assertNull(lapsed.getActiveLicense(now));
    }

    @Test
    public void signIn_newOrKnownCustomerGetsNoLicenceOrTrialSoItEndsAtPurchaseLicense() throws Exception {
        StandinServer.start();
        try {
            // Both paths must give the same status: id 1, return code 0, device id 0, and neither
            // licence nor trial.
            for (AccountStatus status : new AccountStatus[]{SignIn.asTestPilot(), findOrCreate()}) {
                assertEquals(1, status.getId());
                // any code but 1 to 4 ends the sign-in at "Purchase License", and the ids are not taken
                assertEquals(0, status.getReturn_code());
                assertEquals(0, status.getDevice_id());
                assertFalse(status.hasValidLicense());
                assertFalse(status.hasPendingTrial());
            }
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running for later
            // tests.
            StandinServer.stop();
        }
    }

    private static AccountStatus findOrCreate() throws Exception {
        final AtomicReference<AccountStatus> answer = new AtomicReference<>();
        // The answer arrives through the callback. idleUntil runs the main looper until it is set,
        // and onFailure turns a rest error into a test failure.
        AuthUtils.getAlvoLinUser(RuntimeEnvironment.getApplication(), new UserProfile("auth0|test-pilot", "Test Pilot",
                SignIn.EMAIL, "Pilot", null), new RestCallback<AccountStatus>() {
            @Override
            public void onSuccess(AccountStatus status) {
                answer.set(status);
            }

            @Override
            public void onFailure(RestException e) {
                throw new AssertionError(e);
            }
        });
        idleUntil(() -> answer.get() != null);
        return answer.get();
    }
}
