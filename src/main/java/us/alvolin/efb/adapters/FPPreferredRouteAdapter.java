/*
 * Lists preferred routes with altitude, count, last time used and route text, each with a select
 * button. Selecting a row places the preferred route between the current route's origin and
 * destination codes and parses the result with RoutePlanner.parseRoute. Any airway errors or
 * unrecognized tokens are shown in a dialog; otherwise the parsed route replaces the global route.
 * In both cases the dialog given to the constructor is dismissed.
 */
package us.alvolin.efb.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import us.alvolin.efb.R;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.model.flightplan.PreferredRoutes;
import us.alvolin.efb.model.flightplan.Route;
import us.alvolin.efb.tparty.MaterialDialogBuilder;

public class FPPreferredRouteAdapter extends ArrayAdapter<PreferredRoutes>{
    
    private Context                 ctx;
    private LayoutInflater          mInflater;
    private List<PreferredRoutes>    routes;
    private Dialog                  dialog;
    
    /**
     * 
     * @param context
     * @param dialog a second dialog to be closed after this is closed
     * @param inflater
     * @param textViewResourceId
     * @param objects
     */
    public FPPreferredRouteAdapter(Context context,Dialog dialog, LayoutInflater inflater, int textViewResourceId, List<PreferredRoutes> objects) {
        super(context, textViewResourceId, objects);
        
        this.ctx = context;
        this.dialog = dialog;
        this.mInflater = inflater;
        this.routes = objects;
    }
    
    // Hold views of the ListView to improve its scrolling performance
    private class ViewHolder {
        
        TextView altitude;
        TextView count;
        TextView last_when;
        TextView route;
        Button select;
    }
    
    /**
     * Get a View that displays the data at the specified position in the data set.
     */
    @Override
    public View getView(int position, View customView, ViewGroup parent) {
        ViewHolder holder;
        // Keep "Holdering" until customView gets filled
        if (customView == null) {
            customView = this.mInflater.inflate(R.layout.fp_preferred_item, null);
            holder = new ViewHolder();
            holder.altitude = (TextView) customView.findViewById(R.id.altitude);
            holder.count = (TextView) customView.findViewById(R.id.count);
            holder.last_when = (TextView) customView.findViewById(R.id.last_when);
            holder.route = (TextView) customView.findViewById(R.id.route);
            holder.select = (Button) customView.findViewById(R.id.select);
            holder.select.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Button btn = (Button) v;
                    final PreferredRoutes r = (PreferredRoutes) btn.getTag();
                    // keep origin and destination of the current route
                    // and put the preferred route between them
                    Route currentRoute = GlobalStore.getCurrentRoute();
                    String org = "";
                    String dest = "";
                    // Both endpoints must be set for either to be used; if one is null both stay
                    // empty and only the preferred route text, padded with spaces, is parsed.
                    if (currentRoute.getOrigin() != null && currentRoute.getDestination() != null) {
                        org = currentRoute.getOrigin().getCode();
                        dest = currentRoute.getDestination().getCode();
                    }
                    // With origin ORG, preferred route "V1 FIX" and destination DST, the parsed
                    // text is "ORG V1 FIX DST".
                    Route route = RoutePlanner.parseRoute(ctx, org+ " "+ r.getRoute() + " " + dest, false);
                    String errmsg = "";

                    // errors returned?
                    for (String e : route.getAirway_errors()) {
                        errmsg += e + "\n";
                    }
                    for (String e : route.getInvalid_tokens()) {
                        errmsg += "Could not recgnoize: " + e + " - ignoring for now \n";
                    }

                    // Any airway error or unrecognized token blocks the replacement, and the
                    // message dialog's button only closes it.
                    if (errmsg.length() > 0) {
                        new MaterialDialogBuilder(ctx).setTitle("Errors in Route: ").setMessage(errmsg)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();

                    }
                    else {
                        RoutePlanner.replaceGlobal(ctx, route);
                    }
                    // Runs in both branches, so the list dialog closes whether or not the route
                    // was applied.
                    dialog.dismiss();
                }
            });
            customView.setTag(holder);
        }
        else {
            // Recycle views
            holder = (ViewHolder) customView.getTag();
        }
        
        PreferredRoutes r = routes.get(position);
        
        // Fill Holder with values from Route item
        holder.altitude.setText("" + r.getAltitude());
        holder.count.setText(r.getCount());
        // last_time holds epoch seconds as text; null or empty counts as 0 and shows the epoch
        // start, and a non-numeric value throws NumberFormatException.
        long time = (r.getLast_time() == null || r.getLast_time().length() == 0) ? 0 : Long.parseLong(r.getLast_time());
        Calendar timeZoneUTC = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Seconds are scaled to milliseconds, e.g. 1000 becomes 1,000,000 ms.
        Date date = new Date(time * 1000L);
        // Passing the Date through a GMT Calendar keeps the same instant; the shown text depends
        // on the zone set in Prefs.dateFormat.
        timeZoneUTC.setTime(date);
        holder.last_when.setText(Prefs.dateFormat.format(timeZoneUTC.getTime()));
        holder.route.setText(r.getRoute());
        holder.select.setTag(r);
        return customView;

    }
}
