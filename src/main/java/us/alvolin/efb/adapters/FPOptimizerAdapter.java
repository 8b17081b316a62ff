/*
 * Shows one row per candidate route with its altitude, time en route, headwind or tailwind, fuel
 * and temperature, plus a select button. Selecting a row passes that route's altitude to
 * RoutePlanner.changeAltitude and then dismisses the dialog given to the constructor. Rows come
 * from the routes list by position, and row views are recycled through a ViewHolder kept as the
 * row's tag.
 */
package us.alvolin.efb.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.db.RoutePlanner;
import us.alvolin.efb.model.flightplan.Route;

public class FPOptimizerAdapter extends ArrayAdapter<Route> {

    private Context     ctx;
    private LayoutInflater mInflater;
    private List<Route> routes;
    private Dialog      dialog;

    /**
     * Constructor
     * @param context
     * @param dialog a second dialog to be closed after this is closed
     * @param inflater
     * @param textViewResourceId
     * @param objects
     */
    public FPOptimizerAdapter(Context context, Dialog dialog, LayoutInflater inflater, int textViewResourceId, List<Route> objects) {
        super(context, textViewResourceId, objects);

        this.ctx = context;
        this.dialog = dialog;
        this.mInflater = inflater;
        this.routes = objects;
    }

    // Hold views of the ListView to improve its scrolling performance
    private class ViewHolder {

        TextView altitude;
        TextView ete;
        TextView headwind;
        TextView fuel;
        TextView temp;
        Button select;
    }

    /**
     * Turns minutes into zero-padded hours and minutes, rounding first: 125.6 rounds to 126, which
     * is 2 hours 6 minutes, shown as "02:06"; 100 hours or more print all their digits.
     */
    public String getFormattedTimeHrMin(double d) {
        int hour = (int) Math.round(d) / 60;
        int min = (int) Math.round(d) % 60;
        final String ete = (hour < 10 ? "0" : "") + hour + ":" + (min < 10 ? "0" : "") + min;
        return ete;
    }

    /**
     * Get a View that displays the data at the specified position in the data set.
     * @param position
     * @param customView
     * @param parent
     */
    @Override
    public View getView(int position, View customView, ViewGroup parent) {
        ViewHolder holder;
        // Keep "Holdering" until customView gets filled
        if (customView == null) {
            customView = this.mInflater.inflate(R.layout.fp_optimizer_item, null);
            holder = new ViewHolder();
            holder.altitude = (TextView) customView.findViewById(R.id.altitude);
            holder.ete = (TextView) customView.findViewById(R.id.ete);
            holder.headwind = (TextView) customView.findViewById(R.id.headwind);
            holder.fuel = (TextView) customView.findViewById(R.id.fuel);
            holder.temp = (TextView) customView.findViewById(R.id.temp);
            holder.select = (Button) customView.findViewById(R.id.select);

            // The route comes from the button tag, set on every bind, so a recycled row selects
            // the route it currently shows.
            holder.select.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Button btn = (Button) v;
                    final Route r = (Route) btn.getTag();
                    RoutePlanner.changeAltitude(getContext(), r.getAltitude());
                    dialog.dismiss();
                }
            });
            customView.setTag(holder);
        }
        else {
            // Recycle views
            holder = (ViewHolder) customView.getTag();
        }

        Route r = routes.get(position);

        // Fill Holder with values from Route item
        holder.altitude.setText("" + r.getAltitude());
        holder.ete.setText("" + getFormattedTimeHrMin(r.getTotal_min()));
        // The configured airspeed minus the rounded average ground speed: with 120 and 108.4 this
        // gives 12 headwind; a ground speed of 131 gives -11, shown as 11 tailwind, and an exact
        // match shows 0 tailwind.
        long hw = GlobalStore.airspeed - Math.round(r.getAvg_gs());
        if (hw > 0) {
            holder.headwind.setText(hw + " headwind");
            holder.headwind.setTextColor(ctx.getResources().getColor(R.color.dark_red));
        }
        else {
            holder.headwind.setText(-hw + " tailwind");
            holder.headwind.setTextColor(ctx.getResources().getColor(R.color.dark_green));
        }
        // %4.1f pads to width four with one decimal, so 5.26 becomes " 5.3g"; the decimal mark
        // follows the default locale.
        String fuel = String.format("%4.1fg", r.getTotal_fuel());
        holder.fuel.setText(fuel);
        // 9999.0 marks a route with no temperature and is shown as N/A.
        String temp = r.getAvg_temp() == 9999.0 ? "N/A" : String.format("%3.1fC", r.getAvg_temp());
        holder.temp.setText(temp);
        holder.select.setTag(r);
        return customView;

    }
}
