/*
 * Stand-in for Google Mobile Ads' full screen ad: no ad can be loaded here (see AdRequest), so it
 * is never loaded and show does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener = new AdListener();

    public InterstitialAd(Context context) {
    }

    /**
     * The id is dropped; the real ad needs one before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Answered later on the main thread, as the real service answers a request.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR));
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
