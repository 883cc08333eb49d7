/*
 * Hosts the Unity player inside an activity and surrounds it with Android features: an AdMob
 * banner layer, Facebook and Twitter sharing, in-app billing, Google Analytics events, a rating
 * prompt, exit and integrity dialogs, and a running total of time spent in the app. onCreate finds
 * the UnityPlayer view in the window tree and re-parents it into a FrameLayout, then adds a
 * RelativeLayout for banners above it; onPause detaches that layout and the next window focus puts
 * it back. Many public methods post their work through runOnUiThread so they can be called from
 * any thread, often ending in showDialog, whose ids onCreateDialog turns into dialogs. Two
 * SharedPreferences files hold the shared state, and share or purchase results go back to Unity
 * through UnitySendMessage.
 */
package com.torvatec.android.library.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torvatec.android.library.Identifier;
import com.torvatec.android.library.R;
import com.torvatec.android.library.billing.BillingService;
import com.torvatec.android.library.billing.PurchaseDatabase;
import com.torvatec.android.library.billing.PurchaseObserver;
import com.torvatec.android.library.billing.ResponseHandler;
import com.torvatec.android.library.service.IntegrityIntentService;
import com.torvatec.android.library.system.AppInfo;
import com.torvatec.android.library.system.DeviceInfo;
import com.torvatec.android.library.system.DiotaDialogBuilder;
import com.torvatec.android.library.thirdparty.admob.Admob;
import com.torvatec.android.library.thirdparty.connection.NelphyReferenceList;
import com.torvatec.android.library.thirdparty.connection.SocialActivity;
import com.torvatec.android.library.thirdparty.facebook.FacebookShare;
import com.torvatec.android.library.thirdparty.twitter.TwitterAuth;
import com.torvatec.android.library.thirdparty.twitter.TwitterPost;
import com.torvatec.android.library.thirdparty.twitter.TwitterShare;
import com.torvatec.android.library.util.MyDate;
import com.torvatec.android.library.util.Security;
import com.torvatec.android.library.util.Utils;
import com.facebook.android.Facebook;
import com.google.android.apps.analytics.easytracking.EasyTracker;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.FileInputStream;
import java.util.Locale;

public class DiotaUnityPlayerActivity extends UnityPlayerActivity implements DiotaDialogBuilder.DiotaDialogListener, TwitterPost.TwitterPostListener, FacebookShare.FacebookPostListener{

	/**
	 * Used both as the Log tag and as the tag of the wake lock created in onResume.
	 */
	protected static String LOG_TAG = DiotaUnityPlayerActivity.class.getSimpleName();
	protected static final boolean DEBUG_LOGS_ENABLED = false;
    protected static final boolean DEBUG_LOGS_FILE_ENABLED = false;
	
	/**
	 * Dialog ids for showDialog and onCreateDialog. SHARE_FACEBOOK and SHARE_TWITTER are also the
	 * request codes for SocialActivity, so onActivityResult can tell which share to resume. Ids
	 * the switch does not handle fall through to DiotaDialogBuilder.
	 */
	private static final int SHARE_FACEBOOK = 100;
	private static final int SHARE_TWITTER = 101;
	private static final int EXIT_POPUP = 102;
	private static final int RECOMANDATION_DIALOG = 103;
	private static final int ADBLOCK_DIALOG = 104;
	private static final int INTEGRITY_DIALOG = 105;
	protected static final int INAPPS_DIALOG = 106;
	protected static final int DISABLE_BANNER = 109;

	/**
	 * Product id of the remove-ads item. Purchase callbacks compare itemId against it: a match
	 * sets or clears the local paid flag, and any other item is reported to Unity instead.
	 */
	private static final String INAPPS_REMOVE_AD = "inapps_remove_ad";
	
	/**
	 * Share content is kept in fields because the post may run later, after SocialActivity returns
	 * through onActivityResult, rather than inside the call that supplied it.
	 */
	private String mPictureFacebook;
	private String mLinkFacebook;
	private String mDescriptionFacebook;
	private String mMsgFacebook;
	
	private String mMsgTwitter = "";

	private TwitterPost mTwitterPost;
	private TwitterAuth mTwitterAuth;
	
	/**
	 * Holds the re-parented UnityPlayer. It is removed from mRootView in onPause and added back in
	 * onWindowFocusChanged.
	 */
	private FrameLayout mUnityLayout = null;
    /**
     * Full-screen overlay that receives Admob views. Its gravity decides where the banner sits,
     * and its visibility shows or hides every banner at once.
     */
    private RelativeLayout mBannerLayout = null;
	/**
	 * Read from a resource in onCreate. When false, onStart builds no billing objects, so
	 * mBillingService stays null and purchase requests end in the not-supported toast.
	 */
	private boolean mBillingEnable = false;
	private boolean mBillingSupported = false;

	/**
	 * The "nelph" file, opened once in onCreate. onResume and onPause read and write the time
	 * total here, and isAccountCreated reads the account flags.
	 */
	private SharedPreferences settings;
	/**
	 * Stored in the launch counter to switch the rating prompt off for good. postShowRatePopup
	 * skips the dialog while the counter holds this value.
	 */
	private static final int RECOMANDATION_DISABLE = -1;	
	
	/**
	 * Static reference to the most recently created instance, so code without an activity
	 * reference can reach it.
	 */
	public static DiotaUnityPlayerActivity mCurrentDiotaUnityPlayerActivity;	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The tracker needs its context before the trackEvent calls in onResume and the
		// trackActivityStart call in onStart.
		EasyTracker.getTracker().setContext(this);
		mCurrentDiotaUnityPlayerActivity = this;
		
		// The "nelph" file holds the account flags and the time total. The
		// "com.torvatec.library.preferences" file holds the launch flags, purchase state, share
		// time and rating counter.
		settings = getSharedPreferences("nelph", MODE_PRIVATE);
		
		// Added first, so the banner layout added next is drawn above the game.
		mUnityLayout = new FrameLayout(this);

