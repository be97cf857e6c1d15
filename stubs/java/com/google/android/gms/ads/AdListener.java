package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: AdView calls onAdLoaded once an ad is in.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}
}
