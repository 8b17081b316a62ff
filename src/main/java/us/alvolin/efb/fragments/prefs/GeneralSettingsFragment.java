/*
 * Shows the general app settings from the shared "AlvoLin" preferences file and keeps their
 * summaries current. onCreate inflates the XML and fills every summary through a recursive walk.
 * While resumed, each change goes to PrefUtils.updateGeneralSettings and then back to the summary
 * code. Most summary refreshes also stamp the general settings dirty flag and update time.
 */
package us.alvolin.efb.fragments.prefs;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;

import us.alvolin.efb.R;
import us.alvolin.efb.common.TimeUtils;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.tparty.PreferenceListFragment;

public class GeneralSettingsFragment extends PreferenceListFragment implements
		OnSharedPreferenceChangeListener {

	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PreferenceManager preferenceManager = getPreferenceManager();
		// Must run before addPreferencesFromResource so the XML binds to the "AlvoLin" file.
		preferenceManager.setSharedPreferencesName("AlvoLin");
		
		addPreferencesFromResource(R.xml.general_preferences);		
	        
		  initSummaries(preferenceManager.getSharedPreferences(), getPreferenceScreen());
	} 

	
	/**
	 * Depth-first over groups so nested leaves are reached; a null group does nothing.
	 */
	private void initSummaries(SharedPreferences sharedPreferences, PreferenceGroup screen) {
		
	    if (screen != null) {
	        for (int i = 0; i < screen.getPreferenceCount(); i++) { 	
	        	Preference pref  = screen.getPreference(i);
	        	 
	        	if (pref instanceof PreferenceGroup) {
	        		initSummaries(sharedPreferences, (PreferenceGroup)pref);
		       } else {
			       // Finally, we can update the summary
			       updatePrefSummary(sharedPreferences, pref);
		       }
	        } 
	    }
	}
	
	/**
	 * Unknown keys leave doUpdate false, so only the listed settings can mark the general settings
	 * dirty.
	 */
	private void updatePrefSummary(SharedPreferences sharedPreferences, Preference pref) {
		// Get info about the summary
		if (pref == null || pref.getKey() == null ) return;
		
		boolean doUpdate = false;		
		if (pref.getKey().equals("INCLUDE_SMALL_AIRPORTS")) {
			  pref.setSummary(sharedPreferences.getBoolean(pref.getKey(), true) ? "Yes, include small Airports" : " No, exlude small Airports");
			  doUpdate = true;
		} else if (pref.getKey().equals("FBO_DOWNLOAD_FREQUENCY") ||
				pref.getKey().equals("AIRCRAFT_ICON_SIZE") ||
				pref.getKey().equals("DISTANCE_UNITS")) {
			// All three keys must be ListPreferences; the summary is the label of the selected
			// entry.
			ListPreference lp = (ListPreference) pref;
			pref.setSummary(lp.getEntry());
			doUpdate = true;
		} else if (pref.getKey().equals("TAKEOFF_THRESHOLD")) {	
			// Stored as an int; the default shows "30 Kts".
			pref.setSummary(sharedPreferences.getInt(pref.getKey(), 30) + " Kts");
			doUpdate = true;
		}   else if (pref.getKey().equals("SHOW_WARNINGS")) {
			// This branch updates the summary but never sets doUpdate, so toggling warnings alone
			// does not mark settings dirty.
			pref.setSummary(sharedPreferences.getBoolean(pref.getKey(), true) ? "Yes, show warnings" : " No warnings");
		}	else if (pref.getKey().equals("TEMP_UNITS")) {
			// The stored boolean means Fahrenheit when true, Centigrade when false; the default is
			// true.
			pref.setSummary(sharedPreferences.getBoolean(pref.getKey(), true) ? "Yes, Fahrenheit" : " No, Centigrade");	
			doUpdate = true;
		} 
		
		// Runs during onCreate as well, so just opening the screen marks the settings dirty.
		if(doUpdate) {
			// mark these settings as updated
			sharedPreferences.edit().putBoolean("GENERAL_SETTINGS_DIRTY", true).commit();    		
    		sharedPreferences.edit().putLong("GENERAL_SETTINGS_UPDATE_TIME", TimeUtils.getCurrentUTCTime()).commit();
		}	
	}
	
	public void onResume() 
	{
		super.onResume();
		// Paired with onPause so the listener is only active while the screen is visible.
		if (getPreferenceScreen() != null)
			getPreferenceScreen().getSharedPreferences()
			.registerOnSharedPreferenceChangeListener(this);
	}
	
	public void onPause() 
	{
		super.onPause();
		if (getPreferenceScreen() != null)
			getPreferenceScreen().getSharedPreferences()
			.unregisterOnSharedPreferenceChangeListener(this);
	}
	
	
	

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Settings are applied before the summary; the flag writes that follow re-enter once and
		// match no summary key.
		PrefUtils.updateGeneralSettings(sharedPreferences, key);
		updatePrefSummary(sharedPreferences, findPreference(key));
		
	}
	
	


}
