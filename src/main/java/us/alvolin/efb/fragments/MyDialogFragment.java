/*
 * Base for dialogs that size their window as fractions of the screen. The constructors store four
 * width/height fraction pairs; onResume picks a pair by the isTablet resource and orientation,
 * multiplies it by the display size, and applies the result to the dialog window. If setYpos gave
 * a non-negative offset, the window is also pinned at that y and centred horizontally. onCreate
 * applies the shared dialog style.
 */
package us.alvolin.efb.fragments;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import us.alvolin.efb.R;

public abstract class MyDialogFragment extends DialogFragment {

	/**
	 * -1 means no fixed vertical position, and the window keeps its default gravity.
	 */
	int yPos = -1;
	/**
	 * Tablet fractions: (x1, y1) in portrait, (x2, y2) in landscape.
	 */
	float x1, y1, x2, y2;
	/**
	 * Phone fractions, used in place of the tablet pair when isTablet is false.
	 */
	float xs1, ys1, xs2, ys2;
	
	public MyDialogFragment() {
		x1 = (float) 0.9;
		y1 = (float) 0.6;
		x2 = (float) 0.6;
		y2 = (float) 0.9;
		xs1 = (float) 0.9;
		ys1 = (float) 0.7;
		xs2 = (float) 0.7;
		ys2 = (float) 0.9;
	}
	
	public MyDialogFragment(float x1, float y1, float x2, float y2, float xs1, float ys1, float xs2, float ys2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.xs1 = xs1;
		this.ys1 = ys1;
		this.xs2 = xs2;
		this.ys2 = ys2;
	}
	
	public void setYpos(int ypos) {
		
		this.yPos = ypos;
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.MyOwnDialogTitle);
	}

	@Override
	public void onResume() {

		super.onResume();
		Display display = this.getActivity().getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = (int) (size.x * x1);
		int height = (int) (size.y * y1);

		// Any orientation other than landscape keeps the portrait pair.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			width = (int) (size.x * x2);
			height = (int) (size.y * y2);
		}
		
		boolean isTablet = this.getResources().getBoolean(R.bool.isTablet);
		 
		// On phones, the tablet sizes computed above are discarded. With the default fractions, a
		// 1080x1920 portrait phone gets 1080*0.9 = 972 by 1920*0.7 = 1344 pixels.
		if (!isTablet) {
			width = (int) (size.x * xs1);
			height = (int) (size.y * ys1);
			
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

				width = (int) (size.x * xs2);
				height = (int) (size.y * ys2);
			}
		}

		Window wnd = getDialog().getWindow();
		wnd.setLayout(width, height);

		// Gravity is top-left here, so x is computed by hand to centre the window: a 1080-wide
		// screen and a 972-wide dialog give 540 - 486 = 54.
		if (yPos >= 0) {
			
		    wnd.setGravity(Gravity.TOP | Gravity.LEFT);
		    WindowManager.LayoutParams params = wnd.getAttributes();
		    params.y = yPos;
		    params.x = (size.x/2) - (width/2);
		    getDialog().getWindow().setAttributes(params);
		}

	}
}
