package com.app.gurbaniringtoneswallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.analytics.HitBuilders;

/*Listener of Content Banner Ad i.e. used in inner activity*/
public class ContentbannerAdListener extends AdListener {
    private Context mContext;

    public ContentbannerAdListener(Context mContext) {
        this.mContext = mContext;
    }

    /*Called when banner Ad is loaded successfully*/
    @Override
    public void onAdLoaded() {
        // Acts on the static ContentActivity view, which a newer instance may have replaced.
        ContentActivity.mAdView.setVisibility(View.VISIBLE);
    }

    /*Called when banner Ad fails to load. Load StartApp banner if AdMob banner ad fails to load*/
    @Override
    public void onAdFailedToLoad(int i) {
        // Only a default branch exists, so the error code does not change the handling.
        switch (i) {
            default:
                ContentActivity.mAdView.setVisibility(View.GONE);
                // Inflated without a parent; only the first failure appends a banner to adview_rel.
                if (ContentActivity.adview_rel.findViewById(R.id.startapp_banner) == null) {
                    View startapp = LayoutInflater.from(mContext).inflate(R.layout.startapp_banner, null, false);
                    ContentActivity.adview_rel.addView(startapp);
                }
                break;
        }
    }

    /*Called when banner Ad is opened*/
    @Override
    public void onAdOpened() {
        ContentActivity.mAdView.setVisibility(View.VISIBLE);
        // Needs ConfigApp.tracker to be initialised before the first ad opens.
        ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("Banner Ad").setAction("Ad Open").setLabel("Inner Banner").build());
    }

    @Override
    public void onAdLeftApplication() {

    }

    /*Called when banner Ad is closed*/
    @Override
    public void onAdClosed() {

        ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("Banner Ad").setAction("Ad Close").setLabel("Inner Banner").build());

    }
}
