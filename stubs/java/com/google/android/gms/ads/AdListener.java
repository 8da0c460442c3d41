package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad listener. No ad ever loads, so onAdLoaded is never called.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
