// Stand-in for the ad SDK's hook view factory: one v per hook name asked for.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

final class p {

	List a(Context context, List hooks, Long placement, int count, boolean flag) {
		List views = new ArrayList();
		for (Object hook : hooks) {
			views.add(new v(context, (String) hook));
		}
		return views;
	}
}
