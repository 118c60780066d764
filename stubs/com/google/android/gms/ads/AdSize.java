// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves:
// only the members that jellymonster, AdServices and Interstitials call. Every ad loads 100 ms after it is asked for.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(50);

    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