		addContentView(mUnityLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		mBannerLayout = new RelativeLayout(this);
		addContentView(mBannerLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		mLocalPreferences = getSharedPreferences("com.torvatec.library.preferences", MODE_PRIVATE);

		// Read before onStart, which uses it to decide whether to build the billing service.
		mBillingEnable = getResources().getBoolean(R.bool.enable_purchase_inapp);
		
		// Started on every create. Its result is not read here; onResume shows INTEGRITY_DIALOG
		// whenever the integrity.failed preference is true.
		Intent serviceIntent = new Intent(DiotaUnityPlayerActivity.this, IntegrityIntentService.class);
		startService(serviceIntent);
		
		// Walks the whole window tree from the root view. The walk caches the UnityPlayer and its
		// GLSurfaceView and detaches the player from its current parent, which lets it be added
		// under mUnityLayout below.
		FrameLayout fl = (FrameLayout) getWindow().getDecorView().getRootView();
		findAndRemoveUnityGlSurfaceView(fl);
		
		// The container that addContentView placed mUnityLayout in. onPause and
		// onWindowFocusChanged remove and re-add mUnityLayout through it. If no UnityPlayer was
		// found, mUnityLayout stays empty.
		mRootView = (FrameLayout) mUnityLayout.getParent();
		if (mUnityPlayerView != null)
			mUnityLayout.addView(mUnityPlayerView);
	}
	
	@Override
	protected void onResume() {
		// These three events are sent on every resume. The network label is the string "True" or
		// "False", not a boolean.
		String appName = getString(R.string.app_name);
		String strVersionName = getVersionName();
		String networkState = "False";
		if (isNetworkReachable()) {
			networkState = "True";
		}
		trackEvent(appName, "UnityActivityOnResume", "Launch");
		trackEvent(appName, "UnityActivityOnResumeNetwork", networkState);
		trackEvent(appName, "UnityActivityOnResumeApplicationVersionName", strVersionName);
		
		SharedPreferences preferences = getSharedPreferences("com.torvatec.library.preferences", MODE_PRIVATE);
		// Defaults to true, so the first run sees true, writes false and sends the new-user events
		// exactly once per install, or again after the app's data is cleared.
		boolean isApplicationFirstLaunch = preferences.getBoolean("com.torvatec.library.preferences.application.firstlaunch", true);
		
		if (isApplicationFirstLaunch) {
			
			SharedPreferences.Editor editorPrefs = preferences.edit();
			editorPrefs.putBoolean("com.torvatec.library.preferences.application.firstlaunch", false);
			editorPrefs.commit();
			
			trackEvent(appName, "NewUser", "Launch");
			trackEvent(appName, "NewUserApplicationVersionName", strVersionName);
			// Falls back to the label "Unknow" when the installer package is null or empty, so the
			// event always carries a label.
			String strInstallerPName = "Unknow";
			if ((getInstallerPName() != null) && (getInstallerPName().compareTo("") != 0)) {
				strInstallerPName = getInstallerPName();
			}
			trackEvent(appName, "NewUserInstalFrom", strInstallerPName);
		}		
		
		boolean isApplicationEnabled = preferences.getBoolean("com.torvatec.library.preferences.application.enabled", true);
		
		if (isApplicationEnabled == false) {
			showDialog(SHARE_FACEBOOK);
		}
		
		boolean integrityFailed = preferences.getBoolean("com.torvatec.library.preferences.integrity.failed", false);
		
		if (integrityFailed == true) {
			showDialog(INTEGRITY_DIALOG);
		}
		
		// A FULL_WAKE_LOCK keeps the screen on while the game is in front. The SecurityException
		// is caught so that a missing WAKE_LOCK permission only logs instead of crashing. onPause
		// releases the lock and sets it to null, so each resume creates a fresh lock.
		try {
			if (wakeLock == null) {
				PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
				wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, LOG_TAG);
			}
			wakeLock.acquire();
		} catch (SecurityException e) {
			Log.e(LOG_TAG, e.toString());
		}
		
		// Starts the interval that onPause adds to the stored total. The total is reloaded here so
		// the total and the start time always describe the same session.
		mInitialTimeSpentOnApplication = System.currentTimeMillis();
		
		mTimeSpentOnApplication = settings.getLong("UnityPrefTotalTimeOnApplication", 0);

		// super.onResume runs last, after the dialogs, wake lock and timer are set up.
		super.onResume();
	}	
	
	/**
	 * Recursive walk that finds the first view castable to UnityPlayer, caches it with its first
	 * child as the GLSurfaceView, and removes it from its parent. Children of FrameLayout,
	 * RelativeLayout and LinearLayout are searched. The casts that throw ClassCastException act as
	 * type tests and leave the matching variable null.
	 */
	private void findAndRemoveUnityGlSurfaceView(View v) {
		FrameLayout fl = null;
		RelativeLayout rl = null;
		LinearLayout ll = null;
		try {
			fl = (FrameLayout) v;
		} catch (ClassCastException e) {
			fl = null;
		}
		try {
			rl = (RelativeLayout) v;
		} catch (ClassCastException e) {
			rl = null;
		}
		try {
			ll = (LinearLayout) v;
		} catch (ClassCastException e) {
			ll = null;
		}
		// Only the first UnityPlayer found is kept. Later matches fail the null check and are
		// ignored.
		try {
			if (mUnityPlayerView == null) {
				mUnityPlayerView = (UnityPlayer) v;
			}
		} catch (ClassCastException e) {
		}
		
		// The else-if means a view that is both a FrameLayout and a RelativeLayout would be walked
		// only once, as a FrameLayout.
		if (fl != null) {
			int count = fl.getChildCount();			
			
			for (int index = 0; index < count; index++) {
				View child = fl.getChildAt(index);
				findAndRemoveUnityGlSurfaceView(child);
			} 

		} else if (rl != null) {
			int count = rl.getChildCount();

			for (int index = 0; index < count; index++) {
				View child = rl.getChildAt(index);
				findAndRemoveUnityGlSurfaceView(child);
			}
		}

		// This if is separate from the one above, so for any view that is not a LinearLayout,
		// leaves included, the else branch runs. Once a UnityPlayer is cached, that branch runs
		// again for later views; after the first removal its parent is null, so removeView is
		// skipped.
		if (ll != null) {
			int count = ll.getChildCount();

			for (int index = 0; index < count; index++) {
				View child = ll.getChildAt(index);
				findAndRemoveUnityGlSurfaceView(child);
			} 
		
		} else {
			if (mUnityPlayerView != null) {
				// Assumes the UnityPlayer's first child is a GLSurfaceView. Any other type there
				// throws a ClassCastException, which this method does not catch.
				mUnityGLSurfaceView = (GLSurfaceView)mUnityPlayerView.getChildAt(0);
				FrameLayout parent = (FrameLayout)mUnityPlayerView.getParent();
				if (parent != null) {
					parent.removeView(mUnityPlayerView);
				}
			}
		}
	}

	//
	// UNITY GLSURFACEVIEW ENCAPSULATION
	//
	
