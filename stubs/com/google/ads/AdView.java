// Stand-in for the AdMob SDK, which no registry serves: a plain banner-sized dark bar. It shows
// the word "Ad" once loadAd has been called.
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setWidth((int) (size.mWidth * density));
		setHeight((int) (size.mHeight * density));
		setUp();
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUp();
	}

	private void setUp() {
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
	}

	public void loadAd(AdRequest request) {
		setText("Ad");
	}
}
