package com.torvatec.android.library.thirdparty.connection;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.facebook.android.Facebook;
import com.torvatec.android.library.R;
import com.torvatec.android.library.thirdparty.twitter.TwitterAuth;

import twitter4j.TwitterException;

/**
 * Connects the user's Facebook and Twitter accounts. A connected account sets its flag in the
 * "nelph" preferences. Started with "from_unity", the screen finishes with RESULT_OK once an
 * account is connected, so the caller goes on with its share.
 */
public class SocialActivity extends Activity implements View.OnClickListener {

	/**
	 * Twitter sends the browser here once the user has authorized the app; the manifest routes
	 * it back to this activity.
	 */
	public static final String TWITTER_CALLBACK_URL = "torvatec-twitter://callback";

	private TwitterAuth mTwitterAuth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_social);
		findViewById(R.id.bt_social_view_facebook).setOnClickListener(this);
		findViewById(R.id.bt_social_view_twitter).setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.bt_social_view_facebook) {
			new Facebook(getString(R.constants.facebook_key)).authorize(this, new String[] { "publish_stream" }, new Facebook.DialogListener() {
				public void onComplete(Bundle values) {
					onAccountConnected("nelph_fb_account_exist");
				}

				public void onCancel() {
					showToast(R.string.facebook_login_failed);
				}
			});
		} else if (v.getId() == R.id.bt_social_view_twitter) {
			mTwitterAuth = new TwitterAuth(getString(R.constants.twitter_consumer_key), getString(R.constants.twitter_consumer_secret));
			new Thread(new Runnable() {
				public void run() {
					try {
						final String url = mTwitterAuth.getAuthorizationURL(TWITTER_CALLBACK_URL);
						runOnUiThread(new Runnable() {
							public void run() {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
							}
						});
					} catch (TwitterException e) {
						showToast(R.string.twitter_login_failed);
					}
				}
			}).start();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Uri uri = intent.getData();
		if (uri == null || mTwitterAuth == null || !uri.toString().startsWith(TWITTER_CALLBACK_URL)) {
			return;
		}
		final String verifier = uri.getQueryParameter("oauth_verifier");
		if (verifier == null) {
			// The user refused to authorize the app.
			showToast(R.string.twitter_login_failed);
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					mTwitterAuth.authorize(SocialActivity.this, verifier);
					runOnUiThread(new Runnable() {
						public void run() {
							onAccountConnected("nelph_tw_account_exist");
						}
					});
				} catch (TwitterException e) {
					showToast(R.string.twitter_login_failed);
				}
			}
		}).start();
	}

	private void onAccountConnected(String accountFlag) {
		getSharedPreferences("nelph", MODE_PRIVATE).edit().putBoolean(accountFlag, true).commit();
		if (getIntent().getBooleanExtra("from_unity", false)) {
			setResult(RESULT_OK);
			finish();
		}
	}

	private void showToast(final int message) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(SocialActivity.this, getString(message), Toast.LENGTH_SHORT).show();
			}
		});
	}
}
