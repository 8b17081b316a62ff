/*
 * Wraps the Play billing binder for subscriptions only. startSetup must run first: the binder it
 * receives is kept in mService, which every query and purchase reads once, and a null there means
 * billing is unavailable. queryInventoryAsync fills an Inventory on a new thread and posts the
 * result back. A purchase runs through launchSubscriptionPurchaseFlow, which stores the request
 * code and listener, and then through handleActivityResult, which the host activity must call.
 * Both paths check purchase JSON with verifyPurchase before building a Purchase. dispose unbinds
 * and sets mDisposed, after which pending callbacks are dropped.
 */
package us.alvolin.efb.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Client of Google Play's in-app billing service (API 3) for the app's subscriptions: binds the
 * service, reads the subscriptions owned and the SKU listings, and starts a subscription purchase.
 * A purchase counts only if its signature verifies with the app's public key. Queries run on a
 * background thread; every listener is called on the main thread.
 */
public class IabHelper {

	/**
	 * Service codes keep the billing API's own numbers. The helper's failures use the negative
	 * -100x codes, which never clash with them.
	 */
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	static final int IABHELPER_BAD_RESPONSE = -1002;
	static final int IABHELPER_VERIFICATION_FAILED = -1003;
	static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	static final int IABHELPER_USER_CANCELLED = -1005;

