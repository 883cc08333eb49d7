/*
 * Posts to the user's Facebook feed through the Facebook SDK. init packs the four fields into a
 * Bundle and starts authorize. On completion a worker thread calls post, which sends the Graph
 * request "me/feed"; on success it tracks Send and calls the listener on the UI thread. An
 * IOException logs the error and shows a toast instead. A cancelled sign-in only tracks Cancel.
 */
package com.torvatec.android.library.thirdparty.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.android.Facebook;
import com.google.android.apps.analytics.easytracking.EasyTracker;
import com.torvatec.android.library.R;

import java.io.IOException;

/**
 * Posts a picture, link, description and message on the user's Facebook wall. The session is
 * opened first; the post runs off the UI thread and its end is reported on the UI thread.
 */
public class FacebookShare {

	/**
	 * Called only after a post succeeds, on the UI thread; a cancel or an error never calls it.
	 */
	public interface FacebookPostListener {
		void onFinishFacebookPostListener();
	}

	private final Activity mActivity;
	private final Facebook mFacebook;
	private final EasyTracker mTracker;
	private final FacebookPostListener mListener;

	public FacebookShare(Activity activity, Facebook facebook, EasyTracker tracker, FacebookPostListener listener) {
		mActivity = activity;
		mFacebook = facebook;
		mTracker = tracker;
		mListener = listener;
	}

	public void init(String picture, String link, String description, String message) {
		final Bundle params = new Bundle();
		params.putString("picture", picture);
		params.putString("link", link);
		params.putString("description", description);
		params.putString("message", message);

		// Must be called on the UI thread because authorize shows the SDK dialog; the params
		// Bundle is read only later, by the worker thread.
		mFacebook.authorize(mActivity, new String[] { "publish_stream" }, new Facebook.DialogListener() {
			public void onComplete(Bundle values) {
				// request performs network I/O, which Android does not allow on the main thread,
				// so the post runs on its own thread.
				new Thread(new Runnable() {
					public void run() {
						post(params);
					}
				}).start();
			}

			// A cancelled sign-in is tracked but the listener is not called, so the caller gets no
			// finish for it.
			public void onCancel() {
				mTracker.trackEvent(mActivity.getString(R.string.app_name), "ShareFacebook", "Cancel", 0);
			}
		});
	}

	private void post(Bundle params) {
		try {
			// This blocks until the server answers; only an IOException takes the error branch,
			// and the response text is not read.
			mFacebook.request("me/feed", params, "POST");
			// The tracking call and the listener run on the UI thread, because the listener may
			// update views.
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					mTracker.trackEvent(mActivity.getString(R.string.app_name), "ShareFacebook", "Send", 0);
					mListener.onFinishFacebookPostListener();
				}
			});
		} catch (IOException e) {
			Log.e("FacebookShare", e.toString());
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(mActivity, mActivity.getString(R.string.error_facebook_login), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
