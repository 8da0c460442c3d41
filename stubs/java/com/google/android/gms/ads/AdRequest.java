package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request (ads are a service that is not rebuilt): it carries nothing.
 */
public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
