/*
 * Shows the chart-download settings from the shared "AlvoLin" preferences file and keeps their
 * summaries current. onCreate inflates the XML and fills every summary through a recursive walk.
 * While resumed, each change is passed to PrefUtils.updateDownloadConstants and then the matching
 * summary is refreshed. Refreshing any known key stamps the general settings dirty flag and time.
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

public class DownloadSettingsFragment extends PreferenceListFragment implements
		OnSharedPreferenceChangeListener {

	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PreferenceManager preferenceManager = getPreferenceManager();
		// Must precede addPreferencesFromResource so the XML binds to the "AlvoLin" file.
		preferenceManager.setSharedPreferencesName("AlvoLin");
		
		addPreferencesFromResource(R.xml.download_preferences);		
	        
		  initSummaries(preferenceManager.getSharedPreferences(), getPreferenceScreen());
	} 

	
	/**
	 * Depth-first walk: groups recurse, leaves get their summary set; a null group is skipped.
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
	 * Four keys are handled; any other key leaves doUpdate false and writes nothing.
	 */
	private void updatePrefSummary(SharedPreferences sharedPreferences, Preference pref) {
		// Get info about the summary
		if (pref == null || pref.getKey() == null ) return;
		
		boolean doUpdate = false;		
		if (pref.getKey().equals("DOWNLOAD_ALLOW_ON_CELL")) {
			  pref.setSummary(sharedPreferences.getBoolean(pref.getKey(), true) ? "Yes, allow download on Mobile Data (when device is awake)" : " No, do not allow while on Mobile Data (when device is awake)");
			  doUpdate = true;
		}  else if (pref.getKey().equals("DOWNLOAD_WHILE_SLEEPING")) {
			// The cast requires this key to be a ListPreference in the XML.
			ListPreference downloadWhileSleepingPref = (ListPreference) pref;
			// getEntry gives the label shown for the stored value, not the stored value itself.
			pref.setSummary(downloadWhileSleepingPref.getEntry());
			doUpdate = true;
		} else if (pref.getKey().equals("DOWNLOAD_CELL_FREQUENCY")) {
			// Both frequency keys must be stored as ints; the defaults give "Every 60 minutes" for
			// cell and "Every 5 minutes" for WiFi.
			pref.setSummary("Every " + sharedPreferences.getInt(pref.getKey(), 60) + " minutes");
			doUpdate = true;
		}   else if (pref.getKey().equals("DOWNLOAD_WIFI_FREQUENCY")) {
			pref.setSummary("Every " + sharedPreferences.getInt(pref.getKey(), 5) + " minutes");
			doUpdate = true;
		} 
		
		// Also runs during onCreate, so opening the screen marks settings dirty.
		if(doUpdate) {
			// mark these settings as updated
			sharedPreferences.edit().putBoolean("GENERAL_SETTINGS_DIRTY", true).commit();    		
    		sharedPreferences.edit().putLong("GENERAL_SETTINGS_UPDATE_TIME", TimeUtils.getCurrentUTCTime()).commit();
		}	
	}
	
	public void onResume() 
	{
		super.onResume();
		// Paired with onPause; changes made while paused don't update summaries.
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
		// The constants are updated before the summary, whose own flag writes re-enter this
		// listener once and match no summary key.
		PrefUtils.updateDownloadConstants(sharedPreferences, key);
		updatePrefSummary(sharedPreferences, findPreference(key));
		
	}
	
	


}
