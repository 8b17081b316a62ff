/*
 * Dialog listing saved flight plans: onCreateView loads them through RoutePlanner, hands them to
 * SavedRouteListAdapter, shows a notice in place of the list when none exist, and closes on
 * Cancel.
 */
package us.alvolin.efb.fragments.flightplan;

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
import us.alvolin.efb.adapters.SavedRouteListAdapter;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.fragments.MyDialogFragment;
import us.alvolin.efb.model.flightplan.SavedRoute;

public class FPLoadFragment extends MyDialogFragment {

    /**
     * Static handle to the dialog, reassigned each time a view is created so it can be reached
     * without a reference to this fragment.
     */
    public static Dialog mDlg;

    public FPLoadFragment() {
        super(0.9f, 0.4f, 0.5f, 0.6f, .9f, .7f, .7f, .9f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        mDlg = getDialog();
        View v = inflater.inflate(R.layout.fp_load_fragment, container, false);


        List<SavedRoute> savedRoutes = RoutePlanner.loadSavedRoutes();

        ListView items_list = (ListView) v.findViewById(R.id.route_list);
        items_list.setAdapter(new SavedRouteListAdapter(getActivity(), inflater, R.layout.fp_route_item, savedRoutes));

        TextView notfound = (TextView) v.findViewById(R.id.notfound);

        // An empty list still gets an adapter; only the notice's visibility changes.
        if (savedRoutes.size() == 0) {
            notfound.setText("No Saved Routes. Remember to save your flight plans for future.");
            notfound.setVisibility(View.VISIBLE);
        } else {
            notfound.setVisibility(View.GONE);

        }


        Button b = (Button) v.findViewById(R.id.cancel_btn);

        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return v;
    }


}
