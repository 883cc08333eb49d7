/*
 * Robolectric tests of SparkHomeActivity as its Unity side drives it. Before each test the store
 * is installed and the activity is set up. Tests then inspect the content frame, where child 0 is
 * the frame wrapping UnityPlayer and child 1 is the banner RelativeLayout, along with the wake
 * lock, the vibrator shadow, shared preferences and EasyTracker log lines. Tests idle the main
 * looper after the Spark-suffixed and post calls before looking, while hideBanner and showBanner
 * are checked at once.
 */
package com.torvatec.spark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdView;
import com.torvatec.android.library.thirdparty.admob.Admob;
import com.torvatec.spark.preferences.AdPreference;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Collections;

/**
 * The home screen as Unity uses it: launch, vibration, banner, ads setting, analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private ActivityController<SparkHomeActivity> mController;
	private SparkHomeActivity mHome;

	/**
	 * Runs before each test, so every test starts with the store package installed and the
	 * activity fully set up.
	 */
	@Before
	public void launch() {
		Host.installStore();
		mController = Robolectric.buildActivity(SparkHomeActivity.class).setup();
		mHome = mController.get();
	}

	private ViewGroup content() {
		return (ViewGroup) mHome.findViewById(android.R.id.content);
	}

	private RelativeLayout banner() {
		return (RelativeLayout) content().getChildAt(1);
	}

	private static int count(String message) {
		// Counts exact trackEvent lines, so a repeated event shows up. A message is
		// category/action/label/value joined by slashes, for example Spark/NewUser/Launch/0.
		return Collections.frequency(Host.logs("EasyTracker"), "trackEvent " + message);
	}

	@Test
	public void launchShowsUnityFrameUnderBannerAndTracksFirstLaunchOnce() {
		FrameLayout unityFrame = (FrameLayout) content().getChildAt(0);
		assertTrue(unityFrame.getChildAt(0) instanceof UnityPlayer);
		assertTrue(banner() instanceof RelativeLayout);
		assertEquals(2, content().getChildCount());
		// The wake lock is held while the activity is in the foreground and released on pause, as
		// checked just below.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(1, count("Spark/NewUser/Launch/0"));
		// With no installer package recorded, the install source is tracked as Unknow.
		assertEquals(1, count("Spark/NewUserInstalFrom/Unknow/0"));

		mController.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		mController.resume();
		// Resuming does not repeat the first-launch event, but the on-resume event now counts two:
		// one from setup and one from this resume.
		assertEquals(1, count("Spark/NewUser/Launch/0"));
		assertEquals(2, count("Spark/UnityActivityOnResume/Launch/0"));
	}

	@Test
	public void timeOnAppIsStoredOnPauseAndCountedOncePerSession() throws InterruptedException {
		SharedPreferences nelph = mHome.getSharedPreferences("nelph", 0);
		// Sleeping 200 ms ensures the session stored on pause is at least that long.
		Thread.sleep(200);
		mController.pause();
		long first = nelph.getLong("UnityPrefTotalTimeOnApplication", -1);
		assertTrue(first >= 200);

		mController.resume();
		// After resume and a game start, the running total must stay within 100 ms of the stored
		// value, so the first session is not counted again.
		mHome.onUnityGameStarted();
		assertTrue(mHome.getTotalTimeSpentOnApplication() - first < 100);
		mController.pause();
		long second = nelph.getLong("UnityPrefTotalTimeOnApplication", -1);
		// The second pause may add only the short new session, under 100 ms, and never the first
		// session again.
		assertTrue(second >= first && second - first < 100);
	}

	@Test
	public void vibrateRepeatsThePatternUntilStopped() {
		ShadowVibrator vibrator = shadowOf((Vibrator) mHome.getSystemService(Context.VIBRATOR_SERVICE));
		mHome.vibrate();
		assertTrue(vibrator.isVibrating());
		// Pattern {10, 10} with repeat index 0 loops the whole pattern until stopVibration cancels
		// it.
		assertArrayEquals(new long[] { 10L, 10L }, vibrator.getPattern());
		assertEquals(0, vibrator.getRepeat());
		mHome.stopVibration();
		assertFalse(vibrator.isVibrating());
	}

	@Test
	public void bannerCallsShowOneBannerAtTheTopAndHideIt() {
		mHome.createBannerSpark();
		// Calling create twice still leaves a single ad view, centred at the top.
		mHome.createBannerSpark();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, banner().getChildCount());
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, banner().getGravity());
		assertEquals("Ad", ((AdView) banner().getChildAt(0)).getText().toString());

		mHome.hideBannerSpark();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, banner().getVisibility());
		mHome.showBannerSpark();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner().getVisibility());
		// hideBanner and showBanner change visibility without a looper pass, unlike the Spark
		// variants above.
		mHome.hideBanner();
		assertEquals(View.INVISIBLE, banner().getVisibility());
		mHome.showBanner();
		assertEquals(View.VISIBLE, banner().getVisibility());
	}

	@Test
	public void paddedBannerReplacesTheBannerThere() {
		mHome.createBannerSpark();
		// The four numbers are applied as left, top, right and bottom padding, so top is 2 and
		// bottom is 4. The existing banner is replaced rather than joined by a second one.
		mHome.postCreateBanner(Admob.BANNER, Gravity.BOTTOM, 1, 2, 3, 4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, banner().getChildCount());
		// Masking with VERTICAL_GRAVITY_MASK ignores any horizontal bits the layout also carries.
		assertEquals(Gravity.BOTTOM, banner().getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
		View ad = banner().getChildAt(0);
		assertEquals(2, ad.getPaddingTop());
		assertEquals(4, ad.getPaddingBottom());
	}

	@Test
	public void bannerCountsAsRemovedOncePaidOrShared() {
		SharedPreferences local = mHome.getSharedPreferences("com.torvatec.library.preferences", 0);
		assertFalse(mHome.isBannerRemoved());
		// Either the paid flag or a stored share timestamp is enough; a timestamp of 1 with paid
		// false still counts as removed.
		local.edit().putBoolean("com.torvatec.library.preferences.local_inapps_paid", true).commit();
		assertTrue(mHome.isBannerRemoved());
		local.edit().putBoolean("com.torvatec.library.preferences.local_inapps_paid", false)
				.putLong("timestamp_after_share", 1L).commit();
		assertTrue(mHome.isBannerRemoved());
	}

	private String adInSettings() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The ad preference is expected to be the first entry on the settings screen.
		AdPreference ad = (AdPreference) settings.getPreferenceScreen().getPreference(0);
		View view = ad.getView(null, settings.getListView());
		return ((AdView) view.findViewById(R.id.ad)).getText().toString();
	}

	@Test
	public void activateAdDecidesWhetherSettingsLoadAnAd() {
		// activateAd(0) leaves the settings ad empty and -1 lets it load. The choice reaches a
		// separately built SettingsActivity.
		mHome.activateAd(0);
		assertEquals("", adInSettings());
		mHome.activateAd(-1);
		assertEquals("Ad", adInSettings());
		// An AdPreference built outside the settings screen also loads once -1 is set.
		View built = new AdPreference(mHome).getView(null, new FrameLayout(mHome));
		assertEquals("Ad", ((AdView) built.findViewById(R.id.ad)).getText().toString());
	}

	@Test
	public void trackEventSparkReachesAnalytics() {
		// The four arguments are joined with slashes into one trackEvent line, giving
		// Game/Level/Won/3.
		mHome.trackEventSpark("Game", "Level", "Won", 3);
		assertEquals(1, count("Game/Level/Won/3"));
	}
}
