/*
 * Drives the splash screen under Robolectric against a local AdConfigServer. The tests check its
 * timing, the storage permission request, the offline path, the config fetch and which screen it
 * opens next. Most tests serve a copy of the stubs data file with some keys changed, point the
 * splash's static configUrl at the server, and then move the main looper with idleTo, idle or
 * runUntil. The splash's static adConfigs and adMobInterstitial outlive each activity, so
 * clearConfig resets them before every test.
 */
package com.nordelix.apphelperscndjjmpl.winmplgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import adconfig.AdConfigServer;

import com.google.android.gms.ads.MobileAds;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest
{
    private static final String PACKAGE = "com.nordelix.apphelperscndjjmpl.winmplgame";
    /**
     * The tests expect both permissions in this order, with request code 1.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private AdConfigServer server;
    /**
     * The uptime at creation is the zero point for idleTo. It is taken before setup so that
     * timings count from before onCreate.
     */
    private long created;

    @Before
    public void clearConfig()
    {
        // Without this, runUntil in the permission test would see an earlier test's entry and stop
        // at once, and size checks would count it.
        mpljjscnd_Splash_Screen.adConfigs.clear();
        mpljjscnd_Splash_Screen.adMobInterstitial = null;
    }

    @After
    public void stopServer()
    {
        // Not every test starts a server; the launch-timing test has none.
        if (server != null) server.stop();
    }

    /** Serves the data file of stubs/ with the given keys changed (null drops a key). */
    private void serve(String... keysAndValues) throws Exception
    {
        // The path is relative to the working directory, so the tests must run from the project
        // root.
        JSONArray data = new JSONArray(Files.readString(Path.of("stubs/adconfig/" + PACKAGE + ".json")));
        // Arguments come in key, value pairs, all applied to entry 0; an odd count throws on its
        // last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Putting null removes the key in org.json. For example, ("admob_splash_interid", "")
            // keeps the key but empties it.
            data.getJSONObject(0).put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Writes under the name the server looks up from the posted packagename, leaving the stubs
        // file unchanged.
        Files.writeString(folder.getRoot().toPath().resolve(PACKAGE + ".json"), data.toString());
        server = new AdConfigServer(folder.getRoot());
        mpljjscnd_Splash_Screen.configUrl = server.url;
    }

    private mpljjscnd_Splash_Screen create(boolean granted)
    {
        // With the permissions granted before setup, the admob test expects no permission request
        // at all.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        created = SystemClock.uptimeMillis();
        return Robolectric.buildActivity(mpljjscnd_Splash_Screen.class).setup().get();
    }

    /** Runs the main looper's clock to the given time after the splash was created. */
    private void idleTo(long msAfterCreate)
    {
        // Idles only the difference from the current uptime. For example, idleTo(999) and then
        // idleTo(1000) advance 999 ms and then 1 ms.
        idle(created + msAfterCreate - SystemClock.uptimeMillis());
    }

    private void idle(long ms)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs what is due on the main looper as replies come in, until done or about 6 s pass. */
    private void runUntil(BooleanSupplier done) throws InterruptedException
    {
        // 600 rounds of 10 ms sleep allow about 6 s of real time for the HTTP reply. The loop ends
        // silently, leaving any failure to the caller's assertions.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            // idle() runs only tasks already due without moving the clock, so later delayed posts
            // do not fire here.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private mpljjscnd_Splash_Screen startAndLeave() throws InterruptedException
    {
        mpljjscnd_Splash_Screen splash = create(true);
        // The splash does nothing for its first second.
        idleTo(1000);
        runUntil(splash::isFinishing);
        return splash;
    }

    /** Starts the splash on the data file as it is (admob), until the loaded ad's overlay shows. */
    private mpljjscnd_Splash_Screen startUntilOverlayShows() throws Exception
    {
        serve();
        mpljjscnd_Splash_Screen splash = create(true);
        idleTo(1000);
        // Waits for the overlay rather than for finishing, because the splash leaves only after
        // the overlay has shown for two seconds.
        runUntil(() -> splash.findViewById(R.id.showingAd).getVisibility() == View.VISIBLE);
        return splash;
    }

    private static String opened(mpljjscnd_Splash_Screen splash)
    {
        // Each call consumes the started intents it reads. It skips those without a component and
        // returns null when none names an activity.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) return next.getComponent().getClassName();
        }
        return null;
    }

    @Test
    public void launchIsFullScreenWithOverlayHiddenAndWaitsOneSecond()
    {
        mpljjscnd_Splash_Screen splash = create(false);
        // Expects a fullscreen window and no action bar.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(splash.getSupportActionBar());
        assertEquals(View.GONE, splash.findViewById(R.id.showingAd).getVisibility());
        // The request comes at exactly 1000 ms: none at 999, one at 1000.
        idleTo(999);
        assertNull(shadowOf(splash).getLastRequestedPermission());
        idleTo(1000);
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
    }

    @Test
    public void storagePermissionIsAskedAndARefusalFinishesTheSplash() throws Exception
    {
        serve();
        mpljjscnd_Splash_Screen refused = create(false);
        idleTo(1000);
        ShadowActivity.PermissionsRequest request = shadowOf(refused).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // One denial out of two counts as a refusal, so the splash finishes without opening
        // anything.
        refused.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
        assertNull(opened(refused));

        // A second splash, still without permissions, asks again. Granting both then brings
        // exactly one fetch and one entry.
        mpljjscnd_Splash_Screen granted = create(false);
        idleTo(1000);
        granted.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        runUntil(() -> !mpljjscnd_Splash_Screen.adConfigs.isEmpty());
        assertEquals(1, server.requests.get());
        assertEquals(1, mpljjscnd_Splash_Screen.adConfigs.size());
    }

    @Test
    public void offlineOpensTheMainScreenTwoSecondsLaterWithoutFetching() throws Exception
    {
        serve();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkUtil reports offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        mpljjscnd_Splash_Screen splash = create(true);
        // Offline, the splash opens the main screen at 3000 ms, not before, and sends no request.
        idleTo(2999);
        assertNull(opened(splash));
        idleTo(3000);
        assertEquals(mpljjscnd_MainActivity.class.getName(), opened(splash));
        assertTrue(splash.isFinishing());
        assertEquals(0, server.requests.get());
    }

    @Test
    public void admobSplashAdShowsAfterTheOverlayAndClosedOpensTheMainScreen() throws Exception
    {
        mpljjscnd_Splash_Screen splash = startUntilOverlayShows();
        View overlay = splash.findViewById(R.id.showingAd);
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(1, mpljjscnd_Splash_Screen.adConfigs.size());
        assertEquals("ca-app-pub-3940256099942544~3347511713", MobileAds.appId);
        // From the moment it shows, the overlay stays up for 2000 ms. At that point the ad shows,
        // closes at once, and the main screen opens.
        idle(1999);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        idle(1);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(mpljjscnd_MainActivity.class.getName(), opened(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedAdmobLoadWithQurekaOnOpensTheQurekaScreenWithItsUrl() throws Exception
    {
        // The empty AdMob id makes the load fail, and "ON" checks that the Qureka switch ignores
        // case.
        serve("admob_splash_interid", "", "check_qureka_activity", "ON");
        mpljjscnd_Splash_Screen splash = startAndLeave();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(mpljjscnd_QurekaActivity.class.getName(), next.getComponent().getClassName());
        mpljjscnd_QurekaActivity qureka = Robolectric.buildActivity(mpljjscnd_QurekaActivity.class, next).setup().get();
        // serve leaves this key alone, so the Qureka screen loads the served entry's own URL.
        assertEquals("https://quiz.example/", shadowOf(qureka.webView).getLastLoadedUrl());
    }

    @Test
    public void fbSplashAdIsShownByFbAdListenerAndDismissedLeavesTheSplash() throws Exception
    {
        // FbAdListener shows the ad when it loads, and the dismissal then leaves the splash.
        serve("check_ad_splash_inter", "fb");
        mpljjscnd_Splash_Screen splash = startAndLeave();
        assertNotNull(splash.fbInterstitial);
        assertEquals(mpljjscnd_MainActivity.class.getName(), opened(splash));
    }

    @Test
    public void offOrAnUnknownSplashAdValueOpensTheMainScreenAtOnce() throws Exception
    {
        // The tests treat "Admob" as an unknown value.
        for (String value : new String[]{"off", "Admob"}) {
            // clearConfig runs once per test, so the loop clears between rounds itself.
            mpljjscnd_Splash_Screen.adConfigs.clear();
            serve("check_ad_splash_inter", value);
            mpljjscnd_Splash_Screen splash = startAndLeave();
            assertNull(mpljjscnd_Splash_Screen.adMobInterstitial);
            assertNull(splash.fbInterstitial);
            assertEquals(mpljjscnd_MainActivity.class.getName(), opened(splash));
        }
    }

    @Test
    public void failedRequestOrIncompleteEntryOpensTheMainScreen() throws Exception
    {
        // Dropping moreapps makes the entry incomplete.
        serve("moreapps", null);
        // The three URLs cover that incomplete entry, a path the server answers with 404, and a
        // port where nothing listens.
        String[] urls = {server.url, server.url.replace("/newadservice/", "/other/"), "http://127.0.0.1:1/"};
        for (String url : urls) {
            mpljjscnd_Splash_Screen.configUrl = url;
            assertEquals(url, mpljjscnd_MainActivity.class.getName(), opened(startAndLeave()));
        }
    }

    @Test
    public void replyWithoutConfigOpensTheMainScreen() throws Exception
    {
        // With no data file the server answers success 0. The "[]" file then gives success 1 with
        // no entries.
        server = new AdConfigServer(folder.getRoot());
        mpljjscnd_Splash_Screen.configUrl = server.url;
        assertEquals(mpljjscnd_MainActivity.class.getName(), opened(startAndLeave()));
        Files.writeString(folder.getRoot().toPath().resolve(PACKAGE + ".json"), "[]");
        assertEquals(mpljjscnd_MainActivity.class.getName(), opened(startAndLeave()));
        assertEquals(2, server.requests.get());
    }

    @Test
    public void backHidesTheShownOverlayAndNeverLeaves() throws Exception
    {
        mpljjscnd_Splash_Screen splash = startUntilOverlayShows();
        View overlay = splash.findViewById(R.id.showingAd);
        // The first back hides the overlay and the second does nothing; neither finishes the
        // splash.
        splash.onBackPressed();
        assertEquals(View.GONE, overlay.getVisibility());
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
    }
}