	private FrameLayout mRootView;
	private UnityPlayer mUnityPlayerView = null;
	private GLSurfaceView mUnityGLSurfaceView = null;
	/**
	 * True between onPause and the next window focus gain, while mUnityLayout is detached from
	 * mRootView. It keeps the layout from being added twice.
	 */
	private boolean mUnityLayoutRemoved = false;
	/**
	 * When true, a completed share hides the banner and stores timestamp_after_share, and
	 * postShowBanner honours that timestamp. When false, banners are shown without those checks.
	 */
	private boolean mUseSocialDisableAds = false;
	
	/**
	 * Detaches the game layout on every pause. The flag tells onWindowFocusChanged to put it back.
	 */
	protected void onPause() {
		mRootView.removeView(mUnityLayout);
		mUnityLayoutRemoved = true;

		try {
			if (wakeLock != null) {
				wakeLock.release();
				wakeLock = null;
			}
		} catch (SecurityException e) {
			Log.e(LOG_TAG, e.toString());
		}
		
		// Adds this session to the stored total. Example: with 60000 stored and a pause 30000 ms
		// after the interval started, 90000 is written. onResume reloads this value, so sessions
		// accumulate.
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong("UnityPrefTotalTimeOnApplication", mTimeSpentOnApplication + (System.currentTimeMillis() - mInitialTimeSpentOnApplication));
		editor.commit();
		
		super.onPause();
	}
	
	/**
	 * Restarts the interval so that time spent before the game started is dropped from the current
	 * session.
	 */
	public void onUnityGameStarted() {
		mInitialTimeSpentOnApplication = System.currentTimeMillis();
	}
	
	/**
	 * Gives the live total without waiting for onPause. Example: stored 90000 and 5000 ms since
	 * the interval start returns 95000. Nothing is written.
	 */
	public long getTotalTimeSpentOnApplication() {
		return mTimeSpentOnApplication + (System.currentTimeMillis() - mInitialTimeSpentOnApplication);
	}
	
	public void onWindowFocusChanged(boolean focus) {
		super.onWindowFocusChanged(focus);

		// Re-adding only on focus gain after a removal avoids adding the same child twice.
		// bringToFront is needed because re-adding mUnityLayout places it last, which would draw
		// it over the banner.
		if (focus && mUnityLayoutRemoved) {
			mRootView.addView(mUnityLayout);
			mUnityLayoutRemoved = false;
			mBannerLayout.bringToFront();
		}
	}	
	
	/**
	 * Billing objects are rebuilt on each start and torn down in onStop. Both methods check the
	 * same flag, so the teardown only touches objects that onStart created.
	 */
	protected void onStart() {
		super.onStart();
		
		if (mBillingEnable == true) {
			mHandler = new Handler();
			mTorvatecPurchaseObserver = new TorvatecPurchaseObserver(mHandler);
			mBillingService = new BillingService();
			mBillingService.setContext(this); 
			mPurchaseDatabase = new PurchaseDatabase(this); 
			
			ResponseHandler.register(mTorvatecPurchaseObserver);
			// The toast is shown when the billing check returns false. The observer registered
			// above also receives the asynchronous onBillingSupported result.
			if (mBillingService == null || !mBillingService.checkBillingSupported()) {
				showToastCannotConnectID();
			}
			ResponseHandler.register(mTorvatecPurchaseObserver);
		}
		
		EasyTracker.getTracker().trackActivityStart(this);
	}
	
	protected void onStop() {
		super.onStop();
		
		// Mirrors onStart: the observer is unregistered, the purchase database is closed and the
		// service is unbound while the activity is stopped.
		if (mBillingEnable == true) {
			ResponseHandler.unregister(mTorvatecPurchaseObserver);
			mPurchaseDatabase.close();
			mBillingService.unbind();
		}
		
		EasyTracker.getTracker().trackActivityStop(this);
	}	
	
	/**
	 * Stores the share texts so the Facebook and Twitter buttons of the DISABLE_BANNER dialog can
	 * post them later. One analytics event is sent per call.
	 */
	public void postShowPopupDisableBanner(String pictureFacebook, String linkFacebook, String descriptionFacebook, String msgFacebook, String msgTwitter) {
		
		trackEvent(getString(R.string.app_name), "NoMoreAds", "Launch");
		
		mPictureFacebook = pictureFacebook;
		mLinkFacebook = linkFacebook;
		mDescriptionFacebook = descriptionFacebook;
		mMsgFacebook = msgFacebook;
		mMsgTwitter = msgTwitter;
		
		Runnable runnable = new Runnable() {
			public void run() {
				// removeDialog drops the cached dialog, so onCreateDialog builds it again. The
				// market-app check and the listeners are therefore redone on each call.
				removeDialog(DISABLE_BANNER);
				showDialog(DISABLE_BANNER);
			}
		};
		this.runOnUiThread(runnable);
	}
	
	/**
	 * True when the remove-ads item is recorded as paid, or when any share timestamp is stored.
	 * The timestamp's age is not checked here; postShowBanner does that.
	 */
	public boolean isBannerRemoved() {
		
		SharedPreferences SP_pref = getSharedPreferences("com.torvatec.library.preferences", 0);
		boolean local_purchase = SP_pref.getBoolean("com.torvatec.library.preferences.local_inapps_paid", false);
		long stockedTimeStamp = SP_pref.getLong("timestamp_after_share", 0L);
		
		return (local_purchase || (stockedTimeStamp != 0));
	}
	
	/**
	 * Without a stored Facebook account flag, the SHARE_FACEBOOK dialog leads to SocialActivity,
	 * and onActivityResult calls postShareOnFacebook with the fields set here. With the flag, the
	 * post starts at once.
	 */
	public void shareOnFacebook(String pictureFacebook, String linkFacebook, String descriptionFacebook, String messageFacebook) {
		mPictureFacebook = pictureFacebook;
		mLinkFacebook = linkFacebook;
		mDescriptionFacebook = descriptionFacebook;
		mMsgFacebook = messageFacebook;
		
		Runnable runnable = new Runnable() {
			public void run() {
				SharedPreferences settings = getSharedPreferences("nelph", MODE_PRIVATE);
				if (settings.getBoolean("nelph_fb_account_exist", false) == false) {
					showDialog(SHARE_FACEBOOK);
				} else {
					postShareOnFacebook();
				}
			}
		};
		this.runOnUiThread(runnable);
	}
	
