/*
 * Shows the system preferences defined in XML and refreshes summaries when values change. onCreate
 * loads the screen, turns off the SD-card option when no external mounts exist, and fills
 * summaries with a recursive walk over the screen. Between onResume and onPause the fragment
 * listens for changes; each change warns about moving charts when the SD-card key flips, passes
 * the key to PrefUtils.updateSystemConstants, and rebuilds that preference's summary.
 * updatePrefSummary only writes a summary for USE_SD_CARD_FOR_CHARTS, so every other preference
 * keeps its summary from the XML.
 */
package us.alvolin.efb.fragments.prefs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.lib.FileUtils;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.tparty.MaterialDialogBuilder;
import us.alvolin.efb.tparty.PreferenceListFragment;

/**
 * System settings are backed by the "AlvoLin" shared preferences file. Each change updates system
 * constants and refreshes that preference's summary.
 */
public class SystemSettingsFragment extends PreferenceListFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceManager prefManager = getPreferenceManager();
        // Must be set before addPreferencesFromResource so the XML preferences bind to the "AlvoLin"
        // file and not the default one.
        prefManager.setSharedPreferencesName("AlvoLin");
        addPreferencesFromResource(R.xml.system_preferences);

        final List<String> mExternalStorageAvailableDirs = new ArrayList<>();
        // Mount paths are copied into a list so an empty result can be tested and the first entry
        // used as the SD-card root.
        mExternalStorageAvailableDirs.addAll(FileUtils.getExternalMounts(getActivity()));

        if (mExternalStorageAvailableDirs.size() == 0 && getPreferenceScreen() != null) {
            // The XML must declare this key as a CheckBoxPreference for the cast to work. Forcing
            // it off here happens before the change listener is registered in onResume, so it
            // shows no warning dialog and causes no constants update.
            CheckBoxPreference usesSDPref = (CheckBoxPreference) getPreferenceScreen().findPreference("USE_SD_CARD_FOR_CHARTS");
            usesSDPref.setChecked(false);
            usesSDPref.setEnabled(false);
        }

        final SharedPreferences sharedPref = prefManager.getSharedPreferences();

        // Summaries are filled after the SD-card option may have been forced off, so its summary
        // reflects the stored value.
        initSummaries(sharedPref, getPreferenceScreen());
    }

    /**
     * Depth-first walk: nested groups such as categories are descended into, and only leaf
     * preferences get summaries. A null group, as from a missing screen, does nothing.
     */
    private void initSummaries(SharedPreferences sharedPref, PreferenceGroup pGrp) {
        if (pGrp == null) {
            return;
        }
        for (int i = 0; i < pGrp.getPreferenceCount(); i++) {
            Preference p = pGrp.getPreference(i);
            if (p instanceof PreferenceGroup) {
                initSummaries(sharedPref, (PreferenceGroup) p);
            } else {
                updatePrefSummary(sharedPref, p);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so changes made while the fragment
        // is paused are not reported here.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getPreferenceScreen() != null) {
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Context ctx = getActivity().getBaseContext();
        if ("USE_SD_CARD_FOR_CHARTS".equals(key)) {
            // The warning only informs; its Ok handler is empty, and the code below runs at once,
            // without waiting for the dialog.
            new MaterialDialogBuilder(getActivity()).setTitle("Important Note !")
                    .setMessage("You are changing chart root directory. PLease remember to download all charts in new location again.  You can then delete charts from old location to reclaim that space.")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        }
        PrefUtils.updateSystemConstants(ctx, sharedPreferences, key);
        // findPreference returns null for keys that are not on this screen; updatePrefSummary then
        // returns without doing anything.
        updatePrefSummary(sharedPreferences, findPreference(key));
    }

    private void updatePrefSummary(SharedPreferences sharedPreferences, Preference p) {
        if (p == null || p.getKey() == null) {
            return;
        }
        if (p.getKey().equals("USE_SD_CARD_FOR_CHARTS")) {
            // An unset value counts as true, the same as using the SD card.
            boolean use_sd_card = sharedPreferences.getBoolean(p.getKey(), true);

            if (use_sd_card) {
                final List<String> mExternalStorageAvailableDirs = new ArrayList<>();
                mExternalStorageAvailableDirs.addAll(FileUtils.getExternalMounts(getActivity()));
                // With no external mounts the summary is left unchanged.
                if (mExternalStorageAvailableDirs.size() > 0) {
                    String sdcardPath = mExternalStorageAvailableDirs.get(0);
                    // The chart root is the first external mount plus "/AlvoLin", e.g.
                    // "/storage/XXXX/AlvoLin". It is created on demand, and a failure to create it
                    // is ignored, so the space shown can refer to a missing directory.
                    String chart_root = sdcardPath + "/AlvoLin";

                    if (!(new File(chart_root).exists())) {
                        try {
                            org.apache.commons.io.FileUtils.forceMkdir(new File(chart_root));
                        } catch (Exception ex) {

                        }
                    }
                    // The free space is that of the first mount, shown with two decimals, e.g.
                    // 12.345 GB shows as "12.35 GB".
                    p.setSummary("Yes. SD Card Location: " + chart_root + " Available space: " + String.format("%.2f GB", FileUtils.getAvailableGB(mExternalStorageAvailableDirs.get(0))));
                }
            } else {
                // getExternalFilesDir returns null when shared storage is not available, so the
                // app's internal files directory is used instead.
                File root = getActivity().getBaseContext().getExternalFilesDir(null);
                if (root == null) {
                    root = getActivity().getBaseContext().getFilesDir();
                }
                String chart_root = root.getAbsolutePath() + "/AlvoLin";
                if (!(new File(chart_root).exists())) {
                    try {
                        org.apache.commons.io.FileUtils.forceMkdir(new File(chart_root));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Unlike the SD-card branch, the free space here is measured at chart_root itself.
                p.setSummary("No. Internal Storage Location: " + chart_root + " Available space: " + String.format("%.2f GB", FileUtils.getAvailableGB(chart_root)));
            }
        }
    }

}
