// Stand-in for the AdMob SDK, which no registry serves: a request for one ad.
package com.google.ads;

public class AdRequest {
}
