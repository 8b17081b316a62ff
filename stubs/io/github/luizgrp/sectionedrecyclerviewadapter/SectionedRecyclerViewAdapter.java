// Stand-in for SectionedRecyclerViewAdapter 1.x (the library is not served for the support RecyclerView): sections in the order added, each with its own view types.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Two view types per section and no hidden sections here, while the library also counts footer and
 * state rows and skips sections set invisible.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Map<String, Section> sections = new LinkedHashMap<>();
    /** Section i uses view type 2i for its header and 2i + 1 for its rows. */
    private final List<Section> byViewType = new ArrayList<>();

    public void addSection(String tag, Section section) {
        sections.put(tag, section);
        byViewType.add(section);
    }

    public Section getSection(String tag) {
        return sections.get(tag);
    }

    /** Adapter position of the section's first row (its header when it has one). */
    private int sectionStart(Section section) {
        int start = 0;
        for (Section s : sections.values()) {
            if (s == section) {
                return start;
            }
            start += s.getSectionItemsTotal();
        }
        throw new IllegalArgumentException("Unknown section");
    }

    private Section sectionAt(int position) {
        int start = 0;
        for (Section s : sections.values()) {
            start += s.getSectionItemsTotal();
            if (position < start) {
                return s;
            }
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section s : sections.values()) {
            count += s.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Section s = sectionAt(position);
        boolean header = s.hasHeader() && position == sectionStart(s);
        return byViewType.indexOf(s) * 2 + (header ? 0 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section s = byViewType.get(viewType / 2);
        boolean header = viewType % 2 == 0;
        View view = LayoutInflater.from(parent.getContext()).inflate(header ? s.headerResourceId : s.itemResourceId, parent, false);
        return header ? s.getHeaderViewHolder(view) : s.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Section s = sectionAt(position);
        int offset = position - sectionStart(s);
        if (s.hasHeader()) {
            if (offset == 0) {
                s.onBindHeaderViewHolder(holder);
                return;
            }
            offset--;
        }
        s.onBindItemViewHolder(holder, offset);
    }

    public void notifyItemChangedInSection(String tag, int position) {
        Section s = sections.get(tag);
        notifyItemChanged(sectionStart(s) + (s.hasHeader() ? 1 : 0) + position);
    }
}
