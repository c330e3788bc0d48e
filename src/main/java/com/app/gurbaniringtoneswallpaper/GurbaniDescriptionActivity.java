/*
 * Shows the text of one gurbani entry chosen on the list screen, read from an asset file and drawn
 * in a bundled font. onCreate takes the list position and name from the intent and maps the
 * position to an asset name, such as gurbani1.txt for position 0. It loads that file with
 * readFromFile and sends a "Read" event. It also sets up the banner through static view fields
 * used by GurbaniDescriptionBannerAdListener. The zoom menu item steps through four text sizes,
 * and back or up navigation plays the reverse slide animation.
 */
package com.app.gurbaniringtoneswallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/*Activity used for showing the contents of gurbani in TextView */
public class GurbaniDescriptionActivity extends AppCompatActivity {

    String file_prefix, strText, file, content_name;
    TextView textView_aarti;
    public static RelativeLayout adview_rel;
    static AdView mAdView;
    int selectPos = 0;
    /**
     * Text size in scaled pixels, as passed to setTextSize; it starts at 15 for each new instance
     * and is not saved across recreation.
     */
    float zoomsize = 15.0F;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gurbani_description);


        // Keeps the display awake while this window is visible, so a long reading session does not
        // blank the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Tracker tracker = ((AnalyticsSampleApp) this.getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
        tracker.setScreenName("GurbaniDescriptionActivity");
        tracker.send(new HitBuilders.AppViewBuilder().setNewSession().build());

        ActionBar actionbar = getSupportActionBar();

        ColorDrawable myColorDrawable = new ColorDrawable(Color.parseColor("#ff6533"));
        actionbar.setBackgroundDrawable(myColorDrawable);//change actionbar background color
        actionbar.setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        Intent in = getIntent();
        // Position 0 is used when the extra is missing, which loads gurbani1.txt.
        selectPos = in.getIntExtra("Pos", 0);
        file_prefix = "gurbani";
        content_name = in.getStringExtra("content_name");

        actionbar.setTitle(content_name);

        adview_rel = (RelativeLayout) findViewById(R.id.adview_rel);
        mAdView = (AdView) findViewById(R.id.adview);
        mAdView.setAdListener(new GurbaniDescriptionBannerAdListener(this));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        textView_aarti = (TextView) findViewById(R.id.textView_aarti);
        // Asset names are one-based: list position 4 reads gurbani5.txt.
        strText = readFromFile(GurbaniDescriptionActivity.this, file_prefix + (selectPos + 1) + ".txt");
        Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), String.format("fonts/%s", "Gurblipi.ttf"));
        textView_aarti.setTypeface(tf);
        textView_aarti.setText(strText);

        tracker.send(new HitBuilders.EventBuilder().setCategory("Gurbani").setAction("Read").setLabel(file_prefix + " - " + content_name).build());//pass content name to google analytics
    }


    /**
     * Reads an asset line by line and rejoins the lines with a newline after each one, including
     * the last. Any exception, such as a missing asset, is swallowed and whatever was read so far
     * is returned. A missing file therefore yields an empty string.
     */
    public String readFromFile(Context context, String file) {

        StringBuffer sb = new StringBuffer();

        try {

            InputStream inputStream = context.getAssets().open(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String receiveString = "";

            if (inputStream != null) {

                while ((receiveString = reader.readLine()) != null) {
                    sb.append(receiveString + "\n");
                }
            }
            inputStream.close();
        } catch (Exception e) {
        }
        return sb.toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gurbani_description_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_zoom) {

            // Cycle text size 15 -> 17 -> 19 -> 21 -> 15
            if (zoomsize == 15.0F)
                zoomsize = 17.0F;
            else if (zoomsize == 17.0F)
                zoomsize = 19.0F;
            else if (zoomsize == 19.0F)
                zoomsize = 21.0F;
            else if (zoomsize == 21.0F)
                zoomsize = 15.0F;
            // Zoom does not return early, so after the size changes it falls through to the
            // superclass handler.
            textView_aarti.setTextSize(zoomsize);

        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;//finish current activity
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then replaces the exit animation with the left_in
        // and right_out slide pair.
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

}
