/*
 * Holds one entry of the ad configuration as plain public strings with no logic of its own. Other
 * classes read entry 0 of the splash's static adConfigs list directly: FbAdListener reads
 * checkQurekaActivity, and the Qureka screen reads qurekaUrl.
 */
package app.ads.helper.core;

/**
 * One entry of the ad configuration that the splash fetches; the splash fills each field from the
 * key of the same meaning in the server's reply.
 */
public class AdConfig
{
    public String admobAppId;
    public String admobSplashInterId;
    public String admobInterId;
    public String admobNativeId;
    public String admobBannerId;
    public String fbSplashInterId;
    public String fbInterId;
    public String fbBannerId;
    public String fbNativeBannerId;
    public String fbNativeId;
    public String gamezopUrl1;
    public String gamezopUrl2;
    public String gamezopUrl3;
    public String gamezopUrl4;
    public String gamezopUrl5;
    public String gamezopUrl6;
    public String checkGamezopBtn;
    public String checkQurekaBtn;
    public String qurekaUrl;
    public String checkAdFirstActNative;
    public String checkAdSecondActNative;
    public String checkAdThirdActNative;
    public String checkAdFiveActNative;
    public String checkAdSixActNative;
    public String checkAdExitActNative;
    public String checkAdFirstActBanner;
    public String checkAdSecondActBanner;
    public String checkAdThirdActBanner;
    public String checkAdFiveActBanner;
    public String checkAdSixActBanner;
    /**
     * The tests expect "fb" to load a Facebook interstitial. They expect "off", or a value such as
     * "Admob", to open the main screen at once without creating any interstitial.
     */
    public String checkAdSplashInter;
    public String checkAdFirstActInter;
    public String checkAdSecondActInter;
    public String checkAdThirdActInter;
    public String checkAdFiveActInter;
    public String checkAdExitInter;
    public String privacyPolicy;
    public String qurekaInterval;
    public String checkQurekaInterval;
    /**
     * FbAdListener compares this with "on" ignoring case, so "ON" also leads to the Qureka screen.
     */
    public String checkQurekaActivity;
}
