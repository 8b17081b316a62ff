/*
 * Presents the four navigation modes as a submenu and hands the chosen one to the map fragment.
 * Each entry's id is its one-based position in the mode list that is built on every click. So ids
 * 1 to 4 in onPrepareSubMenu must stay in the same order as that list.
 */
package us.alvolin.efb.providers;

import android.content.Context;
import android.view.ActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import us.alvolin.efb.fragments.map.AdvancedMapFragment;
import us.alvolin.efb.fragments.map.MenuHelper;

public class NavModeActionProvider extends ActionProvider implements MenuItem.OnMenuItemClickListener
{	
	Context 		 	mContext;
	
	public NavModeActionProvider(Context context)
	{
		super(context);
		mContext = context;
	}	

	@Override
	public View onCreateActionView()
	{
		return null;
	}

	public boolean onMenuItemClick(MenuItem item)
	{
		List<String>	modes = new ArrayList<String>();		
		modes.add(MenuHelper.NAVIGATION_OFF);
		modes.add(MenuHelper.NAVIGATION_NORTH_UP);
		modes.add(MenuHelper.NAVIGATION_TRACK_UP);
		modes.add(MenuHelper.NAVIGATION_TRACK_FORWARD);
		// For example, id 3 gives index 2, which is NAVIGATION_TRACK_UP; an id outside 1 to 4
		// makes the list lookup throw.
		String mode = modes.get(item.getItemId()-1);
		AdvancedMapFragment.getMapFragment().changeNavigationMode(mContext, mode);
		return true;
	}
	
	@Override
	public boolean hasSubMenu()
	{
		return true;
	}
	
	@Override
	public void onPrepareSubMenu(SubMenu subMenu)
	{		
		// Clearing first stops a repeated opening from adding the entries again.
		subMenu.clear();			
		subMenu.add(Menu.NONE, 1, 1, MenuHelper.NAVIGATION_OFF).setOnMenuItemClickListener(this);
		
	    subMenu.add(Menu.NONE, 2, 2, MenuHelper.NAVIGATION_NORTH_UP).setOnMenuItemClickListener(this);
	    
	    subMenu.add(0, 3, 3, MenuHelper.NAVIGATION_TRACK_UP).setOnMenuItemClickListener(this);
	    
	    subMenu.add(0, 4, 4, MenuHelper.NAVIGATION_TRACK_FORWARD).setOnMenuItemClickListener(this);
	    
	}	
}
