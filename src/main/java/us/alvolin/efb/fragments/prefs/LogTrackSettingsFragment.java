/*
 * Builds the flight recording preference screen from XML, stored in the "AlvoLin" prefs file. Each
 * list preference shows its chosen entry as its summary. While the fragment is resumed it listens
 * for changes, passes each changed key to PrefUtils.updateLogTrackSettings and then redraws that
 * preference's summary.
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
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.tparty.PreferenceListFragment;

/**
 * Flight recording and replay preference screen, shown in LogSettingsDialog; each change is copied
 * into Prefs by PrefUtils.updateLogTrackSettings.
 */
public class LogTrackSettingsFragment extends PreferenceListFragment implements
		OnSharedPreferenceChangeListener {

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PreferenceManager preferenceManager = getPreferenceManager();
		// Must precede addPreferencesFromResource so values live in the "AlvoLin" file.
		preferenceManager.setSharedPreferencesName("AlvoLin");

		addPreferencesFromResource(R.xml.logtrack_preferences);

		// Summaries are filled once here, and onSharedPreferenceChanged keeps them current after
		// that.
		initSummaries(getPreferenceScreen());
	}

	/**
	 * Walks the screen depth-first and recurses into categories and nested screens, so every leaf
	 * preference gets a summary; a null group does nothing.
	 */
	private void initSummaries(PreferenceGroup screen) {
		if (screen != null) {
			for (int i = 0; i < screen.getPreferenceCount(); i++) {
				Preference pref = screen.getPreference(i);
				if (pref instanceof PreferenceGroup) {
					initSummaries((PreferenceGroup) pref);
				} else {
					updatePrefSummary(pref);
				}
			}
		}
	}

	/**
	 * Only list preferences get a summary: the label of their selected value. Other types, and a
	 * null preference from findPreference, are left as they are.
	 */
	private void updatePrefSummary(Preference pref) {
		if (pref instanceof ListPreference) {
			pref.setSummary(((ListPreference) pref).getEntry());
		}
	}

	/**
	 * Listening only between resume and pause keeps change callbacks from reaching a fragment that
	 * is not shown; this must stay paired with onPause.
	 */
	public void onResume() {
		super.onResume();
		if (getPreferenceScreen() != null)
			getPreferenceScreen().getSharedPreferences()
			.registerOnSharedPreferenceChangeListener(this);
	}

	public void onPause() {
		super.onPause();
		if (getPreferenceScreen() != null)
			getPreferenceScreen().getSharedPreferences()
			.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// The value is copied into Prefs before the summary is redrawn.
		PrefUtils.updateLogTrackSettings(sharedPreferences, key);
		updatePrefSummary(findPreference(key));
	}
}
