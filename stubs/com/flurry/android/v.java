// Stand-in for the ad SDK's hook view: it shows its hook name and records its events in o.
package com.flurry.android;

import android.content.Context;
import android.widget.TextView;

final class v extends TextView {

	private final o b = new o();

	v(Context context, String hook) {
		super(context);
		setText(hook);
	}

	o a() {
		return b;
	}
}
