/*
 * Adds striped rows and highlighting to a plain string adapter. ArrayAdapter first builds each
 * row; then it gets an alternating background and its text is scanned for fixed notice phrases.
 * Those phrases get a yellow background span, and the stretch from "FROM:" to "CREATED:" gets the
 * accent color. The styled text replaces the plain text only when at least one span was applied.
 */
package us.alvolin.efb.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import us.alvolin.efb.R;

public class AlternateColorArrayAdapter extends ArrayAdapter<String> {

    int normalColor;
    int highlightedColor;
    int light_accent;
    List<String> values;
    int resourceId;

    /**
     * textViewResourceId is passed to ArrayAdapter as the row layout and id as the TextView inside
     * it; id is kept so getView can find that same TextView again.
     */
    public AlternateColorArrayAdapter(Context context, int textViewResourceId, int id, List<String> objects) {
        super(context, textViewResourceId, id, objects);
        highlightedColor = context.getResources().getColor(R.color.alternate_row_1);
        normalColor = context.getResources().getColor(R.color.windows_background_light);
        light_accent = context.getResources().getColor(R.color.accent);
        resourceId = id;
        values = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates or reuses the row and fills the TextView with the plain string;
        // everything below only restyles that view.
        convertView = super.getView(position, convertView, parent);
        if (position % 2 == 0) {
            convertView.setBackgroundColor(highlightedColor);
        }
        else {
            convertView.setBackgroundColor(normalColor);
        }
        String content = values.get(position);
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(content);
        boolean needsUpdate = false;
        // Each phrase is highlighted only at its first occurrence, since indexOf returns the first
        // match, and the added number is the phrase length. For example, "RWY 9 OUT OF SERVICE"
        // spans 6 to 20.
        if (content.indexOf("OUT OF SERVICE") >= 0) {
            spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), content.indexOf("OUT OF SERVICE"), content.indexOf("OUT OF SERVICE") + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            needsUpdate = true;
        }
        if (content.indexOf("CLOSED") >= 0) {
            spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), content.indexOf("CLOSED"), content.indexOf("CLOSED") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            needsUpdate = true;
        }
        if (content.indexOf("UNUSABLE") >= 0) {
            spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), content.indexOf("UNUSABLE"), content.indexOf("UNUSABLE") + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            needsUpdate = true;
        }
        // "CLSD" is checked on its own, separate from "CLOSED", so text holding both gets two
        // spans; in "RWY 9 CLSD" the span runs from 6 to 10.
        if (content.indexOf("CLSD") >= 0) {
            spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), content.indexOf("CLSD"), content.indexOf("CLSD") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            needsUpdate = true;
        }
        if (content.indexOf("NA AT NIGHT") >= 0) {
            spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), content.indexOf("NA AT NIGHT"), content.indexOf("NA AT NIGHT") + 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            needsUpdate = true;
        }
        if (content.indexOf("LGTD AND BARRICADED") >= 0) {
            spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), content.indexOf("LGTD AND BARRICADED"), content.indexOf("LGTD AND BARRICADED") + 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            needsUpdate = true;
        }
        // With "FROM:" at 10 and "CREATED:" at 40, the characters from 10 through 39 take the
        // accent color.
        if (content.indexOf("FROM:") >= 0 && content.indexOf("CREATED:") >= content.indexOf("FROM:")) {
            // Colors the text from "FROM:" up to "CREATED:". Nothing is colored when "CREATED:"
            // is missing or comes before "FROM:".
            spannable.setSpan(new ForegroundColorSpan(light_accent), content.indexOf("FROM:"), content.indexOf("CREATED:"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            needsUpdate = true;
        }
        // When no phrase matched, the plain text set by ArrayAdapter is left as it is.
        if (needsUpdate) {
            ((TextView)convertView.findViewById(resourceId)).setText(spannable);
        }

        return convertView;
    }
}
