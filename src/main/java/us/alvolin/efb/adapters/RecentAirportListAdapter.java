/*
 * Lists airports, each row showing a code and a description, with an info button. The button
 * stores the airport code under "AP_LAST_AIRPORT" in the "AlvoLin" shared preferences, switches
 * TabHostActivity to its first tab and dismisses RecentAirports.mDlg. The context must be a
 * TabHostActivity for the click cast to succeed, and RecentAirports.mDlg must be set when the
 * button is pressed.
 */
package us.alvolin.efb.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.fragments.airport.RecentAirports;
import us.alvolin.efb.model.base.Airport;

public class RecentAirportListAdapter extends ArrayAdapter<Airport>  {

    private LayoutInflater      mInflater;
    /**
     * A copy taken in the constructor, so later changes to the caller's list are not seen by
     * getView, which indexes this copy while the row count comes from the base adapter's list.
     */
    private ArrayList<Airport>  airportList;
    private Context ctx;

    public RecentAirportListAdapter(Context context, LayoutInflater inflater, int layout, List<Airport> airports) {
        super(context, layout, airports);
        ctx = context;
        this.mInflater = inflater;

        airportList = new ArrayList<Airport>();
        airportList.addAll(airports);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = (View) mInflater.inflate(R.layout.ap_recent_item, null);
            holder = new ViewHolder();
            holder.code    = (TextView) convertView.findViewById(R.id.code);
            holder.name    = (TextView) convertView.findViewById(R.id.name);
            holder.info    = (Button) convertView.findViewById(R.id.info);
            convertView.setTag(holder);

            // Set once at inflation; the listener reads the Airport from the tag that every bind
            // resets.
            holder.info.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Airport airport = (Airport) ((Button) v).getTag();
                    SharedPreferences prefs = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = prefs.edit();
                    ed.putString("AP_LAST_AIRPORT", airport.getCode());
                    // commit() writes synchronously, so the new code is already stored when tab 0
                    // is selected.
                    ed.commit();

                    ((TabHostActivity) ctx).setCurrentTab(0);
                    RecentAirports.mDlg.dismiss();
                }
            });
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Airport airport = airportList.get(position);

        holder.code.setText(airport.getCode());
        String desc = airport.getName() + ", " +
                      airport.getMunicipality() + ", " + airport.getState();
        // Example: name "A", municipality "B", state "C" give "A, B, C"; for any source other than
        // NFD the country is appended, as in "A, B, C, D".
        if (airport.getSource() != Airport.Source.NFD)
            desc += ", " + airport.getCountry();
        holder.name.setText(desc);
        holder.name.setText(desc);

        holder.info.setTag(airport);

        return (convertView);
    }

    /*
     * holder to cache views in convertView
     *
     */
    private class ViewHolder {
        TextView code;
        TextView name;
        Button   info;
    }
}
