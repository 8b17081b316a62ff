/*
 * Tests IabHelper against an in-app billing service whose owned purchases are set through
 * InAppBillingService.setPurchases. Each test generates an RSA key pair and gives its public half
 * to the helper. Helper calls answer through listeners, so answers are stored in AtomicReferences
 * and await idles the main looper until one arrives or five seconds pass. Tests that call
 * AppRun.playStore() first expect setup to succeed, and the last test, which does not, expects it
 * to fail.
 */
package us.alvolin.efb.billing;

import android.app.Activity;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import us.alvolin.efb.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {

    private Activity activity;
    /**
     * The private key signs the purchases a test wants accepted; the public key, X.509-encoded and
     * Base64, is the helper's key.
     */
    private KeyPair appKey;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        appKey = gen.generateKeyPair();
        // Empty purchase and signature lists for subs, so a test sees owned purchases only if it
        // sets them itself.
        InAppBillingService.setPurchases("subs", new ArrayList<String>(), new ArrayList<String>());
    }

    private IabHelper setUpHelper() {
        IabHelper helper = new IabHelper(activity, Base64.getEncoder().encodeToString(appKey.getPublic().getEncoded()));
        final AtomicReference<IabResult> setup = new AtomicReference<>();
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                setup.set(result);
            }
        });
        await(setup);
        // The result's text is the failure message, so a failing setup shows why.
        assertTrue(setup.get().toString(), setup.get().isSuccess());
        return helper;
    }

    private Inventory query(IabHelper helper, String... skus) {
        final AtomicReference<Inventory> inv = new AtomicReference<>();
        // true asks for SKU details as well, which the first test reads the price from.
        helper.queryInventoryAsync(true, new ArrayList<>(Arrays.asList(skus)), new IabHelper.QueryInventoryFinishedListener() {
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                // This assertion runs on the main looper while await idles it, so a failed query
                // fails the test there.
                assertTrue(result.toString(), result.isSuccess());
                inv.set(inventory);
            }
        });
        await(inv);
        return inv.get();
    }

    private static void await(AtomicReference<?> ref) {
        // A five-second deadline. The assertion after the loop turns a timeout into a test
        // failure.
        long end = System.currentTimeMillis() + 5000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNotNull("no answer from the billing helper", ref.get());
    }

    private static String sign(PrivateKey key, String data) throws Exception {
        // SHA1withRSA over the UTF-8 bytes, then Base64: the data and signature pair the billing
        // service hands back.
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(key);
        s.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(s.sign());
    }

    @Test
    public void unpaidByDefault_noPurchasePricesListedAndPurchaseNotCompleted() {
        AppRun.playStore();
        IabHelper helper = setUpHelper();

        Inventory inv = query(helper, BillingConstants.SKU_MONTHLY_795, BillingConstants.SKU_ANNUAL_7495);
        assertFalse(inv.hasPurchase(BillingConstants.SKU_MONTHLY_795));
        assertNull(inv.getPurchase(BillingConstants.SKU_ANNUAL_7495));
        // The price comes from the SKU details even though nothing was bought.
        assertEquals("$7.95", inv.getSkuDetails(BillingConstants.SKU_MONTHLY_795).getPrice());

        final AtomicReference<IabResult> bought = new AtomicReference<>();
        final AtomicReference<Purchase> purchase = new AtomicReference<>();
        // 42 is the developer payload, matching the one in the signed purchase of the next test.
        helper.launchSubscriptionPurchaseFlow(activity, BillingConstants.SKU_MONTHLY_795, BillingConstants.BUY_REQUEST_CODE,
                new IabHelper.OnIabPurchaseFinishedListener() {
                    public void onIabPurchaseFinished(IabResult result, Purchase info) {
                        bought.set(result);
                        purchase.set(info);
                    }
                }, "42");
        await(bought);
        // With no purchase set up, the flow must end in failure and pass no Purchase.
        assertTrue(bought.get().isFailure());
        assertNull(purchase.get());
    }

    @Test
    public void ownedPurchase_parsedOnlyWhenSignedWithTheAppKey() throws Exception {
        AppRun.playStore();
        String signed = "{\"orderId\":\"GPA.1\",\"packageName\":\"us.alvolin.efb\",\"productId\":\"monthly_795\","
                + "\"purchaseTime\":1500000000000,\"purchaseState\":0,\"developerPayload\":\"42\",\"purchaseToken\":\"tok\"}";
        // The same JSON for the other product, signed with an unrelated key, so its signature
        // cannot match the app key.
        String forged = signed.replace("monthly_795", "annual_7495");
        PrivateKey otherKey = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate();
        // The two lists run in parallel: the data at index i goes with the signature at index i.
        InAppBillingService.setPurchases("subs", new ArrayList<>(Arrays.asList(signed, forged)),
                new ArrayList<>(Arrays.asList(sign(appKey.getPrivate(), signed), sign(otherKey, forged))));

        Inventory inv = query(setUpHelper());

        assertTrue(inv.hasPurchase("monthly_795"));
        Purchase p = inv.getPurchase("monthly_795");
        assertEquals("GPA.1", p.getOrderId());
        assertEquals(1500000000000L, p.getPurchaseTime());
        assertEquals(0, p.getPurchaseState());
        assertEquals("42", p.getDeveloperPayload());
        assertEquals("tok", p.getToken());
        // The forged entry must be dropped while the correctly signed one is kept.
        assertFalse(inv.hasPurchase("annual_7495"));
    }

    @Test
    public void noBillingServiceOnTheDevice_setupFails() {
        // Without AppRun.playStore() first, no billing service is found and setup must report
        // failure.
        IabHelper helper = new IabHelper(activity, Base64.getEncoder().encodeToString(appKey.getPublic().getEncoded()));
        final AtomicReference<IabResult> setup = new AtomicReference<>();
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                setup.set(result);
            }
        });
        await(setup);
        assertTrue(setup.get().isFailure());
    }
}
