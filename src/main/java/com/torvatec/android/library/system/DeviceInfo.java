/*
 * Static helpers that read device identity and screen class from Settings, Build and the
 * resources. Each call reads the values again, and nothing is cached.
 */
package com.torvatec.android.library.system;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * Identity and screen of the device.
 */
public class DeviceInfo {

	public static String GetDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String GetDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * The density bucket of the display: ldpi, mdpi, tvdpi, hdpi, xhdpi, xxhdpi or xxxhdpi.
	 */
	public static String GetDeviceDisplayDensity(Context context) {
		// The checks run in ascending order and each takes every dpi up to its constant, LOW 120,
		// MEDIUM 160, TV 213, HIGH 240, XHIGH 320, XXHIGH 480. Example: 200 is above 160 and at
		// most 213, so it is tvdpi; 420 is xxhdpi; anything above 480 is xxxhdpi.
		int dpi = context.getResources().getDisplayMetrics().densityDpi;
		if (dpi <= DisplayMetrics.DENSITY_LOW) {
			return "ldpi";
		} else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
			return "mdpi";
		} else if (dpi <= DisplayMetrics.DENSITY_TV) {
			return "tvdpi";
		} else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
			return "hdpi";
		} else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
			return "xhdpi";
		} else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
			return "xxhdpi";
		}
		return "xxxhdpi";
	}

	/**
	 * The screen size class: small, normal, large, xlarge or undefined.
	 */
	public static String GetDeviceDisplayLayoutSize(Context context) {
		// The mask keeps only the size bits of screenLayout and drops the other flags;
		// SCREENLAYOUT_SIZE_UNDEFINED and any value outside the four sizes go to default.
		switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			return "small";
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			return "normal";
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			return "large";
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			return "xlarge";
		default:
			return "undefined";
		}
	}
}
