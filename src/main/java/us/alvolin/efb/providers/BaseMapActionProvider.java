/*
 * Offers the three base charts as a checkable submenu and switches the map to the one picked. The
 * constructor fills maps in the same order as the submenu ids 1 to 3, and it finds the entry that
 * matches the map now shown. onPrepareSubMenu rebuilds the entries and ticks that one. A click
 * stores the new chart, saves it to preferences and redraws the raster layers.
 */
package us.alvolin.efb.providers;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.fragments.map.AdvancedMapFragment;
import us.alvolin.efb.fragments.map.MenuHelper;

public class BaseMapActionProvider  extends ActionProvider implements MenuItem.OnMenuItemClickListener
{	
	Context 		 	mContext;
	/**
	 * An entry's position in this list is its menu id minus one, so the list order must follow the
	 * ids given in onPrepareSubMenu.
	 */
	List<String>		maps = new ArrayList<String>();
    int selected_item = NOTHING_SELECTED;
	
	public BaseMapActionProvider(Context context)
	{
		super(context);
		mContext = context;
		
		maps.add(MenuHelper.SECTIONAL);
		maps.add(MenuHelper.IFR_LOW);
		maps.add(MenuHelper.IFR_HI);
        int index = 0;
        for(String map : maps)
		{
			// If no name matches, selected_item stays NOTHING_SELECTED and no entry is ticked when
			// the submenu is built.
			if(map.equals(AdvancedMapFragment.currentMap))
			{
				// menu item ids are 1-based
				selected_item = index + 1;
			}
            index++;
		}
	}	

	public View onCreateActionView()
	{
		return null;
	}

	public boolean onMenuItemClick(MenuItem item)
	{
		// Maps the id back to a chart; for example, id 2 gives index 1, which is IFR_LOW.
		String mode = maps.get(item.getItemId()-1);
		AdvancedMapFragment.currentMap = mode;
		mContext.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).edit().putString("MAP_BASEMAP", mode).commit();
        selected_item = item.getItemId();
		AdvancedMapFragment.getMapFragment().showHideRasterLayers();
		return true;
	}
	
	public boolean hasSubMenu()
	{
		return true;
	}
	
	public void onPrepareSubMenu(SubMenu subMenu)
	{		
		// Clearing first keeps repeated preparation from stacking duplicate entries.
		subMenu.clear();			
		MenuItem item = null;        
	    item = subMenu.add(Menu.NONE, 1, 2, MenuHelper.SECTIONAL).setOnMenuItemClickListener(this).setCheckable(true);
	    
	    item.setIcon(mContext.getResources().getDrawable(R.drawable.tab_download));
	    if(item.getItemId() == selected_item)
	    	item.setChecked(true);
	    
	    item = subMenu.add(0, 2, 3, MenuHelper.IFR_LOW).setOnMenuItemClickListener(this).setCheckable(true);
	    item.setIcon(mContext.getResources().getDrawable(R.drawable.tab_download));
	    if(item.getItemId() == selected_item)
	    	item.setChecked(true);
	    
	    item = subMenu.add(0, 3, 4, MenuHelper.IFR_HI).setOnMenuItemClickListener(this).setCheckable(true);
	    item.setIcon(mContext.getResources().getDrawable(R.drawable.tab_download));
	    if(item.getItemId() == selected_item)
	    	item.setChecked(true);
	    
	}	
	
	public static final int NOTHING_SELECTED = -1;
}
