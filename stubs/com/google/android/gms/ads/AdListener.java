package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener. The stand-ins never load an ad, so nothing calls it.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
