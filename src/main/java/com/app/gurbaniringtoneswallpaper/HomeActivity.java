/*
 * Home screen that sets up analytics, preloads an AdMob interstitial and a StartApp full-page ad,
 * and routes six image tiles. The Gurbani and ringtone tiles go through openActionView. It shows
 * the interstitial when one is loaded and otherwise starts the target screen directly. When the ad
 * closes, its listener opens the screen remembered in selectedPos and loads a new ad. Back presses
 * count in the "apprater" preferences to decide when to show the rating prompt. onDestroy clears
 * the static container and deletes the cache directory.
 */
package com.app.gurbaniringtoneswallpaper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
public class HomeActivity extends Activity implements View.OnClickListener {

	/**
	 * Static so other classes can reach the banner container; onDestroy sets it back to null.
	 */
	public static RelativeLayout adview_rel;
	InterstitialAd interstitialAd;
	int height;
	SharedPreferences prefs;
	/**
	 * Remembers the last tapped tile so the interstitial's close listener can open that screen
	 * after the ad.
	 */
	int selectedPos = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
		t.setScreenName("HomeActivity");
		t.send(new HitBuilders.AppViewBuilder().setNewSession().build());
		// ConfigApp.tracker is the shared tracker that the banner listeners use, so it has to be set
		// here before any ad callback sends an event.
		ConfigApp.tracker = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);

		adview_rel = (RelativeLayout) findViewById(R.id.adview_rel);
		loadInterstitial(this);

		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", false);
		StartAppAd.disableSplash();
		ConfigApp.startAppAdInner = new StartAppAd(this);
		if (ConfigApp.startAppAdInner != null) {
			// A full-page ad is requested only when the StartApp ad is not already ready.
			if (!ConfigApp.startAppAdInner.isReady()) {
				ConfigApp.startAppAdInner.loadAd(StartAppAd.AdMode.FULLPAGE);
			}
		}

		prefs = getSharedPreferences("apprater", Context.MODE_PRIVATE);
		prefs.getInt("openCount", 1);

		ImageView Img_gurbani = (ImageView) findViewById(R.id.imageView_gurbani);
		ImageView Img_ringtone = (ImageView) findViewById(R.id.imageView_ringtone);
		ImageView Img_more = (ImageView) findViewById(R.id.imageView_more);
		ImageView Img_rate = (ImageView) findViewById(R.id.imageView_rate);
		ImageView Img_share = (ImageView) findViewById(R.id.imageView_share);
		ImageView Img_privacy = (ImageView) findViewById(R.id.imageView_privacy);

		Img_gurbani.setOnClickListener(this);
		Img_ringtone.setOnClickListener(this);
		Img_more.setOnClickListener(this);
		Img_rate.setOnClickListener(this);
		Img_share.setOnClickListener(this);
		Img_privacy.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Once "dontshowagain" is set, which the rate tile does, back presses just leave the
		// screen. Otherwise openCount cycles. For example, 1 becomes 2 and the screen exits, then
		// 2 becomes 3 and it exits. At 3 the rating prompt is shown, the count resets to 1 and the
		// activity stays open.
		if (!prefs.getBoolean("dontshowagain", false)) {
			int no_of_app_launch = prefs.getInt("openCount", 1);
			if (no_of_app_launch == 3) {
				AppRater.app_launched(this, false);
				prefs.edit().putInt("openCount", 1).commit();
			} else {
				prefs.edit().putInt("openCount", no_of_app_launch + 1).commit();
				ConfigApp.showSettingAd = -1;
				super.onBackPressed();
			}
		} else {
			ConfigApp.showSettingAd = -1;
			super.onBackPressed();
		}
	}

	public void loadInterstitial(Context context) {
		// A non-null field means an ad is already loading or loaded, so the call does nothing. The
		// close listener nulls the field first so this check lets a new ad be built.
		if (interstitialAd == null) {
			interstitialAd = new InterstitialAd(context);
			// Set the ad unit ID.
			interstitialAd.setAdUnitId(context.getString(R.string.AD_UNIT_ID_EXIT));

			// Load the interstitial ad.
			AdRequest adRequest = new AdRequest.Builder().build();

			interstitialAd.loadAd(adRequest);

			// On close the tapped tile's screen is opened and a new ad is loaded.
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					// Nulling before openActionView makes it skip the ad branch and start the
					// screen. It also makes the following loadInterstitial call create a fresh ad
					// instead of returning early.
					interstitialAd = null;
					openActionView(selectedPos);
					loadInterstitial(HomeActivity.this);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adview_rel = null;
		// The whole cache directory is removed each time this screen is destroyed.
		File resultsDir = getCacheDir();
		if (resultsDir != null && resultsDir.isDirectory())
			deleteDir(resultsDir);

	}

	/**
	 * Deletes depth-first: each child, recursing into subdirectories, then the directory itself.
	 * It stops and returns false at the first child that cannot be deleted, leaving the rest in
	 * place. A plain file is simply deleted.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success)
					return false;
			}
		}

		return dir.delete();
	}

	/**
	 * Position 0 opens GurbaniActivity and 1 opens MainActivity, each with the position as the
	 * "Pos" extra. Any other position does nothing. When a loaded interstitial is shown instead,
	 * the screen opens later from its close listener.
	 */
	private void openActionView(int pos) {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			switch (pos) {
			case 0:
				Intent Gurbaniintent = new Intent(HomeActivity.this, GurbaniActivity.class);
				Gurbaniintent.putExtra("Pos", 0);
				startActivity(Gurbaniintent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				break;
			case 1:
				Intent Mainintent = new Intent(HomeActivity.this, MainActivity.class);
				Mainintent.putExtra("Pos", 1);
				startActivity(Mainintent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The tracker is used only by the "more" and "share" branches.
		Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
		switch (v.getId()) {
		case R.id.imageView_gurbani:
			selectedPos = 0;
			openActionView(selectedPos);
			break;
		case R.id.imageView_ringtone:
			selectedPos = 1;
			openActionView(selectedPos);
			break;
		case R.id.imageView_more:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub%3ASampleStudio")));
			t.send(new HitBuilders.EventBuilder().setCategory("More App").build());
			break;
		case R.id.imageView_rate:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
			// Tapping rate sets "dontshowagain", which stops onBackPressed from counting launches
			// and showing the prompt.
			SharedPreferences.Editor editor = getSharedPreferences("apprater", Context.MODE_PRIVATE).edit();
			editor.putBoolean("dontshowagain", true);
			editor.commit();
			break;
		case R.id.imageView_share:
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
			// The store link is appended directly after the share1 text, with no separator added
			// here.
			String shareBody = getResources().getString(R.string.share1) + ("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "choose one"));
			t.send(new HitBuilders.EventBuilder().setCategory("Share App").build());
			break;
		case R.id.imageView_privacy:
			startActivity(new Intent(HomeActivity.this, PrivacyPolicyActivity.class));
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			break;
		default:
			break;
		}
	}

}
