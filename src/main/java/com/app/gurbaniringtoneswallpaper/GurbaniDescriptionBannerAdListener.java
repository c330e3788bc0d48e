/*
 * Banner ad listener for the Gurbani description screen that shows or hides that screen's static
 * banner view and reports ad events to analytics. A successful load or an ad opening makes the
 * banner visible. A failed load hides it and puts a fallback banner layout into the static
 * container. Open and close events are sent through the shared ConfigApp.tracker. Both static
 * views of GurbaniDescriptionActivity must already be set when any callback arrives.
 */
package com.app.gurbaniringtoneswallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.analytics.HitBuilders;

public class GurbaniDescriptionBannerAdListener extends AdListener {

	private Context mContext;

	public GurbaniDescriptionBannerAdListener(Context context) {
		mContext = context;
	}

	@Override
	public void onAdLoaded() {
		GurbaniDescriptionActivity.mAdView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// The switch has only a default branch, so every error code takes the same path.
		switch (errorCode) {
		// Show a StartApp banner in place of the AdMob banner when it has no ad.
		default:
			GurbaniDescriptionActivity.mAdView.setVisibility(View.GONE);
			LayoutInflater lInflater = LayoutInflater.from(mContext);
			// Inflated with no parent; only the first failed load adds the banner view to
			// adview_rel.
			if (GurbaniDescriptionActivity.adview_rel.findViewById(R.id.startapp_banner) == null) {
				View startapp = lInflater.inflate(R.layout.startapp_banner, null, false);
				GurbaniDescriptionActivity.adview_rel.addView(startapp);
			}
			break;
		}
	}

	@Override
	public void onAdOpened() {
		GurbaniDescriptionActivity.mAdView.setVisibility(View.VISIBLE);
		// ConfigApp.tracker is assigned in the onCreate of HomeActivity and MainActivity, so those
		// screens must have run before this event is sent.
		ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("Banner Ad").setAction("Ad Open").setLabel("Gurbani Description Banner").build());
	}

	@Override
	public void onAdLeftApplication() {

	}

	@Override
	public void onAdClosed() {
		ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("Banner Ad").setAction("Ad Close").setLabel("Gurbani Description Banner").build());

	}
}
