// Stand-in for Google's AdMob SDK (no ad service can run here): an interstitial that loads when it
// has an ad unit id, fails with error code 1 (invalid request) when it has none, and shows nothing.
// Each answer comes later on the main looper, as the SDK's does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener() {};
    private String adUnitId = "";

    public InterstitialAd(Context context) {}

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request)
    {
        handler.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                listener.onAdLoaded();
            }
        });
    }

    /**
     * This closes at once without displaying anything, whereas the SDK displays the ad first.
     */
    public void show()
    {
        handler.post(listener::onAdClosed);
    }
}
