package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the real ad service is not served here). It tells the
 * game's listener when an interstitial has loaded and when it opens.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
