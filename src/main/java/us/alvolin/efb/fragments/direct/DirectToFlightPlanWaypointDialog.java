/*
 * Shows the current flight plan's waypoints as a list in a titleless dialog, with a cancel button
 * that dismisses it.
 */
package us.alvolin.efb.fragments.direct;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.FlightPlanWayPointAdapter;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.KeyboardUtil;
import us.alvolin.efb.fragments.MyDialogFragment;

public class DirectToFlightPlanWaypointDialog extends MyDialogFragment {

    public DirectToFlightPlanWaypointDialog() {
        super(0.7f, 0.4f, 0.5f, 0.5f, 0.8f, 0.5f, 0.6f, 0.6f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.direct_to_flt_plan_wpt, container, false);

        ListView wpts = (ListView) v.findViewById(R.id.flt_plan_wpts);
        // Reads the waypoint list once, when the view is built, so GlobalStore.getCurrentRoute()
        // must be non-null here; the dialog itself is passed in, so the adapter holds a reference
        // to it.
        FlightPlanWayPointAdapter adapter = new FlightPlanWayPointAdapter(getActivity(), inflater, R.layout.route_leg_item, GlobalStore.getCurrentRoute().getAllWayPoints(), this);
        wpts.setAdapter(adapter);
        final Button cancel_btn = (Button) v.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DirectToFlightPlanWaypointDialog.this.getDialog().dismiss();
            }
        });

        return v;
    }

    /**
     * Hides the soft keyboard before the fragment stops.
     */
    @Override
    public void onStop() {
        KeyboardUtil.hideKeyboard(getActivity());
        super.onStop();
    }

}
