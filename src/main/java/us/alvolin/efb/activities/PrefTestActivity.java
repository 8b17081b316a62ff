/*
 * Builds a settings screen in code instead of from XML: onCreate points the preference manager at
 * the "AlvoLin" file, then installs the tree that createPreferenceHierarchy returns. The tree
 * holds two titled categories. The first has a checkbox and a switch, the second a text-entry
 * dialog and a list dialog. Each of the four preferences saves its value under its own key.
 */
package us.alvolin.efb.activities;

import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

public class PrefTestActivity extends PreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Switching the preferences file before the screen is built makes every preference below
        // read and write the "AlvoLin" shared preferences instead of the default file.
        getPreferenceManager().setSharedPreferencesName("AlvoLin");
        setPreferenceScreen(createPreferenceHierarchy(this));
    }

    /**
     * Each category is added to root before its preferences are added to it, so they attach
     * through root's preference manager and use the file chosen in onCreate.
     */
    private PreferenceScreen createPreferenceHierarchy(Context context) {
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(context);

        PreferenceCategory cat1 = new PreferenceCategory(context);
        cat1.setTitle("Preference Category1");
        root.addPreference(cat1);

        // The checkbox and the switch each store a boolean under their key; with no stored value
        // and no default set, both start unchecked.
        CheckBoxPreference checkbox = new CheckBoxPreference(context);
        checkbox.setKey("checkbox_preference");
        checkbox.setTitle("CheckBox");
        checkbox.setSummary("This is a CheckBox Preference");
        cat1.addPreference(checkbox);

        SwitchPreference switchPref = new SwitchPreference(context);
        switchPref.setKey("switch_preference");
        switchPref.setTitle("Switch Preference");
        switchPref.setSummary("This is a Switch Preference");
        cat1.addPreference(switchPref);

        PreferenceCategory cat2 = new PreferenceCategory(context);
        cat2.setTitle("Dialog Based Peference");
        root.addPreference(cat2);

        // Whatever the user types in the dialog is saved as a string under edittext_preference.
        EditTextPreference editTextPref = new EditTextPreference(context);
        editTextPref.setDialogTitle("Dialog Edit Title");
        editTextPref.setKey("edittext_preference");
        editTextPref.setTitle("Edit Text Title");
        editTextPref.setSummary("Edit Text Summary");
        cat2.addPreference(editTextPref);

        // Entries and entryValues are parallel arrays matched by index: the user sees "Two" and
        // the string "2" is saved under list_preference.
        ListPreference listPref = new ListPreference(context);
        CharSequence[] entries = {"One", "Two", "Three"};
        CharSequence[] entryValues = {"1", "2", "3"};
        listPref.setEntries(entries);
        listPref.setEntryValues(entryValues);
        listPref.setDialogTitle("List Dialog Title");
        listPref.setKey("list_preference");
        listPref.setTitle("List Title");
        listPref.setSummary("List summary");
        cat2.addPreference(listPref);


        return root;
    }
}
