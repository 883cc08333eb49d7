package com.torvatec.android.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Reads the installed package: its APK and the certificate it is signed with.
 */
public class Security {

	/**
	 * The installed APK as a stream, or null when it can't be read.
	 */
	public static FileInputStream getApkAsByte(Context context) {
		try {
			return new FileInputStream(context.getPackageCodePath());
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The subject name on the first signing certificate of the package, or null when the
	 * package or its certificate can't be read.
	 */
	@SuppressWarnings("deprecation")
	public static String getSecurityName(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			if (info.signatures == null || info.signatures.length == 0) {
				return null;
			}
			Signature signature = info.signatures[0];
			X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
			return certificate.getSubjectX500Principal().getName();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		} catch (CertificateException e) {
			return null;
		}
	}
}
