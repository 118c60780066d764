/*
 * Runs the game activity under Robolectric and drives it through the static entry points the
 * game's native code calls, each taking a string argument. The full-screen ad lives in the static
 * fullScreenAd, so setup clears it before building each activity. The banner lives in the
 * instance's adView. Loads answer on the main looper, so idle must run before a visible banner or
 * a LOADED ad can be seen. network decides whether anything is asked for at all.
 */
package com.mivevan.jellymonster;

import static com.mivevan.jellymonster.Start.idle;
import static com.mivevan.jellymonster.Start.network;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class JellymonsterTest {
    private ActivityController<jellymonster> controller;
    private jellymonster game;

    @Before
    public void openTheGame() {
        network(true);
        // fullScreenAd is static and would outlive the previous test's activity, so it is cleared
        // before the next one is built.
        jellymonster.fullScreenAd = null;
        controller = Robolectric.buildActivity(jellymonster.class).create().start().resume();
        game = controller.get();
    }

    @Test
    public void startShowsTheGameAndHandsItTouches() {
        assertSame(game.mGLSurfaceView, game.findViewById(R.id.game_gl_surfaceview));
        assertNotNull(game.findViewById(R.id.ad));
        assertFalse(game.versionOfGame);
        // The first touch down sets versionOfGame, which starts false; istouchdown follows each
        // down and up.
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(game.versionOfGame);
        assertTrue(game.istouchdown);
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(game.istouchdown);
    }

    @Test
    public void bannerIsHiddenUntilLoadedAndOutlivesPause() {
        jellymonster.LoadBannerAd("");
        // The banner view stays GONE until its load answers, 100 ms later on the main looper.
        assertEquals(View.GONE, game.findViewById(R.id.ad).getVisibility());
        idle();
        assertEquals(View.VISIBLE, game.findViewById(R.id.ad).getVisibility());
        controller.pause().resume();
        // Pause and resume keep the same adView in the layout rather than making a new one.
        assertSame(game.findViewById(R.id.ad), game.adView);
    }

    @Test
    public void bannerAskedForOfflineLoadsAtTheNextResumeOnline() {
        network(false);
        jellymonster.LoadBannerAd("");
        // Offline, no adView is made, and a resume that is still offline makes none either; the
        // request waits for a resume with the network on.
        assertNull(game.adView);
        controller.pause().resume();
        assertNull(game.adView);
        network(true);
        controller.pause().resume();
        idle();
        assertEquals(View.VISIBLE, game.adView.getVisibility());
    }

    @Test
    public void locationComesFromTheNetworkElseGpsElseTheKeptCopy() {
        ShadowLocationManager locations = shadowOf((LocationManager) game.getSystemService(Context.LOCATION_SERVICE));
        // getLocation tries the network provider's last fix, then GPS, then a copy of the last fix
        // it returned; with none of these it returns null.
        assertNull(game.getLocation());
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(LocationManager.GPS_PROVIDER));
        assertEquals(LocationManager.GPS_PROVIDER, game.getLocation().getProvider());
        Location network = location(LocationManager.NETWORK_PROVIDER);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);
        assertEquals(LocationManager.NETWORK_PROVIDER, game.getLocation().getProvider());

        // With both providers cleared, the result must match the earlier network fix in each field
        // checked below.
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        Location kept = game.getLocation();
        assertEquals(network.getProvider(), kept.getProvider());
        assertEquals(network.getTime(), kept.getTime());
        assertEquals(network.getLatitude(), kept.getLatitude(), 0);
        assertEquals(network.getLongitude(), kept.getLongitude(), 0);
        assertEquals(network.getAltitude(), kept.getAltitude(), 0);
        assertEquals(network.getSpeed(), kept.getSpeed(), 0);
        assertEquals(network.getBearing(), kept.getBearing(), 0);
        assertEquals(network.getAccuracy(), kept.getAccuracy(), 0);
    }

    private static Location location(String provider) {
        Location l = new Location(provider);
        // Each field gets a value other than its default, so a copy that drops any of them fails
        // the comparison above.
        l.setTime(1234567L);
        l.setLatitude(51.5);
        l.setLongitude(-0.25);
        l.setAltitude(12.5);
        l.setSpeed(3.5f);
        l.setBearing(90f);
        l.setAccuracy(8f);
        return l;
    }

    @Test
    public void fullScreenAdIsShownOnceLoadedAndMadeAnewWhenClosed() {
        jellymonster.CreateFullScreenAd("");
        Interstitials first = jellymonster.fullScreenAd;
        assertEquals(AdServices.CREATED, first.getAdSate());
        // Asked to show before the load answers, the ad is left CREATED and nothing is shown.
        jellymonster.ShowFullScreenAd("");
        assertEquals(AdServices.CREATED, first.getAdSate());
        idle();
        assertEquals(AdServices.LOADED, first.getAdSate());
        jellymonster.ShowFullScreenAd("");
        assertEquals(AdServices.CLOSED, first.getAdSate());
        // Showing an ad that is already CLOSED makes a new fullScreenAd instead, and that ad loads
        // on the next idle.
        jellymonster.ShowFullScreenAd("");
        assertNotSame(first, jellymonster.fullScreenAd);
        idle();
        assertEquals(AdServices.LOADED, jellymonster.fullScreenAd.getAdSate());
    }

    @Test
    public void noFullScreenAdWithoutANetwork() {
        network(false);
        jellymonster.CreateFullScreenAd("");
        jellymonster.ShowFullScreenAd("");
        // Offline, neither create nor show makes an ad, so fullScreenAd stays null.
        assertNull(jellymonster.fullScreenAd);
    }

    @Test
    public void openUrlStartsAView() {
        jellymonster.openURL("https://example.org/jelly");
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/jelly", view.getDataString());
    }

    @Test
    public void exitDropsTheAdsAndFinishes() {
        jellymonster.LoadBannerAd("");
        jellymonster.CreateFullScreenAd("");
        game.pd.show();
        // myexit destroys the banner and the full-screen ad and clears both references, dismisses
        // the progress dialog and finishes the activity.
        jellymonster.myexit("");
        assertNull(game.adView);
        assertNull(jellymonster.fullScreenAd);
        assertFalse(game.pd.isShowing());
        assertTrue(game.isFinishing());
    }
}
