/*
 * Shows a dialog that lists every user waypoint loaded from RoutePlanner in a ListView. A "not
 * found" message appears when there are none, and a button closes the dialog. The dialog instance
 * is also put in a public static field, so code outside the fragment can reach it.
 */
package us.alvolin.efb.fragments.uwp;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.UserWaypointListAdapter;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.fragments.MyDialogFragment;
import us.alvolin.efb.model.flightplan.UserWaypoint;

public class ShowUserWptFragment extends MyDialogFragment {

	/**
	 * Set to this fragment's dialog each time its view is built, so it holds the one created last.
	 */
	public static Dialog mDlg;

	public ShowUserWptFragment() {
		super(0.9f, 0.4f, 0.5f, 0.6f, 0.9f, 0.4f, 0.7f, 0.7f);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mDlg = getDialog();
		getDialog().setTitle("Manage User Waypoints");
		View v = inflater.inflate(R.layout.fp_user_wpt_fragment, container, false);
		
		List<UserWaypoint> uwps = RoutePlanner.loadUserWaypoints();

		ListView lv = (ListView) v.findViewById(R.id.uwp_list);
		lv.setAdapter(new UserWaypointListAdapter(getActivity(), inflater,
				R.layout.fp_uwp_item, uwps));
		
		TextView notFoundTxt = (TextView) v.findViewById(R.id.notfound);
		
		// The message view is shown only for an empty list and hidden otherwise.
		if (uwps.size() == 0) {
			notFoundTxt.setText("No User Waypoints found.");
			notFoundTxt.setVisibility(View.VISIBLE);
		} else {
			notFoundTxt.setVisibility(View.GONE);
		}
		
		Button btn = (Button) v.findViewById(R.id.cancel_btn);

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog().dismiss();
			}
		});

		return v;
	}
}
