/*
 * Robolectric tests that drive the home screen, the spark screen, its sparkhide twin and
 * SettingsActivity, then check the outcome through Robolectric's shadows. Those outcomes are
 * result codes, started intents, the ShadowVibrator state, the values in the default
 * SharedPreferences, and the paths and paints that RecordingCanvas captures. Settings screens are
 * opened through the system task manager rather than the activity shadow, so ShadowTaskManager
 * keeps those intents in a static list. The settings tests read the last entry of that list. setUp
 * clears this list and SettingsActivity.sFromWho because both are static and would otherwise carry
 * over from one test to the next.
 */
package com.torvatec.spark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.IActivityTaskManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The spark screen, its phantom twin and the settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SparkScreenTest.ShadowTaskManager.class)
public class SparkScreenTest {

	/**
	 * The host's part: the system's task manager, which Robolectric leaves silent, records the
	 * intents that startActivityIfNeeded hands it.
	 */
	@Implements(className = "android.app.ActivityTaskManager", isInAndroidSdk = false)
	public static class ShadowTaskManager {
		/**
		 * Static and shared by every test; the tests treat its last entry as the most recent
		 * start.
		 */
		static final List<Intent> sStarted = new ArrayList<>();

		@Implementation
		protected static IActivityTaskManager getService() {
			// Robolectric's deep proxy serves as the system service, so each intercepted call
			// still gets an answer.
			Object system = ReflectionHelpers.createDeepProxy(IActivityTaskManager.class);
			return (IActivityTaskManager) Proxy.newProxyInstance(IActivityTaskManager.class.getClassLoader(),
					new Class<?>[] { IActivityTaskManager.class }, (proxy, method, args) -> {
						if (method.getName().equals("startActivity")) {
							// The fourth argument of startActivity is taken to be the Intent being
							// started.
							sStarted.add((Intent) args[3]);
						}
						// Every call, startActivity included, is still forwarded, so the caller
						// sees the same return value as without recording.
						return method.invoke(system, args);
					});
		}
	}

	/**
	 * Default preferences of the app; tests write settings here, and the code under test reads
	 * them.
	 */
	private SharedPreferences mPrefs;

	@Before
	public void setUp() {
		SettingsActivity.sFromWho = 0;
		ShadowTaskManager.sStarted.clear();
		mPrefs = PreferenceManager.getDefaultSharedPreferences(Host.app());
	}

	/** Records what the spark view draws. */
	private static class RecordingCanvas extends Canvas {
		/**
		 * Each Paint is copied when drawn, so a view that reuses and changes one Paint object
		 * cannot alter earlier records.
		 */
		final List<Paint> paints = new ArrayList<>();
		final List<Path> paths = new ArrayList<>();

