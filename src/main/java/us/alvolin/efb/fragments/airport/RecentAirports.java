/*
 * Dialog that lists the airports returned by AirportDB.loadHistory, with a cancel button that
 * closes it.
 */
package us.alvolin.efb.fragments.airport;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.RecentAirportListAdapter;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.fragments.MyDialogFragment;
import us.alvolin.efb.model.base.Airport;

public class RecentAirports extends MyDialogFragment {

	/**
	 * Static handle to the dialog, reassigned each time onCreateView runs and shared by all
	 * instances.
	 */
	public static Dialog mDlg = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)	{
	    // The title is set on the dialog before the layout is inflated; getDialog() already
	    // returns it at this point.
	    mDlg = getDialog();
	    mDlg.setTitle("Recently Searched Airports");

		View view = inflater.inflate(R.layout.ap_recent_fragment, container, false);
		ListView radios = (ListView) view.findViewById(R.id.airport_list);

		List<Airport> airports = AirportDB.loadHistory();
		radios.setAdapter(new RecentAirportListAdapter(getActivity(), inflater, R.layout.ap_recent_item, airports));	
		// If the layout has no cancel_btn, no click handler is set.
		Button btn = (Button)  view.findViewById(R.id.cancel_btn);
		if (btn != null) {
			btn.setOnClickListener(
					new Button.OnClickListener() {
						public void onClick(View v) {
							getDialog().dismiss();
						}
					}
					);
		}
			
		return view;
	}
}
