/*
 * Inflates the same layout as the plate dialog, hides its cancel button and draws the last saved
 * procedure through ImageViewFragment's static helpers. While resumed it is registered with
 * ProcDB, and each procedure change redraws the plate into the same view.
 */
package us.alvolin.efb.fragments.proc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import us.alvolin.efb.R;
import us.alvolin.efb.db.ProcDB;
import us.alvolin.efb.download.Procedure;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.listeners.ProcChangeListener;
import us.alvolin.efb.tparty.TouchImageView;

/**
 * Plate pane above the map (MenuHelper's "Plates" top view): shows the last procedure saved, and
 * follows the procedure chosen from the Plates menu dialogs, which notify ProcDB's listeners.
 */
public class ProcedureFragment extends Fragment implements ProcChangeListener {

	/**
	 * Kept from onCreateView so later redraws can find the title and image views; null until the
	 * view exists.
	 */
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.proc_image_fragment, container, false);
		// The pane closes with the map's split-screen menu, not with a button.
		rootView.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
		showPlate();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered only while resumed; onPause removes it, so ProcDB keeps no reference to a
		// paused pane.
		ProcDB.registerProcChangeListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		ProcDB.unregisterProcChangeListener(this);
	}

	@Override
	public void onProcChange() {
		// Skips the redraw when the view is not built yet or the fragment is detached, because
		// showPlate needs both rootView and the activity.
		if (rootView != null && getActivity() != null) {
			showPlate();
		}
	}

	private void showPlate() {
		TextView title = (TextView) rootView.findViewById(R.id.title);
		TouchImageView image = (TouchImageView) rootView.findViewById(R.id.imageview);
		// The procedure is read from prefs on every redraw rather than passed in, so the pane
		// always shows the last one saved.
		Procedure proc = PrefUtils.getLastProcedure(getActivity());
		if (proc == null) {
			title.setText(R.string.plate_none);
			image.setImageDrawable(null);
			return;
		}
		// The title is set before showImage, so a missing image appends " (not found)" to this
		// text.
		title.setText(proc.getIdent() + "  " + proc.getName());
		ImageViewFragment.showImage(image, title, ImageViewFragment.getPlateFile(proc));
	}
}
