/*
 * Shows one row per runway with its overall data and the details of both ends: the "le" fields
 * fill the base end and the "he" fields fill the reciprocal end. getCount, getItem and getView all
 * read the runways field rather than the list held by ArrayAdapter, so the rows drawn follow
 * whatever list setRunways last installed. getView inflates a row only when no recycled view is
 * given, caches the eighteen TextViews in a ViewHolder stored as the row tag, and fills every
 * field again on each call. Lengths, widths and elevations are shown with " ft" appended, flags as
 * "Yes" or "No", and coordinates and headings as the plain string form of their values.
 */
package us.alvolin.efb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.model.base.OurRunway;

/**
 * Rows carry no buttons or listeners, so binding is the only work getView does.
 */
public class OurRunwayListAdapter extends ArrayAdapter<OurRunway> {
    private Context ctx = null;
    private LayoutInflater mInflater = null;
    /**
     * The list that the count, item lookups and row binding read, replaced by setRunways.
     */
    private List<OurRunway> runways = null;

    /**
     * One field per text in the row layout, split into runway-wide, base-end and reciprocal-end
     * groups.
     */
    private class ViewHolder {
        TextView runway_id_title;
        TextView runway_length;
        TextView runway_width;
        TextView runway_surface;
        TextView runway_lighted;
        TextView runway_closed;

        TextView base_ident;
        TextView base_latitude;
        TextView base_longitude;
        TextView base_true_heading;
        TextView base_displaced_threshold;
        TextView base_tdze;

        TextView recip_ident;
        TextView recip_latitude;
        TextView recip_longitude;
        TextView recip_true_heading;
        TextView recip_displaced_threshold;
        TextView recip_tdze;
    }

    /**
     * Returns the current runways list itself, the same object the adapter binds from.
     */
    public List<OurRunway> getLegs() {
        return runways;
    }

    /**
     * Changes the list used by getView, getCount and getItem. The list inside ArrayAdapter stays
     * the one from the constructor.
     */
    public void setRunways(List<OurRunway> l) {
        this.runways = l;
    }

    @Override
    public int getCount() {
        // The count comes from the current runways list, which must not be null.
        return runways.size();
    }

    @Override
    public OurRunway getItem(int position) {
        // Lookups use the same list as getCount so positions line up with the drawn rows.
        return runways.get(position);
    }

    public OurRunwayListAdapter(Context ctx, LayoutInflater mInflater, int resourceId, List<OurRunway> runways) {
        super(ctx, resourceId, runways);
        this.ctx = ctx;
        this.mInflater = mInflater;
        this.runways = runways;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Lookups happen only for a newly inflated row; a recycled row brings its holder in its
        // tag.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.ap_our_runway_item, null);

            holder = new ViewHolder();            

            holder.runway_id_title = (TextView) convertView.findViewById(R.id.runway_id_title);
            holder.runway_length = (TextView) convertView.findViewById(R.id.runway_length);
            holder.runway_width = (TextView) convertView.findViewById(R.id.runway_width);
            holder.runway_surface = (TextView) convertView.findViewById(R.id.runway_surface);
            holder.runway_lighted = (TextView) convertView.findViewById(R.id.runway_lighted);
            holder.runway_closed = (TextView) convertView.findViewById(R.id.runway_closed);

            holder.base_ident = (TextView) convertView.findViewById(R.id.base_ident);
            holder.base_latitude = (TextView) convertView.findViewById(R.id.base_latitude);
            holder.base_longitude = (TextView) convertView.findViewById(R.id.base_longitude);
            holder.base_true_heading = (TextView) convertView.findViewById(R.id.base_true_heading);
            holder.base_displaced_threshold = (TextView) convertView.findViewById(R.id.base_displaced_threshold);
            holder.base_tdze = (TextView) convertView.findViewById(R.id.base_tdze);

            holder.recip_ident = (TextView) convertView.findViewById(R.id.recip_ident);
            holder.recip_latitude = (TextView) convertView.findViewById(R.id.recip_latitude);
            holder.recip_longitude = (TextView) convertView.findViewById(R.id.recip_longitude);
            holder.recip_true_heading = (TextView) convertView.findViewById(R.id.recip_true_heading);
            holder.recip_displaced_threshold = (TextView) convertView.findViewById(R.id.recip_displaced_threshold);
            holder.recip_tdze = (TextView) convertView.findViewById(R.id.recip_tdze);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();            
        }

        // Every field is rewritten on each bind, so a recycled row keeps nothing from the runway
        // it showed before.
        OurRunway runway = (OurRunway) runways.get(position);

        // Joins both end identifiers: ends "09" and "27" give "Runway: 09/27".
        holder.runway_id_title.setText("Runway: " + runway.getLe_ident() + "/" + runway.getHe_ident());
        holder.runway_length.setText(runway.getLength() + " ft");
        holder.runway_width.setText(runway.getWidth() + " ft");
        holder.runway_surface.setText(runway.getSurface());
        // Booleans are shown as words rather than checkboxes.
        holder.runway_lighted.setText((runway.isLighted()) ? "Yes" : "No");
        holder.runway_closed.setText((runway.isClosed()) ? "Yes" : "No");

        holder.base_ident.setText(runway.getLe_ident());
        // Concatenating with "" turns the numbers into their default string form, with no rounding
        // or unit.
        holder.base_latitude.setText("" + runway.getLe_lat());
        holder.base_longitude.setText("" + runway.getLe_lon());
        holder.base_true_heading.setText("" + runway.getLe_heading());
        // Displaced thresholds go through StringUtils.showFt, while elevations just get " ft"
        // appended.
        holder.base_displaced_threshold.setText(StringUtils.showFt(runway.getLe_displaced()));
        holder.base_tdze.setText(runway.getLe_elevation() + " ft");

        // The reciprocal end is filled from the "he" getters, in the same order as the base end.
        holder.recip_ident.setText(runway.getHe_ident());
        holder.recip_latitude.setText("" + runway.getHe_lat());
        holder.recip_longitude.setText("" + runway.getHe_lon());
        holder.recip_true_heading.setText("" + runway.getHe_heading());
        holder.recip_displaced_threshold.setText(StringUtils.showFt(runway.getHe_displaced()));
        holder.recip_tdze.setText(runway.getHe_elevation() + " ft");


        return convertView;
    }
}
