/*
 * Keeps a freehand notepad across view recreation. onCreateView checks for a saved PNG in the
 * cache directory and, if it exists, sets it as the DrawView background. onDestroyView renders the
 * DrawView's drawing cache to that same file. Earlier drawings therefore come back as a flat image
 * under any new strokes, and the clear button calls DrawView.clear on the current view.
 */
package us.alvolin.efb.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;

import us.alvolin.efb.R;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.tparty.DrawView;

public class NotepadFragment extends Fragment {

	public NotepadFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.notepad_fragment,
				container, false);

		final Button clear = (Button) rootView.findViewById(R.id.clear);

		// This path must match the one written in onDestroyView, or saved drawings are never
		// reloaded.
		String path = new File(getActivity().getBaseContext().getCacheDir()
				+ "/notepad.png").getPath();
		File filedata = new File(path);
		if(filedata.exists() ){
			DrawView dView=(DrawView)rootView.findViewById(R.id.drawView);
			Drawable background = Drawable.createFromPath(path);
			dView.setBackgroundDrawable(background);
		}

		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				((DrawView) rootView.findViewById(R.id.drawView)).clear();
			}
		});

		return rootView;
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();

		DrawView dView = (DrawView) this.getView().findViewById(R.id.drawView);

		// Enabling the cache makes getDrawingCache return a bitmap of what the view currently
		// draws, including the background image loaded earlier.
		dView.setDrawingCacheEnabled(true);
		Bitmap bitmap = dView.getDrawingCache();

		String fileName = getActivity().getBaseContext().getCacheDir()
				+ "/notepad.png";
		File file = new File(fileName);

		try {
			file.createNewFile();
			FileOutputStream ostream = new FileOutputStream(file);
			// The quality value has no effect for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
			ostream.close();
		} catch (Exception e) {
			// Any failure, including a null cache bitmap, is only logged, and the drawing from
			// this session is not saved.
			Logger.e("onDestroyView", "Error saving notepad to: " + fileName);
		}

	}
}
