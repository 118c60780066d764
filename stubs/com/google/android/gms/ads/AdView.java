// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves:
// only the members that jellymonster, AdServices and Interstitials call. Every ad loads 100 ms after it is asked for.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    static final long LOAD_MILLIS = 100;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main thread, as an ad over the network does, to whichever listener is set by then. */
    public void loadAd(AdRequest request) {
        mainThread.postDelayed(() -> {
            if (!destroyed && listener != null) listener.onAdLoaded();
        }, LOAD_MILLIS);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }
}
