// Stand-in for the Play Store app's in-app billing service (the binder behind
// "com.android.vending.billing.InAppBillingService.BIND"); billing services are not rebuilt.
// It answers unpaid: nothing is owned unless a test calls setPurchases, SKU details carry the
// price in the SKU's name (monthly_795 costs $7.95), and no purchase can be completed here.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class InAppBillingService extends IInAppBillingService.Stub {

    static final int RESULT_OK = 0;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    static final int RESULT_DEVELOPER_ERROR = 5;

    private static final Map<String, ArrayList<String>> ownedData = new HashMap<>();
    private static final Map<String, ArrayList<String>> ownedSignatures = new HashMap<>();

    /** For tests only: the purchases (JSON and signature) owned for an item type; empty lists clear them. */
    public static synchronized void setPurchases(String type, ArrayList<String> data, ArrayList<String> signatures) {
        ownedData.put(type, new ArrayList<>(data));
        ownedSignatures.put(type, new ArrayList<>(signatures));
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        boolean known = "inapp".equals(type) || "subs".equals(type);
        return apiVersion >= 3 && known ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle reply = new Bundle();
        ArrayList<String> skus = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (skus == null) {
            reply.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
            return reply;
        }
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skus) {
            // Every digit in the SKU is joined, wherever it sits: "pro2_495" gives 2495 cents,
            // shown as $24.95. The Play Store instead prices each SKU as set for it in the Play
            // Console.
            String cents = sku.replaceAll("\\D", "");
            if (cents.isEmpty()) {
                continue; // not a product this store knows
            }
            try {
                details.add(new JSONObject()
                        .put("productId", sku)
                        .put("type", type)
                        .put("price", String.format(Locale.US, "$%.2f", Integer.parseInt(cents) / 100.0))
                        .put("title", sku)
                        .put("description", sku)
                        .toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        reply.putInt("RESPONSE_CODE", RESULT_OK);
        reply.putStringArrayList("DETAILS_LIST", details);
        return reply;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
        return reply;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", RESULT_OK);
        ArrayList<String> data;
        ArrayList<String> signatures;
        synchronized (InAppBillingService.class) {
            data = ownedData.get(type);
            signatures = ownedSignatures.get(type);
        }
        reply.putStringArrayList("INAPP_PURCHASE_DATA_LIST",
                data == null ? new ArrayList<String>() : new ArrayList<>(data));
        reply.putStringArrayList("INAPP_DATA_SIGNATURE_LIST",
                signatures == null ? new ArrayList<String>() : new ArrayList<>(signatures));
        return reply;
    }
}
