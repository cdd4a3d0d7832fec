// Stand-in for Google's AdMob SDK (no ad service can run here): initialising the ads with the app id.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
    public static String appId;

    public static void initialize(Context context, String applicationCode)
    {
        // This only records the id, whereas the SDK initialises its ad services.
        appId = applicationCode;
    }
}
