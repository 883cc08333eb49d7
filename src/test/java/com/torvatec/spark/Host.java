package com.torvatec.spark;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.android.vending.billing.MarketBillingService;
import com.twitter.TwitterServer;

import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part, as a device would play it: the store app and its billing service, the
 * Twitter stand-in, and waiting for the app's background work.
 */
public class Host {

	static final String BILLING_BIND = "com.android.vending.billing.MarketBillingService.BIND";
	private static TwitterServer sTwitter;

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Installs the store app and registers its billing stand-in for the bind intent.
	 */
	public static void installStore() {
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		shadowOf(app().getPackageManager()).installPackage(store);
		shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(BILLING_BIND).setPackage("com.android.vending"),
				new ComponentName("com.android.vending", MarketBillingService.class.getName()),
				new MarketBillingService().onBind(null));
	}

	/**
	 * Starts the Twitter stand-in once and points twitter4j's own settings at it.
	 */
	static synchronized String startTwitter() throws IOException {
		if (sTwitter == null) {
			sTwitter = new TwitterServer();
			String base = sTwitter.getBaseUrl();
			System.setProperty("twitter4j.restBaseURL", base + "1.1/");
			System.setProperty("twitter4j.oauth.requestTokenURL", base + "oauth/request_token");
			System.setProperty("twitter4j.oauth.authorizationURL", base + "oauth/authorize");
			System.setProperty("twitter4j.oauth.accessTokenURL", base + "oauth/access_token");
		}
		return sTwitter.getBaseUrl();
	}

	/**
	 * Runs the main looper until the condition holds, for up to ten seconds.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
