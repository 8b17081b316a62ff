/*
 * Shows TAFs near the airport stored as most recent in preferences. onCreateView inflates the
 * layout and registers the fragment with TAFParserAsyncTask for download notifications. If
 * GlobalStore already holds TAFs it runs the handler at once; otherwise it shows a
 * not-yet-available title. The handler finds the airport's summary, asks the weather database for
 * TAFs around its coordinates and binds them to the list. onDestroyView removes the registration,
 * so each created view has one register and one unregister.
 */
package us.alvolin.efb.fragments.airport;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.TAFBaseAdapter;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.db.WxDB;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.listeners.TAFDownloadListener;
import us.alvolin.efb.model.base.Airport;
import us.alvolin.efb.model.weather.TAF;
import us.alvolin.efb.tasks.TAFParserAsyncTask;

/**
 * Show nearby TAFs in airport page
 */

public class AirportTAFFragment extends Fragment  implements TAFDownloadListener {
    ListView taf_lv = null;
    ListView nearby_taf_lv = null;
    Context mContext = null;
    View rootView = null;

    public AirportTAFFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.ap_taf_fragment, container, false);
        nearby_taf_lv = (ListView) rootView.findViewById(R.id.nearby_taf_list);
        mContext = getActivity().getBaseContext();
        String mostRecentAirport= PrefUtils.getMostRecentAirport(getActivity().getBaseContext());

        // register to receive notifications once a publication is complete
        TAFParserAsyncTask.registerListener(this);
        //invoke any pending TAFs immediately
        if (GlobalStore.getTafs().size()>0)
            onTAFDownloadComplete(GlobalStore.getTafs());
        else {  // show that we haven't downloaded TAFs yet
            // Reached only when GlobalStore holds no TAFs; the title stays like this until a
            // notification runs the handler.
            TextView tv = (TextView) rootView.findViewById(R.id.nearby_taf_title);
            tv.setText("TAFs not available (yet) ...");
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView, so notifications stop reaching this
        // fragment once its view is destroyed.
        TAFParserAsyncTask.unRegisterListener(this);
    }

    /**
     * Can run without getView(), so it falls back to rootView. It returns without drawing when
     * the recent airport has no summary. The title changes even when no nearby TAFs are found.
     */
    @Override
    public void onTAFDownloadComplete(Map<String, TAF> tafs) {
        View v = getView();
        if (v==null)
            v = rootView;
        String mostRecentAirport = PrefUtils.getMostRecentAirport(getActivity().getBaseContext());
        TextView tv =(TextView)v.findViewById(R.id.nearby_taf_title);
        TAF currentTAF = tafs.get(mostRecentAirport);
        TAFBaseAdapter taf_adapter=null;
        Airport A= AirportDB.getAirportSummary(mostRecentAirport);
        if (A == null)
            return;
        Log.i("AlvoLin", "Received " + tafs.size()+" tafs");

            /* show nearby tafs */
        List<TAF> nearbyTAFs = WxDB.getNearbyTAFs("",
                A.getLatitude(), A.getLongitude(), tafs);
        // When nothing is nearby, the list keeps whatever adapter it had before, which is none on
        // the first call.
        if (nearbyTAFs.size() > 0) {
            taf_adapter = new TAFBaseAdapter(getActivity().getBaseContext(),
                    nearbyTAFs, TAFBaseAdapter.TAFType.Airport);
            nearby_taf_lv.setAdapter(taf_adapter);
        }
        tv.setText("Nearby TAFs");
        tv.setVisibility(View.VISIBLE);
    }

}
