/*
 * Ringtone grid screen that sizes two tiles per row from the screen width. It loads a banner
 * through BannerAdListener and preloads an interstitial. It builds one row per two entries of
 * picArray1, and row 6 holds two promo tiles tagged 100 and 101. A tile click reads the tag: promo
 * tags open store pages, and the others show the interstitial if loaded or else open
 * ContentActivity at that position. Closing the interstitial opens the remembered position and
 * loads a new ad. onDestroy destroys the banner, clears the static fields it still owns and
 * deletes the cache directory.
 */
package com.app.gurbaniringtoneswallpaper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.lang.reflect.Field;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
public class MainActivity extends AppCompatActivity {

	public static RelativeLayout adview_rel;
	static AdView mAdView;
	String[] nameArray;
	/**
	 * There are 22 drawables, giving 11 rows. Entries 12 and 13 are the promo images that row 6
	 * displays.
	 */
	int[] picArray1 = { R.drawable.i1, R.drawable.i2, R.drawable.i3, R.drawable.i4, R.drawable.i5, R.drawable.i6, R.drawable.i7, R.drawable.i8,
			R.drawable.i9, R.drawable.i10, R.drawable.i11, R.drawable.i12, R.drawable.adcake, R.drawable.scary_ad, R.drawable.i13, R.drawable.i14, R.drawable.i15, R.drawable.i16, R.drawable.i17,
			R.drawable.i18, R.drawable.i19, R.drawable.i20 

	};
	InterstitialAd interstitialAd;
	int height;
	private Menu mainMenu;
	SharedPreferences prefs;
	/**
	 * Tag of the last tapped content tile, read by the interstitial close listener.
	 */
	int selectedPos1 = 0;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		int width = getWidth(this);
		// The division is integer division before the widening to double, so a width of 1081 gives
		// 540.
		double halfWidth = width / 2;
		float scale = getResources().getDisplayMetrics().density;

		// Two tiles per row, each 145:217 in proportion
		float tileWidth = (float) (halfWidth - scale * 9.33);
		ConfigApp.width = (int) tileWidth;
		ConfigApp.height = (int) (tileWidth / 145F * 217F);

		Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
		t.setScreenName("MainActivity");
		t.send(new HitBuilders.AppViewBuilder().setNewSession().build());

