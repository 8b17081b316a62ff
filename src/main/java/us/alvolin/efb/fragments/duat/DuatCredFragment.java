/*
 * Shows the credential and pilot preferences on a preference screen stored in the app's shared
 * preferences file. Each list preference shows its selected entry as its summary, and each text
 * preference shows its value, with the password masked. While the screen is resumed, every change
 * to one of its own keys refreshes that summary and sets the DUAT dirty flag and update time.
 */
package us.alvolin.efb.fragments.duat;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;

import us.alvolin.efb.R;
import us.alvolin.efb.common.TimeUtils;
import us.alvolin.efb.tparty.PreferenceListFragment;

/**
 * File & Brief credentials: the briefing and filing service (DUAT_VENDOR), its user names and
 * password, and the pilot data the forms file with (DUAT_PILOT_*; a pilot name is what
 * DUATDB.hasDuatCred looks for). A change marks the DUAT settings for the next profile sync.
 */
public class DuatCredFragment extends PreferenceListFragment implements
		OnSharedPreferenceChangeListener {

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PreferenceManager preferenceManager = getPreferenceManager();
		// Must precede addPreferencesFromResource so values live in the "AlvoLin" file.
		preferenceManager.setSharedPreferencesName("AlvoLin");

		addPreferencesFromResource(R.xml.duat_cred_preferences);

		initSummaries(getPreferenceScreen());
	}

	/**
	 * Walks the screen recursively, so preferences inside categories or nested groups also get
	 * their summaries.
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

	private void updatePrefSummary(Preference pref) {
		if (pref instanceof ListPreference) {
			// A list preference shows its human-readable entry, not its stored value.
			pref.setSummary(((ListPreference) pref).getEntry());
		} else if (pref instanceof EditTextPreference) {
			String value = ((EditTextPreference) pref).getText();
			if (value == null) {
				value = "";
			}
			// The password is shown only as dots.
			if ("DUAT_PASSWORD".equals(pref.getKey())) {
				// The regex "." matches one character at a time, so the masked summary has one dot
				// per password character and reveals only its length.
				value = value.replaceAll(".", "\u2022");
			}
			pref.setSummary(value);
		}
	}

	/**
	 * The listener is attached only while the screen is resumed, so changes made elsewhere while
	 * it is paused do not mark the settings dirty.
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
		// findPreference returns null for any key that is not on this screen.
		Preference pref = findPreference(key);
		// Only the keys of this screen; the sync flags written below come back here too.
		if (pref == null) {
			return;
		}
		updatePrefSummary(pref);
		// commit writes synchronously; the listener's second call for these two keys stops at the
		// null check above.
		sharedPreferences.edit().putBoolean("DUAT_SETTING_DIRTY", true)
				.putLong("DUAT_SETTING_UPDATE_TIME", TimeUtils.getCurrentUTCTime()).commit();
	}
}
