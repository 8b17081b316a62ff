// Stand-in for SectionedRecyclerViewAdapter 1.x StatelessSection (the library is not served for the support RecyclerView).
package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * Accepts any parameters, while the library's StatelessSection rejects parameters that set
 * loading, failed or empty layouts.
 */
public abstract class StatelessSection extends Section {

    public StatelessSection(SectionParameters parameters) {
        super(parameters);
    }
}
