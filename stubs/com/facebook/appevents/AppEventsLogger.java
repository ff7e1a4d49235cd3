// Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.appevents): the activation event is
// written to logcat, as there is no Facebook server to send it to.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
        Log.i("AppEventsLogger", "event activate_app for " + context.getPackageName());
    }
}
