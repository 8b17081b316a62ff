/*
 * Binds each Frequency to a row with its type, frequency and use text, and stripes rows by
 * position. A ViewHolder caches the three TextViews so recycled rows skip the lookups.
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
import us.alvolin.efb.model.base.Frequency;

public class AirortFrequenciesAdapter extends ArrayAdapter<Frequency> {
    private LayoutInflater mInflater;
    List<Frequency> frequencies;
    int highlightedColor;
    int normalColor;

    public AirortFrequenciesAdapter(Context context, LayoutInflater inflater, List<Frequency> frequencies) {
        super(context, R.layout.ap_freq_item, frequencies);
        mInflater = inflater;
        this.frequencies = frequencies;
        highlightedColor = context.getResources().getColor(R.color.alternate_row_1);
        normalColor = context.getResources().getColor(R.color.windows_background_light);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.ap_freq_item, null);
            holder = new ViewHolder();
            holder.type = (TextView) view.findViewById(R.id.type);
            holder.freq = (TextView) view.findViewById(R.id.freq);
            holder.use = (TextView) view.findViewById(R.id.use);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Frequency f = frequencies.get(position);

        holder.type.setText(f.getType());
        holder.freq.setText(f.getFreq());
        // Visibility is only ever switched to VISIBLE here; a row whose use is null or empty keeps
        // whatever visibility its view already had.
        if (f.getUse() != null && f.getUse().length() > 0) {
            holder.use.setVisibility(View.VISIBLE);
        }
        holder.use.setText(f.getUse());
        // The background is set on every bind because recycled views keep their old color:
        // positions 0, 2, 4 get the alternate row color and 1, 3, 5 the light background.
        if(position % 2 == 0) {
            view.setBackgroundColor(highlightedColor);
        }
        else {
            view.setBackgroundColor(normalColor);
        }
        return view;
    }

    private class ViewHolder {
        TextView type, freq, use;
    }
}
