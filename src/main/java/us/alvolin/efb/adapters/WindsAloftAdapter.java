/*
 * Shows winds-aloft rows as three fixed-width text columns: altitude, temperature and wind. The
 * background colour alternates between rows. Rows are built from the list held in alofts, which
 * setAlofts can swap after construction.
 */
package us.alvolin.efb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.common.FPConstants;
import us.alvolin.efb.windsaloft.WindsAloft;

public class WindsAloftAdapter extends ArrayAdapter<WindsAloft>{

	int normalColor;
	int highlightedColor;
	List<WindsAloft> alofts = new ArrayList<WindsAloft>();

	private Context ctx = null;
	private LayoutInflater mInflater;

	private List<WindsAloft> getAlofts() {
		return alofts;
	}
	/**
	 * Replaces the list read by getCount and getView; the list handed to the superclass in the
	 * constructor stays as it was.
	 */
	public void setAlofts(List<WindsAloft> alofts) {
		this.alofts = alofts;
	}

	@Override
	public int getCount() {
		return alofts.size();
	}

	public WindsAloftAdapter(Context ctx, LayoutInflater inflater, int resourceId, List<WindsAloft> alofts) {
		super(ctx, resourceId, alofts);
		this.ctx = ctx;
		this.mInflater = inflater;
		this.alofts = alofts;
		// Both colours are resolved once here rather than on every bind.
		highlightedColor = ctx.getResources().getColor(R.color.alternate_row_1);
		normalColor = ctx.getResources().getColor(R.color.windows_background_light);
	}

	private class ViewHolder {
		TextView alt;
		TextView temp;
		TextView wind;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.winds_aloft_item, null);
			holder = new ViewHolder();
			holder.alt = (TextView) convertView.findViewById(R.id.alt);
			holder.temp = (TextView) convertView.findViewById(R.id.temp);
			holder.wind = (TextView) convertView.findViewById(R.id.wind);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final WindsAloft o = alofts.get(position);
	
		// Right-aligns the altitude in five characters; for example, 3000 becomes " 3000".
		String alt = String.format("%5s", o.getAlt()+"");
		holder.alt.setText(alt);

		String temp = String.format("%6s", o.getTemp()+ FPConstants.degrees_c);
		// A temperature of exactly 9999 shows blanks instead of a value.
		holder.temp.setText(o.getTemp()==9999 ? "     " : temp);		
		
		// Direction and speed are each rounded, joined with "@" and right-aligned in seven
		// characters; for example, 270.4 and 15.6 give " 270@16".
		String wind = String.format("%7s", Math.round(o.getDirection())+"@"+Math.round(o.getSpeed())); 
		holder.wind.setText(o.getDirection()==9999 ? "       " : wind);	

		// Even positions (0, 2, ...) get the alternate_row_1 colour and odd positions the light
		// background. The colour is set on every bind because rows are recycled.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(highlightedColor);
		} else {
			convertView.setBackgroundColor(normalColor);
		}

		return convertView;
		
	}
}
