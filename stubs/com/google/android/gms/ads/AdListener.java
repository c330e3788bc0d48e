/*
 * Stand-in for Google Mobile Ads' AdListener: the callbacks an ad hands its events to; each does
 * nothing unless overridden.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
