// Stand-in for the ad SDK's event: its type and the ad space it happened in.
package com.flurry.android;

final class j {

	final byte a;
	final String b;

	j(byte type, String adSpace) {
		a = type;
		b = adSpace;
	}
}
