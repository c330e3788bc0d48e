package com.app.gurbaniringtoneswallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.analytics.HitBuilders;

/*Banner ad Listener*/
public class BannerAdListener extends AdListener {
    private Context mContext;

    public BannerAdListener(Context mContext) {
        this.mContext = mContext;
    }

    /*This method called when AdMob banner is loaded successfully.*/
    @Override
    public void onAdLoaded() {
        // Writes to the static view of MainActivity, so it acts on whichever instance set that
        // field last.
        MainActivity.mAdView.setVisibility(View.VISIBLE);
    }

    /*This method called when AdMob banner is failed to load.*/
    @Override
    public void onAdFailedToLoad(int i) {
        // The switch has only a default branch, so every error code takes the fallback path.
        switch (i) {
            default:

                MainActivity.mAdView.setVisibility(View.GONE);
                // The StartApp banner is added on the first failed load only, so repeated
                // failures do not stack them.
                if (MainActivity.adview_rel.findViewById(R.id.startapp_banner) == null) {
                    View startapp = LayoutInflater.from(mContext).inflate(R.layout.startapp_banner, null, false);
                    MainActivity.adview_rel.addView(startapp);
                }
                break;
        }
    }

    /*This method called when AdMob banner is opened.*/
    @Override
    public void onAdOpened() {
        MainActivity.mAdView.setVisibility(View.VISIBLE);
        // ConfigApp.tracker must already be set before an ad can be opened, or this send throws.
        ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("Banner Ad").setAction("Ad Open").setLabel("Home Banner").build());
    }

    @Override
    public void onAdLeftApplication() {

    }

    /*This method called when AdMob banner is closed.*/
    @Override
    public void onAdClosed() {

        ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("Banner Ad").setAction("Ad Close").setLabel("Home Banner").build());
    }
}