	protected void postShareOnFacebook() {
		// A new Facebook client is built on every post. Passing this as the FacebookPostListener
		// routes the result to onFinishFacebookPostListener below.
		Facebook facebook = new Facebook(getString(R.constants.facebook_key));
		FacebookShare btFacebookLogin = new FacebookShare(this, facebook, EasyTracker.getTracker(), this);
		btFacebookLogin.init(mPictureFacebook, mLinkFacebook, mDescriptionFacebook, mMsgFacebook);
	}
	
	/**
	 * Same flow as shareOnFacebook, using the Twitter account flag and the SHARE_TWITTER request
	 * code.
	 */
	public void shareOnTwitter(String msg) {
		mMsgTwitter = msg;
		Runnable runnable = new Runnable() {
			public void run() {
				SharedPreferences settings = getSharedPreferences("nelph", MODE_PRIVATE);
				if (settings.getBoolean("nelph_tw_account_exist", false) == false) {
					showDialog(SHARE_TWITTER);
				} else {
					postShareOnTwitter();
				}
			}
		};
		this.runOnUiThread(runnable);
	}
	
	protected void postShareOnTwitter() {
		// Fresh auth and post objects are created on each share from the consumer key and secret
		// resources. The activity is passed as the TwitterPostListener.
		mTwitterAuth = new TwitterAuth(getString(R.constants.twitter_consumer_key), getString(R.constants.twitter_consumer_secret));
        mTwitterPost = new TwitterPost(getString(R.constants.twitter_consumer_key), getString(R.constants.twitter_consumer_secret));

		TwitterShare btTwitterLogin = new TwitterShare();
		btTwitterLogin.init(this, mTwitterAuth, mTwitterPost, mMsgTwitter, EasyTracker.getTracker(), this);
	}
	
	public FileInputStream getApkAsByte() {
		return Security.getApkAsByte(this);
	}
	
	public String getDeviceId_2() {
		return DeviceInfo.GetDeviceId(this);	
	}
	
	public String getDeviceModel() {
		return DeviceInfo.GetDeviceModel();	
	}	
	
	public String getDeviceDisplayDensity() {
		return DeviceInfo.GetDeviceDisplayDensity(this);	
	}	
	
	public String getDeviceDisplayLayoutSize() {
		return DeviceInfo.GetDeviceDisplayLayoutSize(this);	
	}
	
	/**
	 * Returns three-letter ISO codes, for example "eng" for an English locale and "USA" for the
	 * United States in getCountry.
	 */
	public String getLanguage() {
		return getResources().getConfiguration().locale.getISO3Language();
	}
	
	public String getCountry() {
		return getResources().getConfiguration().locale.getISO3Country();
	}	
	
	public String getSecurityName() {
		return Security.getSecurityName(this, getPackageName());
	}
	
	public String getAppPackageName() {
		return getPackageName();
	}
	
	public String getVersionName() {
		return AppInfo.GetAppVersion(this);
	}
	
	public int getVersionCode() {
		return AppInfo.GetAppVersionCode(this);
	}
	
	public int getAndroidVersion() {
		return Build.VERSION.SDK_INT;
	}
	
    /**
     * The NullPointerException branch covers a null mBillingService when billing is disabled. Both
     * failure paths show the same not-supported toast.
     */
    public void startInAppDialog(String item_id) {
        try {
            if (!mBillingService.requestPurchase(item_id)) {
                showToastBillingNotSupported();
            }
        } catch (java.lang.NullPointerException e) {
            showToastBillingNotSupported();
        }
    }
	
	/**
	 * SocialActivity returns here. Only RESULT_OK resumes the pending share with the stored
	 * fields; any other result drops the request.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == RESULT_OK) {
			if (requestCode == SHARE_FACEBOOK) {
				postShareOnFacebook();
			} else if (requestCode == SHARE_TWITTER) {
				postShareOnTwitter();
			}
		}
	}
	
	private SharedPreferences mLocalPreferences;
	
	/**
	 * Shown only when the market app is installed and the counter is not RECOMANDATION_DISABLE.
	 * The counter is not incremented here; the dialog buttons write it.
	 */
	public void postShowRatePopup() {
		if (Utils.isApplicationInstalled(this, "com.android.vending") == true) {
			if (mLocalPreferences.getInt("com.torvatec.library.preferences.application.countlaunch", 0) != RECOMANDATION_DISABLE) {
				Runnable runnable = new Runnable() {
					public void run() {
						showDialog(RECOMANDATION_DIALOG);
					}
				};
				this.runOnUiThread(runnable);
			}
		}
	}
	
	// SOCIAL ACTIVITY
	
	public void startSocialActivity() {
		Intent i = new Intent(this, SocialActivity.class);
		startActivity(i);
	}	
	
	//
	// More game activity
	//
	
	public void displayNelphReferenceList() {
		
		trackEvent(getString(R.string.app_name), "MoreGames", "Launch");
		
		Intent i = new Intent(this, NelphyReferenceList.class);
		startActivity(i);
	}
	
