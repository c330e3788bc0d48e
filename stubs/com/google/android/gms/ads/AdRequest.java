/*
 * Stand-in for Google Mobile Ads' AdRequest. There is no ad server here, so every load ends as on
 * an offline phone: the ad's listener hears onAdFailedToLoad with the network error code.
 */
package com.google.android.gms.ads;

public class AdRequest {
    static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
