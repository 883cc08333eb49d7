// Stand-in for the ad SDK's catalog offer: b is its placement.
package com.flurry.android;

final class n {

	s b;
}
