// Stand-in for the ad SDK's AdListener (ad services are not rebuilt). onAdLoaded hands on to a(), so a
// listener that overrides either one hears the load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
        a();
    }

    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
