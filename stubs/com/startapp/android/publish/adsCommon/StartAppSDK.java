/*
 * Stand-in for the StartApp ad SDK's set-up call: there is no ad service here to sign in to.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String developerId, String appId, boolean returnAds) {
    }
}
