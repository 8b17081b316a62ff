/*
 * Lists five further weather products in a submenu and switches the small weather view to the one
 * chosen. onPrepareSubMenu gives the entries ids 1 to 5, and onMenuItemClick switches on those
 * same ids. It passes the matching WeatherFragmentSmall product and the fragment manager from
 * TabHostActivity to switchWeather.
 */
package us.alvolin.efb.providers;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ActionProvider;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.fragments.weather.WeatherFragmentSmall;

public class WeatherOtherProvider extends ActionProvider implements MenuItem.OnMenuItemClickListener
{	
	Context 		 	mContext;
	
	public WeatherOtherProvider(Context context)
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
		// For example, the PIREPs entry carries id 4 and reaches the PIREPS case; an id outside 1
		// to 5 does nothing but still returns true.
		switch(item.getItemId()) {
		case 1:
			//Flight rules
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.FLIGHT_RULES, fm);
			break;
		
		case 2:				
			//Graphical Forecast
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.AREA_FORECAST, fm);
			break;

		case 3:
			//Winds Aloft
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.WINDS_ALOFT, fm);
			break;
		
		case 4:
			//PIREPs
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.PIREPS, fm);
			break;

		case 5:
			//Freezing Levels
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.FREEZING_LEVEL, fm);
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
		// Clearing first keeps a reopened submenu from listing each entry twice.
		subMenu.clear();			
	    subMenu.add(0,1,1, "Flight Rules").setOnMenuItemClickListener(this);
	    
	    subMenu.add(0,2,2, "Graphical Forecast").setOnMenuItemClickListener(this);
	    
	    subMenu.add(0,3,3, "Winds Aloft").setOnMenuItemClickListener(this);
	   	 
	    subMenu.add(0,4,4, "PIREPs").setOnMenuItemClickListener(this);
	   	    
	    subMenu.add(0,5,5, "Freezing Levels").setOnMenuItemClickListener(this);
	}	
}
