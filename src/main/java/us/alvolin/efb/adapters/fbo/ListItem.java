/*
 * Holds a fixed label and value pair and shows them in the fuel_type and fuel_price fields of the
 * fbo_fuel_item layout. It reports its view type as the ordinal of LIST_ITEM in
 * FBOFuelPriceSummaryListAdapter.RowType.
 */
package us.alvolin.efb.adapters.fbo;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import us.alvolin.efb.R;

public class ListItem implements Item {

    private final String label;
    private final String  value;

    public ListItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public int getViewType() {
        return FBOFuelPriceSummaryListAdapter.RowType.LIST_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        View view;
        // A passed convertView is reused as it is, so it must come from fbo_fuel_item. Otherwise
        // the lookups below return null and setText fails.
        if (convertView == null) {
            view = (View) inflater.inflate(R.layout.fbo_fuel_item, null);
        } else {
            view = convertView;
        }

        TextView text1 = (TextView) view.findViewById(R.id.fuel_type);
        TextView text2 = (TextView) view.findViewById(R.id.fuel_price);

        text1.setText(label);
        text2.setText(value);

        return view;
    }

}
