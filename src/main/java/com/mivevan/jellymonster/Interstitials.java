/*
 * Wraps one interstitial ad that starts loading as soon as it is built, keeps its latest state and
 * reports each change to the game through static jellymonster calls.
 */
package com.mivevan.jellymonster;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

// the game's full-screen ad; its states are AdServices' numbers, handed to the game as they change
public class Interstitials {
    private final InterstitialAd interstitialAd;
    private int adState = AdServices.NOT_CREATED;

    public Interstitials(jellymonster activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.AD_ID);
        // CREATED is reported before any listener exists, so the game always sees it before
        // LOADED, CLOSED or FAILED.
        setAdState(AdServices.CREATED);
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                setAdState(AdServices.LOADED);
                jellymonster.AdLoaded(true);
            }

            @Override
            public void onAdClosed() {
                setAdState(AdServices.CLOSED);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                setAdState(AdServices.FAILED);
            }
        });
        // The listener is registered before this request, so the load's answer reaches it.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Every state change passes here, keeping adState and the game's copy equal.
     */
    private void setAdState(int state){
        adState = state;
        jellymonster.AdCurrentState(state);
    }

    public int getAdSate(){
        return adState;
    }

    public void showFullScreenAd(){
        // With nothing loaded the call does nothing, and the state is left as it was.
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }

    public void nullAllListner(){
        // Afterwards callbacks no longer change adState or notify the game.
        interstitialAd.setAdListener(null);
    }
}
