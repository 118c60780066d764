/*
 * An Android service hosts a banner ad in an overlay window at the bottom of the screen and two
 * interstitial ads, a main one and an exit one. Callers start it with intents that carry a "Task"
 * code, a broadcast action name under "Class" and an optional "heightPixels" value. onCreate
 * builds the overlay, asks for the banner and both interstitials, and each later start command is
 * sent through perFormTasks. Banner readiness goes back to the caller as a broadcast, while the
 * interstitial states are written as integers into the "AD_SERVICES" shared preferences for other
 * code to poll.
 */
package com.mivevan.jellymonster;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdServices extends Service{
    /**
     * Task codes read from the "Task" extra and dispatched by perFormTasks; a code with no
     * matching case does nothing.
     */
    public static final int AD_DO_NOTING = 1;
    public static final int AD_LOAD_BANNER = 2;
    public static final int AD_CREATE_FULL_SCREEN = 3;
    public static final int AD_SHOW_FULL_SCREEN = 4;
    public static final int AD_PAUSE = 5;
    public static final int AD_RESUME = 6;
    public static final int AD_DESTROY = 7;
    public static final int AD_CREATE_FULL_SCREEN_EXIT = 8;
    public static final int AD_SHOW_FULL_SCREEN_EXIT = 9;
    public static final int AD_SHOW_FULL_SCREEN_NULL = 10;
    public static final int AD_CREATE_FULL_SCREEN_2 = 11;
    public static final int AD_SHOW_FULL_SCREEN_2 = 12;
    /**
     * Load states written under "fullScreenAdLoaded" and "fullScreenAdExitLoaded"; a normal run
     * goes 1, then 2, then 4 after closing, or 1 then 3 on failure.
     */
    public static final int NOT_CREATED = 0;
    public static final int CREATED = 1;
    public static final int LOADED = 2;
    public static final int FAILED = 3;
    public static final int CLOSED = 4;
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Each ad object is owned by this service, and dropping one always means clearing its listener
     * first so a late callback cannot write stale state.
     */
    private InterstitialAd interstitialAd = null;
    private InterstitialAd interstitialAd2 = null;
    private InterstitialAd interstitialAd3 = null;
    private InterstitialAd interstitialAd_exit = null;
    private AdView adView = null;
    RelativeLayout relat;
    LayoutInflater inflater = null;
    /**
     * Action name taken from the last non-null start intent and used for every broadcast, so it
     * stays null until the first start command arrives.
     */
    public String INTENT_FILTER;
    WindowManager wm = null;
    WindowManager.LayoutParams params = null;
    View myView = null;
    /**
     * Stays 0 until the banner has loaded, so onStartCommand treats a nonzero value as "banner
     * already loaded".
     */
    public int heightPixels = 0;
    public static final String PREFS_NAME = "AD_SERVICES";

    @Override
    public void onCreate() {
        super.onCreate();

        // The overlay height comes from this value, so the window starts out with no height.
        heightPixels = 0;

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // banner overlay window, kept at zero height until an ad is loaded
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.FILL_PARENT, heightPixels, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        // Together with FILL_PARENT width this pins the not-focusable overlay across the bottom
        // edge, leaving touches and keys for the windows behind it.
        params.gravity = Gravity.BOTTOM;
        // Inflated once and reused for every add and remove of the overlay; the layout must
        // contain R.id.adView or createBanner cannot find the banner.
        myView = inflater.inflate(R.layout.service, null);

        // All three loads need a network when the service is created; any that are skipped here
        // can be retried later by a resume or a create task.
        createBanner();
        createFullScreenAd();
        createFullScreenAdExit();
    }

    private void createBanner(){
        // Guarding on adView keeps one listener and one banner; without a network nothing is set
        // up and adView stays null, so AD_RESUME will try again.
        if(adView == null && isNetworkAvailable(this)){
            adView = (AdView)myView.findViewById(R.id.adView);

            adView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    Log.e("AdServices banner onAdLoaded","Called");
                    // The smart banner height for this device replaces the zero height, so the
                    // overlay grows to fit the ad only once there is something to show.
                    heightPixels = AdSize.SMART_BANNER.getHeightInPixels(AdServices.this);
                    params.height = heightPixels;
                    // Any window failure is swallowed here so that the broadcast below is still
                    // sent.
                    try{
                        if(wm !=null){
                            wm.updateViewLayout(myView, params);
                            wm.addView(myView, params);

                        }
                    }catch (Exception ex){
                    }
                    // Sends the extra bannerLoaded=1 on the caller's action so the caller can make
                    // room for the banner.
                    sendBroadcastMessage(INTENT_FILTER,1,"bannerLoaded");
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLeftApplication() {
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e("AdServices onAdFailedToLoad","Called");

                    // Code to be executed when an ad request fails.
                    if(isNetworkAvailable(AdServices.this))
                        adView.loadAd(new AdRequest.Builder().build());
                }
            });

            if(adView != null && isNetworkAvailable(this))
                adView.loadAd(new AdRequest.Builder().build());


        }
    }
    /**
     * Builds an intent with the given action and adds the int extra only when arg1 is not -1 and
     * the key is non-null, for example (action, 1, "bannerLoaded") gives bannerLoaded=1, while
     * (action, -1, "x") gives a bare intent.
     */
    private void sendBroadcastMessage(String intentFilterName,int arg1,String extraKey){
        Intent intent = new Intent(intentFilterName);
        if(arg1 != -1 && extraKey !=null)
            intent.putExtra(extraKey, arg1);
        sendBroadcast(intent);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("AdServices onStartCommand","Called  "+startId );

        // A null intent is handled by only logging it, which happens when the system restarts this
        // sticky service.
        if(intent != null){
            INTENT_FILTER = intent.getStringExtra("Class");
            Log.e("AdServices onStartCommand","Called  "+startId+"  "+INTENT_FILTER );
            // The default is 1, so only an explicit 0 asks for a resend; if heightPixels is
            // already nonzero, the caller gets the bannerLoaded broadcast again without waiting
            // for a new load.
            int hgt = intent.getIntExtra("heightPixels",1);
            if(hgt == 0){
                if(heightPixels != 0)
                    sendBroadcastMessage(INTENT_FILTER,1,"bannerLoaded");
            }
            perFormTasks(intent.getIntExtra("Task",AD_DO_NOTING));
        }else{
            Log.e("AdServices onStartCommand NULL CKECK","Called  "+startId );
        }
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed, which is why
        // the null intent branch above exists.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound, so all requests arrive
        // as start intents.
        return null;
    }
    @Override
    public void onStart(Intent intent, int startId) {
        // The service is starting, due to a call to startService()
    }
    /**
     * Replaces any existing main interstitial with a fresh one, so the preference shows 0 and then
     * right away 1 before the new load finishes; with no network the old ad and its state are
     * kept.
     */
    public void createFullScreenAd(){
        if(isNetworkAvailable(this)){
            if(interstitialAd != null){
                interstitialAd.setAdListener(null);
                interstitialAd = null;
                writeIntPreference("fullScreenAdLoaded",NOT_CREATED);
            }
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AD_UNIT_ID);
            writeIntPreference("fullScreenAdLoaded",CREATED);
            interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    // A second key, "NativeAdLoaded", is set to 1 alongside the LOADED state for
                    // other code to read.
                    writeIntPreference("NativeAdLoaded",1);
                    writeIntPreference("fullScreenAdLoaded",LOADED);
                }

                @Override
                public void onAdOpened() {
                }

                // After the ad is closed it cannot be shown again, so callers need
                // AD_CREATE_FULL_SCREEN to get a new one.
                @Override
                public void onAdClosed() {
                    writeIntPreference("fullScreenAdLoaded",CLOSED);
                }

                @Override
                public void onAdLeftApplication() {
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    writeIntPreference("fullScreenAdLoaded",FAILED);
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
    public void writeIntPreference(String keyValue,int value){
        SharedPreferences sp = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(keyValue, value);
        // commit writes synchronously, so a readIntPreference made right after, even from an ad
        // listener, sees the new value.
        editor.commit();
    }
    /**
     * Reads from the same "AD_SERVICES" file that writeIntPreference writes, returning
     * defaultValue when the key has never been written.
     */
    public int readIntPreference(String keyValue,int defaultValue){
        SharedPreferences sp = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getInt(keyValue,defaultValue);
    }
    /**
     * Works like createFullScreenAd but keeps its state under "fullScreenAdExitLoaded", and may
     * show the ad itself as soon as it loads.
     */
    public void createFullScreenAdExit(){
        if(isNetworkAvailable(this)){
            if(interstitialAd_exit != null){
                interstitialAd_exit.setAdListener(null);
                interstitialAd_exit = null;
                writeIntPreference("fullScreenAdExitLoaded",NOT_CREATED);
            }
            interstitialAd_exit = new InterstitialAd(this);
            interstitialAd_exit.setAdUnitId(AD_UNIT_ID);
            writeIntPreference("fullScreenAdExitLoaded",CREATED);
            interstitialAd_exit.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    writeIntPreference("fullScreenAdExitLoaded",LOADED);
                    // show right away if the user is already exiting
                    if(readIntPreference("isexit",0) == 1){
                        // Writes "isexitPause"=1 before showing so that other code reading the
                        // preferences can tell the exit ad was shown on load.
                        writeIntPreference("isexitPause",1);
                        interstitialAd_exit.show();
                    }

                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLeftApplication() {
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    writeIntPreference("fullScreenAdExitLoaded",FAILED);
                }
            });
            interstitialAd_exit.loadAd(new AdRequest.Builder().build());
        }
    }


    /**
     * Only the null check uses the context argument, since the connectivity manager comes from
     * this service; any exception, or no active connected network, gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean outcome = false;
        if(context !=null){
            try {
                ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo networkInfo = cm.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable() ) {
                    outcome = true;
                }
            } catch (Exception e) {
            }
        }
        return outcome;
    }
    /**
     * Most tasks check for null before acting, so a show task sent before its ad has loaded, or
     * after AD_DESTROY, does nothing rather than waiting.
     */
    public void perFormTasks(int task){
        switch (task){
            case AD_DO_NOTING:
                break;
            case AD_CREATE_FULL_SCREEN:
                createFullScreenAd();
                break;
            case AD_SHOW_FULL_SCREEN:
                if(interstitialAd != null && interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
                break;
            // Pauses the banner and takes the overlay off the screen; removing a view that is not
            // attached throws, and that exception is ignored.
            case AD_PAUSE:
                if(adView != null){
                    adView.pause();
                    if(wm !=null){
                        try{
                            wm.removeView(myView);
                        }catch (Exception ex){
                        }
                    }

                }
                break;
            // Puts a paused banner back on screen, or starts a fresh banner if none exists yet,
            // for example when the service was created offline.
            case AD_RESUME:
                if(adView != null){
                    adView.resume();
                    if(wm !=null){
                        try{
                            wm.addView(myView, params);
                        }catch (Exception ex){
                        }
                    }
                }else
                    createBanner();
                break;
            // Releases every ad but leaves the service running, so later create or resume tasks
            // can build the ads again.
            case AD_DESTROY:
                if(adView != null){
                    adView.destroy();
                    adView.setAdListener(null);
                    adView = null;
                }
                if(interstitialAd != null){
                    interstitialAd.setAdListener(null);
                    interstitialAd = null;
                }
                if(interstitialAd2 != null){
                    interstitialAd2.setAdListener(null);
                    interstitialAd2 = null;
                }
                if(interstitialAd3 != null){
                    interstitialAd3.setAdListener(null);
                    interstitialAd3 = null;
                }
                if(interstitialAd_exit != null){
                    interstitialAd_exit.setAdListener(null);
                    interstitialAd_exit = null;
                }
                break;
            case AD_CREATE_FULL_SCREEN_EXIT:
                createFullScreenAdExit();
                break;
            case AD_SHOW_FULL_SCREEN_EXIT:
                if(interstitialAd_exit != null && interstitialAd_exit.isLoaded()){
                    interstitialAd_exit.show();
                }
                break;
            // Drops the main interstitial without writing a preference, so "fullScreenAdLoaded"
            // keeps whatever value it last had.
            case AD_SHOW_FULL_SCREEN_NULL:
                if(interstitialAd != null){
                    interstitialAd.setAdListener(null);
                    interstitialAd = null;
                }
                break;
        }

    }
    /**
     * Does the same teardown as AD_DESTROY and also removes the overlay window, ignoring the error
     * if it was never added.
     */
    @Override
    public void onDestroy() {
        if(adView != null){
            adView.destroy();
            adView.setAdListener(null);
            adView = null;
        }
        if(interstitialAd != null){
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
        if(interstitialAd2 != null){
            interstitialAd2.setAdListener(null);
            interstitialAd2 = null;
        }
        if(interstitialAd3 != null){
            interstitialAd3.setAdListener(null);
            interstitialAd3 = null;
        }
        if(interstitialAd_exit != null){
            interstitialAd_exit.setAdListener(null);
            interstitialAd_exit = null;
        }
        try{
            wm.removeView(myView);
        }catch (Exception ex){

        }
        stopSelf();
        super.onDestroy();
    }
}
