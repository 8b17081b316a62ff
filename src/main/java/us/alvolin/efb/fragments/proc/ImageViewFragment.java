/*
 * Builds the plate viewer. It takes the image path either from the A/FD pref or from the last
 * saved procedure, sets the title, and passes both to showImage, which draws the bitmap or marks
 * the title as not found. getPlateFile and showImage are static, so ProcedureFragment reuses them
 * for its pane. afdMode must be set before the dialog is shown; it is kept across re-creation in
 * the saved bundle.
 */
package us.alvolin.efb.fragments.proc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

import us.alvolin.efb.R;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.download.Procedure;
import us.alvolin.efb.download.UnzipUtil;
import us.alvolin.efb.fragments.MyDialogFragment;
import us.alvolin.efb.lib.prefs.PrefUtils;
import us.alvolin.efb.tparty.TouchImageView;

/**
 * Full-screen dialog showing a plate image: the last procedure saved (PrefUtils.saveProcedure, as
 * ImageUtils.popupProc does before adding this dialog), or in A/FD mode the file named by the
 * IMAGE_FILE_NAME pref (ImageUtils.showAFD).
 */
public class ImageViewFragment extends MyDialogFragment {

	/**
	 * False shows the last saved procedure; true shows the image file named by the A/FD pref.
	 */
	private boolean afdMode = false;

	public ImageViewFragment() {
		super(.95f, .95f, .95f, .95f, .95f, .95f, .95f, .95f);
	}

	public void setAfdMode(boolean afdMode) {
		this.afdMode = afdMode;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("afdMode", afdMode);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// A re-created fragment gets no setAfdMode call, so the flag is restored from the
			// bundle, with the current value as the default.
			afdMode = savedInstanceState.getBoolean("afdMode", afdMode);
		}
		View view = inflater.inflate(R.layout.proc_image_fragment, container, false);
		TextView title = (TextView) view.findViewById(R.id.title);
		TouchImageView image = (TouchImageView) view.findViewById(R.id.imageview);

		Context ctx = getActivity();
		String file;
		if (afdMode) {
			file = ctx.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE).getString("IMAGE_FILE_NAME", "");
			title.setText(new File(file).getName());
		} else {
			Procedure proc = PrefUtils.getLastProcedure(ctx);
			// With no saved procedure the path stays empty, and showImage treats an empty path as
			// nothing to show, without the not-found mark.
			file = proc == null ? "" : getPlateFile(proc);
			title.setText(proc == null ? getString(R.string.plate_none) : proc.getIdent() + "  " + proc.getName());
		}
		showImage(image, title, file);

		((Button) view.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog().dismiss();
			}
		});
		return view;
	}

	/**
	 * Path of a procedure's plate image, chart_root/charts/dtpp/region/pdf, taken out of the
	 * region's zip the first time.
	 */
	static String getPlateFile(Procedure proc) {
		// For region R the folder is chart_root plus the FAA_DTPP location plus "/R/", and the
		// archive sits beside it as ".../R.zip".
		String rootDir = Prefs.chart_root + Prefs.chart_locations.get("FAA_DTPP") + "/" + proc.getRegion() + "/";
		String zip = Prefs.chart_root + Prefs.chart_locations.get("FAA_DTPP") + "/" + proc.getRegion() + ".zip";
		String file = rootDir + proc.getPdf();
		// Extracts only when the image is missing and the zip exists. Otherwise the path is
		// returned as is, and showImage marks it not found if the file is still absent.
		if (!new File(file).exists() && new File(zip).exists()) {
			UnzipUtil.unzipOne(zip, proc.getPdf(), file);
		}
		return file;
	}

	/**
	 * Shows the image file, or says in the title that it is missing.
	 */
	static void showImage(TouchImageView image, TextView title, String file) {
		// An empty path or a missing file skips decoding. decodeFile can also return null for a
		// file it cannot read, and that case takes the same branch below.
		Bitmap bitmap = file.length() > 0 && new File(file).exists() ? BitmapFactory.decodeFile(file) : null;
		if (bitmap == null) {
			// An empty path means nothing was chosen, so the title stays unmarked; only a named
			// file that gave no bitmap is logged and marked.
			if (file.length() > 0) {
				Logger.i("plate", "No image in: " + file);
				title.setText(title.getText() + " (not found)");
			}
			// Clearing the drawable keeps an earlier plate from staying on screen when
			// ProcedureFragment redraws into the same view.
			image.setImageDrawable(null);
		} else {
			image.setImageBitmap(bitmap);
		}
	}
}
