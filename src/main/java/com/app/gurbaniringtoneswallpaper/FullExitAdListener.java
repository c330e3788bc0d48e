/*
 * Handles a full-page AdMob ad. A failed load sets ConfigApp.isAdMobFailed and, when a StartApp ad
 * object exists, requests a full-page StartApp ad in its place. Opening and closing are logged as
 * analytics events through ConfigApp.tracker.
 */
package com.app.gurbaniringtoneswallpaper;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.analytics.HitBuilders;
import com.startapp.android.publish.adsCommon.StartAppAd;

/*Listener of the full page ad; falls back to a StartApp ad when AdMob fails*/
public class FullExitAdListener extends AdListener {
    Context mContext;

    public FullExitAdListener(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailedToLoad(int i) {
        switch (i) {
            default:
                ConfigApp.isAdMobFailed = true;

                // The isReady check stops a StartApp ad that has already loaded from being
                // requested again, and a null startAppAdInner skips the fallback entirely.
                if (ConfigApp.startAppAdInner != null && !ConfigApp.startAppAdInner.isReady()) {
                    ConfigApp.startAppAdInner.loadAd(StartAppAd.AdMode.FULLPAGE);
                }


                break;
        }
    }

    @Override
    public void onAdOpened() {
        // Depends on ConfigApp.tracker already being initialised.
        ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("Full Page Ad").setAction("Ad Open").setLabel("Inner Full Page").build());
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdClosed() {

        ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("Full Page Ad").setAction("Ad Close").setLabel("Inner Full Page").build());

    }
}
