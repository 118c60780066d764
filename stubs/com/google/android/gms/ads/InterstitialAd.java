// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves:
// only the members that jellymonster, AdServices and Interstitials call. Every ad loads 100 ms after it is asked for.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main thread, as loadAd of AdView does. */
    public void loadAd(AdRequest request) {
        mainThread.postDelayed(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded();
        }, AdView.LOAD_MILLIS);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ad when it is loaded, as if the user closed it at once. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
