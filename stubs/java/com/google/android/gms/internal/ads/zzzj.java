// Stand-in for Google's AdMob SDK (no ad service can run here): the ad request builder.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class zzzj
{
    final List<String> testDevices = new ArrayList<>();

    /** Adds a test device. */
    public void zzcg(String deviceId)
    {
        testDevices.add(deviceId);
    }
}
