/*
 * RecyclerView adapter that shows each Item's title as a button and colours the button at the
 * selected index dark_red and all the others third_color. Tapping a button makes its position the
 * selection, rebinds every row so only one stays highlighted, and then passes the view and new
 * position to the registered OnItemClickListener. The selection starts at the index given to the
 * constructor.
 */
package us.alvolin.efb.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.List;

import us.alvolin.efb.R;

public class SimpleRecyclerAdapter extends RecyclerView.Adapter<SimpleRecyclerAdapter.ViewHolder>
{
	private List<Item> itemsData;
	/**
	 * Index of the highlighted row; it is compared with each bound position, and a value outside
	 * the list highlights nothing.
	 */
	int selection = 0;
	Context mContext;

	public SimpleRecyclerAdapter(List<Item> itemsData, int selectedIndex, Context ctx)
	{
		this.itemsData = itemsData;
		this.selection = selectedIndex;
		this.mContext = ctx;
	}

	/**
	 * Static, so one listener is shared by every instance of this adapter; setting it on one
	 * adapter replaces it for all.
	 */
	static OnItemClickListener mItemClickListener;

	public void setOnItemClickListener(OnItemClickListener i) {
		mItemClickListener = i;
	}

	// Create new views
	@Override
	public SimpleRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_button_layout, null);

		ViewHolder viewHolder = new ViewHolder(itemLayoutView);
		return viewHolder;
	}

	// Replace the contents of a view (invoked by the layout manager)
	@Override
	public void onBindViewHolder(SimpleRecyclerAdapter.ViewHolder viewHolder, int position) {

		viewHolder.helpTitle.setText(itemsData.get(position).title);

		// Both colours are set on every bind because a recycled holder may still carry the
		// highlight of the row it showed before.
		if (selection == position)
			viewHolder.helpTitle.setBackgroundColor(mContext.getResources().getColor(R.color.dark_red));
		else
			viewHolder.helpTitle.setBackgroundColor(mContext.getResources().getColor(R.color.third_color));
	}

	// Return the size of your data set (invoked by the layout manager)
	@Override
	public int getItemCount() {
		return itemsData.size();
	}

	// inner class to hold a reference to each item of RecyclerView
	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		public Button helpTitle;

		public ViewHolder(View itemLayoutView)
		{
			super(itemLayoutView);
			itemLayoutView.setClickable(true);
			helpTitle = (Button) itemLayoutView.findViewById(R.id.help_title);
			helpTitle.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			// The selection is updated before the rebind so onBindViewHolder paints the new row as
			// selected.
			selection = getPosition();
			// Rebinding every row is what clears the colour of the previously selected row.
			notifyDataSetChanged();

			if (mItemClickListener != null) {
				mItemClickListener.onItemClick(view, selection);
			}
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	/**
	 * Title and link pair for one row; only the title is read by this adapter.
	 */
	public static class Item
	{
        public String title;
        public String url;

        public Item(String title, String url)
        {
            this.title = title;
            this.url = url;
        }
	}
}
