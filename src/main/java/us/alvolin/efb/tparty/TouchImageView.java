/*
 * Keeps two transforms apart: a fit matrix worked out from the current image and view size, and
 * the user's zoom and pan held in zoom. updateMatrix combines them whenever either changes,
 * whether from a new image, a new size, a pinch or a drag, and setting a new image drops the old
 * zoom. scale tracks the zoom factor held in zoom, so panning and parent interception can be
 * decided without reading the matrix.
 */
package us.alvolin.efb.tparty;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image to the view and lets the user zoom it with two fingers (up to
 * MAX_ZOOM) and drag it while zoomed. A zoomed image keeps the touches from the parent, so a
 * ViewPager only pages while the image is at its fitted size.
 */
public class TouchImageView extends ImageView {

	private static final float MAX_ZOOM = 5f;

	private Matrix zoom;
	private float scale = 1f;
	private float lastX, lastY;
	private ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		zoom = new Matrix();
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The total is clamped to 1..MAX_ZOOM and only the step needed to reach it is
				// applied: at scale 4 a factor of 1.5 would give 6, which is clamped to 5, so zoom
				// is scaled by 1.25.
				float newScale = Math.max(1f, Math.min(MAX_ZOOM, scale * detector.getScaleFactor()));
				float factor = newScale / scale;
				scale = newScale;
				zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				if (scale == 1f) {
					// Back at the fitted size any pan is dropped as well, so the image returns to
					// its centred fit.
					zoom.reset();
				}
				updateMatrix();
				return true;
			}
		});
		updateMatrix();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// ImageView's constructor sets an android:src image before the fields exist.
		if (zoom != null) {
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
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!scaleDetector.isInProgress() && scale > 1f) {
					zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
					updateMatrix();
				}
				// Updated on every move, even when not panning, so the next drag step starts from
				// the finger's current spot and not from where a pinch began.
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// When the first finger lifts, the second one becomes the first.
				if (event.getActionIndex() == 0) {
					lastX = event.getX(1);
					lastY = event.getY(1);
				}
				break;
			default:
				break;
		}
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(scale > 1f);
		}
		return true;
	}

	/** The image fitted to the view (centred, aspect kept), then the user's zoom and pan. */
	private void updateMatrix() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			// Returns until both the image and the view have a size; onSizeChanged calls it again
			// once layout gives one.
			return;
		}
		Matrix m = new Matrix();
		m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		m.postConcat(zoom);
		setImageMatrix(m);
	}
}
