/*
 * The ticker runs the task and then posts itself again after intervalMs, so each gap is counted
 * from the end of a run, and the first run follows startUpdates at once.
 */
package us.alvolin.efb.tparty;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread every interval until stopped. Starting again restarts the
 * schedule instead of adding a second one.
 */
public class UIUpdater {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTicker;

	public UIUpdater(final Runnable task, final int intervalMs) {
		mTicker = new Runnable() {
			@Override
			public void run() {
				task.run();
				mHandler.postDelayed(this, intervalMs);
			}
		};
	}

	public synchronized void startUpdates() {
		mHandler.removeCallbacks(mTicker);
		mHandler.post(mTicker);
	}

	public synchronized void stopUpdates() {
		mHandler.removeCallbacks(mTicker);
	}
}
