/*
 * Keeps SimpleAdapter's row binding and recolours each row: a row whose "attr" value equals
 * header_attr is cyan, and other rows alternate between two colours by position.
 */
package us.alvolin.efb.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

public class MySimpleAdapter extends SimpleAdapter
{
	
	Context mContext;
	private int[] colors = new int[]
		{
			Color.parseColor("#F0F0F0"), 
			Color.parseColor("#D2E4FC") 
		};
	List<? extends Map<String, ?>> data;
	String header_attr;

	public MySimpleAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to, String header_attr)
	{
		super(context, data, resource, from, to);
		this.data = data;
		this.header_attr = header_attr;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = super.getView(position, convertView, parent);
		
		// header_attr must be non-null; a row map without "attr" yields null and is never treated
		// as a header.
		if (header_attr.equals(data.get(position).get("attr")))
		{
			view.setBackgroundColor(Color.CYAN);
		}
		else
		{		
			// Header rows still count toward the position, so position 3 gives 3 % 2 = 1 and the
			// second colour whatever rows came before.
			int colorPos = position % colors.length;
			
			int color = colors[colorPos];
			view.setBackgroundColor(color);
		}
		return view;
	}

}
