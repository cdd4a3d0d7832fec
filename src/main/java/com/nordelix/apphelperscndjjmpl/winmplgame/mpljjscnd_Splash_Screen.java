/*
 * Shows a full-screen splash, loads the app's ad settings and picks the first screen. After a 1000
 * ms delay, onCreate checks the storage permissions (asking for them when needed, with the answer
 * arriving in onRequestPermissionsResult) and the network, then either calls fetchAdConfig or
 * opens mpljjscnd_MainActivity after 2000 ms. fetchAdConfig posts the package name to configUrl,
 * rebuilds the static adConfigs list from the reply, and uses its first entry to initialize
 * MobileAds and choose an AdMob interstitial, a Facebook interstitial or no ad. The AdMob and
 * no-ad paths end by opening mpljjscnd_MainActivity or, through openQurekaActivity,
 * mpljjscnd_QurekaActivity, and finishing the splash; a refused permission finishes it without
 * opening anything.
 */
package com.nordelix.apphelperscndjjmpl.winmplgame;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.helper.core.AdConfig;
import app.ads.helper.core.FbAdListener;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mpljjscnd_Splash_Screen extends AppCompatActivity
{

    /**
     * Static, so it is shared by every instance of this class. Each loadAdMobAd call replaces it,
     * and onDestroy sets it to null once the activity is finishing.
     */
    public static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Set only on the "fb" branch of fetchAdConfig. Its load events go to an FbAdListener built
     * around this activity, so what happens after that load is decided there, not in this class.
     */
    public InterstitialAd fbInterstitial;
    /**
     * The same object as this activity, stored in onCreate so that the delayed runnable can hand
     * it to the permission checks.
     */
    public Context context;
    /**
     * One client per activity instance; fetchAdConfig is the only shown method that uses it.
     */
    public AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Holds the "success" integer of the last parsed reply. Only the value 1 leads to reading the
     * data array.
     */
    public int success = 0;
    /**
     * Static, so it outlives this activity. Each successful fetch clears it before adding the
     * reply's entries, so get(0) returns the latest reply's first entry.
     */
    public static ArrayList<AdConfig> adConfigs = new ArrayList<>();
    public final String className = mpljjscnd_Splash_Screen.class.getSimpleName();
    /**
     * The R.id.showingAd view. It is shown for 2000 ms before the AdMob interstitial opens, and
     * the back button hides it.
     */
    public LinearLayout adLayout;
    /** The ad config server; a run or a test points it at a server on this machine. */
    public static String configUrl = "https://config.example/newadservice/com_nordelix_apphelperscndjjmpl_winmplgame.php";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mpljjscnd_activity_splash);
        context = this;
        adLayout = findViewById(R.id.showingAd);
        // All later steps start 1000 ms after onCreate. When NetworkUtil.isNetworkConnected is
        // false, the main screen opens about 1000 + 2000 = 3000 ms after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                try{
                    // SDK_INT > LOLLIPOP means API 22 and up. On API 21 and below the permission
                    // step is skipped and only the network check decides the route.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
                        int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                        int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0
                        // only when both are granted: 0 + 0 = 0 passes, while 0 + -1 = -1 and -1 +
                        // -1 = -2 fail.
                        boolean isPermissionsGranted = ((readPermission + writePermission) == PackageManager.PERMISSION_GRANTED);

                        if (!isPermissionsGranted) {
                            // Request code 1 ties the answer to onRequestPermissionsResult.
                            // Nothing more happens here, so the splash waits on screen until the
                            // user answers the dialog.
                            ActivityCompat.requestPermissions(mpljjscnd_Splash_Screen.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            // With both permissions already granted, the route is the same one
                            // that onRequestPermissionsResult takes after a grant.
                            if (NetworkUtil.isNetworkConnected(mpljjscnd_Splash_Screen.this)) {
                                fetchAdConfig();
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(mpljjscnd_Splash_Screen.this, mpljjscnd_MainActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                        // Finishing right after startActivity removes the splash
                                        // from the back stack, so pressing back on the main screen
                                        // does not return here.
                                        finish();
                                    }
                                }, 2000);
                            }
                        }
                    }else {
                        // On older releases no dialog is shown, so the network check runs at once
                        // inside the 1000 ms runnable.
                        if (NetworkUtil.isNetworkConnected(mpljjscnd_Splash_Screen.this)) {
                            fetchAdConfig();
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(mpljjscnd_Splash_Screen.this, mpljjscnd_MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 2000);
                        }
                    }
                }catch (Exception ex){}
            }
        }, 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults)
    {
        // Only request code 1, sent from the runnable in onCreate, is handled; an answer with any
        // other code is ignored and the splash stays.
        if (requestCode == 1){
            // grantResults follows the order of the request, so index 0 is the read permission and
            // index 1 is the write permission, and both must be granted.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED)
            {
                if (NetworkUtil.isNetworkConnected(mpljjscnd_Splash_Screen.this)) {
                    fetchAdConfig();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mpljjscnd_Splash_Screen.this, mpljjscnd_MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        }
                    }, 2000);
                }
            }else
            {
                // A refusal, or an empty grantResults when the dialog is dismissed, closes the
                // splash without opening any other screen.
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so it never leaves the splash. It only hides the overlay, and a
        // pending adMobInterstitial.show() still runs when its 2000 ms delay ends.
        if(adLayout.getVisibility()==View.VISIBLE) {
            adLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static ad holds this activity through its context and listener; drop it once the
        // splash is done with it.
        if (isFinishing()) {
            adMobInterstitial = null;
        }
    }


    public void loadAdMobAd()
    {
        // Each call builds a new instance bound to this activity and replaces the static one,
        // dropping any earlier ad and its listener.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        try{
            // Index 0 is the first entry of the latest successful reply; its admobSplashInterId
            // decides which ad unit is requested.
            AdConfig adConfig = adConfigs.get(0);
            adMobInterstitial.setAdUnitId(adConfig.admobSplashInterId);

            // request marked for the registered test device
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            AdRequest adRequest = builder.build();

            adMobInterstitial.loadAd(adRequest);

            adMobInterstitial.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    // The overlay stays up for 2000 ms and then the interstitial is shown. The
                    // next screen opens only from onAdClosed, so the user moves on after closing
                    // the ad.
                    adLayout.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adLayout.setVisibility(View.GONE);
                            adMobInterstitial.show();
                        }
                    }, 2000);
                }

                @Override
                public void onAdClosed()
                {
                    // checkQurekaActivity is compared without regard to case, so "ON" or "On" also
                    // opens openQurekaActivity, and any other value opens the main screen.
                    String checkQurekaActivity = adConfigs.get(0).checkQurekaActivity;
                    if(checkQurekaActivity.equalsIgnoreCase("on")){
                        openQurekaActivity();
                    }else{
                        Intent intent = new Intent(mpljjscnd_Splash_Screen.this, mpljjscnd_MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    // A failed load takes the same route as a closed ad, so an ad that never
                    // arrives does not hold the splash on screen.
                    String checkQurekaActivity = adConfigs.get(0).checkQurekaActivity;
                    if(checkQurekaActivity.equalsIgnoreCase("on")){
                        openQurekaActivity();
                    }else{
                        Intent intent = new Intent(mpljjscnd_Splash_Screen.this, mpljjscnd_MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }catch (Exception ex){}
    }

    public final void fetchAdConfig()
    {
        // The server is told which app is asking through a single form field, "packagename",
        // holding the package name.
        RequestParams params = new RequestParams();
        params.put("packagename", getApplicationContext().getPackageName());
        // fetchAdConfig is called from the main thread, and this handler is built there, so its
        // callbacks come back on the main thread where startActivity and the view calls below can
        // run.
        httpClient.post(configUrl, params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // Parsing String.valueOf(response) again gives a separate object. A null
                    // response turns into the text "null", which JSONObject rejects with a
                    // JSONException, so the catch opens the main screen.
                    JSONObject mainJsonObject = new JSONObject(String.valueOf(response));
                    // getInt throws JSONException when "success" is absent, which also ends in the
                    // catch and the main screen.
                    success = mainJsonObject.getInt("success");
                    if(success==1){
                        JSONArray jsonArray = mainJsonObject.getJSONArray("data");
                        // The list is cleared before the loop, so a failure partway leaves only
                        // the earlier entries. For example, if entry 2 of 3 lacks a key, entry 1
                        // stays stored and the catch opens the main screen.
                        adConfigs.clear();
                        for(int i = 0; i <jsonArray.length(); i++)
                        {
                            JSONObject objectId = jsonArray.getJSONObject(i);
                            Log.i("ARRAY : ",""+objectId);

                            // Every key is read with getString, which throws when the key is
                            // absent. Each entry must therefore carry all of these keys, including
                            // the ones whose values are read and then dropped.
                            String admob_appid = objectId.getString("admob_appid");
                            String admob_splash_interid = objectId.getString("admob_splash_interid");
                            String admob_interid = objectId.getString("admob_interid");
                            String admob_nativeid = objectId.getString("admob_nativeid");
                            String admob_bannerid = objectId.getString("admob_bannerid");
                            String fb_splash_interid = objectId.getString("fb_splash_interid");
                            String fb_interid = objectId.getString("fb_interid");
                            String fb_bannerid = objectId.getString("fb_bannerid");
                            String fbnative_bannerid = objectId.getString("fbnative_bannerid");
                            String fb_nativeid = objectId.getString("fb_nativeid");
                            String gamezop_url1 = objectId.getString("gamezop_url1");
                            String gamezop_url2 = objectId.getString("gamezop_url2");
                            String gamezop_url3 = objectId.getString("gamezop_url3");
                            String gamezop_url4 = objectId.getString("gamezop_url4");
                            String gamezop_url5 = objectId.getString("gamezop_url5");
                            String gamezop_url6 = objectId.getString("gamezop_url6");
                            // The values of gamezop_url7 to gamezop_url12 are read only to require
                            // their keys; none of them is copied into AdConfig.
                            objectId.getString("gamezop_url7");
                            objectId.getString("gamezop_url8");
                            objectId.getString("gamezop_url9");
                            objectId.getString("gamezop_url10");
                            objectId.getString("gamezop_url11");
                            objectId.getString("gamezop_url12");
                            String check_gamezop_btn = objectId.getString("check_gamezop_btn");
                            String check_qureka_btn = objectId.getString("check_qureka_btn");
                            String qureka_url = objectId.getString("qureka_url");
                            String check_ad_first_act_native = objectId.getString("check_ad_first_act_native");
                            String check_ad_second_act_native = objectId.getString("check_ad_second_act_native");
                            String check_ad_third_act_native = objectId.getString("check_ad_third_act_native");
                            // The "four" keys here, and moreapps further down, are likewise
                            // required but not kept.
                            objectId.getString("check_ad_four_act_native");
                            String check_ad_five_act_native = objectId.getString("check_ad_five_act_native");
                            String check_ad_six_act_native = objectId.getString("check_ad_six_act_native");
                            String check_ad_exit_act_native = objectId.getString("check_ad_exit_act_native");
                            String check_ad_first_act_banner = objectId.getString("check_ad_first_act_banner");
                            String check_ad_second_act_banner = objectId.getString("check_ad_second_act_banner");
                            String check_ad_third_act_banner = objectId.getString("check_ad_third_act_banner");
                            objectId.getString("check_ad_four_act_banner");
                            String check_ad_five_act_banner = objectId.getString("check_ad_five_act_banner");
                            String check_ad_six_act_banner = objectId.getString("check_ad_six_act_banner");
                            String check_ad_splash_inter = objectId.getString("check_ad_splash_inter");
                            String check_ad_first_act_inter = objectId.getString("check_ad_first_act_inter");
                            String check_ad_second_act_inter = objectId.getString("check_ad_second_act_inter");
                            String check_ad_third_act_inter = objectId.getString("check_ad_third_act_inter");
                            objectId.getString("check_ad_four_act_inter");
                            String check_ad_five_act_inter = objectId.getString("check_ad_five_act_inter");
                            String check_ad_exit_inter = objectId.getString("check_ad_exit_inter");
                            String privacypolicy = objectId.getString("privacypolicy");
                            objectId.getString("moreapps");
                            String qureka_interval = objectId.getString("qureka_interval");
                            String check_qureka_interval = objectId.getString("check_qureka_interval");
                            String check_qureka_activity = objectId.getString("check_qureka_activity");

                            // Each value is copied one to one into a new AdConfig, which is
                            // appended, so list order matches the order of the reply's data array.
                            AdConfig  adConfig = new AdConfig();
                            adConfig.admobAppId = admob_appid;
                            adConfig.admobSplashInterId = admob_splash_interid;
                            adConfig.admobInterId = admob_interid;
                            adConfig.admobNativeId = admob_nativeid;
                            adConfig.admobBannerId = admob_bannerid;
                            adConfig.fbSplashInterId = fb_splash_interid;
                            adConfig.fbInterId = fb_interid;
                            adConfig.fbBannerId = fb_bannerid;
                            adConfig.fbNativeBannerId = fbnative_bannerid;
                            adConfig.fbNativeId = fb_nativeid;
                            adConfig.gamezopUrl1 = gamezop_url1;
                            adConfig.gamezopUrl2 = gamezop_url2;
                            adConfig.gamezopUrl3 = gamezop_url3;
                            adConfig.gamezopUrl4 = gamezop_url4;
                            adConfig.gamezopUrl5 = gamezop_url5;
                            adConfig.gamezopUrl6 = gamezop_url6;
                            adConfig.checkGamezopBtn = check_gamezop_btn;
                            adConfig.checkQurekaBtn = check_qureka_btn;
                            adConfig.qurekaUrl = qureka_url;
                            adConfig.checkAdFirstActNative = check_ad_first_act_native;
                            adConfig.checkAdSecondActNative = check_ad_second_act_native;
                            adConfig.checkAdThirdActNative = check_ad_third_act_native;
                            adConfig.checkAdFiveActNative = check_ad_five_act_native;
                            adConfig.checkAdSixActNative = check_ad_six_act_native;
                            adConfig.checkAdExitActNative = check_ad_exit_act_native;
                            adConfig.checkAdFirstActBanner = check_ad_first_act_banner;
                            adConfig.checkAdSecondActBanner = check_ad_second_act_banner;
                            adConfig.checkAdThirdActBanner = check_ad_third_act_banner;
                            adConfig.checkAdFiveActBanner = check_ad_five_act_banner;
                            adConfig.checkAdSixActBanner = check_ad_six_act_banner;
                            adConfig.checkAdSplashInter = check_ad_splash_inter;
                            adConfig.checkAdFirstActInter = check_ad_first_act_inter;
                            adConfig.checkAdSecondActInter = check_ad_second_act_inter;
                            adConfig.checkAdThirdActInter = check_ad_third_act_inter;
                            adConfig.checkAdFiveActInter = check_ad_five_act_inter;
                            adConfig.checkAdExitInter = check_ad_exit_inter;
                            adConfig.privacyPolicy = privacypolicy;
                            adConfig.qurekaInterval = qureka_interval;
                            adConfig.checkQurekaInterval = check_qureka_interval;
                            adConfig.checkQurekaActivity = check_qureka_activity;
                            adConfigs.add(adConfig);
                        }

                        // MobileAds is initialized with the first entry's app id before
                        // loadAdMobAd can run, since that call comes only after this line.
                        MobileAds.initialize(mpljjscnd_Splash_Screen.this, adConfigs.get(0).admobAppId);
                        if(NetworkUtil.isNetworkConnected(mpljjscnd_Splash_Screen.this)) {
                            String checkAdSplashInter = adConfigs.get(0).checkAdSplashInter;
                            // equals is case-sensitive, so "Admob" or "FB" matches neither branch
                            // and falls to the last else, which acts the same as "off".
                            if(checkAdSplashInter.equals("admob")){
                                loadAdMobAd();
                            } else if(checkAdSplashInter.equals("fb")){
                                // This branch ends once the load starts. No intent is started
                                // here, so leaving the splash depends on FbAdListener.
                                fbInterstitial = new InterstitialAd(mpljjscnd_Splash_Screen.this, adConfigs.get(0).fbSplashInterId);
                                FbAdListener fbAdListener = new FbAdListener(mpljjscnd_Splash_Screen.this);
                                fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(fbAdListener).build());
                            }else if(checkAdSplashInter.equals("off")){
                                String checkQurekaActivity = adConfigs.get(0).checkQurekaActivity;
                                if(checkQurekaActivity.equalsIgnoreCase("on")){
                                    openQurekaActivity();
                                }else{
                                    Intent intent = new Intent(mpljjscnd_Splash_Screen.this, mpljjscnd_MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                    finish();
                                }
                            }else{
                                String checkQurekaActivity = adConfigs.get(0).checkQurekaActivity;
                                if(checkQurekaActivity.equalsIgnoreCase("on")){
                                    openQurekaActivity();
                                }else{
                                    Intent intent = new Intent(mpljjscnd_Splash_Screen.this, mpljjscnd_MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }else{
                            // When NetworkUtil.isNetworkConnected is false at this point, no ad
                            // is requested even though the config was stored.
                            Intent intent = new Intent(mpljjscnd_Splash_Screen.this, mpljjscnd_MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        }
                    }else{
                        // Any other success value carries no config, so the main screen opens.
                        Intent intent = new Intent(mpljjscnd_Splash_Screen.this, mpljjscnd_MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException | IndexOutOfBoundsException e) {
                    // Any JSON error, or an empty data array, falls through to the main screen, so
                    // a malformed reply does not leave the splash showing.
                    e.printStackTrace();
                    Intent intent = new Intent(mpljjscnd_Splash_Screen.this, mpljjscnd_MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // An HTTP error or a reply that is not JSON opens the main screen without touching
                // adConfigs, so entries kept from an earlier reply in the same process remain.
                Intent intent = new Intent(mpljjscnd_Splash_Screen.this, mpljjscnd_MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject res) {
                // The handler calls this form when no body (no connection) or a JSON body came back.
                onFailure(statusCode, headers, (String) null, t);
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Opens mpljjscnd_QurekaActivity without a transition animation and finishes the splash, so
     * back from that screen does not return here.
     */
    public void openQurekaActivity(){
        Intent intent = new Intent(mpljjscnd_Splash_Screen.this, mpljjscnd_QurekaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }
}
