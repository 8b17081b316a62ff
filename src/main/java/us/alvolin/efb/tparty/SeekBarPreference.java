/*
 * Builds a preference row from the standard title view with a SeekBar added below it, then keeps
 * the bar and the stored int in step. Binding pushes the stored value into the bar, and user moves
 * that the change listener accepts are persisted. The starting value is either the persisted one
 * or android:defaultValue, and the default is written out when used.
 */
package us.alvolin.efb.tparty;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * An integer preference set with a SeekBar shown under its title and summary. The range is
 * 0..android:max (100 when not given); each move of the bar by the user is stored.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private final int mMax;
	private int mProgress;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMax = attrs == null ? 100 : attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
	}

	public int getProgress() {
		return mProgress;
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(super.onCreateView(parent));
		layout.addView(new SeekBar(getContext()));
		return layout;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// Child 1 is the SeekBar that onCreateView added after the standard view.
		SeekBar bar = (SeekBar) ((ViewGroup) view).getChildAt(1);
		bar.setOnSeekBarChangeListener(null);
		// setMax runs before setProgress so the progress is not clamped to the bar's old maximum:
		// with max 200 and progress 150, setting the progress first could leave it at 100.
		bar.setMax(mMax);
		bar.setProgress(mProgress);
		bar.setOnSeekBarChangeListener(this);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		if (restorePersistedValue) {
			// With no persisted value, the current field is the fallback, which is 0 for a new
			// preference.
			mProgress = getPersistedInt(mProgress);
		} else {
			mProgress = (Integer) defaultValue;
			persistInt(mProgress);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser && progress != mProgress && callChangeListener(progress)) {
			mProgress = progress;
			persistInt(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
