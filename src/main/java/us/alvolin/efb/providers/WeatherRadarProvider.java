/*
 * Lists radar and satellite weather products in a submenu and switches the small weather view to
 * the one chosen. The five entries added in onPrepareSubMenu carry ids 1 to 5. onMenuItemClick
 * matches those ids to WeatherFragmentSmall products and then calls switchWeather with the
 * fragment manager from TabHostActivity.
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

public class WeatherRadarProvider extends ActionProvider implements MenuItem.OnMenuItemClickListener
{	
	Context 		 	mContext;
	
	public WeatherRadarProvider(Context context)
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
		// Labels and products line up by id; for example, the entry shown as Satellite USA has id
		// 4 and selects SATELLITE. An unmatched id changes nothing, but the click is still marked
		// handled.
		switch(item.getItemId()) {
		case 1:
			//Radar Composite
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.RADAR_COMPOSITE, fm);
			break;
		
		case 2:				
			//Radar Regional Static
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.RADAR_REGIONAL_STATIC, fm);
			break;

		case 3:
			//Radar Regional Looping
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.RADAR_REGIONAL_LOOPING, fm);
			break;
		
		case 4:
			//Satellite
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.SATELLITE, fm);
			break;

		case 5:
			//Satellite International
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.SATELLITE_INTL, fm);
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
		// Cleared first so the five entries appear once each time the submenu is prepared.
		subMenu.clear();		
	    subMenu.add(0, 1, 1, "Radar Composite").setOnMenuItemClickListener(this);
	    
	    subMenu.add(0, 2, 2, "Radar Regional Static").setOnMenuItemClickListener(this);
	    
	    subMenu.add(0, 3, 3, "Radar Regional Looping").setOnMenuItemClickListener(this);
	    
	    subMenu.add(0, 4, 4, "Satellite USA").setOnMenuItemClickListener(this);
	   	 
	    subMenu.add(0, 5, 5, "Satellite International").setOnMenuItemClickListener(this);
	}	
}
