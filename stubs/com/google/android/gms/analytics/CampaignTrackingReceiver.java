// Stand-in for the legacy Google Analytics CampaignTrackingReceiver (com.google.android.gms.analytics):
// receives the install-referrer broadcast and writes the referrer to logcat; there is no
// analytics server to send it to.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("CampaignTrackingReceiver", "referrer: " + intent.getStringExtra("referrer"));
    }
}
