/*
 * Builds a preference screen in code rather than from XML, with one category holding a checkbox
 * and a switch and a second holding an edit-text dialog and a list dialog. Values are stored under
 * each preference's key in the preference manager's shared preferences file, which this class
 * never renames.
 */
package us.alvolin.efb.fragments.prefs;

import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

public class SettingsFragmentNative extends PreferenceFragment {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hierarchy is built once per onCreate, from the activity's base context, and
        // installed as this fragment's screen.
        setPreferenceScreen(createPreferenceHierarchy(getActivity().getBaseContext()));
    }

    private PreferenceScreen createPreferenceHierarchy(Context ctx) {
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(ctx);
        PreferenceCategory inlinePrefCat = new PreferenceCategory(ctx);
        inlinePrefCat.setTitle("Preference Category1");
        // The category joins the root before it gets children, so the preferences added to it
        // attach to the screen's preference manager.
        root.addPreference(inlinePrefCat);
        // Add the Checkbox preference
        CheckBoxPreference checkBoxPref = new CheckBoxPreference(ctx);
        // Key under which the checked state is saved; reading "checkbox_preference" elsewhere
        // returns this value.
        checkBoxPref.setKey("checkbox_preference");
        checkBoxPref.setTitle("CheckBox");
        checkBoxPref.setSummary("This is a CheckBox Preference");
        inlinePrefCat.addPreference(checkBoxPref);

        // Add the Switch Preference
        SwitchPreference switchPref = new SwitchPreference(ctx);
        switchPref.setKey("switch_preference");
        switchPref.setTitle("Switch Preference");
        switchPref.setSummary("This is a Switch Preference");
        inlinePrefCat.addPreference(switchPref);

        // Dialog Based Preferences
        PreferenceCategory dialogPrefCat = new PreferenceCategory(ctx);
        dialogPrefCat.setTitle("Dialog Based Peference");
        root.addPreference(dialogPrefCat);

        // Edit text preference
        EditTextPreference editTextPref = new EditTextPreference(ctx);
        editTextPref.setDialogTitle("Dialog Edit Title");
        editTextPref.setKey("edittext_preference");
        editTextPref.setTitle("Edit Text Title");
        editTextPref.setSummary("Edit Text Summary");
        dialogPrefCat.addPreference(editTextPref);

        // List preference
        ListPreference listPref = new ListPreference(ctx);
        CharSequence[] entries = { "One", "Two", "Three" };
        // Entry values pair with entries by index: choosing "Two" saves the string "2" under
        // "list_preference".
        CharSequence[] entryValues = { "1", "2", "3" };
        listPref.setEntries(entries);
        listPref.setEntryValues(entryValues);
        listPref.setDialogTitle("List Dialog Title");
        listPref.setKey("list_preference");
        listPref.setTitle("List Title");
        listPref.setSummary("List summary");
        dialogPrefCat.addPreference(listPref);


        return root;
    }
}
