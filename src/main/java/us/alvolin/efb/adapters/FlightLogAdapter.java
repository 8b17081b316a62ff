/*
 * Shows flight log records as list rows with origin, destination, notes, start, end and flight
 * time, plus load, edit, delete and export buttons. Row views are inflated once and reused through
 * a ViewHolder kept in the view tag. Each button's listener is attached only at inflation and
 * reads its flight, or for load the flight id, from the button tag that every bind refreshes, so a
 * recycled row acts on the flight it was last bound to. Load closes the host dialog and starts a
 * LogReaderTask. Delete confirms, then removes the flight from the database and from the list.
 * Edit opens EditFlightFragment, and export saves the flight id in preferences before starting a
 * file picker for a result.
 */
package us.alvolin.efb.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nononsenseapps.filepicker.FilePickerActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import us.alvolin.efb.R;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.LogTrackDB;
import us.alvolin.efb.fragments.logtrack.EditFlightFragment;
import us.alvolin.efb.lib.StringUtils;
import us.alvolin.efb.logtrack.Flight;
import us.alvolin.efb.tasks.LogReaderTask;
import us.alvolin.efb.tparty.MaterialDialogBuilder;

public class FlightLogAdapter extends ArrayAdapter<Flight> {

	private Activity ctx;
	private LayoutInflater mInflater;
	private List<Flight> flights;
	private Dialog mDlg;

