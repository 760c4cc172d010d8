package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: callbacks that do nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
