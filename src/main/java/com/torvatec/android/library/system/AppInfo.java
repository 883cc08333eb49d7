/*
 * Reads the app's own PackageInfo from the package manager. When the app's package name is not
 * found, both getters fall back, to "" for the name and 0 for the code.
 */
package com.torvatec.android.library.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version of the installed application, as the manifest gives it.
 */
public class AppInfo {

	public static String GetAppVersion(Context context) {
		PackageInfo info = getPackageInfo(context);
		// versionName is null when the manifest sets no android:versionName.
		return info == null ? "" : info.versionName;
	}

	public static int GetAppVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * Flags 0 ask for the basic PackageInfo only; NameNotFoundException becomes null, which the
	 * getters turn into their fallbacks.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
