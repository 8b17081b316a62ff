/*
 * Shows the flight-plan defaults (tail, airspeed, fuel burn) from the shared "AlvoLin" preferences
 * file. onCreate inflates the XML and recursively fills every summary. While resumed, each change
 * refreshes its summary first and then goes to PrefUtils.updateFlightPlanConstants. Unlike the
 * other settings screens, it uses its own FP dirty flag and update time.
 */
package us.alvolin.efb.fragments.prefs;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;

import us.alvolin.efb.R;
import us.alvolin.efb.common.KeyboardUtil;
import us.alvolin.efb.common.TimeUtils;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.tparty.PreferenceListFragment;

public class FPSettingsFragment extends PreferenceListFragment implements
		OnSharedPreferenceChangeListener {

	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PreferenceManager preferenceManager = getPreferenceManager();
		// Must run before addPreferencesFromResource so the XML binds to the shared "AlvoLin" file.
		preferenceManager.setSharedPreferencesName("AlvoLin");
		
		addPreferencesFromResource(R.xml.fp_preferences);		
	        
		  initSummaries(preferenceManager.getSharedPreferences(), getPreferenceScreen());
	} 

	
	/**
	 * Recurses into groups and sends each leaf to updatePrefSummary; a null group is ignored.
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
	 * Only the three flight-plan keys set a summary and mark the plan settings dirty.
	 */
	private void updatePrefSummary(SharedPreferences sharedPreferences, Preference pref) {
		// Get info about the summary
		if (pref == null || pref.getKey() == null ) return;
		
		boolean doUpdate = false;		
		
		if (pref.getKey().equals("FP_TAIL")) {
			// An unset tail shows an empty summary.
			pref.setSummary(sharedPreferences.getString(pref.getKey(), ""));
			doUpdate = true;
		}	else if (pref.getKey().equals("FP_AIRSPEED")) {	
			pref.setSummary(sharedPreferences.getInt(pref.getKey(), 117) + " Kts");
			doUpdate = true;
		}   else if (pref.getKey().equals("FP_GPH")) {
			float galssPerHour = sharedPreferences.getFloat(pref.getKey(), 10);
			// Rounds to one decimal: 10.25f times 10 is 102.5, Math.round gives 103, and dividing
			// by 10d shows "10.3 GPH".
			double roundedGph = Math.round(galssPerHour *10)/10d;
			pref.setSummary(roundedGph + " GPH");
			doUpdate = true;
		}   
				
		
		// These are FP-specific keys, so edits here don't touch the general settings flag.
		if(doUpdate) {
			// mark these settings as updated
			sharedPreferences.edit().putBoolean("FP_SETTINGS_DIRTY", true).commit();    		
    		sharedPreferences.edit().putLong("FP_SETTINGS_UPDATE_TIME", TimeUtils.getCurrentUTCTime()).commit();
		}	
	}
	
	public void onResume() 
	{
		super.onResume();
		// Registered only while resumed; onPause removes it.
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
		// Here the summary is refreshed before PrefUtils runs, the reverse of the other settings
		// screens.
		updatePrefSummary(sharedPreferences, findPreference(key));
		PrefUtils.updateFlightPlanConstants(sharedPreferences, key);
		
	}
	
	


	@Override
	public void onStop() {
		// Hides the keyboard that the tail or number fields may have left open.
		KeyboardUtil.hideKeyboard(getActivity());
		super.onStop();
	}
}
