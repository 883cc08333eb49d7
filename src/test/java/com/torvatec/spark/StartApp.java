/*
 * Builds the launch intent from the package manager, so the activity started is whichever one the
 * manifest marks as launcher, and runs it through setup. It then reads the service that the
 * application started, prints the names of the activity and the service, and prints the window's
 * view tree indented by depth.
 */
package com.torvatec.spark;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does: the launcher activity comes from the manifest. Prints which
 * activity started and its view tree.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.installStore();
		Intent launch = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
		// The launcher class is loaded by name from the intent, and asSubclass fails if it is not
		// an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		Intent service = shadowOf(Host.app()).getNextStartedService();
		System.out.println("Started " + activity.getClass().getName() + ", service " + service.getComponent().getShortClassName());
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// Each level adds two spaces; views that are not VISIBLE are marked hidden.
		System.out.println(indent + view.getClass().getName() + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
