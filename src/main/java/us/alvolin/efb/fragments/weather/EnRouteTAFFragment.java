/*
 * Shows terminal forecasts for the airports along the current route. onCreateView sets the header
 * from the route string in GlobalStore, registers this fragment as a listener on EnRouteTAFTask
 * and starts that task on the shared thread pool. The task reports back through
 * onEnRouteTAFDownloadComplete, which adds airport names to the results and binds them to the
 * list. onDestroyView unregisters the fragment, so it only receives results while its view exists.
 */
package us.alvolin.efb.fragments.weather;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.TAFBaseAdapter;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.listeners.EnRouteTAFDownloadListener;
import us.alvolin.efb.model.weather.TAF;
import us.alvolin.efb.tasks.EnRouteTAFTask;

public class EnRouteTAFFragment extends Fragment implements
        EnRouteTAFDownloadListener {
    LayoutInflater mInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mInflater = inflater;
        View view = inflater.inflate(R.layout.enroute_taf_fragment, container,
                false);
        ((TextView) view.findViewById(R.id.enroute_taf_header))
                .setText("TAFs along "
                        + GlobalStore.getCurrentRoute().getFinal_string());
        // The listener is registered before the task starts, so it is in place whenever the task
        // reports.
        EnRouteTAFTask.registerListener(this);
        new EnRouteTAFTask().executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
        return view;
    }

    @Override
    public void onEnRouteTAFDownloadComplete(List<TAF> results) {
        // getView() is the layout returned from onCreateView; this callback depends on that view
        // still existing.
        ListView lv = (ListView) getView().findViewById(
                R.id.enroute_taf_list);
        // look up the name of the airport for each taf
        for (TAF taf : results) {
            // The name is written onto each TAF object before the adapter is built, so the
            // en-route rows can show it beside the station id.
            taf.setLong_name(AirportDB.getAirportName(taf.getStation_id()));
        }
        // The EnRoute type tells the shared TAF adapter which row style to use for these results.
        TAFBaseAdapter adapter = new TAFBaseAdapter(getActivity()
                .getBaseContext(), results, TAFBaseAdapter.TAFType.EnRoute);
        lv.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here keeps a finished download from calling into a fragment whose view is
        // gone.
        EnRouteTAFTask.unRegisterListener(this);
    }
}
