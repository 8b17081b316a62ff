/*
 * Fills the general-information view of the airport page for the airport stored as most recent in
 * preferences. onCreateView inflates the layout, reads that airport code and hands both to
 * showAirportDetails. That method loads the full airport record and its detail, then writes them
 * into the matching TextViews: owner and manager contacts, repair and oxygen services,
 * based-aircraft counts, shares of operations, ownership and use, schedules, customs and fee
 * flags, storage, area and chart name. Free-text fields pass through StringUtils helpers, and
 * coded fields are translated through small lookup maps.
 */
package us.alvolin.efb.fragments.airport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import us.alvolin.efb.R;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.model.base.Airport;
import us.alvolin.efb.model.base.AirportDetail;

/**
 * Airport General Info on Airport Page
 */

public class AirportInfoFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated unattached; the fragment framework attaches the returned view to
        // the container itself.
        View rootView = inflater.inflate(R.layout.ap_general_fragment, container, false);
        String mostRecentAirport = PrefUtils.getMostRecentAirport(getActivity().getBaseContext());
        showAirportDetails(mostRecentAirport, rootView);
        return rootView;
    }
    /**
     * Takes a code and any view that contains these ids, and looks the airport up itself. When
     * either the full airport or its detail record is missing, it returns before touching any
     * view, so every field keeps the text from the layout.
     */
    public void showAirportDetails(String airportCode, View rootView) {
        // Uses the full lookup rather than the summary lookup used by the sibling fragments; the
        // detail record read next comes from this object.
        Airport airport = AirportDB.getAirportFull(airportCode);
        if (airport == null) {
            return;
        }
        AirportDetail detail = airport.getAirportDetail();
        if (detail == null) {
            return;
        }
        ((TextView) rootView.findViewById(R.id.owner)).setText(
                StringUtils.capitalizeString(detail.getOwner()));
        ((TextView) rootView.findViewById(R.id.owner_address)).setText(
                StringUtils.capitalizeString(detail.getOwnerAddress()) +"\n"+ StringUtils.capitalizeString(detail.getOwnerCSZ()));
        ((TextView) rootView.findViewById(R.id.owner_phone)).setText(
                StringUtils.removeNull(detail.getOwnerPhone()));
        ((TextView) rootView.findViewById(R.id.manager)).setText(
                StringUtils.capitalizeString(detail.getManager()));
        ((TextView) rootView.findViewById(R.id.manager_address)).setText(
                StringUtils.capitalizeString(detail.getManagerAddress()) +"\n"+ StringUtils.capitalizeString(detail.getManagerCSZ()));
        ((TextView) rootView.findViewById(R.id.manager_phone)).setText(
                StringUtils.removeNull(detail.getManagerPhone()));
        ((TextView) rootView.findViewById(R.id.airframe_repair)).setText(//equip
                StringUtils.capitalizeString(detail.getAirframeRepair()));
        ((TextView) rootView.findViewById(R.id.powerplant_repair)).setText(
                StringUtils.capitalizeString(detail.getPowerPlantRepair()));
        ((TextView) rootView.findViewById(R.id.bottled_oxygen)).setText(
                StringUtils.capitalizeString(detail.getBottledOxygenType()));
        ((TextView) rootView.findViewById(R.id.bulk_oxygen)).setText(
                StringUtils.capitalizeString(detail.getBulkOxygenType()));

        ((TextView) rootView.findViewById(R.id.single_engine_ga)).setText(
                detail.getSingleEngineGA()+"");
        ((TextView) rootView.findViewById(R.id.multi_engine_ga)).setText(
                detail.getMultiEngineGA()+"");
        ((TextView) rootView.findViewById(R.id.jet_engine_ga)).setText(
                detail.getJetEngineGA()+"");
        ((TextView) rootView.findViewById(R.id.helicoper)).setText(
                detail.getHelicoptersGA()+"");

        ((TextView) rootView.findViewById(R.id.total_aircrafts)).setText(
                detail.getSingleEngineGA()+ detail.getMultiEngineGA()+
                detail.getJetEngineGA()+ detail.getHelicoptersGA() +
                "");
        //ops
        int totalOps = detail.getOperationsCommercial() + detail.getOperationsCommuter() +
                detail.getOperationsAirTaxi() + detail.getOperationsGALocal() + detail.getOperationsGAItin() +
                detail.getOperationsMilitary();
        // Integer division truncates before Math.round sees the value, so 1000 yearly operations
        // give 1000/365 = 2, shown as "2/day". Earlier, Java evaluates + left to right, so the
        // four based-aircraft counts are added before the empty string is appended: 3, 1, 0 and 2
        // show as "6", not "3102".
        int opsPerDay = Math.round(totalOps / 365);
        // The guard keeps the share divisions below from dividing by zero. An airport with no
        // recorded operations leaves every operations field, the date and the per-day figure at
        // their layout text. Each share is also integer division, so 1 commercial out of 3 total
        // gives 100/3 = 33%, and the six shares can add up to less than 100.
        if (totalOps>0)
        {
            ((TextView) rootView.findViewById(R.id.commercial)).setText(
                    Math.round(detail.getOperationsCommercial()*100/totalOps) +"%");
            ((TextView) rootView.findViewById(R.id.commuter)).setText(
                    Math.round(detail.getOperationsCommuter()*100/totalOps) +"%");
            ((TextView) rootView.findViewById(R.id.air_taxi)).setText(
                    Math.round(detail.getOperationsAirTaxi()*100/totalOps) +"%");
            ((TextView) rootView.findViewById(R.id.ga_local)).setText(
                    Math.round(detail.getOperationsGALocal()*100/totalOps) +"%");
            ((TextView) rootView.findViewById(R.id.ga_transient)).setText(
                    Math.round(detail.getOperationsGAItin()*100/totalOps) +"%");
            ((TextView) rootView.findViewById(R.id.military)).setText(
                    Math.round(detail.getOperationsMilitary()*100/totalOps) +"%");
            ((TextView) rootView.findViewById(R.id.ops_as_of)).setText(detail.getOperationsDate());
            ((TextView) rootView.findViewById(R.id.total_ops)).setText(opsPerDay+"/day");
        }
        // Maps ownership codes to display text. A code outside these five keys, or a null code,
        // looks up null, and that null is cast and passed to setText.
        Map map = new HashMap();
        map.put("PU", "Publicly Owned");
        map.put("PR", "Privately Owned");
        map.put("MA", "Air Force owned");
        map.put("MN", "Navy Owned");
        map.put("MR", "Military Owned");
        ((TextView) rootView.findViewById(R.id.ownership)).setText(
                (CharSequence) map.get(detail.getOwnership()));
        // Only two use codes are translated; any other value of getUse() yields null for the use
        // field.
        Map map2 = new HashMap();
        map2.put("PU", "Open to public");
        map2.put("PR", "Private");
        ((TextView) rootView.findViewById(R.id.use)).setText(
                (CharSequence) map2.get(detail.getUse()));
        ((TextView) rootView.findViewById(R.id.lighting_schedule)).setText(
                detail.getLightingSchedule());
        ((TextView) rootView.findViewById(R.id.beacon_schedule)).setText(
                detail.getBeaconSchedule());

        ((TextView) rootView.findViewById(R.id.customs_aoe)).setText(
                StringUtils.yesNo(detail.getCustomsAirportOfEntry()));
        ((TextView) rootView.findViewById(R.id.customs_landing)).setText(
                StringUtils.yesNo(detail.getCustomsLandingRights()));
        ((TextView) rootView.findViewById(R.id.landing_fee)).setText(
                StringUtils.yesNo(detail.getNonCommercialLandingFee()));

        ((TextView) rootView.findViewById(R.id.transient_storage)).setText(
                detail.getTransientStorage());
        ((TextView) rootView.findViewById(R.id.area)).setText(
                detail.getLandAreaCoveredByAirport());

        ((TextView) rootView.findViewById(R.id.chart)).setText(
                StringUtils.capitalizeString(detail.getChartName()));
    }
}
