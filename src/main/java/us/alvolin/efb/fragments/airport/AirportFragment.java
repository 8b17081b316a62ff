/*
 * Runs the airport page, which always shows the airport stored under the AP_LAST_AIRPORT
 * preference. A search, a list dialog or another screen changes the page only by writing that key.
 * onResume starts listening for changes to the key, and onPause stops. showCurrentAirport compares
 * the current code with shownAirport and swaps in new summary and detail child fragments only when
 * the two differ. The static showAirport and showFrequencies fill the summary views for a given
 * code. GeocoderTask handles search text that is not an airport code and opens a dialog listing
 * the airports near the place it finds.
 */
package us.alvolin.efb.fragments.airport;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.adapters.AirortFrequenciesAdapter;
import us.alvolin.efb.common.KeyboardUtil;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.db.AirportDB;
import us.alvolin.efb.lib.MapquestGeocoder;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.model.base.Airport;
import us.alvolin.efb.model.base.AirportDetail;
import us.alvolin.efb.model.base.Frequency;
import us.alvolin.efb.tparty.MaterialDialogBuilder;
import us.alvolin.efb.ui.lib.BitmapUtils;

/**
 * Airport page (tab 0): a search row, the summary of the current airport above its detail tabs.
 * The current airport is the one stored under AP_LAST_AIRPORT (else the nearest one, see
 * PrefUtils.getMostRecentAirport). The search, the Recent / Nearest / geocoded airport dialogs and
 * the airport menus elsewhere all choose an airport by writing that key, and the page shows it
 * again whenever the key changes or the page comes back.
 */
