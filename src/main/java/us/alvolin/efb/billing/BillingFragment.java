/*
 * Builds the subscription page from stored preferences and redraws it after each purchase attempt.
 * onCreateView inflates the layout, wires the purchase button to Billing.checkAndLaunchPurchase
 * and fills the status once. Whether that call succeeds or fails, the page is redrawn from
 * whatever the preferences now hold, so the text follows stored state and never the callback's
 * argument.
 */
package us.alvolin.efb.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.util.Date;

import us.alvolin.efb.R;
import us.alvolin.efb.common.AlvoLinAppException;
import us.alvolin.efb.common.AlvolinAppHandler;
import us.alvolin.efb.common.PrefsConstants;

/**
 * Subscription settings page: shows the license state the profile and billing checks stored,
 * and offers the subscription purchase through Google billing while none is purchased.
 */
public class BillingFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.billing_fragment, container, false);
		rootView.findViewById(R.id.billing_purchase).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Billing.checkAndLaunchPurchase(getActivity(), false, new AlvolinAppHandler<JsonObject>() {
					@Override
					public void onSuccess(JsonObject obj) {
						refresh();
					}

					@Override
					public void onFailure(AlvoLinAppException exception) {
						refresh();
					}

					// The profile service may answer on another thread.
					private void refresh() {
						// View.post queues showStatus on the main thread, the only thread allowed
						// to touch these views.
						rootView.post(new Runnable() {
							@Override
							public void run() {
								showStatus(rootView);
							}
						});
					}
				});
			}
		});
		showStatus(rootView);
		return rootView;
	}

	private void showStatus(View rootView) {
		// Once the fragment is detached, getActivity is null and getString would fail, so a late
		// refresh does nothing.
		if (getActivity() == null) {
			return;
		}
		SharedPreferences prefs = getActivity().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
		boolean purchased = prefs.getBoolean(PrefsConstants.HAS_PURCHASED_LICENSE, false);
		long expiration = prefs.getLong(PrefsConstants.LIC_EXPIRATION_DATE, 0);
		long checked = prefs.getLong(PrefsConstants.LIC_CHECK_DATE, 0);
		DateFormat df = DateFormat.getDateInstance();

		String status;
		// Purchased wins over any date. Otherwise a future expiration reads as a trial, a past one
		// as expired, and 0, the default when nothing was stored, as none.
		if (purchased) {
			status = getString(R.string.billing_purchased);
		} else if (expiration > System.currentTimeMillis()) {
			status = getString(R.string.billing_trial, df.format(new Date(expiration)));
		} else if (expiration > 0) {
			status = getString(R.string.billing_expired, df.format(new Date(expiration)));
		} else {
			status = getString(R.string.billing_none);
		}
		if (checked > 0) {
			status += "\n" + getString(R.string.billing_checked, df.format(new Date(checked)));
		}
		((TextView) rootView.findViewById(R.id.billing_status)).setText(status);
		// The purchase button hides once a license is purchased and shows again if that flag is
		// cleared.
		rootView.findViewById(R.id.billing_purchase).setVisibility(purchased ? View.GONE : View.VISIBLE);
	}
}
