package com.app.gurbaniringtoneswallpaper;

import com.google.android.gms.analytics.Tracker;
import com.startapp.android.publish.adsCommon.StartAppAd;

/*Values shared by the screens and the ad listeners*/
public class ConfigApp {

    // Shared tracker of the ad listeners; HomeActivity and MainActivity set it.
    public static Tracker tracker;
    // Set when an AdMob full page ad fails, so the StartApp one is shown instead.
    public static boolean isAdMobFailed = false;
    /**
     * StartApp full page ad used once isAdMobFailed is set; it may be null, so readers check it
     * and isReady first.
     */
    public static StartAppAd startAppAdInner;
    // Size of a ringtone tile, worked out by MainActivity.
    public static int width;
    public static int height;
    // Taps on gurbani names; an interstitial is shown on every second one.
    public static int showad = 0;
    // Ringtones and wallpapers set; HomeActivity resets it to -1 on leaving.
    public static int showSettingAd = -1;
}
