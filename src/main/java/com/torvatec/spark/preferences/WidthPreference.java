/*
 * Same as its seek-bar dialog parent; it only supplies the constructor that preference XML
 * inflation uses.
 */
package com.torvatec.spark.preferences;

import android.content.Context;
import android.util.AttributeSet;

public class WidthPreference extends SeekBarDialogPreference {

	public WidthPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
