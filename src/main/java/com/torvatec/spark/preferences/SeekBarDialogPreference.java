/*
 * The bar runs from 0 to max minus min, and its progress maps to value = progress + min. The
 * starting value is the stored int, or android:defaultValue when nothing is stored, and it is
 * stored at once. The dialog layout must contain a view with id seekbar. On OK the new value is
 * saved if the change listener accepts it.
 */
package com.torvatec.spark.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.torvatec.spark.R;

/**
 * An int setting chosen on a seek bar, from android:min to android:max as the settings give
 * them. The value is stored as an int under the preference's key.
 */
public class SeekBarDialogPreference extends DialogPreference {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private final int mMin;
	private final int mMax;
	private int mValue;
	private SeekBar mSeekBar;

	public SeekBarDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// android:min and android:max are read by name from the raw XML attributes, falling back
		// to 0 and 100 when absent.
		mMin = attrs.getAttributeIntValue(ANDROID_NS, "min", 0);
		mMax = attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
		setDialogLayoutResource(R.layout.seekbar_dialog);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// Reads android:defaultValue as an int, and uses mMin when the value cannot be read as
		// one.
		return a.getInt(index, mMin);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		mValue = restorePersistedValue ? getPersistedInt(mMin) : (Integer) defaultValue;
		// Storing at once means the key holds a value even before the dialog is first opened.
		persistInt(mValue);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		mSeekBar = view.findViewById(R.id.seekbar);
		mSeekBar.setMax(mMax - mMin);
		// Example: min 10, max 50 and value 30 give a bar with max 40 at progress 20.
		mSeekBar.setProgress(mValue - mMin);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Maps back to the setting, so progress 20 with min 10 gives 30; the value is kept only on
		// a positive close that the listener accepts.
		int value = mSeekBar.getProgress() + mMin;
		if (positiveResult && callChangeListener(value)) {
			mValue = value;
			persistInt(value);
		}
	}
}
