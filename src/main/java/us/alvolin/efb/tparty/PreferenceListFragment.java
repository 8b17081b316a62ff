/*
 * Ties a PreferenceManager, built by reflection, to a support ListFragment's life cycle. The
 * manager is made in onCreate, its screen is bound to the list once the view exists, and the
 * fragment's own stop and destroy hooks are forwarded to it. Every hidden call goes through
 * callManager, which turns a reflection failure or a missing manager into a null result, so the
 * fragment ends up showing nothing instead of throwing.
 */
package us.alvolin.efb.tparty;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.widget.ListView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * A support-library ListFragment that shows a PreferenceScreen, for the settings pages that live
 * in support fragments. PreferenceManager can only be built and fed through its hidden methods,
 * so those are reached by reflection.
 */
public class PreferenceListFragment extends ListFragment {

	private static final int FIRST_REQUEST_CODE = 100;

	private PreferenceManager mPreferenceManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Constructor<PreferenceManager> c = PreferenceManager.class.getDeclaredConstructor(Activity.class, int.class);
			c.setAccessible(true);
			mPreferenceManager = c.newInstance(getActivity(), FIRST_REQUEST_CODE);
		} catch (Exception e) {
			Log.e("PreferenceListFragment", "Cannot create the PreferenceManager", e);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Binding waits until here because getListView needs the fragment's view, so a screen
		// added earlier, during onCreate, is shown now.
		bindPreferences();
	}

	@Override
	public void onStop() {
		super.onStop();
		callManager("dispatchActivityStop", new Class<?>[0]);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		callManager("dispatchActivityDestroy", new Class<?>[0]);
	}

	public PreferenceManager getPreferenceManager() {
		return mPreferenceManager;
	}

	public PreferenceScreen getPreferenceScreen() {
		return (PreferenceScreen) callManager("getPreferenceScreen", new Class<?>[0]);
	}

	/** Inflates the XML into the current screen (a new one if there is none) and shows it. */
	public void addPreferencesFromResource(int preferencesResId) {
		// The current screen is passed as the root, so a second resource adds to the screen
		// already shown instead of replacing it.
		PreferenceScreen screen = (PreferenceScreen) callManager("inflateFromResource",
				new Class<?>[] {Context.class, int.class, PreferenceScreen.class},
				getActivity(), preferencesResId, getPreferenceScreen());
		// setPreferences reports whether the screen changed, and Boolean.TRUE.equals also covers
		// the null that callManager returns on failure.
		if (Boolean.TRUE.equals(callManager("setPreferences", new Class<?>[] {PreferenceScreen.class}, screen))) {
			bindPreferences();
		}
	}

	public Preference findPreference(CharSequence key) {
		return mPreferenceManager == null ? null : mPreferenceManager.findPreference(key);
	}

	private void bindPreferences() {
		PreferenceScreen screen = getPreferenceScreen();
		// Before the view exists there is no list to bind to, and onActivityCreated makes this
		// call again once it does.
		if (screen != null && getView() != null) {
			ListView list = getListView();
			screen.bind(list);
			// setListAdapter shows the list instead of the ListFragment's progress view.
			setListAdapter(list.getAdapter());
		}
	}

	private Object callManager(String name, Class<?>[] types, Object... args) {
		if (mPreferenceManager == null) {
			return null;
		}
		try {
			// getDeclaredMethod needs the exact parameter types, so types must match the hidden
			// signature; otherwise the lookup fails and null is returned.
			Method m = PreferenceManager.class.getDeclaredMethod(name, types);
			m.setAccessible(true);
			return m.invoke(mPreferenceManager, args);
		} catch (Exception e) {
			Log.e("PreferenceListFragment", "PreferenceManager." + name + " failed", e);
			return null;
		}
	}
}
