// Stand-in for the Facebook SDK's FacebookSdk (com.facebook). No Facebook server is reachable here;
// initialising only notes it in logcat.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
        Log.i("FacebookSdk", "initialized for " + applicationContext.getPackageName());
    }
}
