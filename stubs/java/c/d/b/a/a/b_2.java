// Stand-in for Google's AdMob SDK (no ad service can run here): initialising the ads with the app id.
package c.d.b.a.a;

import android.content.Context;

public class b_2
{
    public static String appId;

    public static void j(Context context, String applicationId)
    {
        appId = applicationId;
    }
}
