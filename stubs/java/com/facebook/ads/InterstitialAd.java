// Stand-in for Facebook's Audience Network SDK (no ad service can run here): an interstitial that
// loads when it has a placement id, fails when it has none, and shows nothing. Each answer comes
// later on the main looper, as the SDK's does.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad
{
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId)
    {
        this.placementId = placementId;
    }

    public LoadAdConfig buildLoadAdConfig()
    {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config)
    {
        listener = config.listener;
        handler.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(this, new AdError("No placement id"));
            } else {
                listener.onAdLoaded(this);
            }
        });
    }

    /**
     * This dismisses at once without displaying anything, whereas the SDK displays the ad first.
     */
    public void show()
    {
        handler.post(() -> listener.onInterstitialDismissed(this));
    }

    /** Builds the load configuration and is the configuration built. */
    public static class LoadAdConfig
    {
        private InterstitialAdListener listener;

        public LoadAdConfig withAdListener(InterstitialAdListener listener)
        {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build()
        {
            return this;
        }
    }
}
