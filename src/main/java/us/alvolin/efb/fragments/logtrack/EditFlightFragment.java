/*
 * Shows a dialog that lets the user change the origin, destination and notes of one flight and
 * writes the changes to LogTrackDB. Only the flight's id is kept across recreation. On OK the
 * database row is updated first, then the same Flight object is changed in memory, so a list
 * showing that object can redraw without reloading.
 */
package us.alvolin.efb.fragments.logtrack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.FlightLogAdapter;
import us.alvolin.efb.common.KeyboardUtil;
import us.alvolin.efb.db.LogTrackDB;
import us.alvolin.efb.fragments.MyDialogFragment;
import us.alvolin.efb.logtrack.Flight;

/**
 * Dialog for editing origin, destination and notes of one logged flight. setFlight and setAdapter
 * must both be called before the dialog is shown, since onCreateView reads flight and the OK
 * handler uses adapter. A dialog restored after the activity is recreated reads its flight again
 * from LogTrackDB and has no list to redraw.
 */
public class EditFlightFragment extends MyDialogFragment {
    /**
     * Shared by onCreateView and the OK handler, which edits this object in place rather than
     * replacing it.
     */
    Flight flight;
    FlightLogAdapter adapter;
    public Flight getFlight() {
        return flight;
    }

    public void setFlight(Flight flight) {
        this.flight = flight;
    }

    public void setAdapter(FlightLogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is stored; onCreateView rereads the full row from it.
        outState.putInt("flight_id", flight.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A flight set through setFlight takes priority; saved state is used only when the field
        // is still empty after recreation.
        if (flight == null && savedInstanceState != null) {
            flight = LogTrackDB.getFlight(savedInstanceState.getInt("flight_id"));
        }
        View view = inflater.inflate(R.layout.flight_log_edit, container, false);
        final EditText origin = (EditText) view.findViewById(R.id.origin);
        origin.setText(flight.getOrigin());
        final EditText dest = (EditText) view.findViewById(R.id.destination);
        dest.setText(flight.getDestination());
        final EditText notes = (EditText) view.findViewById(R.id.notes);
        notes.setText(flight.getNotes());

        Button okbtn = (Button) view.findViewById(R.id.ok_btn);
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String origin_text = origin.getText().toString();
                String dest_text = dest.getText().toString();
                String notes_text = notes.getText().toString();
                // The database is written before the in-memory object, so the row holds the new
                // text even if the redraw below is skipped.
                LogTrackDB.updateFlight(flight.getId(), origin_text, dest_text, notes_text);
                flight.setOrigin(origin_text);
                flight.setDestination(dest_text);
                flight.setNotes(notes_text);
                // After notifyDataSetChanged, any row bound to this same Flight object shows the
                // new values.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getDialog().dismiss();
            }
        });

        Button canbel_btn = (Button) view.findViewById(R.id.cancel_btn);
        canbel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStop() {
        // Hides the soft keyboard that one of the three text fields may have opened before the
        // dialog stops.
        KeyboardUtil.hideKeyboard(getActivity());
        super.onStop();
    }
}
