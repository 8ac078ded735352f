// Stand-in for the ad SDK's AdListener (ad services are not rebuilt): both callbacks do nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
