/*
 * Robolectric tests of SparkHomeActivity's device and app getters, its rate and exit popups, store
 * or more-games navigation, the mail chooser, and the integrity check. Each test launches the
 * activity with the billing bind made unbindable. Tests that need the store call Host.installStore
 * part way through, and the store-dependent branches follow whether the package is installed at
 * the moment of the call. Popups are posted, so the main looper is idled before the latest dialog
 * is read, and started activities are taken from the activity shadow's queue.
 */
package com.torvatec.spark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.torvatec.android.library.service.IntegrityIntentService;
import com.torvatec.android.library.system.DeviceInfo;
import com.torvatec.android.library.thirdparty.connection.NelphyReferenceList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyStore;

/**
 * Device and app info, the rating, more-games, mail and exit calls, and the integrity check.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoDialogsTest {

	private ActivityController<SparkHomeActivity> mController;
	private SparkHomeActivity mHome;

	@Before
	public void launch() {
		// Billing cannot bind here, and none of these tests makes a purchase.
		shadowOf(Host.app()).declareActionUnbindable(Host.BILLING_BIND);
		mController = Robolectric.buildActivity(SparkHomeActivity.class).setup();
		mHome = mController.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent started() {
		return shadowOf(mHome).getNextStartedActivity();
	}

	@Test
	public void unityGettersGiveTheDeviceAndAppValues() {
		assertEquals("1.0", mHome.getVersionName());
		assertEquals(1, mHome.getVersionCode());
		assertEquals("com.torvatec.spark", mHome.getAppPackageName());
		assertEquals(Build.MODEL, mHome.getDeviceModel());
		assertEquals("mdpi", mHome.getDeviceDisplayDensity());
		assertEquals("normal", mHome.getDeviceDisplayLayoutSize());
		// Language and country come back as three-letter ISO codes, eng and USA, rather than en
		// and US.
		assertEquals("eng", mHome.getLanguage());
		assertEquals("USA", mHome.getCountry());
		assertEquals(35, mHome.getAndroidVersion());
		// The device id is read from Settings.Secure.ANDROID_ID, so setting that value changes the
		// next result.
		Settings.Secure.putString(mHome.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", mHome.getDeviceId_2());
		// With no installer recorded, the name is an empty string, not null.
		assertEquals("", mHome.getInstallerPName());
		mHome.getPackageManager().setInstallerPackageName("com.torvatec.spark", "com.android.vending");
		assertEquals("com.android.vending", mHome.getInstallerPName());
		assertTrue(mHome.isNetworkReachable());
		// A null active network counts as unreachable.
		shadowOf((ConnectivityManager) mHome.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(mHome.isNetworkReachable());
	}

	@Test
	public void densityAndLayoutSizeAreNamedFromTheDisplay() {
		// Each row holds qualifiers, expected density and expected layout size; for example,
		// small-ldpi gives ldpi and small.
		String[][] cases = { { "small-ldpi", "ldpi", "small" }, { "large-hdpi", "hdpi", "large" }, { "xlarge-xxhdpi", "xxhdpi", "xlarge" } };
		for (String[] c : cases) {
			// setQualifiers reconfigures the running environment, so DeviceInfo reads the new
			// display straight from the application.
			RuntimeEnvironment.setQualifiers(c[0]);
			assertEquals(c[1], DeviceInfo.GetDeviceDisplayDensity(Host.app()));
			assertEquals(c[2], DeviceInfo.GetDeviceDisplayLayoutSize(Host.app()));
		}
	}

	@Test
	public void ratePopupNeedsTheStoreAndStopsAfterRateOrNever() {
		SharedPreferences local = mHome.getSharedPreferences("com.torvatec.library.preferences", 0);
		mHome.postShowRatePopup();
		idle();
		// Without the store package, the rate popup is not shown at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		Host.installStore();
		mHome.postShowRatePopup();
		idle();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		// The neutral button resets the stored launch count to 0; reading with a default of 5
		// makes a missing key fail the check.
		rate.getButton(Dialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals(0, local.getInt("com.torvatec.library.preferences.application.countlaunch", 5));
		mHome.postShowRatePopup();
		idle();
		// After the neutral choice, the popup shows again on the next request.
		assertTrue(rate.isShowing());
		rate.getButton(Dialog.BUTTON_NEGATIVE).performClick();
		idle();
		mHome.postShowRatePopup();
		idle();
		// After the negative choice, a further request no longer shows it.
		assertFalse(rate.isShowing());

		// With the count set back to 0 the popup shows again. Its positive button opens this
		// package's store page and stores -1 as the count.
		local.edit().putInt("com.torvatec.library.preferences.application.countlaunch", 0).commit();
		mHome.postShowRatePopup();
		idle();
		rate.getButton(Dialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.torvatec.spark", started().getDataString());
		assertEquals(-1, local.getInt("com.torvatec.library.preferences.application.countlaunch", 5));
	}

	@Test
	public void storePageOrMoreGamesAndMail() {
		// Without the store, the request opens NelphyReferenceList instead and logs a MoreGames
		// event.
		mHome.searchMarketForApplication("com.other.game");
		Intent moreGames = started();
		assertEquals(NelphyReferenceList.class.getName(), moreGames.getComponent().getClassName());
		assertTrue(Host.logs("EasyTracker").contains("trackEvent Spark/MoreGames/Launch/0"));
		WebView list = (WebView) Robolectric.buildActivity(NelphyReferenceList.class, moreGames).setup().get().findViewById(R.id.web_list);
		// The list screen loads the URL held in the list_nelphy_market string resource.
		assertEquals(mHome.getString(R.string.list_nelphy_market), shadowOf(list).getLastLoadedUrl());

		Host.installStore();
		mHome.searchMarketForApplication("com.other.game");
		// With the store installed, the same call opens the market details URI for the given
		// package.
		assertEquals("market://details?id=com.other.game", started().getDataString());

		mHome.sendEmail();
		// sendEmail wraps its mail intent in a chooser, and the inner intent's text ends with this
		// app's package name.
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.torvatec.spark"));
	}

	@Test
	public void exitPopupQuitsStaysOrShowsOtherGames() {
		mHome.startExitPopUp();
		idle();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		exit.getButton(Dialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(NelphyReferenceList.class.getName(), started().getComponent().getClassName());
		Host.installStore();
		// The same button is clicked again after the store is installed, which shows that the
		// store check happens at click time and not when the popup was built.
		exit.getButton(Dialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("market://search?q=pub:Sample Studio", started().getDataString());
		exit.getButton(Dialog.BUTTON_NEUTRAL).performClick();
		idle();
		// Neutral dismisses the popup and keeps the activity running; only the positive button,
		// below, finishes it.
		assertFalse(exit.isShowing());
		assertFalse(mHome.isFinishing());

		mHome.startExitPopUp();
		idle();
		exit.getButton(Dialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(mHome.isFinishing());
	}

	private boolean runIntegrityCheck() throws InterruptedException {
		// Launching the activity queued a start of IntegrityIntentService, and the helper takes
		// that intent to run it.
		Intent service = shadowOf(Host.app()).getNextStartedService();
		assertEquals(IntegrityIntentService.class.getName(), service.getComponent().getClassName());
		// Robolectric does not run started services by itself, so the service is built here and
		// given a start command.
		Robolectric.buildIntentService(IntegrityIntentService.class, service).create().startCommand(0, 1);
		SharedPreferences local = mHome.getSharedPreferences("com.torvatec.library.preferences", 0);
		// The presence of the key, not its value, shows the check has finished, so Host.waitFor
		// polls for up to ten seconds.
		Host.waitFor(() -> local.contains("com.torvatec.library.preferences.integrity.failed"));
		// A pause and resume makes the activity read the result again, and that is when a failed
		// check shows its dialog.
		mController.pause().resume();
		return local.getBoolean("com.torvatec.library.preferences.integrity.failed", false);
	}

	@Test
	public void failedIntegrityCheckShowsADialogThatFinishes() throws InterruptedException {
		// Without the signature and package file that the next test prepares, the check fails.
		assertTrue(runIntegrityCheck());
		AlertDialog integrity = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(mHome.getString(R.string.integrity_dialog_title), shadowOf(integrity).getTitle().toString());
		// The dialog's negative button finishes the activity.
		integrity.getButton(Dialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(mHome.isFinishing());
	}

	@Test
	public void signedReadablePackagePassesTheIntegrityCheck() throws Exception {
		File dir = Files.createTempDirectory("spark").toFile();
		File keystore = new File(dir, "signing.p12");
		// keytool from the running JDK creates a fresh RSA key pair in a PKCS12 store, so the
		// package can be given a real certificate.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "spark",
				"-keyalg", "RSA", "-dname", "CN=Torvatec", "-keystore", keystore.getPath(), "-storepass", "password",
				"-storetype", "PKCS12").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(new FileInputStream(keystore), "password".toCharArray());
		// The certificate replaces the package's signatures, and getSecurityName then returns its
		// subject name.
		shadowOf(mHome.getPackageManager()).getInternalMutablePackageInfo("com.torvatec.spark").signatures =
				new Signature[] { new Signature(store.getCertificate("spark").getEncoded()) };
		assertEquals("CN=Torvatec", mHome.getSecurityName());
		// The check also needs a file at the package code path, created empty if none exists yet.
		assertTrue(new File(mHome.getPackageCodePath()).isFile() || new File(mHome.getPackageCodePath()).createNewFile());

		assertFalse(runIntegrityCheck());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// getApkAsByte opens the package file, and its result is closed here.
		mHome.getApkAsByte().close();
	}
}