		// Reassigned here as well, so the shared tracker is set even when this screen is created
		// first.
		ConfigApp.tracker = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);

		prefs = getSharedPreferences("apprater", Context.MODE_PRIVATE);
		prefs.getInt("openCount", 1);

		loadInterstitial(MainActivity.this);
		adview_rel = (RelativeLayout) findViewById(R.id.adview_rel);

		mAdView = (AdView) findViewById(R.id.adview);
		mAdView.setAdListener(new BannerAdListener(this));

		AdRequest adRequest = new AdRequest.Builder().build();

		mAdView.loadAd(adRequest);

		
		nameArray = getResources().getStringArray(R.array.ringtone_array);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff6533")));
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.app_name);
		getOverflowMenu();
		LinearLayout scroll_lay = (LinearLayout) findViewById(R.id.scroll_lay);
		// Each pass consumes two picArray1 entries; with 22 entries that is rows 0 through 10.
		for (int i = 0; i < picArray1.length / 2; i++) {
			RelativeLayout rel_background1, rel_background2;
			TextView name, name1;

			View layout = getLayoutInflater().inflate(R.layout.row_homelist, null);

			rel_background1 = (RelativeLayout) layout.findViewById(R.id.rel_background1);
			name = (TextView) layout.findViewById(R.id.name);

			rel_background2 = (RelativeLayout) layout.findViewById(R.id.rel_background2);
			name1 = (TextView) layout.findViewById(R.id.name1);

			rel_background1.setOnClickListener(mOnTileClickListener);
			rel_background2.setOnClickListener(mOnTileClickListener);
			rel_background1.setOnTouchListener(mChangeAlphaListener);
			rel_background2.setOnTouchListener(mChangeAlphaListener);

			rel_background1.getLayoutParams().height = ConfigApp.height;
			rel_background1.getLayoutParams().width = ConfigApp.width;

			rel_background2.getLayoutParams().height = ConfigApp.height;
			rel_background2.getLayoutParams().width = ConfigApp.width;

			rel_background1.setBackgroundResource(picArray1[i * 2]);
			rel_background2.setBackgroundResource(picArray1[(i * 2) + 1]);
			
			// Row 6 holds the two own-app promo tiles
			if (i == 6) {
				ImageView play1 = (ImageView) layout.findViewById(R.id.imageView_play1);
				ImageView play2 = (ImageView) layout.findViewById(R.id.imageView_play2);
				ImageView img1 = (ImageView) layout.findViewById(R.id.imageView1);
				ImageView img2 = (ImageView) layout.findViewById(R.id.imageView2);
				play1.setVisibility(View.GONE);
				play2.setVisibility(View.GONE);
				img1.setVisibility(View.GONE);
				img2.setVisibility(View.GONE);
				name.setText("");
				name1.setText("");
				// These tags are the values mOnTileClickListener checks to open the promo store
				// pages.
				rel_background1.setTag(100);
				rel_background2.setTag(101);
			} else {
				// The promo row takes no names, so rows after it shift back by one. For example,
				// row 7 uses names and tags 12 and 13 while showing picArray1[14] and [15].
				// Content tags therefore run from 0 to 19.
				int upDatedPos = i;
				if (i > 6) {
					upDatedPos -= 1;
				}
				name.setText(nameArray[upDatedPos * 2]);
				name1.setText(nameArray[(upDatedPos * 2) + 1]);
				rel_background1.setTag(upDatedPos * 2);
				rel_background2.setTag((upDatedPos * 2) + 1);
			}
			scroll_lay.addView(layout);

		}

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				// Relies on mainMenu having been stored by onCreateOptionsMenu.
				mainMenu.performIdentifierAction(R.id.menu_more, 0);
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.mainMenu = menu;
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		if (id == R.id.action_rate) {
			AppRater.app_launched(this, true);
			return true;
		} else if (id == R.id.action_share) {
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
			String shareBody = getResources().getString(R.string.share1) + ("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
			// Unlike the home screen's share, the share2 text is appended after the link here.
			shareBody = shareBody + getResources().getString(R.string.share2);
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "choose one"));
			ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("Share App").build());
			return true;
		} else if (id == R.id.action_more) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub%3ASampleStudio")));
			ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("More App").build());
			return true;
		} else if (id == R.id.action_feedback) {
			String mailto = "mailto:support@appdev.example";
			Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mailto));
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback or Suggestion: Gurbani Ringtones Wallpaper");
			startActivity(emailIntent);
			return true;
		} else if (id == android.R.id.home) {
			// The Up button goes through onBackPressed, so it plays the same exit animation.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	
	/**
	 * Dims a tile to half opacity while a finger is down or moving and restores it on any other
	 * action, such as up or cancel. On older releases an AlphaAnimation with fill-after holds the
	 * alpha instead. Returning false lets the click listener still receive the touch.
	 */
	private View.OnTouchListener mChangeAlphaListener = new View.OnTouchListener() {

		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {

			if (motionEvent.getAction() == android.view.MotionEvent.ACTION_DOWN || motionEvent.getAction() == android.view.MotionEvent.ACTION_MOVE) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					view.setAlpha(0.5f);
				} else {
					AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.5f);
					alphaAnimation.setDuration(100);
					alphaAnimation.setFillAfter(true);
					view.startAnimation(alphaAnimation);
				}
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					view.setAlpha(1.0f);
				} else {
					AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1);
					alphaAnimation.setDuration(100);
					alphaAnimation.setFillAfter(true);
					view.startAnimation(alphaAnimation);
				}
			}
			return false;
		}
	};
	private View.OnClickListener mOnTileClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View clickedView) {
			Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
			// The tag was stored as an Integer, so it is turned into a string and parsed back to
			// an int.
			int Pos = Integer.parseInt("" + clickedView.getTag());
			if (Pos == 100) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.app.nameoncake")));
				t.send(new HitBuilders.EventBuilder().setCategory("Click Own Ad").setAction("Sai Ad").build());
			} else if (Pos == 101) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.app.scariestringtoneswallpapers")));
				t.send(new HitBuilders.EventBuilder().setCategory("Click Own Ad").setAction("Bhakti Ad").build());
			} else if (Pos < picArray1.length - 2) {
				selectedPos1 = Pos;
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				} else {
					OpenContentActivity(Pos);
				}

			}

		}
	};

	/**
	 * Passes the tile tag to ContentActivity as the "Pos" extra and logs a "Click Main" event
	 * whose action is that number.
	 */
	public void OpenContentActivity(int Pos) {
		String tag = "Click Main";
		Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
		Intent intent = new Intent(MainActivity.this, ContentActivity.class);
		intent.putExtra("Pos", Pos);
		startActivity(intent);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
		t.send(new HitBuilders.EventBuilder().setCategory(tag).setAction("" + Pos).build());
	}

	/**
	 * Returns the default display's width in pixels. It uses getSize above API 13 and the older
	 * getWidth otherwise.
	 */
	public static int getWidth(Context context) {
		int mDisplayWidth = 0;

		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
		{
			Point size = new Point();
			display.getSize(size);
			mDisplayWidth = size.x;

		} else {
			mDisplayWidth = display.getWidth();
		}

		return mDisplayWidth;
	}

	// Forces the overflow menu button to show on devices with a hardware menu key
	private void getOverflowMenu() {

		// Reflection clears the ViewConfiguration field sHasPermanentMenuKey. If the field is
		// missing or inaccessible, the exception is printed and the menu is left as it was.
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadInterstitial(final Context context) {
		if (interstitialAd == null) {
			interstitialAd = new InterstitialAd(context);
			// Set the ad unit ID.
			interstitialAd.setAdUnitId(context.getString(R.string.AD_UNIT_ID_EXIT));
			// Load the interstitial ad.
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);

			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					// The content screen opens first; the field is then nulled so the following
					// loadInterstitial call builds and loads a new ad.
					OpenContentActivity(selectedPos1);
					interstitialAd = null;
					loadInterstitial(MainActivity.this);
				}
			});

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The banner is destroyed, and the static views are let go unless a newer instance has
		// already set them.
		AdView adView = (AdView) findViewById(R.id.adview);
		adView.destroy();
		if (mAdView == adView) {
			mAdView = null;
			adview_rel = null;
		}
		// The cache directory is deleted recursively with deleteDir below.
		File resultsDir = getCacheDir();
		if (resultsDir != null && resultsDir.isDirectory())
			deleteDir(resultsDir);

	}

	/**
	 * Same depth-first delete as in HomeActivity: it returns false at the first child that cannot
	 * be removed, and a plain file is simply deleted.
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

}
