/*
 * Shows a fixed, read-only table of equipment suffix codes as a dialog. The OK button only closes
 * it, and nothing is stored.
 */
package us.alvolin.efb.fragments.duat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import us.alvolin.efb.R;
import us.alvolin.efb.fragments.MyDialogFragment;

/**
 * What each equipment suffix means, opened from the code button beside the suffix list of the
 * flight plan and aircraft forms; the suffix itself is chosen in the form's list.
 */
public class DuatEquipmentSuffix extends MyDialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setTitle("Equipment Suffix Codes");
		View view = inflater.inflate(R.layout.duat_equipment_suffix, container, false);
		((Button) view.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No value is returned to the form that opened the dialog; closing it changes
				// nothing.
				getDialog().dismiss();
			}
		});
		return view;
	}
}