public class AirportFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	/** The airport the summary and detail fragments were last made for. */
	private String shownAirport = null;

	public AirportFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.airport_fragment, container, false);

		final EditText search = (EditText) rootView.findViewById(R.id.airport_search);
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Both the keyboard's search action and a hardware Enter key-down start a search;
				// returning true consumes the event so the IME does not handle it a second time.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
					search(search.getText().toString());
					return true;
				}
				return false;
			}
		});
		((Button) rootView.findViewById(R.id.search_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search(search.getText().toString());
			}
		});
		((Button) rootView.findViewById(R.id.recent_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(new RecentAirports(), "recent_airports_dialog");
			}
		});
		((Button) rootView.findViewById(R.id.nearest_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(new NearestAirportFragment(), "nearest_airport_dialog");
			}
		});

		// The child fragments are made again for the airport current now, also when the view is
		// recreated (the tab host detaches the page while another tab shows).
		shownAirport = null;
		// With shownAirport just cleared, this call always replaces the child fragments.
		showCurrentAirport();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences prefs = getActivity().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);
		// Registering in onResume and unregistering in onPause means changes are only heard while
		// the page is visible. The following showCurrentAirport call picks up any change made
		// while the page was paused.
		prefs.registerOnSharedPreferenceChangeListener(this);
		showCurrentAirport();
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE)
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// The isResumed check ignores a change delivered while the page is not active; onResume
		// catches up on it.
		if ("AP_LAST_AIRPORT".equals(key) && isResumed()) {
			showCurrentAirport();
		}
	}

	@Override
	public void onStop() {
		KeyboardUtil.hideKeyboard(getActivity());
		super.onStop();
	}

	/**
	 * Puts a new summary and detail fragment in place when the current airport is not the one
	 * shown; both read the current airport when their views are made.
	 */
	private void showCurrentAirport() {
		// The code must not be null, because equals is called on it. When the code equals
		// shownAirport, nothing is rebuilt; a different code, or a null shownAirport after a view
		// rebuild, replaces both child fragments.
		String code = PrefUtils.getMostRecentAirport(getActivity().getBaseContext());
		if (code.equals(shownAirport)) {
			return;
		}
		shownAirport = code;
		Logger.i("airport", "Showing airport: " + code);
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.airport_summary_container, new AirportSummaryFragment(), "airport_summary");
		ft.replace(R.id.airport_detail_container, new AirportDetailFragment(), "airport_detail");
		// commitAllowingStateLoss lets the swap go through even when the page is called after its
		// state was saved, for example from the preference listener.
		ft.commitAllowingStateLoss();
	}

	/**
	 * An airport code shows that airport and adds it to the recent airports; any other text is
	 * geocoded, and the airports around the place found are offered.
	 */
	private void search(String text) {
		// Trimming and upper-casing means an input like " kjfk " is looked up as "KJFK".
		final String query = text.trim().toUpperCase();
		if (query.length() == 0) {
			return;
		}
		KeyboardUtil.hideKeyboard(getActivity());
		Airport airport = AirportDB.getAirportSummary(query);
		if (airport != null) {
			// The airport is added to history before the key is written, so it is already in the
			// recent list when the page redraws.
			AirportDB.addToHistory(airport.getCode());
			// The page follows the key (onSharedPreferenceChanged), as for the airport dialogs.
			getActivity().getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).edit()
					.putString("AP_LAST_AIRPORT", airport.getCode()).commit();
		} else {
			// THREAD_POOL_EXECUTOR runs the lookup in parallel rather than on AsyncTask's single
			// serial executor, so other queued tasks cannot hold it up.
			new GeocoderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query);
		}
	}

	private void showDialog(Fragment dialog, String tag) {
		// Any earlier dialog under the same tag is removed in the same transaction, so repeated
		// taps leave one dialog, not a stack of them. addToBackStack lets Back undo the add.
		FragmentManager fmanager = getFragmentManager();
		FragmentTransaction ft = fmanager.beginTransaction();
		Fragment prev = fmanager.findFragmentByTag(tag);
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		ft.add(dialog, tag).commitAllowingStateLoss();
	}

	/**
	 * Fills the airport summary (icon, name, place, elevation, longest runway and frequencies) of
	 * the page in root, adding the summary views to root the first time.
	 */
	public static void showAirport(FragmentActivity activity, LayoutInflater inflater, String code, View root) {
		View summary = root.findViewById(R.id.airport_summary);
		// The summary layout is inflated once and inserted at index 0 so it sits above root's
		// other children; later calls reuse it.
		if (summary == null) {
			summary = inflater.inflate(R.layout.airport_summary, (ViewGroup) root, false);
			((ViewGroup) root).addView(summary, 0);
		}
		TextView name = (TextView) summary.findViewById(R.id.airport_name);
		TextView place = (TextView) summary.findViewById(R.id.airport_place);
		TextView facts = (TextView) summary.findViewById(R.id.airport_facts);
		ImageView icon = (ImageView) summary.findViewById(R.id.icon);

		Airport airport = AirportDB.getAirportSummary(code);
		// An unknown code clears the icon and facts and skips the frequencies, which keep whatever
		// rows an earlier call left.
		if (airport == null) {
			name.setText(code);
			place.setText("Airport not found");
			facts.setText("");
			icon.setImageDrawable(null);
			return;
		}
		icon.setImageBitmap(BitmapUtils.drawAirport(activity, airport.getCode()));
		name.setText(airport.getCode() + "  " + airport.getName());
		String desc = airport.getMunicipality() + ", " + airport.getState();
		// As in the airport lists, the country is shown only for airports outside the NFD data.
		if (airport.getSource() != Airport.Source.NFD)
			desc += ", " + airport.getCountry();
		place.setText(desc);
		facts.setText("Elevation " + airport.getElevation() + " ft,  longest runway " + airport.getLongest_runway() + " ft");
		showFrequencies(activity, inflater, airport.getCode(), summary);
	}

	/**
	 * Lists the airport's frequencies under its summary: the FAA ones as AirportDB ranks them, or
	 * those of the global data. The approach and departure frequencies of an FAA site open in the
	 * FrequenciesFragment dialog when the site has any.
	 */
	static void showFrequencies(final FragmentActivity activity, LayoutInflater inflater, final String code, View summary) {
		Airport full = AirportDB.getAirportFull(code);
		final AirportDetail detail = full == null ? null : full.getAirportDetail();
		// The FAA detail frequencies are used when detail exists; otherwise the airport's own
		// frequency list is used. An airport not found at all gives null, and no rows are drawn.
		List<Frequency> freqs = detail != null ? detail.getFreqs() : full != null ? full.getOur_frequencies() : null;
		LinearLayout rows = (LinearLayout) summary.findViewById(R.id.frequency_rows);
		// The rows are cleared first so that refreshing the same summary does not add the
		// frequency rows twice.
		rows.removeAllViews();
		if (freqs != null) {
			AirortFrequenciesAdapter adapter = new AirortFrequenciesAdapter(activity, inflater, freqs);
			for (int i = 0; i < adapter.getCount(); i++) {
				rows.addView(adapter.getView(i, null, rows));
			}
		}
		Button more = (Button) summary.findViewById(R.id.more_frequencies_btn);
		// The button shows only when the site has extra frequencies. So the click below, which
		// reads detail, can only happen when detail is not null.
		boolean hasMore = detail != null && AirportDB.getFrequencies(detail.getSite_number()).size() > 0;
		more.setVisibility(hasMore ? View.VISIBLE : View.GONE);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
				args.putString("site_number", detail.getSite_number());
				args.putString("code", code);
				FrequenciesFragment dialog = new FrequenciesFragment();
				dialog.setArguments(args);
				dialog.show(activity.getSupportFragmentManager(), "frequencies_dialog");
			}
		});
	}

	/**
	 * Geocodes the search text off the UI thread; a place found opens the airports around it.
	 */
	private class GeocoderTask extends AsyncTask<String, Void, List<Address>> {
		String query;

		@Override
		protected List<Address> doInBackground(String... params) {
			// query is stored on the worker thread and read in onPostExecute; AsyncTask runs
			// onPostExecute after doInBackground, so the value is already set there.
			query = params[0];
			List<Address> found = null;
			try {
				found = new MapquestGeocoder().geocode(query);
			} catch (Exception e) {
				Log.e("AlvoLin", "Geocoding not working", e);
			}
			return found;
		}

		@Override
		protected void onPostExecute(List<Address> found) {
			// The geocode can finish after the fragment has left its activity; in that case no
			// dialog is opened.
			if (getActivity() == null || !isAdded()) {
				return;
			}
			// A failed lookup returns null (the exception is only logged), so an error and an
			// empty result both show the same "Nothing found" message.
			if (found == null || found.size() == 0) {
				new MaterialDialogBuilder(getActivity())
						.setTitle("Nothing found for: " + query)
						.setMessage("Please enter an Airport code or city, state etc.")
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
				return;
			}
			// Only the first match is used; its coordinates and the query text are passed to the
			// nearby-airports dialog as arguments.
			Address address = found.get(0);
			Bundle args = new Bundle();
			args.putString("geocoder_location", query);
			args.putDouble("geocoder_lat", address.getLatitude());
			args.putDouble("geocoder_lon", address.getLongitude());
			GeocoderNearbyAirport dlg = new GeocoderNearbyAirport();
			dlg.setArguments(args);
			showDialog(dlg, "geocoder_airport_dialog");
		}
	}
}
