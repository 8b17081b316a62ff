/*
 * Shows every logged flight in a dialog list, or a message when there are none. The list is filled
 * once per view creation from LogTrackDB and is handed the current dialog. The dialog is also kept
 * in a static field that other code can read.
 */
package us.alvolin.efb.fragments.logtrack;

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
import us.alvolin.efb.adapters.FlightLogAdapter;
import us.alvolin.efb.db.LogTrackDB;
import us.alvolin.efb.fragments.MyDialogFragment;
import us.alvolin.efb.logtrack.Flight;

public class FlightLogFragment extends MyDialogFragment {

    /**
     * Overwritten on each onCreateView, so it always refers to the most recently created dialog of
     * this kind.
     */
    public static Dialog mDlg;

    public FlightLogFragment() {
        super(0.90f, 0.40f, 0.50f, 0.60f, 0.90f, 0.70f, 0.70f, 0.90f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDlg = getDialog();
        final View view = inflater.inflate(R.layout.flight_log, container, false);

        // Loaded once here; flights logged while the dialog is open do not appear until the view
        // is created again.
        List<Flight> flights = LogTrackDB.getFlights();
        ListView list = (ListView) view.findViewById(R.id.flight_log_list);

        FlightLogAdapter adapter = new FlightLogAdapter(getActivity(),
                inflater, R.layout.flight_log_item, flights, mDlg);
        list.setAdapter(adapter);

        TextView notfound = (TextView) view.findViewById(R.id.notfound);
        // With zero flights the list stays empty and this message is shown in its place.
        if (flights.size() == 0) {
            notfound.setText("No logged Flights. Flight logs are automatically created when you fly. Have you gone flying lately ?");
            notfound.setVisibility(View.VISIBLE);
        } else
            notfound.setVisibility(View.GONE);

        Button okbtn = (Button) view.findViewById(R.id.ok_btn);
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        return view;
    }
}
