// Stand-in for Google's AdMob SDK (no ad service can run here): an interstitial that loads when it
// has an ad unit id, fails with error code 1 (invalid request) when it has none, and shows nothing.
// Each answer comes later on the main looper, as the SDK's does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.zzzk;

public class InterstitialAd
{
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public final Ad a = new Ad();
    private AdListener listener = new AdListener() {};

    public InterstitialAd(Context context) {}

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    public class Ad
    {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private String adUnitId = "";

        public void setAdUnitId(String adUnitId)
        {
            this.adUnitId = adUnitId;
        }

        /** Loads an ad for the request. */
        public void zza(zzzk request)
        {
            handler.post(() -> {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                } else {
                    listener.onAdLoaded();
                }
            });
        }

        public void show()
        {
            handler.post(listener::onAdClosed);
        }
    }
}
