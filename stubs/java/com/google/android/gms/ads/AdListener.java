// Stand-in for Google's AdMob SDK (no ad service can run here): the listener the splash overrides.
package com.google.android.gms.ads;

/**
 * The SDK's AdListener also has callbacks such as onAdOpened and onAdClicked.
 */
public abstract class AdListener
{
    public void onAdLoaded() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}
}
