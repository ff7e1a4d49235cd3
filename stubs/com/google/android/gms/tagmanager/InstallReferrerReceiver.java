// Stand-in for the legacy Google Tag Manager InstallReferrerReceiver (com.google.android.gms.tagmanager):
// receives the install-referrer broadcast and writes the referrer to logcat; there is no tag
// manager server to send it to.
package com.google.android.gms.tagmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("InstallReferrerReceiver", "referrer: " + intent.getStringExtra("referrer"));
    }
}
