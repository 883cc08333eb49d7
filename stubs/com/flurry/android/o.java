// Stand-in for the ad SDK's event log of a hook view.
package com.flurry.android;

import java.util.ArrayList;
import java.util.List;

final class o {

	final List<j> b = new ArrayList<j>();

	void a(j event) {
		b.add(event);
	}
}