		RecordingCanvas() {
			// Backs the canvas with a 320 by 480 ARGB bitmap so View.draw has real pixels to draw
			// into.
			super(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawPath(Path path, Paint paint) {
			paths.add(path);
			paints.add(new Paint(paint));
		}
	}

	/**
	 * Each call draws one new frame, so two calls in a row give two successive frames, which the
	 * trail and rebuild tests rely on.
	 */
	private static RecordingCanvas frame(View view) {
		RecordingCanvas canvas = new RecordingCanvas();
		view.draw(canvas);
		return canvas;
	}

	private static void touch(View view, int action) {
		// Down and event time 0, position (100, 100), no meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, 100, 0));
	}

	private static ShadowVibrator vibrator() {
		return shadowOf((Vibrator) Host.app().getSystemService(Context.VIBRATOR_SERVICE));
	}

	@Test
	public void sparkScreenFromUnityReturnsOkAndTheBannerComesBack() {
		Host.installStore();
		SparkHomeActivity home = Robolectric.buildActivity(SparkHomeActivity.class).setup().get();
		// Hiding the banner first makes the later VISIBLE check prove that the RESULT_OK result
		// shows it again.
		home.hideBannerSpark();
		home.startSparkAndroid();
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(spark.class.getName(), started.intent.getComponent().getClassName());

		spark screen = Robolectric.buildActivity(spark.class, started.intent).setup().get();
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
		// Runs the work posted to the main looper so the result handling takes effect before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		// The banner is taken to be the second child of the content frame, so this depends on the
		// layout order.
		View banner = ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(1);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void touchDrawsSparksWithTheSettingsAndVibratesUntilLift() {
		// With red, width 3 and fade 0, the first frame is expected to draw the main stroke in red
		// at alpha 200 with width 2f. The next frame is expected to start with the trail at alpha
		// 75.
		mPrefs.edit().putInt("pref_color", Color.RED).putInt("pref_spark_width", 3).putInt("pref_spark_fade", 0).commit();
		View view = Robolectric.buildActivity(spark.class).setup().get().findViewById(R.id.spark_view);
		// Before any touch, nothing is drawn.
		assertTrue(frame(view).paths.isEmpty());

		touch(view, MotionEvent.ACTION_DOWN);
		assertTrue(vibrator().isVibrating());
		Paint main = frame(view).paints.get(0);
		assertEquals(Color.argb(200, 255, 0, 0), main.getColor());
		assertEquals(2f, main.getStrokeWidth(), 0.001f);
		// Second frame after the down: its first paint is expected to be the fading trail.
		Paint trail = frame(view).paints.get(0);
		assertEquals(Color.argb(75, 255, 0, 0), trail.getColor());

		touch(view, MotionEvent.ACTION_UP);
		assertFalse(vibrator().isVibrating());
		// After the lift, a frame draws no path at all.
		assertTrue(frame(view).paths.isEmpty());
	}

	@Test
	public void eachFlashHasItsOwnShape() {
		// Two calls with identical arguments must fill different arrays, so each flash's shape
		// cannot depend on its inputs alone.
		GraphicSpark spark = new GraphicSpark(320, 480, 0f, 1f, 50);
		float[] first = new float[50];
		float[] second = new float[50];
		spark.GenerateFlash(50, 4, new int[] { 20, 5, 2, 1 }, new float[] { 20f, 20f, 0f, 5f }, first);
		spark.GenerateFlash(50, 4, new int[] { 20, 5, 2, 1 }, new float[] { 20f, 20f, 0f, 5f }, second);
		assertFalse(Arrays.equals(first, second));
	}

	@Test
	public void changedSegmentCountRebuildsTheSparks() {
		View view = Robolectric.buildActivity(spark.class).setup().get().findViewById(R.id.spark_view);
		touch(view, MotionEvent.ACTION_DOWN);
		// Two successive frames share at least one Path object, so the sparks are kept between
		// frames.
		List<Path> before = frame(view).paths;
		List<Path> next = frame(view).paths;
		assertTrue(next.stream().anyMatch(before::contains));

		// Only the stored setting changes here; the next frame must pick it up without any other
		// call.
		mPrefs.edit().putInt("pref_spark_segments", 10).commit();
		List<Path> rebuilt = frame(view).paths;
		// None of the earlier Path objects may appear again, which shows the sparks were built
		// anew.
		assertFalse(rebuilt.stream().anyMatch(p -> before.contains(p) || next.contains(p)));
	}

	@Test
	public void vibrationFollowsTheSettingAndStopsOnPauseCancelAndBack() {
		// setup runs the activity through create, start and resume.
		ActivityController<spark> controller = Robolectric.buildActivity(spark.class).setup();
		View view = controller.get().findViewById(R.id.spark_view);
		touch(view, MotionEvent.ACTION_DOWN);
		controller.pause();
		assertFalse(vibrator().isVibrating());
		controller.resume();
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_CANCEL);
		assertFalse(vibrator().isVibrating());
		touch(view, MotionEvent.ACTION_DOWN);
		// Back must also stop a vibration that a down started.
		controller.get().onBackPressed();
		assertFalse(vibrator().isVibrating());

		// Once vibration is turned off, a fresh down must not start it.
		mPrefs.edit().putBoolean("pref_vibrate_is_on", false).commit();
		touch(view, MotionEvent.ACTION_DOWN);
		assertFalse(vibrator().isVibrating());
	}

	@Test
	public void phantomButtonSwapsTheTwoScreens() {
		spark screen = Robolectric.buildActivity(spark.class).setup().get();
		screen.findViewById(R.id.phantom).performClick();
		assertTrue(screen.isFinishing());
		// The phantom button starts sparkhide through the activity itself, so ShadowActivity
		// records it. The settings button goes through the task manager, so ShadowTaskManager
		// records that one instead.
		Intent hidden = shadowOf(screen).getNextStartedActivity();
		assertEquals(sparkhide.class.getName(), hidden.getComponent().getClassName());

		sparkhide other = Robolectric.buildActivity(sparkhide.class, hidden).setup().get();
		ImageView phantom = (ImageView) other.findViewById(R.id.phantom);
		// Checks that the button's drawable was loaded from the noghost resource.
		assertEquals(R.drawable.noghost, shadowOf(phantom.getDrawable()).getCreatedFromResId());
		other.findViewById(R.id.settings).performClick();
		assertEquals(SettingsActivity.class.getName(), ShadowTaskManager.sStarted.get(ShadowTaskManager.sStarted.size() - 1).getComponent().getClassName());
		phantom.performClick();
		assertTrue(other.isFinishing());
		assertEquals(spark.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Opens settings from the spark screen, checks that the intent marks the caller as not Unity
	 * (0), and builds SettingsActivity from that intent.
	 */
	private SettingsActivity settingsFromSpark() {
		spark screen = Robolectric.buildActivity(spark.class).setup().get();
		screen.findViewById(R.id.settings).performClick();
		Intent settings = ShadowTaskManager.sStarted.get(ShadowTaskManager.sStarted.size() - 1);
		// The default of -1 tells a missing extra apart from 0.
		assertEquals(0, settings.getIntExtra(SparkHomeActivity.FROM_UNITY, -1));
		return Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
	}

	/**
	 * True only if every key is found; with no keys given it returns true.
	 */
	private static boolean shows(SettingsActivity settings, String... keys) {
		for (String key : keys) {
			if (settings.getPreferenceScreen().findPreference(key) == null) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void settingsFromSparkOfferSparkSettingsAndRestoreKeepsTheAdSetting() {
		SettingsActivity settings = settingsFromSpark();
		assertTrue(shows(settings, "vibrator_category", "pref_spark_width", "pref_spark_segments", "pref_spark_fade", "pref_color"));
		assertNull(settings.getPreferenceScreen().findPreference("pref_spark_emission"));
		assertNull(settings.getPreferenceScreen().findPreference("pref_spark_particle_size"));
		RoboMenu menu = new RoboMenu(settings);
		assertTrue(settings.onCreateOptionsMenu(menu));
		assertEquals(settings.getString(R.string.restore_default), menu.getItem(0).getTitle().toString());

		// After the restore, the width must be back at 15 while the ad setting keeps its stored
		// false.
		mPrefs.edit().putInt("pref_spark_width", 30).putBoolean("PREF_ACTIVATE_AD", false).commit();
		settings.onOptionsItemSelected(menu.getItem(0));
		assertEquals(15, mPrefs.getInt("pref_spark_width", -1));
		assertFalse(mPrefs.getBoolean("PREF_ACTIVATE_AD", true));
	}

	@Test
	public void settingsFromUnityOfferParticleSettingsWithoutMenu() {
		Intent fromUnity = new Intent(Host.app(), SettingsActivity.class).putExtra(SparkHomeActivity.FROM_UNITY, 1);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, fromUnity).setup().get();
		assertTrue(shows(settings, "pref_spark_emission", "pref_spark_particle_size", "pref_spark_fade", "pref_color"));
		assertNull(settings.getPreferenceScreen().findPreference("vibrator_category"));
		assertNull(settings.getPreferenceScreen().findPreference("pref_spark_width"));
		assertNull(settings.getPreferenceScreen().findPreference("pref_spark_segments"));
		// A false return means no options menu is shown when settings are opened from Unity.
		assertFalse(settings.onCreateOptionsMenu(new RoboMenu(settings)));
	}

	/**
	 * Searches the tree depth first and returns the first SeekBar found, or null if there is none.
	 */
	private static SeekBar seekBar(View view) {
		if (view instanceof SeekBar) {
			return (SeekBar) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Opens the preference's dialog, moves its seek bar and presses OK. */
	private static void choose(SettingsActivity settings, String key, int progress) {
		PreferenceScreen screen = settings.getPreferenceScreen();
		DialogPreference preference = (DialogPreference) screen.findPreference(key);
		// Finds the adapter position of the preference and clicks it there, which makes the
		// DialogPreference open its dialog.
		for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
			if (screen.getRootAdapter().getItem(i) == preference) {
				screen.onItemClick(null, null, i, 0);
			}
		}
		Dialog dialog = preference.getDialog();
		SeekBar seekBar = seekBar(dialog.getWindow().getDecorView());
		assertNotNull(seekBar);
		seekBar.setProgress(progress);
		((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void seekBarsAndColourPickerStoreInts() {
		SettingsActivity settings = settingsFromSpark();
		// Progress 7 is expected to be stored as width 10, and progress 120 on the colour picker
		// as Color.GREEN.
		choose(settings, "pref_spark_width", 7);
		assertEquals(10, mPrefs.getInt("pref_spark_width", -1));
		choose(settings, "pref_color", 120);
		assertEquals(Color.GREEN, mPrefs.getInt("pref_color", -1));
	}
}
