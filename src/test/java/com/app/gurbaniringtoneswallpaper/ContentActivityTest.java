/*
 * Tests the ringtone screen that a grid tile opens: title and picture, playing and releasing the
 * sound, the permission step before setting the ringtone and then the stored sound, the wallpaper
 * bitmap, and the full page ad counter. Each test resets ConfigApp.showSettingAd to -1, launches
 * the app and opens the grid, so a tile tap lands on ContentActivity.
 */
package com.app.gurbaniringtoneswallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the ringtone screen that a grid tile opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentActivityTest {
    private Phone phone;

    @Before
    public void setUp() throws Exception {
        // -1 is the value the counter holds after leaving home, so every test starts from that
        // state.
        ConfigApp.showSettingAd = -1;
        phone = new Phone();
        phone.launch();
        phone.tap("imageView_ringtone");
    }

    @Test
    public void eachTileShowsItsRingtonesNameAndPicture() {
        String[] names = phone.app.getResources().getStringArray(R.array.ringtone_array);
        // Tile slot 0 is Pos 0 and shows i1; row 7's right tile is slot 15, which is Pos 13, and
        // shows i14.
        ContentActivity first = (ContentActivity) phone.tap("rel_background1:0");
        assertEquals(names[0], first.getActionBar().getTitle());
        assertEquals(R.drawable.i1, shadowOf(((ImageView) first.findViewById(R.id.imageView_picture)).getDrawable()).getCreatedFromResId());
        phone.tap("back");
        ContentActivity later = (ContentActivity) phone.tap("rel_background2:7");
        assertEquals(names[13], later.getActionBar().getTitle());
        assertEquals(R.drawable.i14, shadowOf(((ImageView) later.findViewById(R.id.imageView_picture)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playPlaysTheTilesSoundStopStopsItAndLeavingReleasesIt() {
        // Row 3's right tile is slot 7 and Pos 7, so the sound has to be r8.
        ContentActivity screen = (ContentActivity) phone.tap("rel_background2:3");
        phone.tap("button_play");
        MediaPlayer player = screen.mediaPlayer;
        assertTrue(player.isPlaying());
        assertEquals(R.raw.r8, shadowOf(player).getSourceResId());
        assertEquals(phone.app.getString(R.string.stop), ((Button) screen.findViewById(R.id.button_play)).getText().toString());
        phone.tap("button_play");
        // END means the player was stopped and released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(phone.app.getString(R.string.play), ((Button) screen.findViewById(R.id.button_play)).getText().toString());

        phone.tap("button_play");
        player = screen.mediaPlayer;
        // Going back pauses the screen, and that alone has to release a sound that is still
        // playing.
        phone.tap("back");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void setAsRingtoneAsksForTheSettingThenMakesTheSoundTheDefaultRingtone() throws Exception {
        // Row 7's left tile is slot 14, which is Pos 12, so the stored bytes have to match r13.
        phone.tap("rel_background1:7");
        phone.tap("button_ringtone");
        // With the permission off, the first tap opens the system settings screen and leaves the
        // default ringtone unset.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, phone.sentOutside.get(0).getAction());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(phone.app, RingtoneManager.TYPE_RINGTONE));

        phone.allowWriteSettings(true);
        phone.tap("button_ringtone");
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(phone.app, RingtoneManager.TYPE_RINGTONE);
        // The type comes from the MIME type entered with the row, and the file content has to
        // equal the raw sound byte for byte.
        assertTrue(phone.app.getContentResolver().getType(ringtone).startsWith("audio/"));
        assertArrayEquals(phone.app.getResources().openRawResource(R.raw.r13).readAllBytes(),
                phone.app.getContentResolver().openInputStream(ringtone).readAllBytes());
    }

    @Test
    public void setAsWallpaperSetsTheTilesPicture() {
        phone.tap("rel_background2:0");
        phone.tap("button_wallpaper");
        // sameAs compares the pixels of the tile's picture, i2 for Pos 1, with the system
        // wallpaper.
        assertTrue(BitmapFactory.decodeResource(phone.app.getResources(), R.drawable.i2)
                .sameAs(shadowOf(WallpaperManager.getInstance(phone.app)).getBitmap(WallpaperManager.FLAG_SYSTEM)));
    }

    @Test
    public void everySecondSettingTriesTheFullPageAdAndLeavingHomeResetsTheCount() {
        phone.allowWriteSettings(true);
        phone.tap("rel_background1:0");
        phone.tap("button_wallpaper");
        assertEquals(0, ConfigApp.showSettingAd);
        phone.tap("button_ringtone");
        phone.tap("button_wallpaper");
        assertEquals(0, ConfigApp.showSettingAd);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(phone.app.getString(R.string.wallpaper_set, "Waheguru Simran"), ShadowToast.getTextOfLatestToast());
        phone.tap("back");
        phone.tap("back");
        phone.tap("back");
        assertEquals(-1, ConfigApp.showSettingAd);
    }
}
