// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads). No ad server can be
// reached here: initialising only records that the app asked for ads, and every load fails with "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    private static final String TAG = "MobileAds";

    private MobileAds() {
    }

    public static void initialize(Context context) {
        Log.i(TAG, "initialized for " + context.getPackageName() + "; no ads will fill");
    }
}
