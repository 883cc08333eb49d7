/*
 * Robolectric tests of in-app purchases. Each test launches SparkHomeActivity, sometimes after
 * Host.installStore has registered the billing binder, then sets the state MarketBillingService
 * will report for a product and idles the main looper so queued billing work runs. Results are
 * read from three places: the purchase.db history table, the local_inapps_paid flag in the library
 * preferences, and log lines tagged Unity. Purchase states are set through static calls on
 * MarketBillingService, so the @After method resets both products used here.
 */
package com.torvatec.spark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.MarketBillingService;
import com.torvatec.android.library.Identifier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * In-app purchases through the store's billing service, from Unity and from the remove-ads popup.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	/**
	 * Product id whose purchase sets the paid flag and removes the banner; buying some_item leaves
	 * the flag false.
	 */
	private static final String REMOVE_AD = "inapps_remove_ad";

	private ActivityController<SparkHomeActivity> mController;
	private SparkHomeActivity mHome;

	@After
	public void unmarkItems() {
		// States set through the static setter would otherwise carry over, and a later test would
		// see a purchase it never made.
		MarketBillingService.setPurchaseState(REMOVE_AD, null);
		MarketBillingService.setPurchaseState("some_item", null);
	}

	private void launch() {
		mController = Robolectric.buildActivity(SparkHomeActivity.class).setup();
		mHome = mController.get();
		// Runs work posted during setup, such as the outcome of binding to billing, before a test
		// reads toasts or preferences.
		idle();
	}

	private static void idle() {
		// Robolectric's paused main looper runs posted messages only when idled, so without this,
		// posted dialogs and callbacks have not run yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private SharedPreferences local() {
		return mHome.getSharedPreferences("com.torvatec.library.preferences", 0);
	}

	private boolean paid() {
		return local().getBoolean("com.torvatec.library.preferences.local_inapps_paid", false);
	}

	private String recordedPurchases() {
		// Opened read-only by path, apart from the app's own access, so the test only observes the
		// rows.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(mHome.getDatabasePath("purchase.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor rows = db.rawQuery("SELECT productId, state FROM history ORDER BY _id", null);
		StringBuilder recorded = new StringBuilder();
		while (rows.moveToNext()) {
			// Each row becomes productId=state, separated by spaces, in _id order. For example, a
			// purchase and then a cancel of some_item gives "some_item=0 some_item=1".
			recorded.append(rows.getString(0)).append('=').append(rows.getInt(1)).append(' ');
		}
		rows.close();
		db.close();
		// trim drops the trailing space, and an empty table yields an empty string.
		return recorded.toString().trim();
	}

	private ViewGroup banner() {
		// Index 1 under the content frame is the banner container; index 0 is the frame that holds
		// the Unity player.
		return (ViewGroup) ((ViewGroup) mHome.findViewById(android.R.id.content)).getChildAt(1);
	}

	@Test
	public void withoutTheStoreNothingCanBeBought() {
		// With the billing bind action unbindable, connecting fails at launch and every later
		// purchase request is refused.
		shadowOf(Host.app()).declareActionUnbindable(Host.BILLING_BIND);
		launch();
		assertEquals(mHome.getString(R.string.cannot_connect_message), ShadowToast.getTextOfLatestToast());
		mHome.startInAppDialogSpark("some_item");
		idle();
		assertEquals(mHome.getString(R.string.billing_not_supported_message), ShadowToast.getTextOfLatestToast());
		// No Unity callback is logged when billing cannot run.
		assertTrue(Host.logs("Unity").isEmpty());
	}

	@Test
	public void unpaidPurchaseMarksNothingBought() {
		Host.installStore();
		launch();
		// With the store present but no state set for the item, the request records no history row
		// and sends nothing to Unity.
		mHome.startInAppDialogSpark("some_item");
		idle();
		assertEquals("", recordedPurchases());
		assertTrue(Host.logs("Unity").isEmpty());
	}

	@Test
	public void paidItemIsReportedToUnityAndCanceledOneToo() {
		Host.installStore();
		launch();
		// PURCHASED is recorded as state 0 and CANCELED as state 1, as the recorded string below
		// shows.
		MarketBillingService.setPurchaseState("some_item", Identifier.PurchaseState.PURCHASED);
		mHome.startInAppDialogSpark("some_item");
		idle();
		assertEquals("[NelphManagers.CallbackItemPurchaseSuccess(some_item)]", Host.logs("Unity").toString());
		MarketBillingService.setPurchaseState("some_item", Identifier.PurchaseState.CANCELED);
		mHome.startInAppDialogSpark("some_item");
		idle();
		assertEquals("NelphManagers.CallbackItemPurchaseCancel(some_item)", Host.logs("Unity").get(1));
		assertEquals("some_item=0 some_item=1", recordedPurchases());
		// For an ordinary product the paid flag stays false whatever its state.
		assertFalse(paid());
	}

	@Test
	public void donateFromThePopupRemovesTheBannerUntilCanceled() {
		Host.installStore();
		launch();
		// A banner is created first, so the removal below has a child and a height to clear.
		mHome.createBannerSpark();
		MarketBillingService.setPurchaseState(REMOVE_AD, Identifier.PurchaseState.PURCHASED);
		mHome.postShowPopupDisableBanner("pic", "link", "desc", "msg", "tweet");
		idle();
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		// The donate row is visible because the store package is installed; in SocialTest it is
		// GONE once that package is deleted.
		assertEquals(View.VISIBLE, popup.findViewById(R.id.ll_donate).getVisibility());
		popup.findViewById(R.id.donate).performClick();
		idle();
		assertTrue(paid());
		assertTrue(mHome.isBannerRemoved());
		// Removal leaves the container invisible, empty and zero in height rather than detaching
		// it, so index 1 still finds it.
		assertEquals(View.INVISIBLE, banner().getVisibility());
		assertEquals(0, banner().getChildCount());
		assertEquals(0, banner().getLayoutParams().height);
		// A purchase made from the popup is not reported to Unity.
		assertTrue(Host.logs("Unity").isEmpty());

		MarketBillingService.setPurchaseState(REMOVE_AD, Identifier.PurchaseState.CANCELED);
		// Canceling the remove-ad product clears the paid flag again, still without any Unity log
		// line.
		mHome.startInAppDialogSpark(REMOVE_AD);
		idle();
		assertFalse(paid());
		assertTrue(Host.logs("Unity").isEmpty());
	}

	@Test
	public void restoreIsAskedOnlyUntilOneSucceeds() {
		Host.installStore();
		// The state is set before launch so that the restore run during startup finds the
		// purchase.
		MarketBillingService.setPurchaseState(REMOVE_AD, Identifier.PurchaseState.PURCHASED);
		launch();
		assertTrue(paid());
		// The preferences are cleared and the activity is stopped and started again. Paid then
		// stays false and the history keeps one row, so the restore is not asked a second time.
		local().edit().clear().commit();
		mController.stop();
		mController.start();
		idle();
		assertFalse(paid());
		assertEquals(REMOVE_AD + "=0", recordedPurchases());
	}

	@Test
	public void inappsDialogComesFromTheDialogBuilder() {
		Host.installStore();
		launch();
		// The id 106 goes straight to showDialog, and the dialog built for it carries the
		// billing-not-supported title.
		mHome.showDialog(106);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(mHome.getString(R.string.billing_not_supported_title), shadowOf(dialog).getTitle().toString());
	}
}
