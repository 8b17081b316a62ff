/*
 * Dialog showing an optimizer table for the current route across altitudes, built by
 * RoutePlanner.getOptimizerOutput from two flags: VFR or IFR, and eastbound or westbound. The
 * initial flags come from the stored altitude and the mean course of the legs, and four buttons
 * then switch among the four combinations. The chosen flags are written to GlobalStore so that the
 * winds-aloft download callback can rebuild the same table with fresh data. The listener is
 * registered in onCreateView and removed in onDestroyView, bounding the callbacks to the view's
 * lifetime.
 */
package us.alvolin.efb.fragments.flightplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.FPOptimizerAdapter;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.fragments.MyDialogFragment;
import us.alvolin.efb.listeners.WindsAloftListener;
import us.alvolin.efb.model.flightplan.Leg;
import us.alvolin.efb.model.flightplan.Route;
import us.alvolin.efb.tasks.WindsAloftAsyncTask;

public class FPOptimizerFragment extends MyDialogFragment implements WindsAloftListener {


    /**
     * Kept for the button handlers and the winds-aloft callback, which build new adapters after
     * onCreateView returns.
     */
    LayoutInflater mInflater;

    public FPOptimizerFragment() {
        super(0.8f, 0.5f, 0.4f, 0.7f, 1.0f, 0.7f, 0.7f, .9f);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        getDialog().setTitle("Altitude Vs. Ground speed/Temp");


        Logger.i("flightplan", "Using optimizer");
        View v = inflater.inflate(R.layout.fp_optimizer_fragment, container, false);
        mInflater=inflater;

        boolean even = false;

        // An altitude whose remainder after whole thousands is 500, such as 5500, selects the VFR
        // table; 6000 leaves it false and selects IFR.
        if (GlobalStore.altitude % 1000 == 500)
            even = true;

        Route rt = GlobalStore.getCurrentRoute();

        // Despite its name this ends up holding the mean course in degrees, from 0 up to but not
        // including 360.
        double sum_of_courses = 0;
        double sum_sin = 0;
        double sum_cos = 0;

        // Circular mean of the leg courses, so courses of 350 and 10 average to 0.
        for (int i = 0; i < rt.getLegs().size(); i++) {
            // For a single leg of 270, sin sums to -1 and cos to 0, atan2 gives -90, and adding
            // 360 then taking modulo 360 yields 270, a westbound mean.
            double crs = Math.toRadians(rt.getLegs().get(i).getCourse());
            sum_sin += Math.sin(crs);
            sum_cos += Math.cos(crs);
        }

        // This guard leaves the course at 0 when the route has no legs.
        if (!rt.getLegs().isEmpty())
            sum_of_courses = (Math.toDegrees(Math.atan2(sum_sin, sum_cos)) + 360) % 360;

        // A mean course from 0 to 180 inclusive selects the eastbound table. The table shown is
        // kept in GlobalStore, which the winds-aloft callback reads to rebuild it.
        GlobalStore.optimizer_vfr = even;
        GlobalStore.optimizer_east = (sum_of_courses >= 0 && sum_of_courses <= 180);
        final List<Route> opt_output = RoutePlanner.getOptimizerOutput(GlobalStore.optimizer_vfr, GlobalStore.optimizer_east);






        final ListView lv = (ListView) v.findViewById(R.id.fp_aloft_list);
        // The header is added once here; the later setAdapter calls keep it above each new table.
        lv.addHeaderView(inflater.inflate(R.layout.fp_optimizer_header, null));

        lv.setAdapter(new FPOptimizerAdapter(getActivity(),getDialog(), inflater, R.layout.fp_optimizer_item, opt_output));


        // Registered after the list exists, since the callback looks the list up in this
        // fragment's view.
        WindsAloftAsyncTask.registerListener(this);



        Button btn  = (Button) v.findViewById(R.id.vfr_west);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both flags are stored, not just passed, so a later winds-aloft refresh
                    // redraws this VFR westbound table rather than the initial one.
                    GlobalStore.optimizer_vfr = true;
                    GlobalStore.optimizer_east = false;
                    List<Route> opt_output = RoutePlanner.getOptimizerOutput(GlobalStore.optimizer_vfr, false);


                    FPOptimizerAdapter ad = new FPOptimizerAdapter(getActivity(), getDialog(), mInflater, R.layout.fp_optimizer_item, opt_output);
                    lv.setAdapter(ad);

                }
            });

        btn  = (Button) v.findViewById(R.id.vfr_east);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    GlobalStore.optimizer_vfr = true;
                    GlobalStore.optimizer_east = true;
                    List<Route> opt_output = RoutePlanner.getOptimizerOutput(GlobalStore.optimizer_vfr, true);


                    FPOptimizerAdapter ad = new FPOptimizerAdapter(getActivity(), getDialog(), mInflater, R.layout.fp_optimizer_item, opt_output);
                    lv.setAdapter(ad);

                }
            });

        btn  = (Button) v.findViewById(R.id.ifr_east);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    GlobalStore.optimizer_vfr = false;
                    GlobalStore.optimizer_east = true;
                    List<Route> opt_output = RoutePlanner.getOptimizerOutput(false, true);


                    FPOptimizerAdapter ad = new FPOptimizerAdapter(getActivity(), getDialog(), mInflater, R.layout.fp_optimizer_item, opt_output);
                    lv.setAdapter(ad);

                }
            });

        btn  = (Button) v.findViewById(R.id.ifr_west);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    GlobalStore.optimizer_vfr = false;
                    GlobalStore.optimizer_east = false;
                    List<Route> opt_output = RoutePlanner.getOptimizerOutput(false, false);


                    FPOptimizerAdapter ad = new FPOptimizerAdapter(getActivity(), getDialog(), mInflater, R.layout.fp_optimizer_item, opt_output);
                    lv.setAdapter(ad);

                }
            });


     Button ok_btn = (Button) v.findViewById(R.id.ok_btn);

        // The listener is set only when the layout provides an OK button.
        if (ok_btn != null) {
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    getDialog().dismiss();

                }
            });
        }



        return v;
    }



    @Override
    public void onWindsAloftDownloadComplete() {


        // Reads the flags last stored by onCreateView or a button, so the refreshed table matches
        // the one on screen.
        List<Route> opt_output = RoutePlanner.getOptimizerOutput(GlobalStore.optimizer_vfr, GlobalStore.optimizer_east);

        // Relies on the view still existing; onDestroyView unregisters the listener so this
        // callback stops once the view is torn down.
        final ListView lv = (ListView) getView().findViewById(R.id.fp_aloft_list);
        lv.setAdapter(new FPOptimizerAdapter(getActivity(), getDialog(), mInflater, R.layout.fp_optimizer_item, opt_output));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        WindsAloftAsyncTask.unRegisterListener(this);
    }
}
