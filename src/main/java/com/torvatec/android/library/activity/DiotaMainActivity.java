package com.torvatec.android.library.activity;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.apps.analytics.easytracking.EasyTracker;
import com.torvatec.android.library.R;

/**
 * Base of the app's own screens. A subclass sets LM_KEY before super.onCreate; the launch of
 * the screen is tracked under it.
 */
public class DiotaMainActivity extends Activity {

	protected String LM_KEY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		EasyTracker.getTracker().setContext(this);
		EasyTracker.getTracker().trackEvent(getString(R.string.app_name), LM_KEY, "Launch", 0);
	}
}
