// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads): the load outcome of a
// banner or native ad. With this stand-in only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
