/*
 * Shows and keeps in sync the ADS-B traffic settings, stored in the shared "AlvoLin" preferences
 * file. On creation it inflates the XML screen and walks the whole preference tree once to fill in
 * summaries. While the fragment is resumed it listens for changes to the file. Each change goes
 * first to PrefUtils.updateADSBSettings and then back through updatePrefSummary. Any summary
 * refresh also stamps the general settings dirty flag and update time.
 */
package us.alvolin.efb.fragments.prefs;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;

import us.alvolin.efb.R;
import us.alvolin.efb.common.TimeUtils;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.tparty.PreferenceListFragment;

public class ADSBSettingsFragment extends PreferenceListFragment implements
		OnSharedPreferenceChangeListener {

	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PreferenceManager preferenceManager = getPreferenceManager();
		// Must run before addPreferencesFromResource so the XML preferences read and write the
		// "AlvoLin" file rather than the default one.
		preferenceManager.setSharedPreferencesName("AlvoLin");
		
		addPreferencesFromResource(R.xml.adsb_preferences);		
	        
		  initSummaries(preferenceManager.getSharedPreferences(), getPreferenceScreen());
	} 

	
	/**
	 * Walks the tree depth-first, recursing into categories and nested screens, so every leaf
	 * preference is passed to updatePrefSummary; a null group does nothing.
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
	 * Only four keys get a summary; others fall through with doUpdate false. The radius and height
	 * strings go through Float.parseFloat, so the default "15" shows as "15.0 nm radius". A stored
	 * string that isn't a number throws NumberFormatException here.
	 */
	private void updatePrefSummary(SharedPreferences sharedPreferences, Preference pref) {
		// Get info about the summary
		if (pref == null || pref.getKey() == null ) return;
		
		boolean doUpdate = false;		
		if (pref.getKey().equals("ADSB_TRAFFIC_RADIUS")) {
			  pref.setSummary("Allow Trrafic in " + Float.parseFloat(sharedPreferences.getString(pref.getKey(),"15"))+ " nm radius");
			  doUpdate = true;
		} else if (pref.getKey().equals("ADSB_TRAFFIC_HEIGHT")) {
			pref.setSummary("Allow Trrafic within " +Float.parseFloat(sharedPreferences.getString(pref.getKey(),"3000"))  + " ft altitude difference");
			doUpdate = true;
		} else if (pref.getKey().equals("USE_AS_GPS")) {
			pref.setSummary(sharedPreferences.getBoolean(pref.getKey(), true) ? "Yes, USE ADSB Receiver as a GPS source" : " No, Do not use ADSB Receiver as a GPS source");			
			doUpdate = true;
		}   else if (pref.getKey().equals("ADSB_UPDATE_INTERVAL")) {
			pref.setSummary("Update Traffic every " + Integer.parseInt(sharedPreferences.getString(pref.getKey(),"1")) + " seconds");			
			doUpdate = true;
		}   
		
		// This runs from onCreate too, so opening the screen marks the settings dirty even with no
		// edit. Each write is a separate committed edit.
		if(doUpdate) {
			// mark these settings as updated
			sharedPreferences.edit().putBoolean("GENERAL_SETTINGS_DIRTY", true).commit();    		
    		sharedPreferences.edit().putLong("GENERAL_SETTINGS_UPDATE_TIME", TimeUtils.getCurrentUTCTime()).commit();
		}	
	}
	
	public void onResume() 
	{
		super.onResume();
		// Registration is paired with onPause so changes are only handled while the screen is
		// visible.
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
	
	
	

	/**
	 * The commits in updatePrefSummary fire this listener again for the two flag keys. Those keys
	 * match no summary branch, so the second pass writes nothing and the chain stops.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		PrefUtils.updateADSBSettings(sharedPreferences, key);
		// findPreference returns null for keys not on this screen, and updatePrefSummary ignores a
		// null.
		updatePrefSummary(sharedPreferences, findPreference(key));
		
	}
	
	


}
