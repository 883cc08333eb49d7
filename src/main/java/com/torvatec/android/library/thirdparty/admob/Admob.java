package com.torvatec.android.library.thirdparty.admob;

import android.app.Activity;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import com.torvatec.android.library.R;

/**
 * An AdMob banner for the app's ad unit, with an ad already requested.
 */
public class Admob {

	public static final int BANNER = 0;

	private static final AdSize[] AD_SIZES = { AdSize.BANNER };

	public AdView mAdView;

	public Admob(Activity activity, int adsize) {
		mAdView = new AdView(activity, AD_SIZES[adsize], activity.getString(R.constants.ad_unit_id));
		mAdView.loadAd(new AdRequest());
	}
}
