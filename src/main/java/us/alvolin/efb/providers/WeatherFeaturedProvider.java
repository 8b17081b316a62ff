/*
 * Shows a custom action button that opens a popup menu of weather products, and switches the small
 * weather view to the product picked. onCreateActionView inflates the button, builds the popup
 * from the weather option menu resource and registers this class as the popup's listener. A tap
 * shows the popup. onMenuItemClick maps the chosen resource id to a WeatherFragmentSmall product
 * and passes it, with the fragment manager from TabHostActivity, to switchWeather.
 */
package us.alvolin.efb.providers;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ActionProvider;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import us.alvolin.efb.R;
import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.fragments.weather.WeatherFragmentSmall;

public class WeatherFeaturedProvider extends ActionProvider implements PopupMenu.OnMenuItemClickListener
{	
	Context 		 	mContext;
	
	public WeatherFeaturedProvider(Context context)
	{
		super(context);
		mContext = context;
	}	

	/**
	 * Each call makes a new button with its own popup, which the click listener captures as a
	 * final local.
	 */
	@Override
	public View onCreateActionView()
	{
		
		//Inflate button
		View view = LayoutInflater.from(mContext).inflate(R.layout.weather_action_button,  null);
		
		//Initialize PopupMenu
		final PopupMenu menu = new PopupMenu(mContext, view);
		// The ids in this menu resource are the ones the switch in onMenuItemClick tests.
		menu.inflate(R.menu.weather_option_menu);
		menu.setOnMenuItemClickListener(this);
		
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view)
			{
				menu.show();
			}
		});
		return view;
	}
	
	public boolean onMenuItemClick(MenuItem item)
	{
		FragmentManager fm = TabHostActivity.getFragManager();
		// An id that matches no case changes nothing, yet the click is still reported as handled.
		switch(item.getItemId()) {
		//Satellite
		case R.id.satellite:
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.SATELLITE, fm);
			break;
		
		//Radar Regional
		case R.id.radar_regional_looping:
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.RADAR_REGIONAL_LOOPING, fm);
			break;

		case R.id.radar_regional_static:
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.RADAR_REGIONAL_STATIC, fm);
			break;

		case R.id.radar_composite:
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.RADAR_COMPOSITE, fm);
			break;
		
		case R.id.surface_progs:
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.SurfaceProgs, fm);
			break;
		
		//G-Sigmets
		case R.id.sigmets:	
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.SIGMETS, fm);
			break;

		case R.id.airmets:	
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.AIRMETS, fm);
			break;
		
		case R.id.pireps:	
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.PIREPS, fm);
			break;
		
		case R.id.winds_aloft:
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.WINDS_ALOFT, fm);
			break;

		case R.id.lowest_freezing_levels:
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.FREEZING_LEVEL, fm);
			break;
		
		case R.id.area_forecast:
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.AREA_FORECAST, fm);
			break;

		case R.id.flight_rules:
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.FLIGHT_RULES, fm);
			break;
		
		//Enroute Data
		case R.id.enroute_metar:
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.EnrouteMetar, fm);
			break;

		case R.id.enroute_taf:
			WeatherFragmentSmall.switchWeather(WeatherFragmentSmall.EnrouteTAF, fm);
			break;
		}
		return true;
	}

	/**
	 * Reports a submenu even though the choices come from the popup attached to the action view.
	 */
	@Override
	public boolean hasSubMenu()
	{
		return true;
	}
	
}