	public FlightLogAdapter(final Context ctx,
			final LayoutInflater inflater, final int resource,
			final List<Flight> list, final Dialog dlg) {
		super(ctx, resource, list);
		// The context is cast to Activity here and to FragmentActivity in the edit handler, so
		// callers must pass a FragmentActivity or a ClassCastException follows.
		this.ctx = (Activity) ctx;
		mInflater = inflater;
		// This is the caller's list reference, not a copy; the delete handler removes from it
		// directly before asking for a redraw.
		flights = list;
		mDlg = dlg;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		ViewHolder holder;
		View vi = convertView;
		// Only a fresh inflation wires the listeners; recycled views keep theirs and just get new
		// tags below.
		if (convertView == null) {
			vi = mInflater.inflate(R.layout.flight_log_item, null);
			holder = new ViewHolder();
			holder.origin = (TextView) vi.findViewById(R.id.origin);
			holder.destination = (TextView) vi.findViewById(R.id.destination);
			holder.notes = (TextView) vi.findViewById(R.id.notes);
			holder.start = (TextView) vi.findViewById(R.id.start);
			holder.end = (TextView) vi.findViewById(R.id.end);
			holder.duration = (TextView) vi.findViewById(R.id.duration);
			holder.load = (Button) vi.findViewById(R.id.load);
			holder.edit = (Button) vi.findViewById(R.id.edit);
			holder.delete = (Button) vi.findViewById(R.id.delete);
			holder.export = (Button) vi.findViewById(R.id.export);

			holder.load.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					final Button btn = (Button) v;
					// The load tag is the boxed flight id set during binding, not the Flight
					// itself as on the other buttons.
					Integer id = (Integer) btn.getTag();
					mDlg.dismiss();
					// THREAD_POOL_EXECUTOR lets the read run in parallel instead of waiting behind
					// other AsyncTasks on the default serial executor.
					new LogReaderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, id.intValue());

				}

			});

			holder.delete.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					final Button btn = (Button) v;
					// Captured as final so the confirmation callback deletes the flight that was
					// tapped, even if this row is rebound while the dialog is open.
					final Flight flight = (Flight) btn.getTag();
					MaterialDialogBuilder builder = new MaterialDialogBuilder(ctx);

					builder.setTitle("Delete Flight Log")
								   .setIcon(android.R.drawable.ic_dialog_info)
								   .setCancelable(false)
								   .setMessage("Delete Flight Log for " + flight.getOrigin() + " to " + flight.getDestination())
								   .setPositiveButton("Yes, delete", new DialogInterface.OnClickListener() {
									   public void onClick(DialogInterface dialog, int id) {
										   // The database row goes first, then the in-memory
										   // entry, and notifyDataSetChanged makes the list redraw
										   // without it.
										   LogTrackDB.deleteFlightLog(flight.getId(), false);
										   flights.remove(flight);
										   notifyDataSetChanged();
									   }
								   })
								   .setNegativeButton("No, don't delete", new DialogInterface.OnClickListener() {
									   // Declining does nothing beyond closing the dialog; nothing
									   // is deleted.
									   public void onClick(DialogInterface dialog, int id) {
									  }
								   }).show();
				}

			});


			holder.edit = (Button) vi.findViewById(R.id.edit);
			holder.edit.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					final Button btn = (Button) v;
					final Flight f = (Flight) btn.getTag();
					FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					Fragment prev = fm.findFragmentByTag("flight_edit_dlg");
					if (prev != null) {
					    ft.remove(prev);
					}
					EditFlightFragment newFragment = new EditFlightFragment();
					newFragment.setFlight(f);
					newFragment.setAdapter(FlightLogAdapter.this);
					newFragment.show(fm, "flight_edit_dlg");
				}
			});

			holder.export = (Button) vi.findViewById(R.id.export);
			holder.export.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					final Button btn = (Button) v;
					final Flight flight = (Flight) btn.getTag();

					// The picker opens at the chart root directory from Prefs.
					String sdCardDir = Prefs.chart_root;

					// Start the file picker activity
					Intent intent = new Intent(ctx, FilePickerActivity.class);

					// Picker options: single selection, directory creation allowed, mode 1, and
					// the starting path.
					intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
					intent.putExtra("nononsense.intent.ALLOW_CREATE_DIR", true);
					intent.putExtra("nononsense.intent.MODE", 1);
					intent.putExtra("nononsense.intent.START_PATH",
							sdCardDir);

					// Important: this ctx is referencing the activity
					SharedPreferences settings = ctx.getSharedPreferences(
							"AlvoLin", Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					// The flight id is not placed in the intent, so the handler of request code 3
					// can only find the exported flight through this preference; commit writes it
					// synchronously before the picker starts.
					editor.putInt("EXPORTED_FLIGHT_ID", flight.getId());
					editor.commit();

					ctx.startActivityForResult(intent, 3);
				}

			});

			vi.setTag(holder);

		} else {
			holder = (ViewHolder) vi.getTag();
		}

		Flight flt = flights.get(position);
		holder.origin.setText("From: " + StringUtils.removeNull(flt.getOrigin()));
		holder.destination.setText("To: "
				+ StringUtils.removeNull(flt.getDestination()));

		holder.notes.setText("Notes: " + StringUtils.removeNull(flt.getNotes()));

		// Timestamps are epoch milliseconds, formatted with the shared Prefs.dateFormat.
		Date date_time = new Date(flt.getStart_ts());
		String date_time_s = Prefs.dateFormat.format(date_time);
		holder.start.setText("Start: " + date_time_s);

		final Calendar cal = Calendar.getInstance();
		long now = cal.getTimeInMillis();

		// An end of 0 marks a flight still in progress; its time runs up to now. For a start
		// 5,400,000 ms ago, 5,400,000 / 1000 / 60 gives 90 minutes; integer division drops
		// seconds, so 89 min 59 s shows as 89.
		if (flt.getEnd_ts() == 0) {
			holder.end.setText("End: " + "In progress");
			holder.duration.setText("Flight Time (HH:MM): "
					+ StringUtils.getFormattedTimeHrMin((now - flt.getStart_ts()) / 1000 / 60));
		} else {
			holder.duration.setText("Flight Time (HH:MM): "
					+ StringUtils.getFormattedTimeHrMin((flt.getEnd_ts() - flt.getStart_ts()) / 1000 / 60));
			date_time = new Date(flt.getEnd_ts());
			date_time_s = Prefs.dateFormat.format(date_time);
			holder.end.setText("End: " + date_time_s);
		}

		// Tags are reset on every bind so the listeners set at inflation act on this row's current
		// flight.
		holder.load.setTag(flt.getId());
		holder.edit.setTag(flt);
		holder.delete.setTag(flt);
		holder.export.setTag(flt);

		return vi;
	}

	/**
	 * Caches the row's child views so a recycled row needs no findViewById calls.
	 */
	private class ViewHolder {
		TextView origin;
		TextView destination;
		TextView notes;
		TextView start;
		TextView end;
		TextView duration;
		Button load;
		Button edit;
		Button delete;
		Button export;
	}

}
