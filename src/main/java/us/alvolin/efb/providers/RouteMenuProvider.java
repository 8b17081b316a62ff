/*
 * Builds the flight plan actions submenu and runs the chosen action through static RouteFragment
 * helpers. onPrepareSubMenu adds seven entries with ids 1 to 7, and onMenuItemClick switches on
 * the same ids. Most actions receive the fragment manager from TabHostActivity, while clear and
 * reverse use the stored context instead.
 */
package us.alvolin.efb.providers;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ActionProvider;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import us.alvolin.efb.R;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.fragments.flightplan.RouteFragment;

public class RouteMenuProvider extends ActionProvider implements MenuItem.OnMenuItemClickListener
{	
	Context 		 	mContext;
	
	
	public RouteMenuProvider(Context context)
	{
		super(context);
		mContext = context;
	}	
	
	/**
	 * Replaces the context used by later clicks and by icon loading when the submenu is next
	 * prepared.
	 */
	public void setmContext(Context context)
	{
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
		// An id outside 1 to 7 matches no case, and the click is still reported as handled.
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
		// Cleared first so each preparation starts from an empty submenu rather than appending a
		// second set.
		subMenu.clear();			
		
	    subMenu.add(0, 1, 1, "Flight Settings").setOnMenuItemClickListener(this).setIcon(mContext.getResources().getDrawable(R.drawable.tab_settings));
	    
	    subMenu.add(0, 2, 2, "Altitude Optimizer").setOnMenuItemClickListener(this).setIcon(mContext.getResources().getDrawable(R.drawable.fp_optimizer));
	    
	    subMenu.add(0, 3, 3, "Preferred Routes").setOnMenuItemClickListener(this).setIcon(mContext.getResources().getDrawable(R.drawable.tab_file_brief));
	    
	    subMenu.add(0, 4, 4, "Clear Flightplan").setOnMenuItemClickListener(this).setIcon(mContext.getResources().getDrawable(R.drawable.btn_clear));

	    subMenu.add(0, 5, 5, "Reverse Flightplan").setOnMenuItemClickListener(this).setIcon(mContext.getResources().getDrawable(R.drawable.fp_reverse));

	    subMenu.add(0, 6, 6, "Load Flightplan").setOnMenuItemClickListener(this).setIcon(mContext.getResources().getDrawable(R.drawable.fp_load));

	    subMenu.add(0, 7, 7, "Save Flightplan").setOnMenuItemClickListener(this).setIcon(mContext.getResources().getDrawable(R.drawable.fp_save));
	}	
}
