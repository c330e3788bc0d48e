/*
 * Drives GurbaniActivity's banner through its static mAdView and adview_rel fields. The AdMob view
 * is shown once an ad loads. On any failed load it is hidden and a StartApp banner layout is added
 * in its place. Its opening and closing are sent as "Gurbani Banner" events to ConfigApp.tracker.
 * Those static fields must already point at the activity's views, which GurbaniActivity.onCreate
 * sets before calling loadAd.
 */
package com.app.gurbaniringtoneswallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.analytics.HitBuilders;

public class GurbaniBannerAdListener extends AdListener{
    private Context mContext;

    public GurbaniBannerAdListener(Context mContext) {
        this.mContext = mContext;

    }

    @Override
    public void onAdLoaded() {
        GurbaniActivity.mAdView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // Every error code takes the default branch.
        switch (i) {
            default:

                GurbaniActivity.mAdView.setVisibility(View.GONE);
                // Only the first failed load appends a StartApp banner to adview_rel.
                if (GurbaniActivity.adview_rel.findViewById(R.id.startapp_banner) == null) {
                    View startapp = LayoutInflater.from(mContext).inflate(R.layout.startapp_banner, null, false);
                    GurbaniActivity.adview_rel.addView(startapp);
                }
                break;
        }
    }

    @Override
    public void onAdOpened() {
        GurbaniActivity.mAdView.setVisibility(View.VISIBLE);
        // Requires ConfigApp.tracker to be set before an ad is opened.
        ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("Banner Ad").setAction("Ad Open").setLabel("Gurbani Banner").build());
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdClosed() {

        ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("Banner Ad").setAction("Ad Close").setLabel("Gurbani Banner").build());

    }
}
