package com.mivevan.jellymonster;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The start: opens the game as Android's launcher does, with the phone online. Run it with mvn -B test -Dtest=Start. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** Turns the phone's network on or off: Robolectric starts with none. */
    static void network(boolean on) {
        // Swaps the shadow's active network: null reads as offline to the code under test.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected Wi-Fi, marked available, so connectivity checks see the phone as online.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper for a second: long enough for the ads to answer. */
    static void idle() {
        // Advances the main looper's clock by one second and runs every task that falls due; the
        // ads answer at 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void start() {
        network(true);
        jellymonster game = Robolectric.buildActivity(jellymonster.class).create().start().resume().visible().get();
        jellymonster.LoadBannerAd(""); // as the game's C++ code does once it runs
        // Here the "Class" extra ends in ".AD", not ".GAME" as in AdServicesTest.
        AdServices service = Robolectric.buildService(AdServices.class,
                new Intent().putExtra("Class", "com.mivevan.jellymonster.AD").putExtra("Task", AdServices.AD_LOAD_BANNER))
                .create().startCommand(0, 1).get();
        idle();

        System.out.println("jellymonster's screen:");
        print(game.findViewById(android.R.id.content), "  ");
        // The height is in pixels, as taken from the smart banner size.
        System.out.println("AdServices' overlay height: " + service.params.height + " px");
    }

    private static void print(View view, String indent) {
        // Views with no id print no name, since getResourceEntryName fails for NO_ID.
        String id = view.getId() == View.NO_ID ? "" : " @" + view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getSimpleName() + id
                + (view.getVisibility() == View.VISIBLE ? " shown " : " hidden ") + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            // Depth first, two more spaces of indent per level.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
