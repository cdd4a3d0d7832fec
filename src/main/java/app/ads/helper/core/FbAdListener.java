package app.ads.helper.core;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.nordelix.apphelperscndjjmpl.winmplgame.mpljjscnd_MainActivity;
import com.nordelix.apphelperscndjjmpl.winmplgame.mpljjscnd_Splash_Screen;

/**
 * Listens to the splash's Facebook interstitial: shows it once loaded, and leaves the splash when
 * it is dismissed or fails to load, as the splash's AdMob listener does.
 */
public class FbAdListener implements InterstitialAdListener
{
    private final mpljjscnd_Splash_Screen splash;

    public FbAdListener(mpljjscnd_Splash_Screen splash)
    {
        this.splash = splash;
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        // This relies on the splash having stored this ad in fbInterstitial before loading it.
        splash.fbInterstitial.show();
    }

    @Override
    public void onInterstitialDismissed(Ad ad)
    {
        leaveSplash();
    }

    @Override
    public void onError(Ad ad, AdError adError)
    {
        // A failed load leaves the splash just as a dismissal does.
        Log.i("FbAdListener", "onError: " + adError.getErrorMessage());
        leaveSplash();
    }

    private void leaveSplash()
    {
        // Only the first config entry is read, so adConfigs must not be empty here. Any case of
        // "on" opens the Qureka screen.
        if(mpljjscnd_Splash_Screen.adConfigs.get(0).checkQurekaActivity.equalsIgnoreCase("on")){
            splash.openQurekaActivity();
        }else{
            Intent intent = new Intent(splash, mpljjscnd_MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            splash.startActivity(intent);
            // Finishing keeps the splash out of the back stack.
            splash.finish();
        }
    }
}
