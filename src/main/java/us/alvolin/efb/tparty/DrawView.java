/*
 * Records finger strokes into one Path and paints it over whatever background the view has. A
 * touch down starts a new subpath, each move extends it, and both redraw the view. The blank
 * background captured at construction lets clear() go back to an empty page.
 */
package us.alvolin.efb.tparty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Finger drawing surface of the notepad. Strokes are drawn over the view's background, which
 * NotepadFragment sets to the saved drawing; clear() wipes both.
 */
public class DrawView extends View {

	private final Path path = new Path();
	private final Paint paint = new Paint();
	/**
	 * Captured right after super() runs, so it is the background from the layout attributes, taken
	 * before any saved drawing replaces it.
	 */
	private final Drawable blankBackground;

	public DrawView(Context context) {
		this(context, null);
	}

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// The width is 4 dp converted to pixels, for example 8 px on a screen with density 2.
		paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
		blankBackground = getBackground();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				path.moveTo(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				path.lineTo(x, y);
				break;
			default:
				// Other actions, such as the finger lifting, are not consumed and cause no redraw.
				return false;
		}
		// The drawing cache holds the old picture; it is rebuilt on the next save.
		destroyDrawingCache();
		invalidate();
		return true;
	}

	/** Removes the strokes and the saved drawing shown as background. */
	public void clear() {
		path.reset();
		setBackgroundDrawable(blankBackground);
		destroyDrawingCache();
		invalidate();
	}
}
