// Stand-in for Google's AdMob SDK (no ad service can run here): an ad request made from a builder.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class zzzk
{
    public final List<String> testDevices;

    public zzzk(zzzj builder)
    {
        testDevices = new ArrayList<>(builder.testDevices);
    }
}
