/*
 * A DialogPreference that builds its view in code: a preview View above a SeekBar for hue, 0 to
 * 359. When the dialog opens, the stored colour is split into HSV and its hue places the bar. Each
 * move of the bar recolours the preview through getColor, which rebuilds the colour at full
 * saturation and value. Only the hue carries over, so saturation and value of a stored colour are
 * not kept.
 */
package com.torvatec.spark.preferences;

import android.content.Context;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * The spark colour, picked by hue on a seek bar with a preview above it. The colour is stored
 * as an int under the preference's key.
 */
public class ColorPickerDialog extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Opaque colour with hue 195 (red 51, green 204, blue 255); the bar starts there when nothing
	 * is stored yet, and saving it unchanged stores the pure colour at hue 195.
	 */
	public static final int DEFAULT_COLOR = 0xFF33CCFF;

	private View mPreview;
	private SeekBar mHue;

	public ColorPickerDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		mPreview = new View(getContext());
		mPreview.setMinimumHeight(96);
		mHue = new SeekBar(getContext());
		// Hue runs from 0 up to but not including 360, so 359 is the top whole degree.
		mHue.setMax(359);
		float[] hsv = new float[3];
		Color.colorToHSV(getPersistedInt(DEFAULT_COLOR), hsv);
		// The cast drops the fraction, so a stored hue of 195.7 puts the bar at 195.
		mHue.setProgress((int) hsv[0]);
		mHue.setOnSeekBarChangeListener(this);
		// The listener is attached only after setProgress, so this call gives the preview its
		// first colour.
		onProgressChanged(mHue, mHue.getProgress(), false);
		layout.addView(mPreview);
		layout.addView(mHue);
		return layout;
	}

	private int getColor() {
		// Example: progress 120 gives opaque pure green, 0xFF00FF00.
		return Color.HSVToColor(new float[] { mHue.getProgress(), 1f, 1f });
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		mPreview.setBackgroundColor(getColor());
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// callChangeListener lets a listener reject the new colour; a negative close saves
		// nothing.
		if (positiveResult && callChangeListener(getColor())) {
			persistInt(getColor());
		}
	}
}
