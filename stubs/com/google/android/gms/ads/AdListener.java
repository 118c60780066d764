// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves:
// only the members that jellymonster, AdServices and Interstitials call. Every ad loads 100 ms after it is asked for.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
