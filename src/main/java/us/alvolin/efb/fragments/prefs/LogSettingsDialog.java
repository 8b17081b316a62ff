/*
 * A dialog pinned near the top-left of the screen that hosts LogTrackSettingsFragment in a child
 * container and offers a cancel button that closes it.
 */
package us.alvolin.efb.fragments.prefs;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import us.alvolin.efb.R;
import us.alvolin.efb.fragments.MyDialogFragment;

public class LogSettingsDialog extends MyDialogFragment {
	
	public LogSettingsDialog() {
		super(.6f, .5f, .5f, .6f,
				 .9f, .6f, .6f, .9f);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Anchors the window at the top-left, then offsets it by fractions of the display height;
		// a 1200 px tall display gives x = 60 and y = 200.
		getDialog().getWindow().setGravity(Gravity.TOP|Gravity.LEFT);
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
	    Display display = getActivity().getWindowManager().getDefaultDisplay();
		params.x = display.getHeight() / 20; 
		params.y = display.getHeight() / 6; 
		getDialog().getWindow().setAttributes(params);
	}

	@Override	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view =  inflater.inflate(R.layout.log_setting_fragment, container, false);	
		
		// replace, not add, so building the view again swaps in a fresh settings fragment instead
		// of stacking a second one.
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.pref_fragment, new LogTrackSettingsFragment(), "topFragment");
		ft.commit();

		Button cancel = (Button) view.findViewById(R.id.cancel_btn);
    	cancel.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				// Closes the dialog; settings edited in the child fragment are not rolled back.
				LogSettingsDialog.this.getDialog().dismiss();
			}
		});

		return view;
	}

    
}
