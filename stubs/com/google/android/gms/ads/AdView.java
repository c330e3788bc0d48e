/*
 * Stand-in for Google Mobile Ads' banner view: layouts inflate it, and it shows nothing because no
 * ad can be loaded here (see AdRequest).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener = new AdListener();
    private boolean destroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * The request is ignored, and no ad size or unit id is needed first, unlike the real view.
     */
    public void loadAd(AdRequest request) {
        // Answered later on the main thread, as the real service answers a request, unless the
        // view has been destroyed by then.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
