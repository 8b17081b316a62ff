/*
 * Sets the contract for one row of a list that mixes row kinds: a view-type index plus a way to
 * build or refill the row's view.
 */
package us.alvolin.efb.adapters.fbo;

import android.view.LayoutInflater;
import android.view.View;

public interface Item {
    public int getViewType();
    public View getView(LayoutInflater inflater, View convertView);
}
