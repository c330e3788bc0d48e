/*
 * Stand-in for the StartApp full page ad: there is no ad server here, so a load ends as on an
 * offline phone, the ad is never ready and showing it shows nothing.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public enum AdMode {
        FULLPAGE
    }

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdMode adMode) {
    }

    public boolean isReady() {
        return false;
    }

    public boolean showAd() {
        return false;
    }
}
