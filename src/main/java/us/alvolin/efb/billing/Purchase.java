/*
 * Parses one purchase JSON string into fixed fields when constructed. Only productId is required;
 * if it is absent, the constructor throws JSONException.
 */
package us.alvolin.efb.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service reports it (its INAPP_PURCHASE_DATA JSON).
 */
public class Purchase {
	private final String mOrderId;
	private final String mSku;
	private final long mPurchaseTime;
	private final int mPurchaseState;
	private final String mDeveloperPayload;
	private final String mToken;

	public Purchase(String jsonPurchaseInfo) throws JSONException {
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		// The opt reads give "" or 0 when a field is missing, so the getters don't return null for
		// absent fields.
		mOrderId = o.optString("orderId");
		mSku = o.getString("productId");
		mPurchaseTime = o.optLong("purchaseTime");
		mPurchaseState = o.optInt("purchaseState");
		mDeveloperPayload = o.optString("developerPayload");
		// Takes "token", falls back to "purchaseToken", and is "" when neither is present.
		mToken = o.optString("token", o.optString("purchaseToken"));
	}

	public String getOrderId() {
		return mOrderId;
	}

	public String getSku() {
		return mSku;
	}

	public long getPurchaseTime() {
		return mPurchaseTime;
	}

	public int getPurchaseState() {
		return mPurchaseState;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public String getToken() {
		return mToken;
	}
}
