/*
 * Lists gurbani names from a string array and opens the description screen for a tapped row,
 * sometimes with an interstitial ad in between. onCreate loads the array before building the
 * adapter, connects the banner through static fields that GurbaniBannerAdListener reads, and
 * starts loading an interstitial. Each tap goes through the ConfigApp.showad counter. Either the
 * interstitial is shown and openListContent runs from its close callback using selectedListPos, or
 * openListContent runs at once. The options menu offers rating, sharing, a store search, a
 * feedback mail and up navigation.
 */
package com.app.gurbaniringtoneswallpaper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.Field;

/*Activity used for showing all gurbani name and on click opening of description activity*/
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
public class GurbaniActivity extends AppCompatActivity {

    /**
     * Row names from R.array.gurbani_array; the index is the position sent to the description
     * screen, and the length is the adapter's row count.
     */
    String[] arr_content;
    /**
     * Holds one interstitial, loaded or still loading; it is set to null after each close and
     * replaced by loadInterstitial.
     */
    InterstitialAd interstitialAd;
    /**
     * Saved by onCreateOptionsMenu and used by onKeyUp, so the menu key works only after the
     * options menu has been created.
     */
    private Menu mainMenu;
    /**
     * Static so GurbaniBannerAdListener can reach the banner container; each newer instance
     * overwrites it.
     */
    public static RelativeLayout adview_rel;
    static AdView mAdView;
    ListView list;
    /**
     * Remembers the last tapped row, so the interstitial's close callback can open that row after
     * the ad.
     */
    int selectedListPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gurbani);
        // The application caches one tracker per name, so each screen reuses the same APP_TRACKER
        // instance.
        Tracker tracker = ((AnalyticsSampleApp) this.getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);// Get tracker.
        tracker.setScreenName("GurbaniActivity");//Tracking the screen
        tracker.send(new HitBuilders.AppViewBuilder().setNewSession().build());

        loadInterstitial(GurbaniActivity.this);

        getOverflowMenu();

        getIntent().getExtras().getInt("Pos", 0);
        // Must be loaded before the adapter below is attached, because getCount and getView read
        // it.
        arr_content = getResources().getStringArray(R.array.gurbani_array);

        getWidth(GurbaniActivity.this);

        ActionBar actionbar = getSupportActionBar();
        ColorDrawable myColorDrawable = new ColorDrawable(Color.parseColor("#ff6533"));
        actionbar.setBackgroundDrawable(myColorDrawable);//change actionbar background color

        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setTitle("Gurbani");
        adview_rel = (RelativeLayout) findViewById(R.id.adview_rel);
        mAdView = (AdView) findViewById(R.id.adview);
        // The listener reaches the views through the static fields set on the two lines above, so
        // they must be assigned before loadAd.
        mAdView.setAdListener(new GurbaniBannerAdListener(GurbaniActivity.this));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        list = (ListView) findViewById(R.id.listView1);
        EfficientAdapter adapter = new EfficientAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectedListPos = position;
                // Interstitial is shown on every second click when available
                if (ConfigApp.showad % 2 == 0) {
                    // Example: with showad at 0 and an ad ready, the ad shows and the row opens
                    // when it closes, and showad becomes 1. The next tap then opens directly and
                    // leaves the counter at 2.
                    if (GurbaniActivity.this.interstitialAd.isLoaded()) {
                        GurbaniActivity.this.interstitialAd.show();
                    } else {
                        // With no ad loaded, the counter is lowered here and raised again below.
                        // It stays even, so the next tap tries the interstitial again.
                        ConfigApp.showad--;
                        openListContent(selectedListPos);
                    }
                } else {
                    openListContent(selectedListPos);
                }
                ConfigApp.showad++;

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mainMenu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == R.id.action_rate) {
            // Passing true makes AppRater show the dialog even if the user already rated, and its
            // reminder button then only closes the dialog.
            AppRater.app_launched(GurbaniActivity.this, true);

            return true;
        } else if (itemId == R.id.action_share) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            String shareMessage = getResources().getString(R.string.share1);
            // The message is share1, then the store page address for this package, then share2,
            // joined with no added spaces.
            shareMessage += "https://play.google.com/store/apps/details?id="
                    + getApplicationContext().getPackageName();
            shareMessage += getResources().getString(R.string.share2);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(sharingIntent, "choose one"));

            // ConfigApp.tracker has to be initialised before this runs; the event carries only a
            // category.
            ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("Share App").build());

            return true;
        } else if (itemId == R.id.action_more) {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q=pub%3ASamplePublisher"));
            startActivity(viewIntent);

            ConfigApp.tracker.send(new HitBuilders.EventBuilder().setCategory("More App").build());

            return true;
        } else if (itemId == R.id.action_feedback) {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("mailto:feedback@mail.example"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback or Suggestion: Gurbani Ringtones Wallpaper");
            startActivity(emailIntent);
            return true;
        } else if (itemId == android.R.id.home) {
            // Up navigation reuses onBackPressed, so it gets the same reverse slide animation.
            onBackPressed();
            return true;//finish current activity
        }
        return super.onOptionsItemSelected(item);
    }

    // Forces the overflow menu to show even on devices with a hardware menu key
    private void getOverflowMenu() {

        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Reflection clears a private static ViewConfiguration field, so the action bar treats
            // the device as having no menu key. Any exception, such as the field being absent, is
            // printed and onCreate carries on.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the position and the row name to GurbaniDescriptionActivity, which maps the position
     * to an asset file. It then plays the forward slide and logs a "Click" event labelled with the
     * name.
     */
    void openListContent(int position) {
        Tracker tracker = ((AnalyticsSampleApp) this.getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
        Intent i = new Intent(GurbaniActivity.this, GurbaniDescriptionActivity.class);
        i.putExtra("Pos", position);
        i.putExtra("content_name", arr_content[position]);
        startActivity(i);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);

        tracker.send(new HitBuilders.EventBuilder().setCategory("Gurbani").setAction("Click").setLabel(arr_content[position]).build());//on click pass content name to google analytics

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                // The menu key is handled on key up: it performs the menu_more item through the
                // saved menu and consumes the event.
                mainMenu.performIdentifierAction(R.id.menu_more, 0);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }


    static class ViewHolder {
        TextView name;
    }

    /**
     * Adapter over arr_content, where each item and each item id is simply the row position.
     */
    private class EfficientAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public EfficientAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return arr_content.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A ViewHolder keeps references to children views to avoid unneccessary calls
            // to findViewById() on each row.
            ViewHolder holder;

            // When convertView is not null, we can reuse it directly, there is no need
            // to re-inflate it. We only inflate a new View when the view supplied by
            // ListView is null.
            if (convertView == null || convertView.getTag() == null) {
                // A recycled row without a ViewHolder tag is inflated afresh like a missing one,
                // so the cast in the else branch always finds a holder.
                convertView = mInflater.inflate(R.layout.content_row, null);

                // Creates a ViewHolder and store a reference to the child view
                // we want to bind data to.
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextView.
                holder = (ViewHolder) convertView.getTag();
            }

            // Bind the data efficiently with the holder.
            holder.name.setText(arr_content[position]);

            return convertView;
        }
    }

    /**
     * Returns the default display's width in pixels, using getSize above API 11 and the older
     * getWidth otherwise.
     */
    public static int getWidth(Context mContext) {
        int width = 0;
        WindowManager wm = (WindowManager) mContext.getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        } else {
            width = display.getWidth();  // Deprecated
        }
        return width;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so this transition replaces the default one for the
        // finish.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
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
    }

    public void loadInterstitial(Context mContext) {
        // Builds a new ad only when none is held, so repeated calls do not discard one that is
        // still loading or already loaded.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(mContext);
            interstitialAd.setAdUnitId(mContext.getString(R.string.AD_UNIT_ID_EXIT));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            // Each interstitial gets the listener, so closing any of them opens the tapped name.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // The chosen row opens only after the ad closes. The held ad is then dropped
                    // and a fresh one requested for the next interstitial tap.
                    openListContent(selectedListPos);
                    GurbaniActivity.this.interstitialAd = null;
                    GurbaniActivity.this.loadInterstitial(GurbaniActivity.this);
                }
            });
        }
    }
}
