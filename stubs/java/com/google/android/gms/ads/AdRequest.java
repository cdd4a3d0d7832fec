// Stand-in for Google's AdMob SDK (no ad service can run here): an ad request made from a builder.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest
{
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public final List<String> testDevices;

    private AdRequest(Builder builder)
    {
        testDevices = new ArrayList<>(builder.testDevices);
    }

    public static class Builder
    {
        final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId)
        {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build()
        {
            return new AdRequest(this);
        }
    }
}
