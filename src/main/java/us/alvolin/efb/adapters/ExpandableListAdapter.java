/*
 * Shows a list of titles as groups, in list order, and gives each group exactly one child: the
 * text that the map holds under that title. Both collections are kept as passed. Group and child
 * ids are plain positions, so hasStableIds reports false. Rows are TextViews, inflated from two
 * layouts or reused through convertView.
 */
package us.alvolin.efb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import us.alvolin.efb.R;

/**
 * Briefing and filing replies as expandable sections: each group is a section title and has one
 * child, the section's text.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater mInflater;
    private final List<String> titles;
    private final Map<String, String> texts;

    public ExpandableListAdapter(Context context, List<String> titles, Map<String, String> texts) {
        this.mInflater = LayoutInflater.from(context);
        this.titles = titles;
        this.texts = texts;
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public String getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // The child position is ignored and the text is looked up by the group's title, so two
        // groups with the same title show the same text.
        return texts.get(titles.get(groupPosition));
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; otherwise the layout is inflated without being
        // attached to parent. In both cases the layout's root must be a TextView for the cast to
        // succeed.
        TextView tv = (TextView) (convertView != null ? convertView
                : mInflater.inflate(R.layout.expandable_list_group, parent, false));
        tv.setText(getGroup(groupPosition));
        return tv;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView tv = (TextView) (convertView != null ? convertView
                : mInflater.inflate(R.layout.expandable_list_item, parent, false));
        tv.setText(getChild(groupPosition, childPosition));
        return tv;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The text rows are display only and can never be selected.
        return false;
    }
}
