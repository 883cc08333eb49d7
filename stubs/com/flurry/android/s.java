// Stand-in for the ad SDK's placement: a is its id.
package com.flurry.android;

final class s {

	long a;
}
