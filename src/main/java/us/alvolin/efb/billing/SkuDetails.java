/*
 * Parses one listing JSON string. productId is required and its absence throws JSONException; a
 * missing price becomes "".
 */
package us.alvolin.efb.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's listing as the billing service reports it (a DETAILS_LIST JSON entry); the price is
 * the store's formatted text, such as "$7.95".
 */
public class SkuDetails {
	private final String mSku;
	private final String mPrice;

	public SkuDetails(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		mSku = o.getString("productId");
		mPrice = o.optString("price");
	}

	public String getSku() {
		return mSku;
	}

	public String getPrice() {
		return mPrice;
	}
}
