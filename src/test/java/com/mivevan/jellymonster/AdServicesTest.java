/*
 * Drives AdServices under Robolectric through its start command. It reads the service's ad states
 * from the shared preferences under PREFS_NAME, and its banner answers from broadcasts that carry
 * bannerLoaded. Each test begins online, with the service created and started with the do-nothing
 * task. Tests then hand it further tasks by calling onStartCommand directly with the same intent
 * shape. Ad loads answer on the main looper, so idle must run before any LOADED state or banner
 * broadcast can be seen. Checks made before idle show the state an ad is left in when it is asked
 * for.
 */
package com.mivevan.jellymonster;

import static com.mivevan.jellymonster.Start.idle;
import static com.mivevan.jellymonster.Start.network;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdSize;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class AdServicesTest {
    /**
     * Goes in each intent's Class extra; the tests expect the service's broadcasts under this
     * action and expect INTENT_FILTER to equal it.
     */
    private static final String ACTION = "com.mivevan.jellymonster.GAME";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that a test can destroy the service through its lifecycle rather than through the
     * AD_DESTROY task.
     */
    private ServiceController<AdServices> controller;
    private AdServices service;

    @Before
    public void startTheService() {
        // The network must be on before start, since an offline start makes no banner, as
        // resumeMakesTheBannerThatAnOfflineStartCouldNot shows.
        network(true);
        start();
    }

    private void start() {
        controller = Robolectric.buildService(AdServices.class, task(AdServices.AD_DO_NOTING)).create().startCommand(0, 1);
        service = controller.get();
    }

    /**
     * Builds the only intent shape the tests send: Class names the action and Task picks the
     * service's work as one of the AD_ constants.
     */
    private static Intent task(int task) {
        return new Intent().putExtra("Class", ACTION).putExtra("Task", task);
    }

    private void perform(int task) {
        // Calls onStartCommand straight on the instance, so no lifecycle step runs and the call
        // returns at once; anything the task loads still needs idle.
        service.onStartCommand(task(task), 0, 2);
    }

    private int pref(String key) {
        // A key never written reads as 0, which the exit test relies on to see that isexitPause
        // was not set.
        return app.getSharedPreferences(AdServices.PREFS_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    private long bannerBroadcasts() {
        // Counts the broadcasts sent since the test began with this action and bannerLoaded equal
        // to 1; Robolectric keeps all of them, so within a test the count only grows.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> ACTION.equals(intent.getAction()) && intent.getIntExtra("bannerLoaded", 0) == 1).count();
    }

    @Test
    public void startLoadsTheBannerAndBothFullScreenAds() {
        assertNotNull(service.myView.findViewById(R.id.adView));
        assertEquals(AdServices.CREATED, pref("fullScreenAdLoaded"));
        assertEquals(AdServices.CREATED, pref("fullScreenAdExitLoaded"));
        // Nothing has answered yet, because ad loads are posted to the main looper and run only
        // when idle advances it.
        assertEquals(0L, bannerBroadcasts());
        idle();
        assertEquals(AdServices.LOADED, pref("fullScreenAdLoaded"));
        assertEquals(AdServices.LOADED, pref("fullScreenAdExitLoaded"));
        // Once loaded, the overlay is as tall as the smart banner, round(50 dp times density): 50
        // px at density 1, 100 px at density 2.
        assertEquals(AdSize.SMART_BANNER.getHeightInPixels(service), service.params.height);
        assertEquals(1L, bannerBroadcasts());
        // A do-nothing task that carries heightPixels, here 0, makes the loaded banner announce
        // itself again, so the count goes from 1 to 2.
        service.onStartCommand(task(AdServices.AD_DO_NOTING).putExtra("heightPixels", 0), 0, 2);
        assertEquals(2L, bannerBroadcasts());
    }

    @Test
    public void fullScreenAdIsShownOnlyWhenLoadedAndCanBeDropped() {
        idle();
        // The InterstitialAd used here opens and closes within show, so a loaded ad that is shown
        // ends CLOSED.
        perform(AdServices.AD_SHOW_FULL_SCREEN);
        assertEquals(AdServices.CLOSED, pref("fullScreenAdLoaded"));
        perform(AdServices.AD_CREATE_FULL_SCREEN);
        // The ad made just before has not loaded, because no idle ran, so this show is refused and
        // the state stays CREATED.
        perform(AdServices.AD_SHOW_FULL_SCREEN);
        assertEquals(AdServices.CREATED, pref("fullScreenAdLoaded"));
        // After the NULL variant, even a second of looper time leaves the state at CREATED, so the
        // pending load never reports.
        perform(AdServices.AD_SHOW_FULL_SCREEN_NULL);
        idle();
        assertEquals(AdServices.CREATED, pref("fullScreenAdLoaded"));
    }

    @Test
    public void pauseAndResumeTakeTheOverlayOffAndPutItBack() {
        idle();
        perform(AdServices.AD_RESUME);
        assertNotNull(service.myView.getParent());
        perform(AdServices.AD_PAUSE);
        // Pause takes the overlay view out of its parent; destroying the service after a resume
        // does so as well.
        assertNull(service.myView.getParent());
        perform(AdServices.AD_RESUME);
        controller.destroy();
        assertNull(service.myView.getParent());
    }

    @Test
    public void resumeMakesTheBannerThatAnOfflineStartCouldNot() {
        // The service from startTheService is destroyed first, so that its own banner cannot add
        // to the count.
        controller.destroy();
        network(false);
        start();
        idle();
        assertEquals(0L, bannerBroadcasts());
        network(true);
        // A resume, now online, makes the banner that the offline start skipped.
        perform(AdServices.AD_RESUME);
        idle();
        assertEquals(1L, bannerBroadcasts());
    }

    @Test
    public void destroyDropsEveryAd() {
        perform(AdServices.AD_DESTROY);
        assertNoAdAnswers();
    }

    @Test
    public void stoppingTheServiceDropsEveryAd() {
        controller.destroy();
        assertNoAdAnswers();
    }

    /**
     * After a full second there must be no banner broadcast and both full-screen states must still
     * be CREATED, so loads pending at destroy never report.
     */
    private void assertNoAdAnswers() {
        idle();
        assertEquals(0L, bannerBroadcasts());
        assertEquals(AdServices.CREATED, pref("fullScreenAdLoaded"));
        assertEquals(AdServices.CREATED, pref("fullScreenAdExitLoaded"));
    }

    @Test
    public void exitAdShowsItselfOnceLoadedWhenTheGameIsExiting() {
        idle();
        perform(AdServices.AD_CREATE_FULL_SCREEN_EXIT);
        assertEquals(AdServices.CREATED, pref("fullScreenAdExitLoaded"));
        idle();
        assertEquals(AdServices.LOADED, pref("fullScreenAdExitLoaded"));
        perform(AdServices.AD_SHOW_FULL_SCREEN_EXIT);
        // Showing the exit ad while isexit is unset writes no isexitPause, so it reads as 0.
        assertEquals(0, pref("isexitPause"));
        // With isexit at 1, creating the exit ad is enough: once it loads it shows itself and
        // isexitPause becomes 1.
        service.writeIntPreference("isexit", 1);
        perform(AdServices.AD_CREATE_FULL_SCREEN_EXIT);
        idle();
        assertEquals(1, pref("isexitPause"));
    }

    @Test
    public void aRestartWithNoIntentStaysSticky() {
        // A null intent, as a sticky restart gives, must still return START_STICKY rather than
        // fail on the missing extras.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 3));
        assertEquals(ACTION, service.INTENT_FILTER);
    }
}
