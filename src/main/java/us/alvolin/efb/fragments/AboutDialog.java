/*
 * Shows an about dialog whose credit lines respond to link taps. onCreateView sets the title,
 * inflates the layout, gives each of the five credit TextViews a LinkMovementMethod, and wires the
 * cancel button, if the layout has one, to dismiss the dialog.
 */
package us.alvolin.efb.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import us.alvolin.efb.R;

public class AboutDialog extends DialogFragment {

	public AboutDialog() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// getDialog() is null when the fragment is embedded rather than shown as a dialog, so this
		// line requires the dialog form.
		getDialog().setTitle("About AlvoLin");

		View rootView = inflater.inflate(R.layout.about_layout, container,
				false);

		TextView globalAirCredit = (TextView) rootView
				.findViewById(R.id.globalair_credit);
		// Without a movement method, links in a TextView's text are drawn but do not react to
		// taps, so each credit view gets the same call.
		globalAirCredit.setMovementMethod(LinkMovementMethod.getInstance());

		TextView openStreetMapCredit = (TextView) rootView
				.findViewById(R.id.OpenStreetMap_Credit);
		openStreetMapCredit.setMovementMethod(LinkMovementMethod.getInstance());

		TextView imageView = (TextView) rootView
				.findViewById(R.id.ImageViewEx_Credit);
		imageView.setMovementMethod(LinkMovementMethod.getInstance());

		TextView quickAction = (TextView) rootView
				.findViewById(R.id.NewQuickAction3D_CRedit);
		quickAction.setMovementMethod(LinkMovementMethod.getInstance());

		TextView viewPageIndicator = (TextView) rootView
				.findViewById(R.id.ViewPagerIndicator_Credit);
		viewPageIndicator.setMovementMethod(LinkMovementMethod.getInstance());

		Button cancel = (Button) rootView.findViewById(R.id.cancel_btn);
		// The null check lets a layout without a cancel button still inflate.
		if (cancel != null) {
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					getDialog().dismiss();
				}
			});
		}

		return rootView;
	}
}
