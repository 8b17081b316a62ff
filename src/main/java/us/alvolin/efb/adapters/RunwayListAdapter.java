/*
 * Fills a list with one row per Runway: the runway's identifier, length, width, surface, treatment
 * and edge lighting, then one column for each end (base and reciprocal) with heading, ILS, traffic
 * side, glide path, declared distances and obstruction data. getView inflates ap_runway_item only
 * when no recycled row is offered, caches the row's TextViews in a ViewHolder kept as the row's
 * tag, and then binds the Runway at that position in the runways list. A runway whose base
 * identifier starts with "H" is shown as a heliport, with its detail table hidden. Numbers become
 * text by string concatenation or through StringUtils helpers.
 */
package us.alvolin.efb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.model.base.Runway;

/**
 * ArrayAdapter whose count and row data come from its own runways field rather than from the
 * superclass's copy of the list.
 */
public class RunwayListAdapter extends ArrayAdapter<Runway> {

    /**
     * Same list instance handed to ArrayAdapter, so getView reads positions from it directly;
     * after setRunways the count is taken from the new list.
     */
    private List<Runway> runways;
    /**
     * Inflater supplied by the caller; it is used only when a new row has to be built.
     */
    private LayoutInflater mInflater;
    private Context ctx;

    /**
     * Returns the list that getCount and getView currently read.
     */
    public List<Runway> getLegs() { return runways; }
    /**
     * Only swaps the list reference; the adapter does not notify its view here, so the caller has
     * to call notifyDataSetChanged for the list to redraw.
     */
    public void setRunways(List<Runway> runways) { this.runways = runways; }

    /**
     * Overridden so the row count follows the runways field, including after setRunways, rather
     * than the list ArrayAdapter was built with.
     */
    @Override
    public int getCount() { return runways.size(); }

    /**
     * The same list goes to the superclass and to the field, so ArrayAdapter's own item lookups
     * match getView until setRunways replaces the field.
     */
    public RunwayListAdapter(Context context, LayoutInflater inflater, int textViewResourceId, List<Runway> runways) {
        super(context, textViewResourceId, runways);
        this.ctx = context;
        this.mInflater = inflater;
        this.runways = runways;
    }

