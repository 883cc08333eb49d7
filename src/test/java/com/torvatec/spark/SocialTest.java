/*
 * Robolectric tests of sharing to Facebook and Twitter through SparkHomeActivity and
 * SocialActivity. When no account is connected, a share first shows a connect dialog. Accepting it
 * starts SocialActivity for a result; the test builds that activity from the captured intent,
 * connects there, and passes the result back with receiveResult, after which the post is sent and
 * reported to Unity. Host.startTwitter points twitter4j's REST and OAuth URLs at the TwitterServer
 * it starts once. Posts and callbacks are observed through Facebook, Twitter and Unity log lines
 * and the nelph preference flags.
 */
package com.torvatec.spark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.torvatec.android.library.thirdparty.connection.SocialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sharing on Facebook and Twitter from Unity and from the remove-ads popup, and the social screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

	private SparkHomeActivity mHome;

	@Before
	public void launch() throws Exception {
		// The server is started only on the first call; later tests reuse it.
		Host.startTwitter();
		Host.installStore();
		mHome = Robolectric.buildActivity(SparkHomeActivity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses OK on the "connect first" dialog; returns SocialActivity's start request. */
	private ShadowActivity.IntentForResult acceptConnect() {
		// The connect dialog is posted, so the looper is idled before reading it and again after
		// the click so the start request is queued.
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		idle();
		ShadowActivity.IntentForResult connect = shadowOf(mHome).getNextStartedActivityForResult();
		// The request must target SocialActivity; the returned record keeps the intent used to
		// build that screen and to send a result back.
		assertEquals(SocialActivity.class.getName(), connect.intent.getComponent().getClassName());
		return connect;
	}

	/** Signs in to Twitter on the social screen, the test playing the browser. */
	private static void connectTwitter(ActivityController<SocialActivity> social, boolean approve) throws Exception {
		// Drains activities the social screen started during setup, so the next one taken is the
		// authorization page.
		while (shadowOf(social.get()).getNextStartedActivity() != null) {
			// Only the browser's start is looked at.
		}
		social.get().findViewById(R.id.bt_social_view_twitter).performClick();
		// The browser start may appear only after later looper passes, so Host.waitFor polls for
		// it.
		Host.waitFor(() -> shadowOf(social.get()).peekNextStartedActivity() != null);
		String authorize = shadowOf(social.get()).getNextStartedActivity().getData().toString();
		HttpURLConnection browser = (HttpURLConnection) new URL(authorize).openConnection();
		// With redirects off, the Location header of the authorize response carries the callback
		// URL for an approved sign-in.
		browser.setInstanceFollowRedirects(false);
		// A denial is simulated by building the callback URL with denied=1 instead of asking the
		// server.
		String callback = approve ? browser.getHeaderField("Location") : SocialActivity.TWITTER_CALLBACK_URL + "?denied=1";
		browser.disconnect();
		// The callback reaches the social screen as a new VIEW intent, as a browser redirect would
		// deliver it.
		social.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(callback)));
	}

	private boolean flag(String name) {
		// Account flags live in the nelph preferences and default to false when unset.
		return mHome.getSharedPreferences("nelph", 0).getBoolean(name, false);
	}

	@Test
	public void facebookShareConnectsFirstThenPostsEverything() throws Exception {
		mHome.shareOnFacebook("pic.png", "http://link", "a description", "my message");
		ShadowActivity.IntentForResult connect = acceptConnect();
		SocialActivity social = Robolectric.buildActivity(SocialActivity.class, connect.intent).setup().get();
		// The Facebook button connects at once, sets nelph_fb_account_exist and, because the
		// screen was started for a result, finishes with RESULT_OK.
		social.findViewById(R.id.bt_social_view_facebook).performClick();
		assertTrue(flag("nelph_fb_account_exist"));
		assertTrue(social.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(social).getResultCode());

		// Passing RESULT_OK back resumes the pending share, which posts to me/feed and then calls
		// the Unity callback.
		shadowOf(mHome).receiveResult(connect.intent, Activity.RESULT_OK, null);
		// The post completes later, so the test waits for the Unity log line rather than idling
		// once.
		Host.waitFor(() -> !Host.logs("Unity").isEmpty());
		assertEquals("[NelphManagers.CallbackFacebookShare()]", Host.logs("Unity").toString());
		assertEquals("Your post has been sent to Facebook!", ShadowToast.getTextOfLatestToast());
		String post = Host.logs("Facebook").get(0);
		assertTrue(post, post.startsWith("POST me/feed "));
		// The link is expected with escaped slashes, http:\/\/link, as it appears in the logged
		// post.
		for (String sent : new String[] { "pic.png", "http:\\/\\/link", "a description", "my message" }) {
			assertTrue(post, post.contains(sent));
		}
	}

	@Test
	public void twitterShareConnectsFirstThenSendsTheEditedMessage() throws Exception {
		mHome.shareOnTwitter("hello");
		ShadowActivity.IntentForResult connect = acceptConnect();
		ActivityController<SocialActivity> social = Robolectric.buildActivity(SocialActivity.class, connect.intent).setup();
		connectTwitter(social, true);
		// Completing the sign-in needs later looper passes, so the test waits until the screen
		// finishes.
		Host.waitFor(() -> social.get().isFinishing());
		assertTrue(flag("nelph_tw_account_exist"));
		assertEquals(Activity.RESULT_OK, shadowOf(social.get()).getResultCode());

		shadowOf(mHome).receiveResult(connect.intent, Activity.RESULT_OK, null);
		// Once connected, a share dialog whose EditText holds the text given to shareOnTwitter
		// lets the user change it before sending.
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		EditText text = (EditText) shadowOf(share).getView();
		assertEquals("hello", text.getText().toString());
		text.setText("hello sparks");
		share.getButton(Dialog.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> !Host.logs("Unity").isEmpty());
		assertEquals("[NelphManagers.CallbackTwitterShare()]", Host.logs("Unity").toString());
		// The tweet is logged with the account name and the edited text, not the original hello.
		assertEquals("[spark_user: hello sparks]", Host.logs("Twitter").toString());
		assertEquals("Your post has been sent to Twitter!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deniedTwitterSignInConnectsNothing() throws Exception {
		// The screen is started directly with the from_unity extra rather than through a share.
		Intent fromUnity = new Intent(mHome, SocialActivity.class).putExtra("from_unity", true);
		ActivityController<SocialActivity> social = Robolectric.buildActivity(SocialActivity.class, fromUnity).setup();
		connectTwitter(social, false);
		Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(mHome.getString(R.string.twitter_login_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(flag("nelph_tw_account_exist"));
		assertFalse(social.get().isFinishing());
	}

	@Test
	public void cancelledConnectionPostsNothing() {
		mHome.shareOnFacebook("pic.png", "http://link", "desc", "msg");
		idle();
		// Declining the Facebook connect dialog starts nothing and tracks an AccountFacebook
		// Cancel event.
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(shadowOf(mHome).getNextStartedActivity());
		assertTrue(Host.logs("EasyTracker").contains("trackEvent Spark/AccountFacebook/Cancel/0"));

		mHome.shareOnTwitter("hello");
		ShadowActivity.IntentForResult connect = acceptConnect();
		AlertDialog connectDialog = ShadowAlertDialog.getLatestAlertDialog();
		// A canceled result from SocialActivity shows no new dialog and sends no tweet; the latest
		// dialog is still the connect one.
		shadowOf(mHome).receiveResult(connect.intent, Activity.RESULT_CANCELED, null);
		idle();
		assertEquals(connectDialog, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(Host.logs("Twitter").isEmpty());
	}

	@Test
	public void socialScreenFromUnityStaysOpenAndConnectsAnAccount() {
		// isAccountCreated is false until an account is connected; connecting Facebook alone makes
		// it true.
		assertFalse(mHome.isAccountCreated());
		mHome.startSocialActivity();
		Intent intent = shadowOf(mHome).getNextStartedActivity();
		SocialActivity social = Robolectric.buildActivity(SocialActivity.class, intent).setup().get();
		social.findViewById(R.id.bt_social_view_facebook).performClick();
		// Opened through startSocialActivity, the screen does not finish after connecting, unlike
		// on the share path.
		assertFalse(social.isFinishing());
		assertTrue(mHome.isAccountCreated());
	}

	@Test
	public void removeAdsPopupOffersSharesAndHidesDonateWithoutTheStore() {
		// Marking Twitter as connected sends the popup's Twitter button straight to the share
		// dialog, prefilled with the tweet argument.
		mHome.getSharedPreferences("nelph", 0).edit().putBoolean("nelph_tw_account_exist", true).commit();
		mHome.postShowPopupDisableBanner("pic", "link", "desc", "msg", "tweet");
		idle();
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		popup.findViewById(R.id.twitter).performClick();
		EditText text = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals("tweet", text.getText().toString());

		mHome.postShowPopupDisableBanner("pic", "link", "desc", "msg", "tweet");
		idle();
		// Facebook is not connected, so its button leads to the connect dialog and then to
		// SocialActivity.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.facebook).performClick();
		idle();
		assertEquals(SocialActivity.class.getName(), acceptConnect().intent.getComponent().getClassName());

		// After the store package is deleted, the donate row is hidden entirely: GONE rather than
		// INVISIBLE.
		shadowOf(mHome.getPackageManager()).deletePackage("com.android.vending");
		mHome.postShowPopupDisableBanner("pic", "link", "desc", "msg", "tweet");
		idle();
		assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ll_donate).getVisibility());
	}
}
