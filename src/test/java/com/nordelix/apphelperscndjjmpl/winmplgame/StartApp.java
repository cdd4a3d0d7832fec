/*
 * Launches the splash with a launcher intent against stubs/adconfig as it is and lets one second
 * pass. It grants the storage request if one was made, then steps the clock until the splash
 * finishes. It prints the permission step, the number of entries loaded, which splash interstitial
 * was created and which screen opened, asserting nothing.
 */
package com.nordelix.apphelperscndjjmpl.winmplgame;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import adconfig.AdConfigServer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher would, under Robolectric, against the ad config server stand-in
 * serving stubs/adconfig, grants the storage permissions when asked, and prints what happened.
 * Run by the README's start command; not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        AdConfigServer server = new AdConfigServer(new File("stubs/adconfig"));
        mpljjscnd_Splash_Screen.configUrl = server.url;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        mpljjscnd_Splash_Screen splash = Robolectric.buildActivity(mpljjscnd_Splash_Screen.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // This is null when the splash asked for nothing.
        String[] asked = shadowOf(splash).getLastRequestedPermission() == null ? null
                : shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        System.out.println("storage permission asked: " + (asked != null));
        if (asked != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            // new int[asked.length] is all zeros, and PERMISSION_GRANTED is 0, so every permission
            // reads as granted.
            splash.onRequestPermissionsResult(1, asked, new int[asked.length]);
        }
        for (int i = 0; i < 300 && !splash.isFinishing(); i++) {
            // Unlike idle(), idleFor moves the clock, so delayed posts fire too. The 300 steps of
            // 100 ms allow 30 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        server.stop();
        System.out.println("config entries loaded: " + mpljjscnd_Splash_Screen.adConfigs.size());
        // Reports only which interstitial object exists, not whether it loaded.
        String path = mpljjscnd_Splash_Screen.adMobInterstitial != null ? "admob"
                : splash.fbInterstitial != null ? "fb" : "none";
        System.out.println("splash ad: " + path);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Skips intents without a component.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            System.out.println("opened: nothing, splash " + (splash.isFinishing() ? "finished" : "still showing"));
        } else if (next.getComponent().getClassName().equals(mpljjscnd_QurekaActivity.class.getName())) {
            // Builds the Qureka screen from the same intent to read the URL its WebView loaded.
            mpljjscnd_QurekaActivity qureka = Robolectric.buildActivity(mpljjscnd_QurekaActivity.class, next).setup().get();
            System.out.println("opened: Qureka screen showing " + shadowOf(qureka.webView).getLastLoadedUrl());
        } else {
            System.out.println("opened: " + next.getComponent().getShortClassName());
        }
    }
}