    /**
     * Builds or reuses a row and fills every field from the Runway at position; every branch ends
     * with all TextViews overwritten, so nothing is left over from the runway the recycled row
     * last showed.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        TableLayout runway_detail;

        if (convertView == null) {
            // Inflated without a parent, so the row is not attached here; the list view attaches
            // the returned view itself.
            convertView = mInflater.inflate(R.layout.ap_runway_item, null);

            holder = new ViewHolder();
            holder.runway_id_title = (TextView) convertView.findViewById(R.id.runway_id_title);
            holder.runway_id = (TextView) convertView.findViewById(R.id.runway_id);
            holder.runway_length = (TextView) convertView.findViewById(R.id.runway_length);
            holder.runway_width = (TextView) convertView.findViewById(R.id.runway_width);
            holder.runway_surface = (TextView) convertView.findViewById(R.id.runway_surface);
            holder.runway_treatment = (TextView) convertView.findViewById(R.id.runway_treatment);
            holder.runway_edge_lighting = (TextView) convertView.findViewById(R.id.runway_edge_lighting);

            holder.base_ident = (TextView) convertView.findViewById(R.id.base_ident);
            holder.base_true_heading = (TextView) convertView.findViewById(R.id.base_true_heading);
            holder.base_ils_type = (TextView) convertView.findViewById(R.id.base_ils_type);
            holder.base_traffic_pattern = (TextView) convertView.findViewById(R.id.base_traffic_pattern);
            holder.base_glid_path_angle = (TextView) convertView.findViewById(R.id.base_glid_path_angle);
            holder.base_displaced_threshold = (TextView) convertView.findViewById(R.id.base_displaced_threshold);
            holder.base_tdze = (TextView) convertView.findViewById(R.id.base_tdze);
            holder.base_vasi = (TextView) convertView.findViewById(R.id.base_vasi);
            holder.base_reil = (TextView) convertView.findViewById(R.id.base_reil);
            holder.base_obstruction = (TextView) convertView.findViewById(R.id.base_obstruction);
            holder.base_obstruction_slope = (TextView) convertView.findViewById(R.id.base_obstruction_slope);
            holder.base_obstruction_height = (TextView) convertView.findViewById(R.id.base_obstruction_height);
            holder.base_obstruction_distance = (TextView) convertView.findViewById(R.id.base_obstruction_distance);
            holder.base_toda = (TextView) convertView.findViewById(R.id.base_toda);
            holder.base_asda = (TextView) convertView.findViewById(R.id.base_asda);
            holder.base_lda = (TextView) convertView.findViewById(R.id.base_lda);

            holder.recip_ident = (TextView) convertView.findViewById(R.id.recip_ident);
            holder.recip_true_heading = (TextView) convertView.findViewById(R.id.recip_true_heading);
            holder.recip_ils_type = (TextView) convertView.findViewById(R.id.recip_ils_type);
            holder.recip_traffic_pattern = (TextView) convertView.findViewById(R.id.recip_traffic_pattern);
            holder.recip_glid_path_angle = (TextView) convertView.findViewById(R.id.recip_glid_path_angle);
            holder.recip_displaced_threshold = (TextView) convertView.findViewById(R.id.recip_displaced_threshold);
            holder.recip_tdze = (TextView) convertView.findViewById(R.id.recip_tdze);
            holder.recip_vasi = (TextView) convertView.findViewById(R.id.recip_vasi);
            holder.recip_reil = (TextView) convertView.findViewById(R.id.recip_reil);
            holder.recip_obstruction = (TextView) convertView.findViewById(R.id.recip_obstruction);
            holder.recip_obstruction_slope = (TextView) convertView.findViewById(R.id.recip_obstruction_slope);
            holder.recip_obstruction_height = (TextView) convertView.findViewById(R.id.recip_obstruction_height);
            holder.recip_obstruction_distance = (TextView) convertView.findViewById(R.id.recip_obstruction_distance);
            holder.recip_toda = (TextView) convertView.findViewById(R.id.recip_toda);
            holder.recip_asda = (TextView) convertView.findViewById(R.id.recip_asda);
            holder.recip_lda = (TextView) convertView.findViewById(R.id.recip_lda);

            // The holder is stored on the row so a later reuse of this view skips all the
            // findViewById lookups.
            convertView.setTag(holder);
        }
        else {
            // Works because every row this list receives was built in the branch above and carries
            // a ViewHolder tag.
            holder = (ViewHolder) convertView.getTag();
        }

        Runway r = runways.get(position);

        holder.runway_id.setText(r.getID());
        // Length and width are numbers concatenated with a unit, e.g. a length of 5000 is shown as
        // "5000 ft".
        holder.runway_length.setText(r.getLen() + " ft");
        holder.runway_width.setText(r.getWidth() + " ft");
        holder.runway_surface.setText(r.getSurface());
        holder.runway_treatment.setText(r.getTreatment());
        holder.runway_edge_lighting.setText(r.getEdgeLight());

        // The base identifier's first letter picks the layout: "H1" gives a heliport row with no
        // detail table, "09" gives a full runway row; a null base identifier would throw here.
        if (r.getBaseID().startsWith("H")) {
            // The detail table is not cached in the holder, so it is looked up on every bind.
            runway_detail = (TableLayout) convertView.findViewById(R.id.runway_detail);
            runway_detail.setVisibility(View.GONE);
            holder.runway_id_title.setText("Heliport: " + r.getID());
        }
        else {
            // recycled rows may come from a heliport with the details hidden
            runway_detail = (TableLayout) convertView.findViewById(R.id.runway_detail);
            runway_detail.setVisibility(View.VISIBLE);
            holder.runway_id_title.setText("Runway: " + r.getID());
        }

        holder.base_ident.setText(r.getBaseID());
        // Appending "" turns the number into a String; passing a bare int to setText would make
        // Android treat it as a string resource id.
        holder.base_true_heading.setText(r.getBaseTrueHeading() + "");
        holder.base_ils_type.setText(r.getBaseILSType());
        // Only an exact "Y" gives "Right"; any other value, including null, is shown as "Left".
        holder.base_traffic_pattern.setText("Y".equals(r.getBaseRightTraffic()) ? "Right" : "Left");
        holder.base_glid_path_angle.setText(r.getBaseGlidePathAngle() + "");
        holder.base_displaced_threshold.setText(StringUtils.showFt(r.getBaseDisplacedLength()));
        holder.base_tdze.setText(r.getBaseTDZE() + " ft");
        holder.base_vasi.setText(r.getBaseVASI());
        holder.base_reil.setText(StringUtils.yesNo(r.getBaseREIL()));
        holder.base_toda.setText(StringUtils.showFt(r.getBaseTODA()));
        holder.base_asda.setText(StringUtils.showFt(r.getBaseASDA()));
        holder.base_lda.setText(StringUtils.showFt(r.getBASELDA()));

        holder.base_obstruction.setText(StringUtils.capitalizeString(r.getBaseObstruction()));
        holder.base_obstruction_slope.setText(r.getBaseObjectionClearSLope() + "");
        holder.base_obstruction_height.setText(StringUtils.showFt(r.getBaseOBstructionHeight()));
        holder.base_obstruction_distance.setText(StringUtils.showFt(r.getBaseOBstructionDist()));

        // The reciprocal end is bound exactly like the base end, using the recip_ views and
        // getters.
        holder.recip_ident.setText(r.getRecipID());
        holder.recip_true_heading.setText(r.getRecipTrueHeading() + "");
        holder.recip_ils_type.setText(r.getRecipILSType());
        holder.recip_traffic_pattern.setText("Y".equals(r.getRecipRightTraffic()) ? "Right" : "Left");
        holder.recip_glid_path_angle.setText(r.getRecipGlidePathAngle() + "");
        holder.recip_displaced_threshold.setText(StringUtils.showFt(r.getRecipDisplacedLength()));
        holder.recip_tdze.setText(r.getRecipTDZE() + " ft");
        holder.recip_vasi.setText(r.getRecipVASI());
        holder.recip_reil.setText(StringUtils.yesNo(r.getRecipREIL()));
        holder.recip_toda.setText(StringUtils.showFt(r.getRecipTODA()));
        holder.recip_asda.setText(StringUtils.showFt(r.getRecipASDA()));
        holder.recip_lda.setText(StringUtils.showFt(r.getRecipLDA()));

        holder.recip_obstruction.setText(StringUtils.capitalizeString(r.getRecipObstruction()));
        holder.recip_obstruction_slope.setText(r.getRecipObjectionClearSLope() + "");
        holder.recip_obstruction_height.setText(StringUtils.showFt(r.getRecipOBstructionHeight()));
        holder.recip_obstruction_distance.setText(StringUtils.showFt(r.getRecipOBstructionDist()));

        return convertView;
    }

    /**
     * Holds every TextView of one row so the lookups are done once per inflated row; fields are
     * filled in getView and never changed afterwards.
     */
    private class ViewHolder {
        TextView runway_id;
        TextView runway_length;
        TextView runway_width;
        TextView runway_surface;
        TextView runway_treatment;
        TextView runway_edge_lighting;
        TextView base_ident;
        TextView base_true_heading;
        TextView base_ils_type;
        TextView base_traffic_pattern;
        TextView base_glid_path_angle;
        TextView base_displaced_threshold;
        TextView base_tdze;
        TextView base_vasi;
        TextView base_reil;
        TextView base_obstruction;
        TextView base_obstruction_slope;
        TextView base_obstruction_height;
        TextView base_obstruction_distance;
        TextView base_toda;
        TextView base_asda;
        TextView base_lda;

        TextView runway_id_title;

        TextView recip_ident;
        TextView recip_true_heading;
        TextView recip_ils_type;
        TextView recip_traffic_pattern;
        TextView recip_glid_path_angle;
        TextView recip_displaced_threshold;
        TextView recip_tdze;
        TextView recip_vasi;
        TextView recip_reil;
        TextView recip_obstruction;
        TextView recip_obstruction_slope;
        TextView recip_obstruction_height;
        TextView recip_obstruction_distance;
        TextView recip_toda;
        TextView recip_asda;
        TextView recip_lda;
    }
}
