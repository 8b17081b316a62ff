/*
 * Two maps keyed by SKU. The billing query fills them through the package-private adders, and
 * callers read them through the public getters. Adding a second entry for the same SKU replaces
 * the first.
 */
package us.alvolin.efb.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * What a billing query found: the purchases owned and the listings fetched, by SKU.
 */
public class Inventory {
	private final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	Inventory() {
	}

	public SkuDetails getSkuDetails(String sku) {
		return mSkuMap.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	public boolean hasPurchase(String sku) {
		return mPurchaseMap.containsKey(sku);
	}

	void addSkuDetails(SkuDetails d) {
		mSkuMap.put(d.getSku(), d);
	}

	void addPurchase(Purchase p) {
		mPurchaseMap.put(p.getSku(), p);
	}

	Iterable<String> getOwnedSkus() {
		// A live view of the purchase keys, in no fixed order.
		return mPurchaseMap.keySet();
	}
}
