// Stand-in for Google Analytics' EasyTracker, which no registry serves: it logs each call under
// the tag "EasyTracker".
package com.google.android.apps.analytics.easytracking;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {

	private static final String TAG = "EasyTracker";
	private static final EasyTracker sTracker = new EasyTracker();

	public static EasyTracker getTracker() {
		return sTracker;
	}

	public void setContext(Context context) {
		Log.i(TAG, "setContext " + context.getClass().getSimpleName());
	}

	public void trackActivityStart(Activity activity) {
		Log.i(TAG, "trackActivityStart " + activity.getClass().getSimpleName());
	}

	public void trackActivityStop(Activity activity) {
		Log.i(TAG, "trackActivityStop " + activity.getClass().getSimpleName());
	}

	/**
	 * Only logs here, whereas Google Analytics' EasyTracker records an event hit for sending.
	 */
	public void trackEvent(String category, String action, String label, int value) {
		Log.i(TAG, "trackEvent " + category + "/" + action + "/" + label + "/" + value);
	}
}
