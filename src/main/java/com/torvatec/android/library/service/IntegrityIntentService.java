package com.torvatec.android.library.service;

import android.app.IntentService;
import android.content.Intent;

import com.torvatec.android.library.util.Security;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Checks the installed package: it fails when the APK can't be read or carries no signing
 * certificate. The result is written for DiotaUnityPlayerActivity.onResume to read.
 */
public class IntegrityIntentService extends IntentService {

	public IntegrityIntentService() {
		super("IntegrityIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		boolean failed = Security.getSecurityName(this, getPackageName()) == null;
		FileInputStream apk = Security.getApkAsByte(this);
		if (apk == null) {
			failed = true;
		} else {
			try {
				apk.close();
			} catch (IOException e) {
				// The check is done.
			}
		}
		getSharedPreferences("com.torvatec.library.preferences", MODE_PRIVATE).edit()
				.putBoolean("com.torvatec.library.preferences.integrity.failed", failed).commit();
	}
}
