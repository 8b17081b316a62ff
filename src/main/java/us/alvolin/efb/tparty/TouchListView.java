/*
 * Lets a row be dragged by taking over the gesture on ACTION_DOWN over that row's grabber.
 * mDragPos holds the dragged row's position while a drag is on and INVALID_POSITION otherwise, and
 * onTouchEvent uses it to choose between drag handling and normal list behaviour. A drag ends on
 * up or cancel, which restores every row's alpha, and only an up over a different row calls the
 * listener.
 */
package us.alvolin.efb.tparty;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import us.alvolin.efb.R;

/**
 * ListView whose rows can be dragged to a new place by their grabber (the row's R.id.icon view)
 * while a DropListener is set. Releasing the row reports its old and new position; the listener
 * reorders the data.
 */
public class TouchListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener mDropListener;
	private int mDragPos = INVALID_POSITION;

	public TouchListView(Context context) {
		super(context);
	}

	public TouchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** A null listener turns dragging off. */
	public void setDropListener(DropListener listener) {
		mDropListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mDropListener != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			int pos = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (pos != INVALID_POSITION && isOnGrabber(pos, (int) ev.getX(), (int) ev.getY())) {
				mDragPos = pos;
				// Returning true takes the rest of the gesture away from the rows, and the dimmed
				// row shows which one is moving.
				getChildAt(pos - getFirstVisiblePosition()).setAlpha(0.5f);
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragPos == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		int y = (int) ev.getY();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// Scrolls when the row is held near the top or bottom edge.
				if (y < getHeight() / 6) {
					smoothScrollBy(-getHeight() / 10, 50);
				} else if (y > getHeight() * 5 / 6) {
					smoothScrollBy(getHeight() / 10, 50);
				}
				break;
			case MotionEvent.ACTION_UP:
				int from = mDragPos;
				int to = dropPosition(y);
				// The drag state is cleared before the listener runs, so the listener can change
				// the adapter with no drag still in progress.
				endDrag();
				if (to != from && mDropListener != null) {
					mDropListener.drop(from, to);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				endDrag();
				break;
			default:
				break;
		}
		return true;
	}

	private boolean isOnGrabber(int pos, int x, int y) {
		View row = getChildAt(pos - getFirstVisiblePosition());
		View grabber = row == null ? null : row.findViewById(R.id.icon);
		if (grabber == null || grabber.getVisibility() != View.VISIBLE) {
			return false;
		}
		Rect r = new Rect(0, 0, grabber.getWidth(), grabber.getHeight());
		// The grabber's own bounds are moved into list coordinates so they can be compared with
		// the touch point.
		offsetDescendantRectToMyCoords(grabber, r);
		return r.contains(x, y);
	}

	/** The row under y; above the first row it is the first visible one, below the last the last one. */
	private int dropPosition(int y) {
		int pos = pointToPosition(getWidth() / 2, y);
		if (pos != INVALID_POSITION) {
			return pos;
		}
		View first = getChildAt(0);
		if (first != null && y < first.getTop()) {
			return getFirstVisiblePosition();
		}
		return getLastVisiblePosition();
	}

	private void endDrag() {
		mDragPos = INVALID_POSITION;
		for (int i = 0; i < getChildCount(); i++) {
			// Every child is reset, not just the dragged one, because scrolling during the drag
			// can leave the dimmed row in a different child view.
			getChildAt(i).setAlpha(1f);
		}
	}
}