	/**
	 * The market URI is built from a format resource with the package name. Without the market
	 * app, the in-app reference list is opened instead.
	 */
	public void searchMarketForApplication(String packageName) {
		
		if (Utils.isApplicationInstalled(this, "com.android.vending") == true) {
			try {
				final String marketUri = getString(R.string.market_package_uri, packageName);
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri));
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(DiotaUnityPlayerActivity.this, getString(R.string.android_market_not_found), Toast.LENGTH_SHORT).show();
					}
				});				
			}
		} else {
			displayNelphReferenceList();
		}
	}
	
	/**
	 * Delegates to Utils.checkConnection; onResume uses it for the network analytics label.
	 */
	public boolean isNetworkReachable() {
		return Utils.checkConnection(this);
	}
	
	public String getInstallerPName() {
		return Utils.getInstallerPName(this, getAppPackageName());
	}
	
	/**
	 * True if any of the three account flags in the "nelph" file is set.
	 */
	public boolean isAccountCreated() {
		return settings.getBoolean("nelph_fb_account_exist", false)
				|| settings.getBoolean("nelph_tw_account_exist", false)
				|| settings.getBoolean("nelph_account_exist", false);
	}	
	
	/**
	 * The mail text is the email_text resource followed by this app's package name. If no app can
	 * handle ACTION_SEND, a toast is shown instead.
	 */
	public void sendEmail() {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_text) + getPackageName());
		try {
		    startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (ActivityNotFoundException e) {
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(DiotaUnityPlayerActivity.this, getString(R.string.mail_client_not_found), Toast.LENGTH_SHORT).show();
				}
			});	
		}
	}	

	//
	// ADD ADMOD BANNER
	//
	
	public void postCreateBanner(final int adsize, final int gravity) {
		
		SharedPreferences SP_pref = getSharedPreferences("com.torvatec.library.preferences", 0);
		boolean local_purchase = SP_pref.getBoolean("com.torvatec.library.preferences.local_inapps_paid", false);
		
		if ((mUseSocialDisableAds == false) || (local_purchase == false)) {
			Runnable runnable = new Runnable() {
				public void run() {

					removeAllAds();
					
					// RelativeLayout gravity positions the single ad view inside the full-screen
					// overlay.
					mBannerLayout.setGravity(gravity);

					Admob admob = new Admob(DiotaUnityPlayerActivity.this, adsize);
					mBannerLayout.addView(admob.mAdView);
				}
			};
			this.runOnUiThread(runnable);
		}
		
	}

	/**
	 * Same as the overload above, plus padding on the ad view to offset it inside the overlay.
	 */
	public void postCreateBanner(final int adsize, final int gravity, final int mLeft, final int mTop, final int mRight, final int mBottom) {
		
		SharedPreferences SP_pref = getSharedPreferences("com.torvatec.library.preferences", 0);
		boolean local_purchase = SP_pref.getBoolean("com.torvatec.library.preferences.local_inapps_paid", false);
		
		if ((mUseSocialDisableAds == false) || (local_purchase == false)) {

			Runnable runnable = new Runnable() {
				public void run() {

					removeAllAds();
					
					mBannerLayout.setGravity(gravity);

					Admob admob = new Admob(DiotaUnityPlayerActivity.this, adsize);
					admob.mAdView.setPadding(mLeft, mTop, mRight, mBottom);
					mBannerLayout.addView(admob.mAdView);
				}
			};
			this.runOnUiThread(runnable);
		
		}
	}
	
	/**
	 * These change views directly, so they must run on the UI thread. postShowBanner and
	 * postHideBanner wrap the same change in runOnUiThread.
	 */
	public void showBanner() {
		mBannerLayout.setVisibility(View.VISIBLE);
	}
	
	public void hideBanner() {
		mBannerLayout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * With social ad removal off, the banner is shown. Otherwise it stays hidden if the item is
	 * paid. With no share timestamp it is shown. With a timestamp it is shown only once
	 * MyDate.getCurrentDate minus the timestamp exceeds 432000000, and the timestamp is then reset
	 * to 0 so a later share can hide the banner again.
	 */
	public void postShowBanner() {
		Runnable runnable = new Runnable() {
			public void run() {
				if (mUseSocialDisableAds == false) {
					mBannerLayout.setVisibility(View.VISIBLE);
				} else {
					SharedPreferences SP_pref = getSharedPreferences("com.torvatec.library.preferences", 0);
					long stockedTimeStamp = SP_pref.getLong("timestamp_after_share", 0L);
					boolean local_purchase = SP_pref.getBoolean("com.torvatec.library.preferences.local_inapps_paid", false);
					if (local_purchase == false) {
						if (stockedTimeStamp != 0l) {
							if ((MyDate.getCurrentDate() - stockedTimeStamp) > 432000000L) {
								mBannerLayout.setVisibility(View.VISIBLE);

								SharedPreferences.Editor editor = SP_pref.edit();
								editor.putLong("timestamp_after_share", 0);
								editor.commit();						
							}
						} else {
							mBannerLayout.setVisibility(View.VISIBLE);
						}
					}
				}

			}
		};
		this.runOnUiThread(runnable);	
	}
	
	public void postHideBanner() {
		Runnable runnable = new Runnable() {
			public void run() {				
				mBannerLayout.setVisibility(View.INVISIBLE);
			}
		};
		this.runOnUiThread(runnable);
	}
	
    /**
     * Clears every ad view so a new banner does not stack on an old one.
     */
    private void removeAllAds() {
        int childrenCount = mBannerLayout.getChildCount();
        if (childrenCount > 0) {
            mBannerLayout.removeAllViews();
        }
    }	
	
	//
	// EXIT POPUP
	// 
	
	public void startExitPopUp()
	{
		Runnable runnable = new Runnable() { 
			public void run()
			{
				showDialog(EXIT_POPUP);		
			}
		};	    
		this.runOnUiThread(runnable);	
	}
	
	/**
	 * Called by dialogs built through DiotaDialogBuilder to close the activity.
	 */
	public void onFinishActivityDiotaDialogListener() {
		finish();
	}
	
	/**
	 * Managed dialogs are built once per id and cached by the activity until removeDialog. Every
	 * case must assign dialog; unknown ids go to DiotaDialogBuilder.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) 
		{
		case SHARE_FACEBOOK:
			{
				final AlertDialog facebookDialog = new AlertDialog.Builder(this).create();
				dialog = facebookDialog;
				facebookDialog.setTitle(getString(R.string.app_name));
				facebookDialog.setMessage(getString(R.string.connect_to_facebook));
				facebookDialog.setCancelable(false);

				facebookDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton) {
						// The from_unity extra marks the launch as coming from this activity. The
						// result reaches onActivityResult under SHARE_FACEBOOK.
						Intent i = new Intent(DiotaUnityPlayerActivity.this, SocialActivity.class);
						i.putExtra("from_unity", true);
						startActivityForResult(i, SHARE_FACEBOOK);
						
						// Dismiss is wrapped because it can throw IllegalArgumentException, which
						// is only logged.
						try {
							facebookDialog.dismiss();
						}
						catch (IllegalArgumentException e) {
		    		        Log.e(LOG_TAG, e.toString());
		    		    }						
					}				
				});

				facebookDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {

		    		    try {
		    		    	facebookDialog.dismiss();
		    		    }
		    		    catch (IllegalArgumentException e) {
		    		        Log.e(LOG_TAG, e.toString());
		    		    }
		    		    
		    		    // Cancelling only records the event; the pending share is dropped.
		    		    trackEvent(getString(R.string.app_name), "AccountFacebook", "Cancel");
					}				
				});		
			}
			break;

		case SHARE_TWITTER:
			{
				final AlertDialog twitterDialog = new AlertDialog.Builder(this).create();
				twitterDialog.setTitle(getString(R.string.app_name));
				twitterDialog.setMessage(getString(R.string.connect_to_twitter));
				twitterDialog.setCancelable(false);

				twitterDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton) {
						Intent i = new Intent(DiotaUnityPlayerActivity.this, SocialActivity.class);
						i.putExtra("from_unity", true);
						// Same pattern as the Facebook dialog; the result comes back under
						// SHARE_TWITTER.
						startActivityForResult(i, SHARE_TWITTER);
						
						try {
							twitterDialog.dismiss();
						}
						catch (IllegalArgumentException e) {
		    		        Log.e(LOG_TAG, e.toString());
		    		    }						
					}				
				});

				twitterDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {

		    		    try {
		    		    	twitterDialog.dismiss();
		    		    }
		    		    catch (IllegalArgumentException e) {
		    		        Log.e(LOG_TAG, e.toString());
		    		    }	
		    		    
		    		    trackEvent(getString(R.string.app_name), "AccountTwitter", "Cancel");
					}				
				});		
				dialog = twitterDialog;				
			}
			break;
			
		case RECOMANDATION_DIALOG:
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.recomandation_dialog_title);
			String message = getString(R.string.recomandation_dialog_message, getString(R.string.app_name));
			alert.setMessage(message);
			alert.setCancelable(false);
			alert.setPositiveButton(R.string.rate, new DialogInterface.OnClickListener()  {

                public void onClick(DialogInterface dialog, int which) {
					try {
						
						trackEvent(getString(R.string.app_name), "DialogRating", "Rate");
						
						// The counter is set to RECOMANDATION_DISABLE only after startActivity
						// succeeds. If ActivityNotFoundException is thrown, the prompt stays
						// enabled.
						final String marketUri = getString(R.string.market_package_uri, getPackageName());
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri));
						startActivity(intent);
						SharedPreferences.Editor editor = mLocalPreferences.edit();
						editor.putInt("com.torvatec.library.preferences.application.countlaunch", RECOMANDATION_DISABLE);
						editor.commit();
					} catch (ActivityNotFoundException e) {
						Toast.makeText(DiotaUnityPlayerActivity.this, getString(R.string.mail_client_not_found), Toast.LENGTH_SHORT).show();
					}       
                }
            });
			
			alert.setNeutralButton(R.string.later, new DialogInterface.OnClickListener()  {

                public void onClick(DialogInterface dialog, int which) {
					
					trackEvent(getString(R.string.app_name), "DialogRating", "RateLater");
					
					SharedPreferences.Editor editor = mLocalPreferences.edit();
					// "Later" resets the counter to 0, which keeps the prompt enabled for future
					// calls.
					editor.putInt("com.torvatec.library.preferences.application.countlaunch", 0);
					editor.commit();
                }
            });
			
			alert.setNegativeButton(R.string.never, new DialogInterface.OnClickListener()  {

                public void onClick(DialogInterface dialog, int which) {
					
					trackEvent(getString(R.string.app_name), "DialogRating", "RateNever");
					
					SharedPreferences.Editor editor = mLocalPreferences.edit();
					// "Never" stores the disable value, so postShowRatePopup shows nothing from
					// now on.
					editor.putInt("com.torvatec.library.preferences.application.countlaunch", RECOMANDATION_DISABLE);
					editor.commit();
                }
            });
			
			dialog = alert.create();
		}
		break;
		
		case EXIT_POPUP:
			{
				final AlertDialog exitDialog = new AlertDialog.Builder(this).create();
				exitDialog.setTitle(getString(R.string.app_name));
				exitDialog.setMessage(getString(R.string.exit_popup));
				exitDialog.setCancelable(false);

				exitDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.btn_yes), new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton) {
		                finish();
					}				
				});
				
				exitDialog.setButton(Dialog.BUTTON_NEUTRAL, getString(R.string.cancel), new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
		    		    try {
		    		    	exitDialog.dismiss();
		    		    }
		    		    catch (IllegalArgumentException e) {
		    		        Log.e(LOG_TAG, e.toString());
		    		    }
					}				
				});		

				exitDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.other_games), new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton) {
						// Without the market app, the in-app reference list is opened; otherwise a
						// market publisher search is opened.
						if (Utils.isApplicationInstalled(DiotaUnityPlayerActivity.this, "com.android.vending") == false) {
							displayNelphReferenceList();
						} else {
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Studio")); 
								startActivity(intent);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(DiotaUnityPlayerActivity.this, getString(R.string.mail_client_not_found), Toast.LENGTH_SHORT).show();
							}                        	
						}						
					}				
				});				
				
				dialog = exitDialog;	
			}
			break;
			
		case ADBLOCK_DIALOG:
			{
				final AlertDialog adBlockDialog = new AlertDialog.Builder(this).create();
				adBlockDialog.setTitle(getString(R.string.app_name));
				adBlockDialog.setMessage(getString(R.string.adblock_popup));
				adBlockDialog.setCancelable(false);

				// The only button closes the activity, and the dialog cannot be cancelled, so this
				// dialog always ends the activity.
				adBlockDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.close), new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton) {
		                DiotaUnityPlayerActivity.this.finish();
					}				
				});
				dialog = adBlockDialog;	
			}
			break;
			
		case INTEGRITY_DIALOG:
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle(R.string.integrity_dialog_title);
				String message = getString(R.string.integrity_dialog_message, getString(R.string.app_name));
				alert.setMessage(message);
				alert.setCancelable(false);
				// Each button finishes the activity. The one exception is when the market cannot
				// be opened: then a toast is shown and the activity stays.
				alert.setPositiveButton(R.string.go_to_market, new DialogInterface.OnClickListener()  {

	                public void onClick(DialogInterface dialog, int which) {
						try {
							final String marketUri = getString(R.string.market_package_uri, getPackageName());
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri));
							startActivity(intent);
							
							DiotaUnityPlayerActivity.this.finish();
						} catch (ActivityNotFoundException e) {
							Toast.makeText(DiotaUnityPlayerActivity.this, getString(R.string.mail_client_not_found), Toast.LENGTH_SHORT).show();
						}       
	                }
	            });
				
				alert.setNeutralButton(R.string.direct_download, new DialogInterface.OnClickListener()  {

	                public void onClick(DialogInterface dialog, int which) {
						
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(getString(R.constants.direct_download_url)));
						startActivity(i);

						DiotaUnityPlayerActivity.this.finish();
	                }
	            });
				
				alert.setNegativeButton(R.string.close, new DialogInterface.OnClickListener()  {

	                public void onClick(DialogInterface dialog, int which) {
						DiotaUnityPlayerActivity.this.finish();
	                }
	            });

				
				dialog = alert.create();
			}
			break;
			
		case DISABLE_BANNER:
		{

			// Opens the same "nelph" file as the field; the button listeners read the account
			// flags at click time.
			final SharedPreferences settings = getSharedPreferences("nelph", MODE_PRIVATE);

			AlertDialog.Builder disable_banner = new AlertDialog.Builder(this);

			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialog_disable_banner, null);

			disable_banner.setView(layout);
			disable_banner.setTitle(R.string.disable_banner);	

			LinearLayout llDonate = layout.findViewById(R.id.ll_donate);
			Button    donate  = layout.findViewById(R.id.donate);
			Button    facebook = layout.findViewById(R.id.facebook);
			Button    twitter  = layout.findViewById(R.id.twitter);

			// The donate row takes no space when no market app is installed, since billing needs
			// it.
			if (Utils.isApplicationInstalled(this, "com.android.vending") == false) {
				// The donate row takes no space when no market app is installed.
				llDonate.setVisibility(View.GONE);
			}

			donate.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					
					trackEvent(getString(R.string.app_name), "RemoveAdInapps", "Launch");
					
					try {
						// Same request as startInAppDialog, with the remove-ads id. A null
						// mBillingService lands in the catch. The dialog is dismissed either way.
						if (!mBillingService.requestPurchase(INAPPS_REMOVE_AD)) {
							showToastBillingNotSupported();
						}
					} catch (java.lang.NullPointerException e) {
						showToastBillingNotSupported();
					}

					try {
						dismissDialog(DISABLE_BANNER);
					}
			    	catch (IllegalArgumentException e) {
		    			Log.e(LOG_TAG, e.toString());
		    		}
				}
			});

			facebook.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					trackEvent(getString(R.string.app_name), "RemoveAdFacebook", "Launch");

					// Same branch as shareOnFacebook, using the content last stored by
					// postShowPopupDisableBanner.
					if (settings.getBoolean("nelph_fb_account_exist", false) == false) {
						showDialog(SHARE_FACEBOOK);
					} else {
						postShareOnFacebook();
					}

					try {
						dismissDialog(DISABLE_BANNER);
					}
			    	catch (IllegalArgumentException e) {
		    			Log.e(LOG_TAG, e.toString());
		    		}
					
				}
			});

			twitter.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					trackEvent(getString(R.string.app_name), "RemoveAdTwitter", "Launch");

					if (settings.getBoolean("nelph_tw_account_exist", false) == false) {
						showDialog(SHARE_TWITTER);
					} else {
						postShareOnTwitter();
					}

					try {
						dismissDialog(DISABLE_BANNER);
					}
			    	catch (IllegalArgumentException e) {
		    			Log.e(LOG_TAG, e.toString());
		    		}
				}
			});

			// The empty listener still gives a cancel button; AlertDialog buttons dismiss the
			// dialog on their own.
			disable_banner.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
		
				}
			});

			dialog = disable_banner.create();	
			
		}
		break;
		
		default:
		{
			// getContext is protected, so a subclass can supply another Context for these dialogs.
			dialog = DiotaDialogBuilder.AlertDialogBuild(id, getContext(), this);
		}
		break;
		}
		return dialog;
	}	
	
	protected Context getContext() {
		return this;
	}	
	
	//
	// BILLING MANAGEMENT
	//
	
    private static final String DB_INITIALIZED = "db_initialized";

    /**
     * Built in onStart only when billing is enabled; null otherwise.
     */
    private BillingService mBillingService;
    private PurchaseDatabase mPurchaseDatabase;
    
    private TorvatecPurchaseObserver mTorvatecPurchaseObserver;
    private Handler mHandler;
    
    /**
     * Receives billing callbacks through the Handler created in onStart. It updates the local paid
     * flag and the banner for the remove-ads item and forwards other items to Unity.
     */
    private class TorvatecPurchaseObserver extends PurchaseObserver {

        public TorvatecPurchaseObserver(Handler handler) {
            super(DiotaUnityPlayerActivity.this, handler);
        }

        @Override
        public void onBillingSupported(boolean supported) {
            // When billing is supported, past transactions are restored once (see restoreDatabase)
            // before mBillingSupported is set.
            if (supported) {
            	restoreDatabase();
            	mBillingSupported = true;
            } else {
            	showToastBillingNotSupported();
            }            
        }

        @Override
        public void onPurchaseStateChange(Identifier.PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload) {
        	// Builds a log entry only; it has no effect on the purchase handling below.
        	if (developerPayload == null) {
                logProductActivity(itemId, purchaseState.toString());
            } else {
                logProductActivity(itemId, purchaseState + "\n\t" + developerPayload);
            }        	
        	
            if (purchaseState == Identifier.PurchaseState.PURCHASED) {
            	
            	// A purchased remove-ads item sets the paid flag and collapses the banner: height
            	// 0, invisible and emptied. postCreateBanner also checks this flag.
            	if (itemId.compareTo(INAPPS_REMOVE_AD) == 0) {
            	
            		SharedPreferences SP_pref = getSharedPreferences("com.torvatec.library.preferences", 0);
            		SharedPreferences.Editor editor = SP_pref.edit();
            		editor.putBoolean("com.torvatec.library.preferences.local_inapps_paid", true);
            		editor.commit();
            	
            		if (mBannerLayout != null) {
            			ViewGroup.LayoutParams params = mBannerLayout.getLayoutParams();
            			params.height = 0;
            			mBannerLayout.setLayoutParams(params);
            		
            			mBannerLayout.setVisibility(View.INVISIBLE);
            			removeAllAds();
            		}
            	} else {
            		// Any other item goes to the Unity object "NelphManagers" with the item id as
            		// the message.
            		UnityPlayer.UnitySendMessage("NelphManagers", "CallbackItemPurchaseSuccess", itemId);
            	}
            } else if (purchaseState == Identifier.PurchaseState.CANCELED) { 
            	
            	// A cancelled remove-ads item clears the paid flag, so banners can be created
            	// again. Other cancellations go to Unity.
            	if (itemId.compareTo(INAPPS_REMOVE_AD) == 0) {

            		SharedPreferences SP_pref = getSharedPreferences("com.torvatec.library.preferences", 0);
            		SharedPreferences.Editor editor = SP_pref.edit();
            		editor.putBoolean("com.torvatec.library.preferences.local_inapps_paid", false);
            		editor.commit();

            	} else {
                    UnityPlayer.UnitySendMessage("NelphManagers", "CallbackItemPurchaseCancel", itemId);
            	}
            }
        }

        @Override
        public void onRequestPurchaseResponse(BillingService.RequestPurchase request, Identifier.ResponseCode responseCode) {
            // Only logs the outcome; the purchase itself is handled in onPurchaseStateChange.
            if (responseCode == Identifier.ResponseCode.RESULT_OK) {
                logProductActivity(request.mProductId, "sending purchase request");
            } else if (responseCode == Identifier.ResponseCode.RESULT_USER_CANCELED) {
                logProductActivity(request.mProductId, "dismissed purchase dialog");
            } else {
                logProductActivity(request.mProductId, "request purchase returned " + responseCode);
            }
        }

        @Override
        public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Identifier.ResponseCode responseCode) {
            // Marks the restore as done in the activity's own preferences, so restoreDatabase does
            // not request it again.
            if (responseCode == Identifier.ResponseCode.RESULT_OK) {
                SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean(DB_INITIALIZED, true);
                edit.commit();
            }
        }
    }	
    
    /**
     * Posted to the UI thread because these toasts can be triggered from billing callbacks and
     * click handlers alike.
     */
    private void showToastBillingNotSupported() {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(DiotaUnityPlayerActivity.this, getString(R.string.billing_not_supported_message), Toast.LENGTH_LONG).show();
			}
		});
    }
    
    private void showToastCannotConnectID() {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(DiotaUnityPlayerActivity.this, getString(R.string.cannot_connect_message), Toast.LENGTH_LONG).show();
			}
		});    	
    }	
	
    //
	// GA MANAGEMENT
	//	
    
	public void trackEvent(String strCategory, String strAction, String strLabel) {
		// The three-argument form sends the value 0.
		EasyTracker.getTracker().trackEvent(strCategory, strAction, strLabel, 0);
	}
	
	public void trackEvent(String strCategory, String strAction, String strLabel, int iValue) {
		EasyTracker.getTracker().trackEvent(strCategory, strAction, strLabel, iValue);
	}
	
    //
	// UTILS
	//	
    
    public void onRetryRequestDiotaDialogListener() {
    	
    }
	
    private void prependLogEntry(CharSequence cs) {
        new SpannableStringBuilder(cs);
    }
	
	/**
	 * Formats "product: activity" with the product name in bold, using Html.fromHtml.
	 */
	private void logProductActivity(String product, String activity) {
        SpannableStringBuilder contents = new SpannableStringBuilder();
        contents.append(Html.fromHtml("<b>" + product + "</b>: "));
        contents.append(activity);
        prependLogEntry(contents);
    }
	
    /**
     * Replaces the placeholders with the default locale in lower case. Example: "%lang%_%region%"
     * under a French-France locale becomes "fr_fr". Strings without either placeholder are
     * returned unchanged.
     */
    private String replaceLanguageAndRegion(String str) {
        // Substitute language and or region if present in string
        if (str.contains("%lang%") || str.contains("%region%")) {
            Locale locale = Locale.getDefault();
            str = str.replace("%lang%", locale.getLanguage().toLowerCase());
            str = str.replace("%region%", locale.getCountry().toLowerCase());
        }
        return str;
    }
    
    /**
     * Restores transactions only until onRestoreTransactionsResponse has stored DB_INITIALIZED as
     * true.
     */
    private void restoreDatabase() {
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        boolean initialized = prefs.getBoolean(DB_INITIALIZED, false);
        if (!initialized) {
            mBillingService.restoreTransactions();
        }
    } 	
	
	//
	// TWITTER POST LISTENER IN APPLICATION
	//
	
	public void onFinishTwitterPostListener() {
		// Runs after a Twitter post. With social ad removal on and no purchase or earlier
		// timestamp, the banner is hidden and the current MyDate value is stored, which starts the
		// period postShowBanner checks. In every case Unity receives CallbackTwitterShare with an
		// empty message.
		if (mUseSocialDisableAds == true) {

			SharedPreferences SP_pref = getSharedPreferences("com.torvatec.library.preferences", 0);
			boolean local_purchase = SP_pref.getBoolean("com.torvatec.library.preferences.local_inapps_paid", false);
			long stockedTimeStamp = SP_pref.getLong("timestamp_after_share", 0L);

			if ((local_purchase == false) && (stockedTimeStamp == 0)) {

				Toast.makeText(this, getString(R.string.thks_sharing_twitter), Toast.LENGTH_LONG).show();

				mBannerLayout.setVisibility(View.INVISIBLE);

				//Add timestamp Locally
				SharedPreferences.Editor editor = SP_pref.edit();
				editor.putLong("timestamp_after_share", MyDate.getCurrentDate());
				editor.commit();

			} else {
				Toast.makeText(this, "Your post has been sent to Twitter!", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "Your post has been sent to Twitter!", Toast.LENGTH_SHORT).show();
		}
		
		UnityPlayer.UnitySendMessage("NelphManagers", "CallbackTwitterShare", "");
	}

	//
	// FACEBOOK POST LISTENER IN APPLICATION
	//
	
	public void onFinishFacebookPostListener() {
		// Same rules as the Twitter listener; it ends with CallbackFacebookShare.
		if (mUseSocialDisableAds == true) {
			
			SharedPreferences SP_pref = getSharedPreferences("com.torvatec.library.preferences", 0);
			boolean local_purchase = SP_pref.getBoolean("com.torvatec.library.preferences.local_inapps_paid", false);
			long stockedTimeStamp = SP_pref.getLong("timestamp_after_share", 0L);

			if ((local_purchase == false) && (stockedTimeStamp == 0)) {
			
				mBannerLayout.setVisibility(View.INVISIBLE);
				Toast.makeText(this, getString(R.string.thks_sharing_facebook), Toast.LENGTH_LONG).show();

				//Add timestamp Locally
				SharedPreferences.Editor editor = SP_pref.edit();
				editor.putLong("timestamp_after_share", MyDate.getCurrentDate());
				editor.commit();

			} else {
				Toast.makeText(this, "Your post has been sent to Facebook!", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "Your post has been sent to Facebook!", Toast.LENGTH_SHORT).show();
		}
		
		UnityPlayer.UnitySendMessage("NelphManagers", "CallbackFacebookShare", "");
	}	
	
	//
	// CALCULATE TIME PASSED IN APPLICATION
	//
	
	private long mInitialTimeSpentOnApplication = 0;
	/**
	 * Total loaded from "nelph" on resume. onPause and getTotalTimeSpentOnApplication add the live
	 * interval that starts at mInitialTimeSpentOnApplication.
	 */
	private long mTimeSpentOnApplication = 0;
	/**
	 * Non-null only between onResume and onPause, where it is acquired and released.
	 */
	private PowerManager.WakeLock wakeLock = null;	
}
