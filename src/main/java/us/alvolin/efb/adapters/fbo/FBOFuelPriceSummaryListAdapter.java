/*
 * Holds only the row-kind enum, whose single kind LIST_ITEM has ordinal 0.
 */
package us.alvolin.efb.adapters.fbo;

/**
 * Fuel price summary list: RowType gives each kind of row its view-type index.
 */
public class FBOFuelPriceSummaryListAdapter {

    public enum RowType {
        LIST_ITEM
    }
}
