/*
 * Shows a dialog with an EditText that starts out holding the message. Send reads the text and
 * starts a worker thread, which posts it through TwitterPost with the token that TwitterAuth reads
 * from the "nelph" preferences. On success the UI thread tracks Send and calls the listener; a
 * TwitterException logs the error and shows a toast instead. Cancel only tracks the event.
 */
package com.torvatec.android.library.thirdparty.twitter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.apps.analytics.easytracking.EasyTracker;
import com.torvatec.android.library.R;

import twitter4j.TwitterException;

/**
 * Shows the message to the user, who may change it, and sends it to Twitter off the UI
 * thread. The end of the post is reported on the UI thread.
 */
public class TwitterShare {

	/**
	 * Must run on the UI thread because it builds and shows a dialog; the listener is called only
	 * after a successful post.
	 */
	public void init(final Activity activity, final TwitterAuth auth, final TwitterPost post, String message,
			final EasyTracker tracker, final TwitterPost.TwitterPostListener listener) {
		// Read once and used as the analytics category for both the Send and the Cancel events.
		final String appName = activity.getString(R.string.app_name);
		final EditText text = new EditText(activity);
		text.setText(message);

		new AlertDialog.Builder(activity)
				.setTitle(R.string.share_twitter)
				.setView(text)
				.setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The text is read in the click handler on the UI thread before the worker
						// starts, because views may only be touched on that thread.
						final String status = text.getText().toString();
						new Thread(new Runnable() {
							public void run() {
								try {
									// The token is read from the preferences when Send is pressed,
									// not when the dialog opens.
									post.post(auth.getAccessToken(activity), status);
									activity.runOnUiThread(new Runnable() {
										public void run() {
											tracker.trackEvent(appName, "ShareTwitter", "Send", 0);
											listener.onFinishTwitterPostListener();
										}
									});
								} catch (TwitterException e) {
									Log.e("TwitterShare", e.toString());
									activity.runOnUiThread(new Runnable() {
										public void run() {
											Toast.makeText(activity, activity.getString(R.string.error_twitter_login), Toast.LENGTH_SHORT).show();
										}
									});
								}
							}
						}).start();
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// A cancel is tracked but the listener is not called.
						tracker.trackEvent(appName, "ShareTwitter", "Cancel", 0);
					}
				})
				.show();
	}
}
