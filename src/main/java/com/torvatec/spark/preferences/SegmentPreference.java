/*
 * A seek-bar dialog preference that adds nothing to SeekBarDialogPreference except the (Context,
 * AttributeSet) constructor that XML inflation calls.
 */
package com.torvatec.spark.preferences;

import android.content.Context;
import android.util.AttributeSet;

public class SegmentPreference extends SeekBarDialogPreference {

	public SegmentPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
