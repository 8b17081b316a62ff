/*
 * Shows the map display settings from the shared "AlvoLin" preferences file. It builds on the
 * support-library PreferenceFragment, unlike the other settings screens. onCreate inflates the XML
 * and recursively fills summaries. While resumed, each change goes to PrefUtils.updateMapsSettings
 * and then refreshes that preference's summary, stamping the general settings dirty flag and time.
 */
package us.alvolin.efb.fragments.prefs;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.support.v4.preference.PreferenceFragment;

import us.alvolin.efb.R;
import us.alvolin.efb.common.TimeUtils;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.tparty.SeekBarPreference;

public class MapSettingsFragment extends PreferenceFragment implements
		OnSharedPreferenceChangeListener {

	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PreferenceManager preferenceManager = getPreferenceManager();
		// Must precede addPreferencesFromResource so values live in the "AlvoLin" file.
		preferenceManager.setSharedPreferencesName("AlvoLin");
		
		addPreferencesFromResource(R.xml.map_preferences);		
	        
		  initSummaries(preferenceManager.getSharedPreferences(), getPreferenceScreen());
	} 

	
	/**
	 * Recurses into groups so sliders and lists inside categories also get summaries; a null group
	 * does nothing.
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
	 * The runway key is matched by name, but every SeekBarPreference is matched by type. A slider
	 * added to the XML therefore gets a percent summary automatically.
	 */
	private void updatePrefSummary(SharedPreferences sharedPreferences, Preference pref) {
		// Get info about the summary
		if (pref == null || pref.getKey() == null ) return;
		
		boolean doUpdate = false;		
		if (pref.getKey().equals("MAP_DRAW_RUNWAYS")) {
			// The cast requires the runway setting to be a ListPreference.
			ListPreference dp = (ListPreference) pref;
			pref.setSummary(dp.getEntry());
			doUpdate = true;
		} else if (pref instanceof SeekBarPreference){	
			SeekBarPreference sbp = (SeekBarPreference) pref;
			// Shows the slider's current progress, for example 75 as "75%".
			pref.setSummary(sbp.getProgress() + "%");
			doUpdate = true;
		}   
		
		// Also runs from onCreate, before the listener is registered, so these first writes don't
		// call back into this fragment.
		if(doUpdate) {
			// mark these settings as updated
			sharedPreferences.edit().putBoolean("GENERAL_SETTINGS_DIRTY", true).commit();    		
    		sharedPreferences.edit().putLong("GENERAL_SETTINGS_UPDATE_TIME", TimeUtils.getCurrentUTCTime()).commit();
		}	
	}
	
	public void onResume() 
	{
		super.onResume();
		// Paired with onPause; changes are only handled while the screen is visible.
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
		// Settings are applied first; the flag writes then re-enter this listener once and set no
		// summary.
		PrefUtils.updateMapsSettings(sharedPreferences, key);
		updatePrefSummary(sharedPreferences, findPreference(key));
		
	}
	
	


}
