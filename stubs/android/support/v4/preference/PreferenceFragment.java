// Stand-in for the support-library port of PreferenceFragment (not published under this package): a support Fragment hosting android.preference screens.
package android.support.v4.preference;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.lang.reflect.Method;

public abstract class PreferenceFragment extends Fragment {
    private PreferenceManager preferenceManager;
    private ListView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(getActivity(), 100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike android.preference.PreferenceFragment, which inflates a layout around its list
        // and tells the PreferenceManager when it stops and is destroyed, this returns a bare
        // ListView and makes no such calls.
        list = new ListView(getActivity());
        list.setId(android.R.id.list);
        bindPreferences();
        return list;
    }

    @Override
    public void onDestroyView() {
        list = null;
        super.onDestroyView();
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    public PreferenceScreen getPreferenceScreen() {
        return (PreferenceScreen) hidden("getPreferenceScreen");
    }

    public void addPreferencesFromResource(int preferencesResId) {
        PreferenceScreen screen = preferenceManager.inflateFromResource(getActivity(), preferencesResId, getPreferenceScreen());
        hidden("setPreferences", screen);
        bindPreferences();
    }

    public Preference findPreference(CharSequence key) {
        return preferenceManager.findPreference(key);
    }

    private void bindPreferences() {
        PreferenceScreen screen = getPreferenceScreen();
        if (screen != null && list != null) {
            screen.bind(list);
        }
    }

    /** PreferenceManager keeps its screen behind package-private methods. */
    private Object hidden(String name, Object... args) {
        try {
            for (Method m : PreferenceManager.class.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(preferenceManager, args);
                }
            }
            throw new NoSuchMethodException(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("PreferenceManager." + name, e);
        }
    }
}
