/*
 * A SeekBarDialogPreference that adds nothing; android:min and android:max in its XML set its
 * range.
 */
package com.torvatec.spark.preferences;

import android.content.Context;
import android.util.AttributeSet;

public class ParticuleSizePreference extends SeekBarDialogPreference {

	public ParticuleSizePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
