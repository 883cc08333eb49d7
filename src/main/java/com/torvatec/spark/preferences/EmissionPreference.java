/*
 * A SeekBarDialogPreference with no behaviour of its own; its range comes from the XML attributes
 * it is given.
 */
package com.torvatec.spark.preferences;

import android.content.Context;
import android.util.AttributeSet;

public class EmissionPreference extends SeekBarDialogPreference {

	public EmissionPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
