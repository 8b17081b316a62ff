/*
 * Lists the procedures of the airport stored as most recent in preferences. onCreateView reads
 * that code, fetches the airport's procedures from the procedure database and binds them to a
 * list. Besides the rows, the adapter receives the fragment manager, a null and a true flag.
 */
package us.alvolin.efb.fragments.airport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.ProcedureListAdapter;
import us.alvolin.efb.db.ProcDB;
import us.alvolin.efb.download.Procedure;
import us.alvolin.efb.lib.prefs.PrefUtils;

/**
 * Airport List of Procedures popup
 */

public class AirportProceduresFragment extends Fragment {
    public AirportProceduresFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.ap_procedure_fragment, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.procedure_list);
        String mostRecentAirport = PrefUtils.getMostRecentAirport(getActivity().getBaseContext());
        Log.i("airport", "Showing airport procedures: " + mostRecentAirport);
        // The second argument is null here, whereas the diagram button on the summary page passes
        // "APD" to the same query.
        List<Procedure> procedures= ProcDB.getProcedures(mostRecentAirport,null);
        ProcedureListAdapter listAdapter;
        listAdapter = new ProcedureListAdapter(getActivity(), inflater,R.layout.ap_procedure_item, procedures,
                getFragmentManager(), null, true);
        listView.setAdapter(listAdapter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
