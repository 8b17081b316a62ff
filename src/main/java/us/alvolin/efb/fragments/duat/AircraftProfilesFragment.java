/*
 * Lists the stored aircraft profiles from DUATDB in a ListView and opens the add/edit dialog, with
 * id 0, from the add button. The root view, context and inflater are stored in static fields on
 * every onCreateView. This lets the static updateAircraftList, which the dialog calls after
 * saving, reload the list without holding an instance of this fragment.
 */
package us.alvolin.efb.fragments.duat;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.AircraftListAdapter;
import us.alvolin.efb.db.DUATDB;
import us.alvolin.efb.model.base.Aircraft;

public class AircraftProfilesFragment extends Fragment {

    /**
     * These hold the values from the most recent onCreateView. Until the first one runs they are
     * null, and updateAircraftList does nothing.
     */
    static View mRootView;
    static Context ctx;
    static LayoutInflater mInflater;

    public AircraftProfilesFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.duat_aircraft_fragment, container, false);
        mRootView = rootView;
        ctx = getActivity();
        mInflater = inflater;
        final List<Aircraft> aircraftList = DUATDB.getAllAircrafts();
        ListView list = (ListView) rootView.findViewById(R.id.duat_aircraft_list);
        AircraftListAdapter listAdapter = new AircraftListAdapter(getActivity(), inflater, R.layout.duat_aircraft_item, aircraftList);
        list.setAdapter(listAdapter);

        Button btn = (Button) rootView.findViewById(R.id.add);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getActivity().getSupportFragmentManager();

                FragmentTransaction ft2 = fm.beginTransaction();
                String tag = "duat_edit_aircraft_dialog";
                // Any dialog already showing under this tag is removed in the same transaction, so
                // only one add/edit dialog is ever shown.
                Fragment prev = fm.findFragmentByTag(tag);
                if (prev != null) {
                    ft2.remove(prev);
                }
                // An id of 0 tells the dialog to skip loading a stored aircraft, and that 0 is
                // then passed as the id when saving.
                DialogFragment dlg = new DuatAicraftAddUpdateFragment(0);
                // commitAllowingStateLoss lets the transaction go through even after the activity
                // state was saved. The cost is that the dialog is not restored if the activity is
                // recreated.
                ft2.add(dlg, tag).commitAllowingStateLoss();

            }
        });

        return rootView;
    }


    /**
     * Re-queries every aircraft and attaches a new adapter rather than updating the old one. The
     * null checks make this a no-op when no view has been created or the list is not found.
     */
    public static void updateAircraftList() {
        if(mRootView != null) {
            ListView list = (ListView) mRootView.findViewById(R.id.duat_aircraft_list);
            if(list != null) {
                final List<Aircraft> aircraftList = DUATDB.getAllAircrafts();
                AircraftListAdapter listAdapter = new AircraftListAdapter(ctx, mInflater, R.layout.duat_aircraft_item, aircraftList);
                list.setAdapter(listAdapter);

            }
        }
    }

}
