/*
 * Keeps the user's zoom in its own matrix and combines it with a fit of the image to the view on
 * every change, much as TouchImageView does, but without panning. Every touch is fed to the pinch
 * detector and reported as handled.
 */
package us.alvolin.efb.tparty;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.DraweeView;

/**
 * DraweeView whose image, fitted to the view, the user zooms with two fingers, from its fitted
 * size up to MAX_ZOOM, about the point between the fingers.
 */
public class ZoomableDraweeView extends DraweeView {

	private static final float MAX_ZOOM = 5f;

	private final Matrix zoom = new Matrix();
	private float scale = 1f;
	private ScaleGestureDetector scaleDetector;

	public ZoomableDraweeView(Context context) {
		this(context, null);
	}

	public ZoomableDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float newScale = Math.max(1f, Math.min(MAX_ZOOM, scale * detector.getScaleFactor()));
				// The step is the new total divided by the old one, worked out before scale
				// changes: going from 2 toward a requested 6, clamped to 5, scales the matrix by
				// 2.5 about the focus point.
				zoom.postScale(newScale / scale, newScale / scale, detector.getFocusX(), detector.getFocusY());
				scale = newScale;
				if (scale == 1f) {
					// Reaching the fitted size clears any drift left by scaling about different
					// focus points.
					zoom.reset();
				}
				updateMatrix();
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// ImageView's constructor sets an image before the fields exist.
		if (scaleDetector != null) {
			zoom.reset();
			scale = 1f;
			updateMatrix();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		return true;
	}

	private void updateMatrix() {
		Drawable d = getDrawable();
		// Waits until both the image and the view have a size; onSizeChanged runs it again after
		// layout.
		if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		Matrix m = new Matrix();
		m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		m.postConcat(zoom);
		setImageMatrix(m);
	}
}
