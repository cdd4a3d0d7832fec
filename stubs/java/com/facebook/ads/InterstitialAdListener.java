// Stand-in for Facebook's Audience Network SDK (no ad service can run here): the interstitial's
// listener, with the callbacks the stand-in makes.
package com.facebook.ads;

/**
 * The SDK's listener also declares onInterstitialDisplayed, onAdClicked and onLoggingImpression.
 */
public interface InterstitialAdListener
{
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onInterstitialDismissed(Ad ad);
}
