package us.alvolin.efb.providers;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ActionProvider;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import us.alvolin.efb.R;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.fragments.flightplan.RouteFragment;

/**
 * Action provider for the split screen menu; each entry carries the id of the map's own split
 * screen option, and the map shows the view that the entry names.
 */
public class SplitScreenActionProvider extends ActionProvider implements MenuItem.OnMenuItemClickListener
{	
	Context 		 	mContext;
	
	public SplitScreenActionProvider(Context context)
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
		FragmentManager fm = TabHostActivity.getFragManager();
		Fragment map = fm.findFragmentByTag("map");
		if (map != null && map.isVisible() && map.onOptionsItemSelected(item)) return true;
		// The submenu offers only the map's ids, so the cases below are never reached from it.
		switch(item.getItemId()) {
		case 1:
			//Flight settings
			RouteFragment.actionSetting(fm);
			break;
		
		case 2:				
			//Altitude Optimizer
			RouteFragment.actionOptimizer(fm);
			break;
		
		case 3:
			//Preferred Routes
			RouteFragment.actionPreferredRoute(fm);
			break;

		case 4:
			//Clear Flightplan
			RouteFragment.actionClear(mContext);
			break;

		case 5:
			//Reverse Flightplan
			RouteFragment.actionReverse((Activity) mContext);
			break;

		case 6:
			//Load Flightplan
			RouteFragment.actionLoad(fm);
			break;

		case 7:
			//Save Flightplan
			RouteFragment.actionSave(fm);
			break;
		}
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
		// Cleared first so reopening the submenu does not duplicate items.
		subMenu.clear();			
		
	    // The ids are those of the map's Split Screen menu, which the map handles.
	    subMenu.add(0, R.id.split_screen_off, 1, "Off").setOnMenuItemClickListener(this).setIcon(mContext.getResources().getDrawable(R.drawable.clear_route));
	    
	    subMenu.add(0, R.id.split_screen_summary, 2, "Summary").setOnMenuItemClickListener(this).setIcon(mContext.getResources().getDrawable(R.drawable.flight_planning));
	    
	    subMenu.add(0, R.id.split_screen_route, 3, "Nav Log").setOnMenuItemClickListener(this).setIcon(mContext.getResources().getDrawable(R.drawable.flight_planning));
	    
	    subMenu.add(0, R.id.split_screen_notepad, 4, "Notepad").setOnMenuItemClickListener(this).setIcon(mContext.getResources().getDrawable(R.drawable.tab_notes));

	    subMenu.add(0, R.id.split_screen_plates, 5, "Plates").setOnMenuItemClickListener(this).setIcon(mContext.getResources().getDrawable(R.drawable.ap_proc));
	}	
}
