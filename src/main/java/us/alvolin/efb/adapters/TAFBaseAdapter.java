/*
 * Shows one row per TAF: the station code, a display name, the forecast text broken into one line
 * per change group, and an ADS-B marker. getView splits each TAF's raw text on FM, PROB, BECMG and
 * TEMPO, writes the shortened name and the split groups back into the TAF object, and then fills
 * the row from them. The TAFType fixed at construction picks the row layout and decides whether
 * the distance and bearing line is filled. Rows alternate between two background colours by
 * position.
 */
package us.alvolin.efb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.alvolin.efb.R;
import us.alvolin.efb.common.FPConstants;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.model.weather.TAF;

public class TAFBaseAdapter extends BaseAdapter {

    private List<TAF> tafList = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Fixed for the adapter's life, so each recycled row already has the layout that matches it.
     */
    private TAFType where;

    /**
     * Both colours are read once in the constructor so getView does no resource lookups.
     */
    int highlightedColor;
    int normalColor;

    public TAFBaseAdapter(Context context, List<TAF> tafList, TAFType where) {
        this.tafList = tafList;
        this.mInflater = LayoutInflater.from(context);
        this.where = where;

        this.highlightedColor = context.getResources().getColor(R.color.alternate_row_1);
        this.normalColor = context.getResources().getColor(R.color.windows_background_light);
    }

    @Override
    public int getCount() {
        return tafList.size();
    }

    @Override
    public Object getItem(int i) {
        return tafList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids are not stable across list changes.
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        TAFBaseAdapter.ViewHolder holder = null;

        if (convertView == null) {

            // The layout is chosen only when a row is first inflated; a recycled row keeps the
            // layout it was built with.
            if (where == TAFType.EnRoute)
                convertView = mInflater.inflate(R.layout.enroute_taf_item, null);
            else
                convertView = mInflater.inflate(R.layout.ap_taf_item, null);

            holder = new TAFBaseAdapter.ViewHolder();

            holder.code = (TextView) convertView.findViewById(R.id.taf_code);
            holder.long_name = (TextView) convertView.findViewById(R.id.taf_long_name);
            holder.location = (TextView) convertView.findViewById(R.id.taf_location);
            holder.raw = (TextView) convertView.findViewById(R.id.taf_raw);
            holder.adsb = (Button) convertView.findViewById(R.id.adsb);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        TAF t = tafList.get(position);

        String code = t.getStation_id().trim();

        String name = t.getLong_name();

        // Names over 30 characters become their first 16 characters, right-aligned to width 26,
        // plus "..": a 35-character name yields 10 spaces, 16 characters and "..", 28 in all. A
        // null name falls back to the station code.
        if (name != null && name.length() > 30)
            name = String.format("%26s..", name.substring(0, 16));
        else if (name != null)
            name = name;
        else
            name = code;

        // The shortened name is stored on the TAF; at 28 characters it is under the 30 limit, so a
        // later bind of the same TAF does not shorten it again.
        t.setLong_name(name);

        String raw_taf = t.getRaw_text();

        String patternString = "(FM|PROB|BECMG|TEMPO)";

        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(raw_taf);

        List<String> matchList = new ArrayList<>();
        int regexCounter = 0;

        // Builds a list that alternates text and keyword: "KABC 121130Z 1212/1312 FM121800 ...
        // TEMPO 1220/1224 ..." gives ["KABC 121130Z 1212/1312 ", "FM", "121800 ... ", "TEMPO", "
        // 1220/1224 ..."], so k matches always give 2k+1 entries.
        while(matcher.find()) {
            matchList.add(raw_taf.substring(regexCounter, matcher.start()));

            // Add match to the list
            matchList.add(matcher.group());

            //The .end() is the end of the match; the next
            //loop starts there
            regexCounter = matcher.end();
        }

        //This will add anything after the last match to the list
        matchList.add(raw_taf.substring(regexCounter));

        String[] rawTAFSplits = new String[matchList.size()];
        rawTAFSplits = matchList.toArray(rawTAFSplits);

        List<String> splits = new ArrayList<String>();
        // Entry 0 is the text before the first keyword, the main forecast group.
        splits.add(rawTAFSplits[0]);

        if (rawTAFSplits.length > 1) {
            // With 2k+1 entries, l is 2k, so the loop visits i = 1, 3, ..., 2k-1 and joins each
            // keyword with the text after it; with no match only entry 0 is kept.
            int l = (rawTAFSplits.length - 1) / 1;

            for (int i = 1; i < l; i += 2)
                splits.add(rawTAFSplits[i] + rawTAFSplits[i + 1]);
        }

        // The split groups are stored on the TAF and then read back to build the displayed text.
        t.setSplits(splits);

        holder.code.setText(t.getStation_id().trim());
        holder.long_name.setText(t.getLong_name());

        String taf = "";

        // Each group is trimmed and put on its own line, so "TEMPO 1220/1224 ..." starts a new
        // line.
        for (String s: t.getSplits())
            taf += s.trim() + "\n";

        holder.raw.setText(taf);

        // The ADS-B marker is shown for a TAF with ADS-B and hidden otherwise, since rows are
        // recycled.
        if (holder.adsb != null) {
            holder.adsb.setVisibility(t.isAdsb() ? View.VISIBLE : View.GONE);
        }

        // Only the airport layout gets the distance and bearing; e.g. a distance of 12.4 with a
        // factor of 1 shows as 12 in the preferred unit, followed by the bearing rounded to whole
        // degrees.
        if (where == TAFType.Airport) {
            holder.location.setText(Math.round(t.getDistance() * Prefs.distance_factor) + Prefs.distance_unit +
                    " @ " + Math.round(t.getBearing()) + FPConstants.degrees);
        }

        //alternate the row background colors
        if (position % 2 == 0) {
            convertView.setBackgroundColor(this.highlightedColor);
        }
        else{
            convertView.setBackgroundColor(this.normalColor);
        }

        return convertView;
    }

    public enum TAFType {
        EnRoute,
        Airport
    }

    /**
     * Static holder for one row's views, stored as the row's tag so they are looked up only when
     * the row is inflated.
     */
    static class ViewHolder {
        TextView code;
        TextView long_name;
        TextView location;
        TextView raw;
        Button adsb;
    }
}
