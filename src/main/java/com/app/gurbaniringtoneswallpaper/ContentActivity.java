/*
 * Shows one ringtone, chosen by the "Pos" extra, with its name as the title and its picture, plus
 * three buttons: play or stop its sound, make the sound the default ringtone, or set the picture
 * as the wallpaper. onCreate resolves the name, picture and sound from the position and starts
 * loading a banner and an exit interstitial, and onClick routes each tap by view id. Each
 * successful ringtone or wallpaper set goes through showFullPageAd, which reads and moves the
 * ConfigApp.showSettingAd counter that other screens also use. A MediaPlayer exists only while a
 * sound plays, and stopPlaying releases it on a stop tap, at the end of the sound and on pause.
 */
package com.app.gurbaniringtoneswallpaper;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.InputStream;
import java.io.OutputStream;

/*Activity used for playing a ringtone and setting it as ringtone or its picture as wallpaper*/
public class ContentActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so code outside this instance can reach the banner and its container; onDestroy
     * clears both fields only while they still hold this instance's views.
     */
    public static RelativeLayout adview_rel;
    static AdView mAdView;
    InterstitialAd interstitialAd;
    /**
     * Null when nothing plays; onClick uses null or non-null to decide between starting and
     * stopping.
     */
    MediaPlayer mediaPlayer;
    Button button_play;
    String ringtone_name;
    /**
     * Resource ids found by name in onCreate; getIdentifier gives 0 when no resource has that
     * name.
     */
    int pictureId, soundId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        // Sends one screen view, starting a new session, each time this screen is created.
        Tracker tracker = ((AnalyticsSampleApp) this.getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
        tracker.setScreenName("ContentActivity");
        tracker.send(new HitBuilders.AppViewBuilder().setNewSession().build());

        // Pos counts ringtones from 0; their pictures are i1..i20 and their sounds r1..r20.
        int pos = getIntent().getIntExtra("Pos", 0);
        // The name serves as the title, in the toasts and as the media store display name; a Pos
        // beyond the array throws ArrayIndexOutOfBoundsException.
        ringtone_name = getResources().getStringArray(R.array.ringtone_array)[pos];
        // Names are 1-based while Pos is 0-based, e.g. Pos 13 gives drawable i14 and raw r14.
        pictureId = getResources().getIdentifier("i" + (pos + 1), "drawable", getPackageName());
        soundId = getResources().getIdentifier("r" + (pos + 1), "raw", getPackageName());

        ActionBar actionbar = getSupportActionBar();
        actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff6533")));//change actionbar background color
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setTitle(ringtone_name);

        adview_rel = (RelativeLayout) findViewById(R.id.adview_rel);
        mAdView = (AdView) findViewById(R.id.adview);
        mAdView.setAdListener(new ContentbannerAdListener(this));
        mAdView.loadAd(new AdRequest.Builder().build());

        // Loaded at creation so that showFullPageAd can simply check isLoaded when a setting
        // succeeds.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.AD_UNIT_ID_EXIT));
        interstitialAd.setAdListener(new FullExitAdListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        ((ImageView) findViewById(R.id.imageView_picture)).setImageResource(pictureId);
        button_play = (Button) findViewById(R.id.button_play);
        button_play.setOnClickListener(this);
        findViewById(R.id.button_ringtone).setOnClickListener(this);
        findViewById(R.id.button_wallpaper).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_play) {
            // Play starts a new player; any later tap while one exists stops it.
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(this, soundId);
                // At the end of the sound the player is released and the label returns to play, so
                // the next tap starts over.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopPlaying();
                    }
                });
                mediaPlayer.start();
                button_play.setText(R.string.stop);
            } else {
                stopPlaying();
            }
        } else if (id == R.id.button_ringtone) {
            setRingtone();
        } else if (id == R.id.button_wallpaper) {
            try {
                // Any exception from decoding or setting the bitmap ends in the failure toast, and
                // then no full page ad is tried.
                WallpaperManager.getInstance(this).setBitmap(BitmapFactory.decodeResource(getResources(), pictureId));
                Toast.makeText(this, getString(R.string.wallpaper_set, ringtone_name), Toast.LENGTH_SHORT).show();
                showFullPageAd();
            } catch (Exception e) {
                Toast.makeText(this, R.string.wallpaper_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Does nothing to the player when there is none, so onPause and the completion listener can
     * call it at any time; the label is reset either way.
     */
    void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field makes the next play tap create a fresh player.
            mediaPlayer = null;
        }
        button_play.setText(R.string.play);
    }

    // The sound is entered in the media store as a ringtone, and its uri becomes the default one.
    void setRingtone() {
        // From Android 6 on, changing the default ringtone needs the "modify system settings"
        // permission; without it the system screen for this app opens and the method returns, so
        // the user has to tap again after allowing it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
            Toast.makeText(this, R.string.allow_settings, Toast.LENGTH_LONG).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, ringtone_name + ".wav");
        values.put(MediaStore.MediaColumns.TITLE, ringtone_name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/x-wav");
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
        try {
            // The returned uri names the new media row, whose file then receives the raw sound.
            Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            try (InputStream in = getResources().openRawResource(soundId);
                 OutputStream out = getContentResolver().openOutputStream(uri)) {
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // Runs only after the copy has finished, so the default ringtone points at a complete
            // file.
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, uri);
            Toast.makeText(this, getString(R.string.ringtone_set, ringtone_name), Toast.LENGTH_SHORT).show();
            showFullPageAd();
        } catch (Exception e) {
            Toast.makeText(this, R.string.ringtone_failed, Toast.LENGTH_SHORT).show();
        }
    }

    // Full page ad on every second ringtone or wallpaper set, as GurbaniActivity does with showad
    void showFullPageAd() {
        // Java's % keeps the sign, so the starting value -1 gives -1 and the first set only raises
        // the count to 0; the second set, at 0, tries an ad.
        if (ConfigApp.showSettingAd % 2 == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (ConfigApp.isAdMobFailed && ConfigApp.startAppAdInner != null && ConfigApp.startAppAdInner.isReady()) {
                ConfigApp.startAppAdInner.showAd();
            } else {
                // With no ad to show, this cancels the increment below, so the count stays even
                // and the next set tries again; e.g. 0 stays 0.
                ConfigApp.showSettingAd--;
            }
        }
        ConfigApp.showSettingAd++;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases the sound whenever the screen leaves the foreground.
        stopPlaying();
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back, including its slide transition.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;//finish current activity
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
