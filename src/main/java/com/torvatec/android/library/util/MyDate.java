package com.torvatec.android.library.util;

public class MyDate {

	/**
	 * The current time in milliseconds since the epoch.
	 */
	public static long getCurrentDate() {
		return System.currentTimeMillis();
	}
}
