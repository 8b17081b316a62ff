/*
 * Shows METARs near the airport stored as most recent in preferences. In onCreate the fragment
 * subscribes to a shared METAR publication. On each emitted map it finds that airport's summary,
 * asks the weather database for METARs around its coordinates and binds them to a list.
 * onCreateView inflates the layout, caches rootView and the list, and replays the maps already
 * held in GlobalStore, so the tab fills without waiting for the next publication.
 */
package us.alvolin.efb.fragments.airport;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.MetarBaseAdapter;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.RxCommon;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.db.WxDB;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.model.base.Airport;
import us.alvolin.efb.model.weather.Metar;

/**
 * Show METAR and nearby METARs in airport page
 */

public class AirportMetarFragment extends RxFragment {
    ListView nearby_metar_lv=null;
    View rootView = null;
    /**
     * Epoch milliseconds of the last handler run that received a non-empty map.
     */
    private long lastRefreshTime=0;

    public AirportMetarFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The subscription starts here, before any view exists, which is why the handler falls
        // back to rootView. observeOn moves deliveries to the main thread, where views may be
        // changed. bindToLifecycle ends a subscription made in create at the matching destroy
        // event.
        super.onCreate(savedInstanceState);
        // subscribe to METAR publications
        RxCommon.getInstance(getActivity()).getMetarPublication()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe((m) -> onMetarDownloadComplete((Map<String, Metar>) m));

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.ap_metar_fragment, container, false);
        nearby_metar_lv = (ListView) rootView.findViewById(R.id.nearby_metar_list);
        TextView tv = (TextView)rootView.findViewById(R.id.nearby_metar_title);
        // Placeholder until the handler replaces it with the list title.
        tv.setText("Waiting for METAR ...");

        //invoke any pending METARs immediately
        onMetarDownloadComplete(GlobalStore.metars);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * May run before getView() is available, so it falls back to the cached rootView. It needs a
     * non-null metars map, and returns without drawing when the recent airport has no summary.
     * The title switches to "Nearby METARs" even when no list is set.
     */
    public void onMetarDownloadComplete(Map<String, Metar> metars) {
        View v = getView();
        if (v == null)
            v = rootView;
        String mostRecentAirport = PrefUtils.getMostRecentAirport(getActivity());
        TextView tv = null;
        Metar currentMetar = metars.get(mostRecentAirport);
        MetarBaseAdapter adapter = null;
        Airport A = AirportDB.getAirportSummary(mostRecentAirport);
        if (A == null)
            return;
        Log.i("AlvoLin","Received " + metars.size() + " metars");

            /* show nearby metars */
            tv = (TextView) v.findViewById(R.id.nearby_metar_title);
            // The search runs against the map just received, around this airport's latitude and
            // longitude.
            List<Metar> nearbyMETARs = WxDB.getNearbyMetars("", A.getLatitude(), A.getLongitude(), metars);
        if (nearbyMETARs.size() > 0) {
            adapter = new MetarBaseAdapter(getActivity().getBaseContext(),
                    nearbyMETARs, MetarBaseAdapter.MetarType.Airport);
            // When nothing is nearby this is skipped, so the list keeps whatever adapter it
            // already had.
            nearby_metar_lv.setAdapter(adapter);
            }
            tv.setText("Nearby METARs");
            tv.setVisibility(View.VISIBLE);
            if (metars.size() > 0) {
                lastRefreshTime=Calendar.getInstance().getTimeInMillis();
            }
        }

}
