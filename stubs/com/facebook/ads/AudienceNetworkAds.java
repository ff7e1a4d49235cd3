// Stand-in for Facebook Audience Network's AudienceNetworkAds (com.facebook.ads). No ad server is
// reachable here and no ad is ever served; initialising only notes it in logcat.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        Log.i("AudienceNetworkAds", "initialized for " + context.getPackageName() + "; no ads will fill");
    }
}