	private static final String TAG = "billing";
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_SUBS = "subs";
	private static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
	private static final String PLAY_STORE_PACKAGE = "com.android.vending";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	private final Context mContext;
	private final String mPublicKeyBase64;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Written by the connection callbacks on the main thread and read on query threads, hence
	 * volatile. It is null before setup, after a disconnect and after dispose.
	 */
	private volatile IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	/**
	 * Read by callbacks that may arrive after dispose, so it is volatile. Nothing here resets it
	 * to false.
	 */
	private volatile boolean mDisposed;
	/**
	 * The pending purchase. Both fields are set when the purchase screen starts and matched
	 * against the activity result. The listener is cleared once a result is handled, so a second
	 * result is ignored.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext();
		mPublicKeyBase64 = base64PublicKey;
	}

	/** Binds the Play billing service and checks that it sells subscriptions to this app. */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				// A connection that completes after dispose is ignored, and the listener is never
				// called.
				if (mDisposed) {
					return;
				}
				mService = IInAppBillingService.Stub.asInterface(binder);
				if (mService == null) {
					listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
							"Billing service unavailable on device."));
					return;
				}
				int response;
				try {
					// Asks about the subs item type only. Any response other than 0 reaches the
					// listener as a failure with that code.
					response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_SUBS);
				} catch (RemoteException e) {
					response = IABHELPER_REMOTE_EXCEPTION;
				}
				listener.onIabSetupFinished(new IabResult(response,
						response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Subscriptions not available."));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// While this stays null, later queries and purchases report billing unavailable.
				mService = null;
			}
		};
		Intent intent = new Intent(BIND_ACTION).setPackage(PLAY_STORE_PACKAGE);
		// When the bind fails, the connection is dropped so dispose won't try to unbind it, and
		// the listener hears of the failure before startSetup returns.
		if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			mServiceConn = null;
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
					"Billing service unavailable on device."));
		}
	}

	public void dispose() {
		// Set first, so a result posted by a running query, or a connection that arrives late,
		// sees it and is discarded.
		mDisposed = true;
		if (mServiceConn != null) {
			try {
				// unbindService throws IllegalArgumentException for a connection that is not
				// bound; it is logged and ignored.
				mContext.unbindService(mServiceConn);
			} catch (IllegalArgumentException e) {
				Log.w(TAG, "Billing service was not bound", e);
			}
		}
		mServiceConn = null;
		mService = null;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		queryInventoryAsync(false, null, listener);
	}

	/**
	 * Finds the subscriptions owned and, when querySkuDetails is set, the listings of those and of
	 * moreSkus.
	 */
	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
									final QueryInventoryFinishedListener listener) {
		// Read once on the caller's thread, so a disconnect during the query doesn't change the
		// binder this query uses.
		final IInAppBillingService service = mService;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Inventory inv = new Inventory();
				int response;
				try {
					if (service == null) {
						response = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
					} else {
						response = queryPurchases(service, inv);
						// SKU details are fetched only after the purchases succeed, because the
						// owned SKUs are part of the request.
						if (response == BILLING_RESPONSE_RESULT_OK && querySkuDetails) {
							response = querySkuDetails(service, inv, moreSkus);
						}
					}
				} catch (RemoteException e) {
					response = IABHELPER_REMOTE_EXCEPTION;
				} catch (JSONException e) {
					Log.e(TAG, "Bad JSON from the billing service", e);
					response = IABHELPER_BAD_RESPONSE;
				}
				final IabResult result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
						? "Inventory refresh successful." : "Error refreshing inventory.");
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!mDisposed) {
							// The Inventory goes out only on success; a failure delivers null.
							listener.onQueryInventoryFinished(result,
									result.isSuccess() ? inv : null);
						}
					}
				});
			}
		}, "billing-query").start();
	}

	/**
	 * Asks the service for the purchase screen of a subscription. When the service can't sell it,
	 * the listener hears so at once; otherwise the Play purchase screen is started for requestCode.
	 */
	public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
											   OnIabPurchaseFinishedListener listener, String extraData) {
		IInAppBillingService service = mService;
		if (service == null) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
					"Billing service unavailable on device."), null);
			return;
		}
		try {
			Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, mContext.getPackageName(), sku,
					ITEM_TYPE_SUBS, extraData);
			int response = getResponseCode(buyIntentBundle);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item " + sku), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// Stored only after getBuyIntent succeeds, so the early failures leave no pending
			// listener. A second launch replaces the first one's listener.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED,
					"Failed to send the purchase intent."), null);
		} catch (RemoteException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
					"Remote exception while starting the purchase."), null);
		}
	}

	/**
	 * The purchase screen's result, which the host activity hands on; true when it answers the
	 * purchase started here. The purchase counts only if its signature verifies.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Results for other request codes, or with no purchase pending, return false and are left
		// for the activity to handle.
		if (requestCode != mRequestCode || listener == null) {
			return false;
		}
		mPurchaseListener = null;
		Bundle extras = data == null ? null : data.getExtras();
		int response = extras == null ? IABHELPER_BAD_RESPONSE : getResponseCode(extras);
		String purchaseData = extras == null ? null : extras.getString("INAPP_PURCHASE_DATA");
		if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK || purchaseData == null) {
			// A result other than RESULT_OK, such as a back press, always reports USER_CANCELLED.
			// Otherwise a service error code is passed on, and OK with no purchase data becomes
			// BAD_RESPONSE.
			listener.onIabPurchaseFinished(new IabResult(resultCode != Activity.RESULT_OK ? IABHELPER_USER_CANCELLED
					: response != BILLING_RESPONSE_RESULT_OK ? response : IABHELPER_BAD_RESPONSE, "Purchase not completed."), null);
		} else if (!verifyPurchase(purchaseData, extras.getString("INAPP_DATA_SIGNATURE"))) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED,
					"Purchase signature does not verify."), null);
		} else {
			try {
				listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful."),
						new Purchase(purchaseData));
			} catch (JSONException e) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data."), null);
			}
		}
		return true;
	}

	private int queryPurchases(IInAppBillingService service, Inventory inv) throws RemoteException, JSONException {
		String continueToken = null;
		do {
			// Pages through the owned subscriptions. The first call passes a null token and each
			// later call passes the token the previous page returned, until that token is empty or
			// missing.
			Bundle owned = service.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_SUBS, continueToken);
			int response = getResponseCode(owned);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				return response;
			}
			ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			// The two lists are paired by index, so lists of different sizes fail the whole query.
			if (data == null || signatures == null || data.size() != signatures.size()) {
				return IABHELPER_BAD_RESPONSE;
			}
			for (int i = 0; i < data.size(); i++) {
				// A purchase whose signature fails is logged and left out; it does not count as an
				// error.
				if (verifyPurchase(data.get(i), signatures.get(i))) {
					// Keyed by SKU, so a later purchase of the same SKU replaces an earlier one.
					inv.addPurchase(new Purchase(data.get(i)));
				} else {
					Log.w(TAG, "Purchase signature does not verify, ignored: " + data.get(i));
				}
			}
			continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
		} while (!TextUtils.isEmpty(continueToken));
		return BILLING_RESPONSE_RESULT_OK;
	}

	private int querySkuDetails(IInAppBillingService service, Inventory inv, List<String> moreSkus)
			throws RemoteException, JSONException {
		// Owned SKUs come first, then moreSkus without duplicates: owned [a] with moreSkus [a, b]
		// asks for [a, b].
		ArrayList<String> skus = new ArrayList<String>();
		for (String sku : inv.getOwnedSkus()) {
			skus.add(sku);
		}
		if (moreSkus != null) {
			for (String sku : moreSkus) {
				if (!skus.contains(sku)) {
					skus.add(sku);
				}
			}
		}
		// With nothing to ask for, no service call is made and the Inventory gets no listings.
		if (skus.isEmpty()) {
			return BILLING_RESPONSE_RESULT_OK;
		}
		Bundle query = new Bundle();
		query.putStringArrayList("ITEM_ID_LIST", skus);
		Bundle details = service.getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE_SUBS, query);
		ArrayList<String> list = details.getStringArrayList("DETAILS_LIST");
		// Without a DETAILS_LIST, the service's code is returned, or BAD_RESPONSE when that code
		// claims success.
		if (list == null) {
			int response = getResponseCode(details);
			return response != BILLING_RESPONSE_RESULT_OK ? response : IABHELPER_BAD_RESPONSE;
		}
		for (String json : list) {
			inv.addSkuDetails(new SkuDetails(json));
		}
		return BILLING_RESPONSE_RESULT_OK;
	}

	/** The service leaves RESPONSE_CODE out when it is OK; it may come as an int or a long. */
	private static int getResponseCode(Bundle b) {
		Object o = b.get("RESPONSE_CODE");
		if (o == null) {
			return BILLING_RESPONSE_RESULT_OK;
		}
		// Any Number is accepted, so a Long 0 gives 0. Another type, such as a String, gives
		// BAD_RESPONSE.
		if (o instanceof Number) {
			return ((Number) o).intValue();
		}
		return IABHELPER_BAD_RESPONSE;
	}

	/** True when signature is the app key's SHA1withRSA signature of the purchase JSON. */
	private boolean verifyPurchase(String purchaseData, String signature) {
		// An empty key or signature fails without any check, so no purchase counts when no key was
		// given.
		if (TextUtils.isEmpty(mPublicKeyBase64) || TextUtils.isEmpty(signature)) {
			return false;
		}
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(mPublicKeyBase64, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			// The signature covers the exact UTF-8 bytes of the JSON as received, so purchaseData
			// must not be reformatted first.
			sig.update(purchaseData.getBytes(StandardCharsets.UTF_8));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			Log.e(TAG, "Purchase signature check failed", e);
			return false;
		}
	}
}
