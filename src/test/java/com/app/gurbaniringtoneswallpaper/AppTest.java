/*
 * Drives the whole app through Phone by tapping views by their id names, and checks which screens
 * open, which intents leave the app, how the ads fall back, the static banner fields that ads use,
 * and the tracker log lines. Every test builds a new Phone after setting ConfigApp.showad to 0, so
 * the count of gurbani taps starts from the same value. sent consumes the intents sent outside the
 * app in the order they went out, and listener reaches the AdListener an interstitial holds so
 * that a test can close an ad by hand.
 */
package com.app.gurbaniringtoneswallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The jobs of the home screen, the gurbani list and text, the ringtone grid, menus, ads and analytics. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The Play store link that both the rate tile and the rate dialog button send.
     */
    private static final String MARKET = "market://details?id=com.app.gurbaniringtoneswallpaper";
    private Phone phone;

    @Before
    public void setUp() throws Exception {
        ConfigApp.showad = 0;
        phone = new Phone();
    }

    /**
     * Removes the oldest intent sent outside the app and gives its action plus either its data uri
     * or, for a chooser wrapping an inner intent, the inner EXTRA_TEXT; because each call consumes
     * one intent, calls have to follow the order of the taps.
     */
    private String sent() {
        Intent intent = phone.sentOutside.remove(0);
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return intent.getAction() + " " + (inner == null ? intent.getDataString() : inner.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void startsOnHomeWithItsSixTiles() {
        // The launcher intent has to open HomeActivity, and all six tiles have to be visible.
        Activity home = phone.launch();
        assertEquals(HomeActivity.class, home.getClass());
        for (int tile : new int[]{R.id.imageView_gurbani, R.id.imageView_ringtone, R.id.imageView_more, R.id.imageView_rate,
                R.id.imageView_share, R.id.imageView_privacy}) {
            assertTrue(home.findViewById(tile).isShown());
        }
    }

    @Test
    public void gurbaniTileListsTheNamesAndOpensATextInItsFontWithZoom() throws Exception {
        phone.launch();
        ListView list = phone.tap("imageView_gurbani").findViewById(R.id.listView1);
        String[] names = list.getResources().getStringArray(R.array.gurbani_array);
        assertEquals(names.length, list.getCount());
        assertEquals(names[3], ((TextView) list.getAdapter().getView(3, null, list)).getText().toString());

        // Rows count from 0 while the asset files count from 1, so row 2 shows gurbani3.txt.
        Activity text = phone.tap("listView1:2");
        assertEquals(names[2], text.getActionBar().getTitle());
        TextView view = text.findViewById(R.id.textView_aarti);
        assertEquals(read(text.getAssets().open("gurbani3.txt")), view.getText().toString());
        assertNotNull(view.getTypeface());
        // Each zoom tap moves the text size one step, 17, 19 and 21 sp, and the fourth tap wraps
        // back to 15 sp; the sizes are compared in pixels.
        for (int size : new int[]{17, 19, 21, 15}) {
            phone.tap("action_zoom");
            assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, view.getResources().getDisplayMetrics()), view.getTextSize(), 0.01);
        }
    }

    /**
     * Reads the whole asset as UTF-8 so it can be compared with the text shown.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }

    @Test
    public void ringtoneGridShowsTwentyNamedTilesWithThePromoPairInRowSix() {
        phone.launch();
        Activity grid = phone.tap("imageView_ringtone");
        LinearLayout rows = grid.findViewById(R.id.scroll_lay);
        assertEquals(11, rows.getChildCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            for (int name : new int[]{R.id.name, R.id.name1}) {
                names.add(((TextView) rows.getChildAt(i).findViewById(name)).getText().toString());
            }
        }
        List<String> expected = new ArrayList<>(Arrays.asList(grid.getResources().getStringArray(R.array.ringtone_array)));
        // Index 12 is the first slot of row 6, which is where the two empty promo names go.
        expected.addAll(12, Arrays.asList("", ""));
        assertEquals(expected, names);

        phone.tap("rel_background1:6");
        assertEquals("android.intent.action.VIEW market://details?id=com.app.nameoncake", sent());
        phone.tap("rel_background2:6");
        assertEquals("android.intent.action.VIEW market://details?id=com.app.scariestringtoneswallpapers", sent());
        // Promo taps only send store links and leave the grid showing.
        assertSame(grid, phone.current());

        Activity content = phone.tap("rel_background2:7");
        assertEquals(ContentActivity.class, content.getClass());
        // Slot 15 in row 7 maps to Pos 13, because the two promo slots before it are not counted.
        assertEquals(13, content.getIntent().getIntExtra("Pos", -1));
    }

    @Test
    public void gridAndListMenusRateShareMoreFeedbackAndUp() {
        phone.launch();
        for (String screen : new String[]{"imageView_ringtone", "imageView_gurbani"}) {
            Activity shown = phone.tap(screen);
            phone.tap("menu");
            assertEquals(4, phone.popup().getListView().getAdapter().getCount());
            phone.tap("action_share");
            assertNull(phone.popup());
            // The share text has to hold the app's store link followed by a line break.
            assertTrue(sent().matches("android.intent.action.CHOOSER .*https://play.google.com/store/apps/details\\?id=com.app.gurbaniringtoneswallpaper\n.*"));
            phone.tap("action_rate");
            assertNotNull(phone.dialog());
            phone.tap("dialogButtonrate");
            assertEquals("android.intent.action.VIEW " + MARKET, sent());
            phone.tap("action_more");
            assertTrue(sent().startsWith("android.intent.action.VIEW https://play.google.com/store/search?q=pub%3A"));
            phone.tap("action_feedback");
            assertTrue(sent().startsWith("android.intent.action.VIEW mailto:"));
            assertSame(shown, phone.current());
            assertEquals(HomeActivity.class, phone.tap("home").getClass());
        }
    }

    @Test
    public void homeTilesMoreRateShareAndPrivacy() {
        phone.launch();
        phone.tap("imageView_more");
        assertEquals("android.intent.action.VIEW https://play.google.com/store/search?q=pub%3ASampleStudio", sent());
        phone.tap("imageView_share");
        // The share text starts with the share1 string, followed by the store link.
        assertTrue(sent().startsWith("android.intent.action.CHOOSER " + phone.app.getString(R.string.share1) + "https://play.google.com/store/apps/details?id="));
        phone.tap("imageView_rate");
        assertEquals("android.intent.action.VIEW " + MARKET, sent());
        // Rating from the tile also sets the dontshowagain flag, so the rate dialog is no longer
        // offered.
        assertTrue(phone.app.getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));

        Activity privacy = phone.tap("imageView_privacy");
        assertEquals(PrivacyPolicyActivity.class, privacy.getClass());
        assertEquals(privacy.getString(R.string.privacy_title), privacy.getActionBar().getTitle());
        assertEquals(HomeActivity.class, phone.tap("home").getClass());
    }

    @Test
    public void everyThirdBackOnHomeAsksForARatingUntilRated() {
        phone.launch();
        assertNull(phone.tap("back"));
        phone.tap("launch");
        assertNull(phone.tap("back"));
        phone.tap("launch");
        assertEquals(HomeActivity.class, phone.tap("back").getClass());
        assertNotNull(phone.dialog());
        phone.tap("dialogButtonrate");
        assertEquals("android.intent.action.VIEW " + MARKET, sent());
        assertNull(phone.dialog());
        for (int i = 0; i < 3; i++) {
            assertNull(phone.tap("back"));
            assertNull(phone.dialog());
            phone.tap("launch");
        }
    }

    @Test
    public void eachBannerFallsBackToOneStartAppBannerIsLetGoOnCloseAndFailedInterstitialsOpenScreensAtOnce() {
        phone.launch();
        // Home is skipped in the loop because it has no adview of its own to check.
        for (String tap : new String[]{"imageView_ringtone", "rel_background1:0", "back", "back", "imageView_gurbani", "listView1:0"}) {
            Activity screen = phone.tap(tap);
            if (screen instanceof HomeActivity) {
                continue;
            }
            AdView adView = screen.findViewById(R.id.adview);
            assertEquals(View.GONE, adView.getVisibility());
            adView.loadAd(new AdRequest.Builder().build());
            phone.settle();
            RelativeLayout banner = screen.findViewById(R.id.adview_rel);
            assertEquals(2, banner.getChildCount());
            assertTrue(banner.getChildAt(1) instanceof Banner);
        }
        assertEquals(GurbaniDescriptionActivity.class, phone.current().getClass());
        assertTrue(ConfigApp.isAdMobFailed);
        phone.tap("back");
        phone.tap("back");
        phone.tap("back");
        for (View left : new View[]{MainActivity.mAdView, MainActivity.adview_rel, ContentActivity.mAdView, ContentActivity.adview_rel,
                GurbaniActivity.mAdView, GurbaniActivity.adview_rel, GurbaniDescriptionActivity.mAdView, GurbaniDescriptionActivity.adview_rel,
                HomeActivity.adview_rel}) {
            assertNull(left);
        }
    }

    @Test
    public void closingAnInterstitialOpensTheTappedScreenAndLoadsAnother() throws Exception {
        HomeActivity home = (HomeActivity) phone.launch();
        InterstitialAd first = home.interstitialAd;
        home.selectedPos = 1;
        listener(first).onAdClosed();
        phone.settle();
        assertEquals(MainActivity.class, phone.current().getClass());
        assertNotNull(home.interstitialAd);
        assertNotSame(first, home.interstitialAd);

        phone.tap("back");
        GurbaniActivity list = (GurbaniActivity) phone.tap("imageView_gurbani");
        String[] names = list.getResources().getStringArray(R.array.gurbani_array);
        for (int pos = 1; pos <= 2; pos++) {
            list.selectedListPos = pos;
            listener(list.interstitialAd).onAdClosed();
            phone.settle();
            assertEquals(names[pos], phone.current().getActionBar().getTitle());
            phone.tap("back");
        }
    }

    /**
     * Reads the private listener field through reflection, so a test can call onAdClosed as the ad
     * SDK would after the user closes an ad.
     */
    private static AdListener listener(InterstitialAd ad) throws Exception {
        Field field = InterstitialAd.class.getDeclaredField("listener");
        field.setAccessible(true);
        return (AdListener) field.get(ad);
    }

    @Test
    public void trackersAreOnePerNameAndLogEveryScreenViewAndEvent() {
        AnalyticsSampleApp app = (AnalyticsSampleApp) phone.app;
        assertSame(app.getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER), app.getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER));
        assertNotSame(app.getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER), app.getTracker(AnalyticsSampleApp.TrackerName.ECOMMERCE_TRACKER));
        phone.launch();
        phone.tap("imageView_share");
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            hits.add(item.msg);
        }
        assertEquals(Arrays.asList("UA-XXXXXXXX-1 {&cd=HomeActivity, &sc=start, &t=screenview}",
                "UA-XXXXXXXX-1 {&cd=HomeActivity, &ec=Share App, &t=event}"), hits);
    }
}
